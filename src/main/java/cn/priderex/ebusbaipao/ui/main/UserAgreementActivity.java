/*
 * Shows the user agreement page in a WebView with the title "用户协议" and a back control that closes
 * the screen. initData first sets up the WebView, which loads USER_AGREEMENT_URL, then the title
 * bar.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.tb_titlebar)
    TitleBar tb_titlebar;

    /**
     * Fixed address loaded into the WebView each time the screen starts.
     */
    public static final String USER_AGREEMENT_URL = "http://www.busoperator.example/system/agreement";

    @Override
    public int getLayoutId() {
        return R.layout.user_agreement_activity;
    }

    @Override
    public void initData(Bundle bundle) {
        setupWebView();

        setupTitleBar();
    }

    private void setupWebView() {
        WebSettings webSettings = web_view.getSettings();
        //不缩放
        webSettings.setSupportZoom(false);
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Sets the user agent string sent with each page request to a fixed text.
        webSettings.setUserAgentString("电脑");
        //支持Image
        webSettings.setLoadsImagesAutomatically(true);
        //请求数据编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //添加请求URL
        web_view.loadUrl(USER_AGREEMENT_URL);

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重定向在网页加载
                view.loadUrl(url);
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A toast is shown for each progress step below 100, so one load can raise several
                // toasts.
                if (newProgress != 100) {
                    ToastUtils.showLongToast("加载中....");
                }
            }
        });
    }

    public void setupTitleBar() {
        tb_titlebar.setTitleText("用户协议");
        // The back view closes this activity rather than stepping back through the WebView's
        // history.
        tb_titlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
