// Stand-in for AgentWeb 1.x (com.just.library; not served here): holds the page-title callback
// that AgentWeb's WebChromeClient calls.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    private ReceivedTitleCallback mReceivedTitleCallback;

    void setReceivedTitleCallback(ReceivedTitleCallback callback) {
        mReceivedTitleCallback = callback;
    }

    void onReceivedTitle(WebView view, String title) {
        if (mReceivedTitleCallback != null) {
            mReceivedTitleCallback.onReceivedTitle(view, title);
        }
    }

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
