// Stand-in for AgentWeb 1.x (com.just.library; not served here): access to the WebView's settings.
package com.just.library;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWebSettings {

    private final WebView mWebView;

    AgentWebSettings(WebView webView) {
        mWebView = webView;
    }

    public WebSettings getWebSettings() {
        return mWebView.getSettings();
    }
}
