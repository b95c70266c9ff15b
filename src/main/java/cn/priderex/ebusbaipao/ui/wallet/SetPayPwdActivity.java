/*
 * Confirms the logged-in user's phone by SMS code before the payment password is set. initData
 * reads the user's mobile and sets the prompt and title. It also enables or greys the Next button
 * as the code field gains or loses text. Tapping send starts a 60-second countdown on tvSendCode
 * and requests a code. Tapping next posts the typed code with the mobile, and on success opens
 * SetPayPwdActivity1. Each request has its own callback, whose progress dialog is shown in
 * onBefore and dismissed in onAfter.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.CodeCountDownTimer;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 通过手机验证码验证手机号，再设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rl_phone_code)
    RelativeLayout rlPhoneCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_send_desc)
    TextView tvSendDesc;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    /**
     * Created lazily on the first send tap and then reused. sendPayRegCode and SendCodeCallback
     * cancel it on failure, which relies on the send tap having created it first.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Stays "" when no user is logged in, and that empty value is then sent as the phone in both
     * requests.
     */
    private String mobile = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean logonUser = UserUtils.getLogonUser();
        if (logonUser != null) {
            mobile = logonUser.getMobile();
        }
        tvSendDesc.setTextColor(getResources().getColor(R.color.color_text_gary));
        tvSendDesc.setText("本操作需要短信确认，请获取验证码");
        titleBar.setTitleText("验证手机号");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //输入框监听
        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even a single space, makes the button clickable and green. Clearing
                // the field greys it and makes it unclickable again.
                if (s.length() > 0) {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.shape_rect_green_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.color_white));
                } else {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.shape_rect_pay_pwd_next_gray);
                    btnNext.setTextColor(getResources().getColor(R.color.color_text_gary));
                }
            }
        });


    }

    @OnClick({R.id.tv_send_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                if (countDownTimer == null) {
                    // 60000 ms in 1000 ms steps gives 60 ticks. The timer starts before the
                    // request, so it runs while the reply is pending. Later taps call start on the
                    // same instance.
                    countDownTimer = new CodeCountDownTimer(tvSendCode, 60000, 1000);
                }
                countDownTimer.start();
                sendPayRegCode();   //发送支付密码验证码
                break;
            case R.id.btn_next:
                // The code is trimmed, so blank or space-only input sends nothing even when the
                // button looks enabled.
                String phoneCode = etPhoneCode.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneCode)) {
                    verifyRandCode(mobile, phoneCode);
                }
                break;
        }
    }

    //验证验证码
    private void verifyRandCode(String phone, String rand) {
        // Offline, only a toast is shown. With a connection, the session key from the
        // "ebus_service" preferences, the phone and the typed code are posted.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/DetectionRand";
            HttpRequestBuilder.create().url(url).addParam("sessionKey", sessionKey).addParam("phone", phone).addParam("rand", rand)
                    .tag(this)
                    .build().execute(new VerifyCodeCallback());
        }
    }


    //发送验证码
    private void sendPayRegCode() {
        // Offline, the countdown started just before this call is cancelled and its onFinish is
        // run directly, and no request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            countDownTimer.cancel();
            countDownTimer.onFinish();
        } else {
            String url = AppConfig.BASE_URL + "api/SendMsg/appPayReg";
            // Unlike the verify request, this one carries no session key, only the phone and
            // send_by set to "1".
            HttpRequestBuilder.create().url(url).addParam("phone", mobile).addParam("send_by", "1")
                    .tag(this)
                    .build().execute(new SendCodeCallback());
        }
    }


    /**
     * Handles the verify reply with a progress dialog made along with the callback. Errors here
     * only toast and leave the countdown untouched.
     */
    private class VerifyCodeCallback extends BaseCallback {
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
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
            handleVerifyResponse((String) response, id);
        }

        /**
         * handleResultCode sees every code first. Code 1 opens the next step while this screen
         * stays underneath. Other codes toast the server message, and a null bean or parse
         * exception toasts the generic error.
         */
        public void handleVerifyResponse(String response, int id) {
            try {
                BaseBean publicBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (publicBean != null) {
                    int code = publicBean.getCode();
                    String message = publicBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {    //验证成功 ，跳转到设置支付密码界面
                        Intent intent = new Intent(context, SetPayPwdActivity1.class);
                        startActivity(intent);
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
     * Handles the send-code reply with its own progress dialog. Each failure path cancels the
     * countdown and calls its onFinish, whether it is a network error, a code other than 1, a null
     * bean or a parse exception.
     */
    private class SendCodeCallback extends BaseCallback {
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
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
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        @Override
        public void onResponse(Object response, int id) {
            handleSendCodeResponse((String) response, id);
        }

        public void handleSendCodeResponse(String response, int id) {
            try {
                BaseBean publicBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (publicBean != null) {
                    int code = publicBean.getCode();
                    String message = publicBean.getMessage();
                    // Unlike the other callbacks, this one never calls UserUtils.handleResultCode
                    // on the reply code.
                    if (1 == code) {
                        // Success resets the text to grey, undoing the red left by an earlier
                        // failure, and the countdown keeps running.
                        tvSendDesc.setTextColor(getResources().getColor(R.color.color_text_gary));
                        tvSendDesc.setText("本操作需要短信确认，验证码已发送至手机：" + mobile + "，请按提示操作。");
                    } else {
                        ToastUtils.showLongToast(message);
                        // A code other than 1 shows the server message, rewrites the prompt as a
                        // failure for this mobile in red, and stops the countdown.
                        tvSendDesc.setText("本操作需要短信确认，验证码发送至手机：" + mobile + "失败，请按提示操作。");
                        tvSendDesc.setTextColor(getResources().getColor(R.color.color_text_red));
                        countDownTimer.cancel();
                        countDownTimer.onFinish();

                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    countDownTimer.cancel();
                    countDownTimer.onFinish();

                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        }
    }

}
