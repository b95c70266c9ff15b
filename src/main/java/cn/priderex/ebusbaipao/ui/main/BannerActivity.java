/*
 * Shows a banner's web page in a WebView under a title bar. initData reads a serialized Banner
 * from the launching intent under the key "Banner". It uses the banner's title for the title bar
 * and its event data as the address. It then configures the WebView and loads that address, and
 * the title bar's back view finishes the screen.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.widget.TitleBar;

/**
 * 广告
 */
public class BannerActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.web_view)
    WebView web_view;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Banner banner = (Banner) intent.getSerializableExtra("Banner");
            // When there is no intent or no Banner extra, the title and back listener are not set
            // and url stays null.
            if (banner != null) {
                String title = banner.getTitle();
                url = banner.getEvent_data();
                setTitleBar(title);
            }
        }

        web_view.getSettings().setSupportZoom(false);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDefaultTextEncodingName("utf-8");
        web_view.getSettings().setLoadsImagesAutomatically(true);

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default WebViewClient implementation returns false, so links tapped in the
                // page load inside this WebView instead of being handed to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书无效时不继续加载
            }
        });

        web_view.loadUrl(url);
    }

    private void setTitleBar(String title) {
        title_bar.setTitleText(title);
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
