/*
 * Fragment that shows a web shop page in a WebView. initData creates a progress dialog, sets up
 * the WebView (JavaScript, DOM storage, no cache, single-column layout), installs the two clients
 * and loads SHOP_URL. The chrome client shows the dialog while page progress is below 100 and
 * dismisses it at 100. The WebView client cancels any page that raises an SSL error. onDestroyView
 * dismisses the dialog, detaches the chrome client, stops and destroys the WebView, and only then
 * calls super.
 */
package cn.priderex.ebusbaipao.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseMvpFragment;
import cn.priderex.ebusbaipao.contract.PlaceholderContract;
import cn.priderex.ebusbaipao.presenter.PlaceholderPresenter;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;

import io.reactivex.ObservableTransformer;

public class MallFragment extends BaseMvpFragment<PlaceholderPresenter> implements PlaceholderContract.PlaceholderView {
    public static final String SHOP_URL = "https://shop.example/";

    /**
     * Created in initData and set to null in onDestroyView; the progress callback checks for null
     * because of this.
     */
    NetProgressDialog progressDialog;
    @BindView(R.id.web_view)
    WebView mWebView;

    public static MallFragment newInstance() {
        return new MallFragment();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressDialog != null) {
                if (newProgress == 100) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before loadUrl, so the first progress callback already finds a dialog.
        progressDialog = new NetProgressDialog(activity);
        WebSettings webSetting = mWebView.getSettings();

        mWebView.setScrollContainer(false);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(false);
        // Lets page scripts open windows without a user gesture.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);// 设置适应Html5的一些方法
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.requestFocus();
        // Every load goes to the network and ignores cached copies.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Both clients are installed before loadUrl, so they also handle the very first load.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.loadUrl(SHOP_URL);
    }

    @Override
    public void showLoading2() {

    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showMessage(@android.support.annotation.NonNull String message) {

    }

    @Override
    public void startIntent(@android.support.annotation.NonNull Intent intent) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // Detaching the chrome client first stops late progress callbacks from reaching the dialog
        // logic. Then loading is stopped and the WebView is destroyed.
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroyView();
    }
}
