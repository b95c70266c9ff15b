/*
 * Takes the second, confirming entry of a payment password on a custom digit keyboard. If that
 * entry matches the first entry passed in the intent, it sends the password to the server. Key
 * presses arrive in onPasswordInput, which keeps inputBuffer and the PasswordView in step. A full
 * entry is compared with firstPassword and is either cleared or handed to requestSetPayPwd.
 * SetPwdCallback shows a progress dialog around the request, and on success asks AppManager to
 * finish this and the other password screens.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.mock.alipay.view.PasswordKeyboard;
import com.mock.alipay.view.PasswordView;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Registers itself as the keyboard's listener in initData, so every key press lands in
 * onPasswordInput.
 */
public class SetPayPwdActivity2 extends BaseActivity implements PasswordKeyboard.PasswordInputListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_pay_desc)
    TextView tvPayDesc;
    @BindView(R.id.password_inputBox)
    PasswordView passwordInputBox;
    @BindView(R.id.password_keyboard)
    PasswordKeyboard passwordKeyboard;

    /**
     * Holds the digits typed so far; its length stays between 0 and
     * passwordInputBox.getPasswordCount().
     */
    private StringBuffer inputBuffer = new StringBuffer();
    private String firstPassword = "";
    /**
     * Stays empty when no user is logged in, and the request is then sent with an empty phone.
     */
    private String phone = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean userBean = UserUtils.getLogonUser();
        if (userBean != null) {
            phone = userBean.getMobile();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent; onPasswordInput then ignores a
            // completed entry instead of comparing it.
            firstPassword = intent.getStringExtra("password");
        }
        titleBar.setTitleText("设置支付密码");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without this registration, key presses would not reach onPasswordInput and nothing could
        // be entered.
        passwordKeyboard.setOnPasswordInputListener(this);
        tvPayDesc.setText("请再次填写确认");
    }

    /**
     * Example with a six-digit box: after "12345", the key "6" brings the length to 6 and triggers
     * the comparison. A further digit key is not appended, and a delete at length 0 leaves the
     * buffer untouched.
     */
    @Override
    public void onPasswordInput(String key) {
        // The keyboard reports delete and confirm as the keys "删除" and "OK". Delete removes one
        // char, OK is never appended, and any other key is taken as a digit while the box is not
        // yet full.
        if ("删除".equals(key)) {
            if (inputBuffer.length() > 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
        } else if (!"OK".equals(key) && inputBuffer.length() < passwordInputBox.getPasswordCount()) {
            inputBuffer.append(key);
        }
        // The view is refreshed after every key, including OK, so it always shows the buffer's
        // current length.
        passwordInputBox.setPassword(inputBuffer);
        // The check uses == against the view's digit count, so it fires once, as the last digit is
        // entered. On a mismatch, the view and inputBuffer are cleared for a new entry.
        if (inputBuffer.length() == passwordInputBox.getPasswordCount()) {
            //输入完毕，与第一次输入的密码比对
            String password = "" + passwordInputBox.getPassword();
            if (null != firstPassword){
                if(firstPassword.equals(password)){
                    requestSetPayPwd(phone,password);
                }else {
                    ToastUtils.showShortToast("两次输入的密码不一致，重新输入");
                    // Both must be cleared together; clearing only the view would leave the buffer
                    // full, and further digits would be refused.
                    passwordInputBox.clearPassword();
                    inputBuffer.setLength(0);
                }
            }

        }

    }

    /**
     * @desc 设置支付密码
     */
    private void requestSetPayPwd(String phone, String password) {
        // When offline, only a toast is shown and the full entry stays in the box.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key is read from the "ebus_service" preferences on every call.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/SetPayPsw";
            // The password goes out under the parameter name extendone, alongside the session key
            // and phone.
            HttpRequestBuilder.newBuilder()
                    .url(url)
                    .addParam("sessionKey", sessionKey)
                    .addParam("phone", phone)
                    .addParam("extendone", password)
                    .tag(this)
                    .build()
                    .execute(new SetPwdCallback());
        }
    }


    /**
     * A new instance is created for each request, so each request gets its own progress dialog
     * built from the activity context.
     */
    private class SetPwdCallback extends BaseCallback {

        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep a repeated call from showing or dismissing the dialog
            // twice.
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
            // A failed call ends with the generic server error toast; the entered digits are not
            // cleared.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Parses the body into BaseBean; a null bean or any exception during handling gives the
         * generic server error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Runs for every parsed code, success or not, before the code is checked.
                    UserUtils.handleResultCode(context, code);
                    // Only code 1 counts as success; any other code shows the server's message
                    // instead.
                    if (1 == code) {
                        ToastUtils.showShortToast("支付密码设置成功");
                        // Asks AppManager to finish this screen and the three other password
                        // screens named below.
                        AppManager.getInstance().finishActivity(SetPayPwdActivity2.class);
                        AppManager.getInstance().finishActivity(SetPayPwdActivity1.class);
                        AppManager.getInstance().finishActivity(SetPayPwdActivity.class);
                        AppManager.getInstance().finishActivity(UpdatePayPwdActivity.class);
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
