/*
 * Shows a fixed shop page in a WebView under a title bar whose back view closes the screen.
 * JavaScript is on and zoom is off. The page load is aborted when the SSL handler reports a
 * certificate error. chromeClient shows the progress dialog while progress is below 100 and hides
 * it at 100. onDestroy dismisses and nulls the dialog, which chromeClient checks for, then stops
 * and destroys the WebView.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;

/**
 * @Description : 商城
 */

public class ShoppingActivity extends BaseActivity {

    public static final String SHOP_URL = "https://shop.example/?spm=a230r.7195193.1997079397.2.nAf3Qp";

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.web_view)
    WebView web_view;

    private NetProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before the page loads; onProgressChanged skips all work while this is null.
        progressDialog = new NetProgressDialog(context);
        initTitleBar();
        web_view.getSettings().setSupportZoom(false);   //禁止缩放
        web_view.getSettings().setJavaScriptEnabled(true);  //支持js
        web_view.getSettings().setDefaultTextEncodingName("utf-8");  //设置默认编码
        web_view.getSettings().setLoadsImagesAutomatically(true);
        web_view.setWebChromeClient(chromeClient);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result lets the WebView load tapped links itself instead
                // of handing them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler leaves the page unloaded whenever the certificate check
                // fails.
                handler.cancel();  //证书校验失败时不加载页面
            }
        });
        // Loaded after both clients are attached, so the first progress callbacks reach
        // chromeClient.
        web_view.loadUrl(SHOP_URL);
    }

    private void initTitleBar(){
        title_bar.setTitleText("商城");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulled so any progress callback arriving during teardown returns early.
        progressDialog = null;
        if (web_view != null) {
            web_view.stopLoading();
            // The chrome client is detached before destroy, so no more progress callbacks touch
            // the dialog.
            web_view.setWebChromeClient(null);
            web_view.destroy();
        }
        super.onDestroy();
    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only passes through; the title bar keeps its fixed text rather than the page title.
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressDialog == null) return;
            // For example, 30 shows the dialog and 100 hides it; the isShowing checks avoid
            // repeated show or dismiss calls across many progress updates.
            if(newProgress == 100){
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }else{
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                }
            }
        }
    };
}
