/*
 * Collects a phone number and SMS code for registration, then hands both, with the reg_action
 * flag, to Register2Activity. Tapping the send-code view starts a 60-second countdown and posts
 * the phone number to the appReg SMS endpoint. SendMsgCallback shows a progress dialog and
 * disables the register button while the request runs. On any failure it cancels the countdown and
 * calls onFinish, so the view resets at once. A single AMap location fix, started from initData,
 * stores province, city and district in the "ebus_service" preferences.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.util.CountDownTimerUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @Description : 注册
 */
public class RegisterActivity extends BaseActivity {


    /**
     * Bound views are assigned by RegisterActivity_ViewBinding, which writes these package-private
     * fields directly, so they must stay non-private.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_validate_code)
    EditText mEtValidateCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    /**
     * 定时器
     * */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * 用户注册标示
     * */
    private int reg_action =1;

    /**
     * 高德定位
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mAMapLocationClientOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CustomDialog titledDialog = new CustomDialog.Builder(context)
                .setTitle("示例司机端").build();
        // The selector drawable gives the button its state-dependent look, which matters because
        // SendMsgCallback toggles its clickable state.
        mBtnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login_selector));
        // Falls back to 1 when the launching intent carries no "reg_action" extra.
        reg_action = getIntent().getIntExtra("reg_action",1);
        // Location starts as soon as the screen opens, independent of whether the user ever sends
        // a code.
        initLocation();
    }

    @OnClick({ R.id.tv_send_code, R.id.btn_register })
    public void onViewClicked(View view) {
        // Both fields are read before the switch; the phone is used only by the register branch
        // and the code only by the register branch.
        String phone = mEtPhone.getText().toString().trim();
        String validateCode = mEtValidateCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_send_code:
                // An empty phone gives a toast and starts no countdown; sendMsg repeats this check
                // as its own guard.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtils.showLongToast("输入手机号码");
                } else {
                    // 60000 ms total with 1000 ms ticks gives 60 ticks; the timer receives the
                    // send-code view and phone field to act on.
                    mCountDownTimerUtils = new CountDownTimerUtils(
                            mTvSendCode, mEtPhone, 60000, 1000);
                    // The timer runs before the request is sent, and each failure path in
                    // SendMsgCallback undoes it with cancel followed by onFinish.
                    mCountDownTimerUtils.start();
                    sendMsg();
                }
                break;
            case R.id.btn_register:
                // Only a non-empty code is required here; no server check happens before moving
                // on.
                if (TextUtils.isEmpty(validateCode)) {
                    ToastUtils.showLongToast("输入手机验证码");
                } else {
                    // The extra keys "reg_action", "Phone" and "ValidateCode" are the contract
                    // with Register2Activity and must match what it reads.
                    Intent intent = new Intent(context, Register2Activity.class);
                    intent.putExtra("reg_action",reg_action);
                    intent.putExtra("Phone",phone);
                    intent.putExtra("ValidateCode",validateCode);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendMsg() {
        // Re-reads the field instead of taking a parameter, so the empty check holds for any
        // caller.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast("输入手机号码");
            return;
        }

        // Without a connection no request is made and only a short toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The path is appended to BASE_URL with no separator added.
        String url = AppConfig.BASE_URL + "api/SendMsg/appReg";

        // send_by is always "1", and the request is tagged with this activity; a new
        // SendMsgCallback is made for each request.
        HttpRequestBuilder.builder().url(url).addParam("phone", phone).addParam("send_by", "1").tag(this).build().execute(
                new SendMsgCallback());
    }

    /**
     * 初始化定位服务
     */
    private void initLocation() {
        // The application context is used, so the client does not hold a reference to the
        // activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);//设置定位监听
        mAMapLocationClientOption = new AMapLocationClientOption();
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mAMapLocationClientOption.setNeedAddress(true);//设置返回地址信息
        // Single-fix mode means the listener is expected to deliver one result per startLocation
        // call.
        mAMapLocationClientOption.setOnceLocation(true);//如果为true单次定位
        mAMapLocationClientOption.setWifiActiveScan(true);//设置强制刷新WIFI
        // Mock locations are refused, so a simulated position is not stored as the registration
        // region.
        mAMapLocationClientOption.setMockEnable(false);//不允许模拟位置
        mAMapLocationClientOption.setInterval(60 * 1000);
        mLocationClient.setLocationOption(mAMapLocationClientOption);
        mLocationClient.startLocation();//启动定位
    }

    /**
     * 定位监听
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location or a non-zero error code stores nothing; only the error code is
            // logged.
            if (amapLocation != null) {
                LogUtils.i("amapLocation.getErrorCode() = " + amapLocation.getErrorCode());
                // errcode等于0代表定位成功，其他的为定位失败
                if (amapLocation.getErrorCode() == 0) {
                    String registerProvince = amapLocation.getProvince();
                    String registerCity = amapLocation.getCity();
                    String registerDistrict = amapLocation.getDistrict();

                    LogUtils.i("city == " + registerCity);
                    // Written to the same "ebus_service" preferences file from which
                    // TakingATaxiActivity reads sessionKey.
                    SPUtils spUtils = new SPUtils("ebus_service");
                    spUtils.put("register_province",registerProvince);
                    spUtils.put("register_city",registerCity);
                    spUtils.put("register_district",registerDistrict);

                }
            }
        }
    };

    /**
     * 发送验证码的回调
     */
    private class SendMsgCallback extends BaseCallback {
        /**
         * One dialog per request, since sendMsg creates a fresh callback each time.
         */
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
            // Only the register button is disabled during the request; the send-code view is left
            // to the countdown.
            mBtnRegister.setClickable(false);
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Runs after both success and error, so the button is re-enabled either way.
            mBtnRegister.setClickable(true);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A transport failure shows the server-error toast, and cancel followed by onFinish
            // resets the countdown view immediately.
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response,BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message =baseBean.getMessage();
                    // Code 1 means the SMS was sent; the phone field is made non-clickable and the
                    // countdown keeps running.
                    if (1 == code){
                        ToastUtils.showLongToast("验证码发送成功");
                        mEtPhone.setClickable(false);
                    }else {
                        ToastUtils.showLongToast(message);
                        mCountDownTimerUtils.cancel();
                        mCountDownTimerUtils.onFinish();
                    }
                } else {
                    // A body that parses to null is treated like a server error.
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    mCountDownTimerUtils.cancel();
                    mCountDownTimerUtils.onFinish();
                }
            } catch (Exception e) {
                // Exceptions thrown while parsing or reading the bean end in the same reset as
                // onError.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                mCountDownTimerUtils.cancel();
                mCountDownTimerUtils.onFinish();
            }
        }
    }
}
