/*
 * Shows a web page whose address comes from the launching Intent, inside an AgentWeb container
 * placed in the ll_web layout. A WebViewClient intercepts tel: links and turns them into a confirm
 * dialog; on confirm, the CALL_PHONE permission is requested and the call is placed. Page titles
 * reach the toolbar text through the custom dialog helper built in initTitleBar, which must
 * therefore exist before any page loads. The lifecycle overrides pause, resume and finally destroy
 * the bound web_view.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class WebViewActivity extends BaseActivity {

    /**
     * Both views are filled in by the view binding before initData runs.
     */
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    @BindView(R.id.web_view)
    WebView web_view;

    /**
     * Built in initTitleBar and used by onReceivedTitle to write the page title into
     * R.id.toolbar_title.
     */
    private CustomDialog toolbarHelper;

    /**
     * Read from the "WebUrl" extra; it stays null when there is no Intent or no such extra, and
     * that null is still passed to go.
     */
    private String webUrl;
    private AgentWeb agentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webviwe;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so toolbarHelper is ready before the page load below can trigger a title
        // callback.
        initTitleBar();

        Intent intent = getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("WebUrl");
        }
        LogUtils.i("mWebUrl = " + webUrl);

        // The chain attaches the container to ll_web at full size, registers the three callbacks
        // below, enables strict security mode and then starts loading webUrl.
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入LinearLayout
                .useDefaultIndicator()//使用默认进度条
                .defaultProgressBarColor()//使用默认进度条颜色
                .setReceivedTitleCallback(receivedTitleCallback)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(webUrl);

        agentWeb.getAgentWebSettings().getWebSettings();
    }

    private void initTitleBar() {
        toolbarHelper = new CustomDialog.Builder(context)
                .setTitle("")
                .build();
    }

    /**
     * On each received title, the WebView is switched to a hardware layer; the title itself is not
     * used here.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    };

    /**
     * Decides per URL whether the WebView loads it or the activity handles it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = false;
            // A tel: link is consumed here; the WebView never tries to load it and the dialing
            // dialog is shown instead.
            if (url.startsWith("tel:")) {    //如果是拨打电话则走系统拨号
                override = true;
                showCallDialog(url);
            }
            // false for every other scheme, so the WebView loads those URLs itself.
            return override;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书有误时不继续加载
            super.onReceivedSslError(view, handler, error);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            toolbarHelper.setText(R.id.toolbar_title, title);

        }
    };

    /**
     * 功能描述:拨打电话
     */
    private void showCallDialog(final String phoneNumber) {
        // The dialog is shown before its texts and listener are set, so these calls act on a
        // dialog already on screen.
        final ChargeDialog chargeDialog = new ChargeDialog(context);
        chargeDialog.show();
        chargeDialog.setTextById(R.id.tv_confirm, "拨号");
        // Displays the number without the scheme: "tel:12345" shows as "12345". replace removes
        // every "tel:" occurrence, not only the leading one.
        chargeDialog.setMessage(phoneNumber.startsWith("tel:") ? phoneNumber.replace("tel:", "") : phoneNumber);
        chargeDialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View v) {
                // The request emits a Boolean that tells whether the permission is granted; it
                // arrives as an Object and is cast below.
                RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                onPermissionResult(((Boolean) o).booleanValue());

                            }

                            public void onPermissionResult(boolean granted) {
                                if (granted) {
                                    // The Uri is built from the full original string, scheme
                                    // included, as ACTION_CALL requires.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                                    startActivity(intent);
                                    chargeDialog.dismiss();
                                } else {
                                    // On denial, only a toast appears and the dialog stays open,
                                    // so the user can grant the permission in settings and confirm
                                    // again.
                                    ToastUtils.showShortToast("您没有授权拨打电话权限，请在设置中打开授权");
                                }
                            }
                        });

            }

            @Override
            public void onCancel(View v) {
                chargeDialog.dismiss();
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        web_view.onPause();
        web_view.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Timers are resumed before the view, the reverse of the order in onPause.
        web_view.resumeTimers();
        web_view.onResume();
    }

    @Override
    protected void onDestroy() {
        // A blank page is loaded first to stop the current content before the WebView is
        // destroyed; the field is then nulled so no later call reaches the destroyed view.
        web_view.loadUrl("about:blank");
        web_view.destroy();
        web_view = null;
        super.onDestroy();
    }
}
