// Stand-in for AgentWeb 1.x (com.just.library; not served here): builds a real android.webkit.WebView
// (with a thin page-progress bar on top) into the given container, installs the app's
// WebViewClient, forwards progress and titles to the app's WebChromeClient and ReceivedTitleCallback,
// and loads the given URL.
package com.just.library;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        defaultCheck, strict
    }

    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#1AAD19");

    private final WebView mWebView;
    private final AgentWebSettings mAgentWebSettings;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.mActivity;
        mWebView = new WebView(activity);
        mAgentWebSettings = new AgentWebSettings(mWebView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (builder.mSecurityType == SecurityType.strict) {
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        FrameLayout frame = new FrameLayout(activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar indicator = null;
        if (builder.mUseIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(builder.mIndicatorColor));
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    activity.getResources().getDisplayMetrics());
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        if (builder.mParent != null) {
            if (builder.mLayoutParams != null) {
                builder.mParent.addView(frame, builder.mLayoutParams);
            } else {
                builder.mParent.addView(frame);
            }
        }

        mWebView.setWebViewClient(builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient());
        ChromeClientCallbackManager callbacks = new ChromeClientCallbackManager();
        callbacks.setReceivedTitleCallback(builder.mReceivedTitleCallback);
        mWebView.setWebChromeClient(new ForwardingChromeClient(builder.mWebChromeClient, callbacks, indicator));
    }

    /** Nothing left to prepare: the WebView is built; returns this for go(url). */
    public AgentWeb ready() {
        return this;
    }

    /** Loads the URL (an empty one loads nothing). */
    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public AgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    /** Chrome client that drives the progress bar and passes progress and titles on. */
    private static class ForwardingChromeClient extends WebChromeClient {

        private final WebChromeClient mDelegate;
        private final ChromeClientCallbackManager mCallbacks;
        private final ProgressBar mIndicator;

        ForwardingChromeClient(WebChromeClient delegate, ChromeClientCallbackManager callbacks,
                               ProgressBar indicator) {
            mDelegate = delegate;
            mCallbacks = callbacks;
            mIndicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mIndicator != null) {
                mIndicator.setProgress(newProgress);
                mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (mDelegate != null) {
                mDelegate.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            mCallbacks.onReceivedTitle(view, title);
            if (mDelegate != null) {
                mDelegate.onReceivedTitle(view, title);
            }
        }
    }

    /** The builder chain: with(activity) ... createAgentWeb(). */
    public static class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseIndicator;
        private int mIndicatorColor = DEFAULT_INDICATOR_COLOR;
        private ChromeClientCallbackManager.ReceivedTitleCallback mReceivedTitleCallback;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;
        private SecurityType mSecurityType = SecurityType.defaultCheck;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** Shows a thin progress bar over the top of the page while it loads. */
        public AgentBuilder useDefaultIndicator() {
            mUseIndicator = true;
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            mIndicatorColor = DEFAULT_INDICATOR_COLOR;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            mReceivedTitleCallback = callback;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        /** strict turns off file access from pages. */
        public AgentBuilder setSecutityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
