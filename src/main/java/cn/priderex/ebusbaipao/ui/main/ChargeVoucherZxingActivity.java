/*
 * Shows a camera scanner fragment and, when a QR code decodes to non-empty text, posts that text
 * as sn with the stored session key to the printer scan-login endpoint, then toasts the server's
 * reply. A checkbox toggles the torch through CodeUtils and relabels itself to match. Decode
 * failures and empty results only show a toast, and the decode callback handed to the fragment in
 * initData is the only path to the network request.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 扫描二维码并提交到打印机登录接口
 */
public class ChargeVoucherZxingActivity extends BaseActivity {

    public static boolean lightOn = false;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    private CaptureFragment captureFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_voucher_zxing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupViews();
        // Arguments and callback are set before the fragment is attached by the transaction below.
        captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(decodeCallback);
        // replace puts the scanner into fl_my_container, removing any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void setupViews() {
        titleBar.setTitleText("扫描二维码");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeVoucherZxingActivity.this.finish();
            }
        });
        cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label names the action the next tap will take: checked means the light is
                // on, so the label offers to turn it off.
                if (isChecked) {
                    cbSwitch.setText("关灯");
                } else {
                    cbSwitch.setText("开灯");
                }
                // The torch follows the checkbox state directly, so label and light change
                // together on each toggle.
                CodeUtils.isLightEnable(isChecked);
            }
        });
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback decodeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            LogUtils.i("res = " + result);
            // An empty decode is treated like a failed one, so no request is sent for it.
            if (!TextUtils.isEmpty(result)) {
                scanLogin(result);
            } else {
                ToastUtils.showLongToast("识别二维码失败");
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showLongToast("识别二维码失败");
        }
    };

    /**
     * Each successful scan calls this, so scanning several codes sends several requests.
     */
    private void scanLogin(String sn) {
        // When offline, only a network error toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // 拼接参数
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Printer/scanlogin";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("sn", sn)
                .url(url)
                .tag(this)
                .build()
                .execute(new ScanLoginCallback());
    }

    /**
     * Each request gets its own callback, and with it its own progress dialog, created when
     * scanLogin constructs the callback.
     */
    private class ScanLoginCallback extends BaseCallback {
        Dialog progressDialog;

        {
            // Built with the activity context at construction time, before any hook runs.
            progressDialog = new NetProgressDialog(context);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing check keeps a repeated onBefore from showing the dialog twice.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    // Runs for every parsed code before success is checked.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // On code 1 the data is shown through toString. If the data is null, the
                        // exception is caught below and shown as a server error.
                        ToastUtils.showShortToast(bean.getData().toString());
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
