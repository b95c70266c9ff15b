/*
 * Hosts a QR scanner and a manual code field, and turns what is read into one of two server
 * requests. The decode callback treats a result containing "#" as a scan-login code and pulls a
 * serial from it; any other result is cut down to its last "/" segment and normalised to 16
 * characters as a charging-pile code. Both requests send the "sessionKey" value stored in the
 * "ebus_service" preferences and go through a fresh callback object. That object shows a progress
 * dialog from onBefore until onAfter and parses the reply with BaseBean. On code 1 the next screen
 * is started and this activity finishes; on any other code the server message is shown as a toast.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.ChargingPile;
import cn.priderex.ebusbaipao.bean.LoginBean;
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

import com.alibaba.fastjson.JSONArray;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ChargeZxingActivity extends BaseActivity {

    public static boolean scanPaused = false;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.et_qr_code)
    EditText etQrCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Created in initData; decoded results reach scanCallback, which is attached before the
     * fragment is added.
     */
    private CaptureFragment captureFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_zxing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        /**
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(scanCallback);

        /**
         * 将扫描Fragment放入容器
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        initListeners();
    }

    /**
     * The title bar's back view just closes this screen.
     */
    private void initTitleBar() {
        titleBar.setTitleText("扫描二维码");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Posts the pile code as "epilecode" to getEpilepoint. When offline it only shows the network
     * error toast and sends nothing. Each call builds its own ChargingPileCallback, so every
     * request has its own progress dialog.
     */
    private void queryChargingPile(String plieNo) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Echarg/getEpilepoint";
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("epilecode", plieNo)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ChargingPileCallback());
        }
    }

    private void initListeners() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed codes are only whitespace-trimmed and sent as entered, without the
                // 16-character normalisation applied to scanned codes.
                String qrcode = etQrCode.getText().toString().trim();
                if (TextUtils.isEmpty(qrcode)) {
                    ToastUtils.showShortToast("请输入二维码编号");
                } else {
                    queryChargingPile(qrcode);
                }
            }
        });
        cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox text flips with its state, and the same checked value turns the
                // camera light on or off.
                if (isChecked) {
                    cbSwitch.setText("关灯");
                } else {
                    cbSwitch.setText("开灯");
                }

                /**
                 * 控制闪光灯
                 */
                CodeUtils.isLightEnable(isChecked);
            }
        });
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            LogUtils.i("res = " + result);
            if (!TextUtils.isEmpty(result)) {
                // Login example: "x#sn:123" splits on "#" into ["x","sn:123"], then on ":" into
                // ["sn","123"], so scanLogin("123") runs. A second "#" or ":" breaks the length-2
                // checks and nothing happens.
                if (result.contains("#")) {//扫码登录
                    String[] res = result.split("#");
                    if (res != null && res.length == 2) {
                        String[] snArr = res[1].split(":");
                        if (snArr != null && snArr.length == 2) {
                            scanLogin(snArr[1]);
                        }
                    }
                } else if (result != null) {//扫码充电
                    // split drops trailing empty strings, so "a/b/" gives ["a","b"] and "b" is
                    // used, while a result made only of slashes gives an empty array and is
                    // ignored.
                    String[] res = result.split("/");
                    if (res.length > 0) {
                        String plieNo = res[res.length - 1];
                        // Example: an 18-character segment "ABCDEFGHIJKLMNOPQR" loses its last two
                        // characters and becomes "ABCDEFGHIJKLMNOP". A 17-character segment loses
                        // one, and a 16-character segment is sent unchanged.
                        if (plieNo.length() == 18) {
                            plieNo = plieNo.substring(0, plieNo.length()-2);
                            LogUtils.i("plieNo = " + plieNo);
                            queryChargingPile(plieNo);
                        } else if (plieNo.length() == 17) {
                            plieNo = plieNo.substring(0, plieNo.length()-1);
                            LogUtils.i("plieNo = " + plieNo);
                            queryChargingPile(plieNo);
                        } else if (plieNo.length() == 16) {
                            queryChargingPile(plieNo);
                        } else {
                            // A segment of any other length is not queried; the full raw result is
                            // shown so the user can see what was read.
                            ToastUtils.showLongToast(result);
                        }
                    }
                }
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
     * Posts the serial from a login QR code to the scanlogin endpoint along with the session key
     * and user id. When offline it only shows a toast.
     */
    private void scanLogin(String sn) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            LoginBean.LogonUserBean userData = UserUtils.getLogonUser();
            // Sent as an empty string when no user is logged on.
            String userId = "";
            if (userData != null) {
                userId = userData.getT_user_id();
            }
            String url = AppConfig.BASE_URL + "api/Printer/scanlogin";
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("sn", sn)
                    .addParam("uid", userId)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ScanLoginCallback());
        }
    }

    /**
     * Request lifecycle: onBefore shows the dialog, onResponse or onError handles the outcome, and
     * onAfter dismisses the dialog. The dialog is built together with the callback, so callbacks
     * are not shared between requests.
     */
    private class ScanLoginCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleLoginResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep show and dismiss from running twice on the same dialog.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception ex, int id) {
            ex.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);

        }

        /**
         * Parses the reply. On code 1 it opens VoucherCompeteActivity and finishes this screen. A
         * reply that cannot be parsed, or a null bean, shows the generic server error.
         */
        public void handleLoginResponse(String response, int id) {
            try {
                BaseBean mainData = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (mainData != null) {
                    int code = mainData.getCode();
                    String message = mainData.getMessage();
                    // Runs for every code, before the success check, so UserUtils sees failures as
                    // well as successes.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {//成功
                        mainData.getData();
                        Intent intent = new Intent(context, VoucherCompeteActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showShortToast(message);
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

    /**
     * Same dialog lifecycle as ScanLoginCallback, but for the pile lookup.
     */
    private class ChargingPileCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleChargingPileResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception ex, int id) {
            ex.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);

        }

        /**
         * On code 1 it expects the bean's list to be a JSONArray of ChargingPile entries. A list
         * that is null or of another type fails the cast or toString and falls into the catch,
         * which shows the server error.
         */
        public void handleChargingPileResponse(String response, int id) {
            try {
                BaseBean mainData = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (mainData != null) {
                    int code = mainData.getCode();
                    String message = mainData.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {//成功
                        JSONArray result = (JSONArray) mainData.getList();
                        List<ChargingPile> datas = FastJsonUtils.getBeanList(result.toString(), ChargingPile.class);
                        if (datas != null && datas.size() > 0) {
                            // Only the first pile is used. The epilecode returned by the server,
                            // not the scanned text, is passed on as the "plieNo" extra.
                            ChargingPile pile = datas.get(0);
                            String plieNo = pile.getEpilecode();
                            Intent intent = new Intent(context, ChargingInActivity.class);
                            intent.putExtra("plieNo", plieNo);
                            startActivity(intent);
                            finish();
                        } else {
                            // Code 1 with an empty list is reported as a missing pile, not as a
                            // server error.
                            ToastUtils.showShortToast("电桩信息不存在");
                        }
                    } else {
                        ToastUtils.showShortToast(message);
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
