/*
 * Collects a new payment password from an on-screen keypad and sends it with the logged-in user's
 * mobile number. initData loads the mobile, sets the title and registers the activity as the
 * keypad listener. Each key press edits passwordBuffer, redraws the box, and submits once the
 * buffer holds as many digits as the box shows. ChangePayPwdCallback shows a progress dialog
 * during the form POST and opens SetPayPwdActivity1 when the server returns code 1.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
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

public class UpdatePayPwdActivity extends BaseActivity implements PasswordKeyboard.PasswordInputListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.password_inputBox)
    PasswordView passwordInputBox;
    @BindView(R.id.password_keyboard)
    PasswordKeyboard passwordKeyboard;

    /**
     * Holds the digits typed so far; its length stays between 0 and the box's password count,
     * because appends and deletes are both guarded.
     */
    private StringBuffer passwordBuffer = new StringBuffer();
    /**
     * This stays empty when no user is logged in, and it is sent as it is.
     */
    private String mobile = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        if (user != null){
            mobile = user.getMobile();
        }
        titleBar.setTitleText("设置支付密码");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        passwordKeyboard.setOnPasswordInputListener(this);
    }

    @Override
    public void onPasswordInput(String input) {
        // The keyboard reports keys as labels: the delete label removes the last digit, "OK" is
        // ignored, and anything else is appended as typed input while the box is not yet full.
        if ("删除".equals(input)) {
            if (passwordBuffer.length() > 0) {
                passwordBuffer.delete(passwordBuffer.length() - 1, passwordBuffer.length());
            }
        } else if (!"OK".equals(input) && passwordBuffer.length() < passwordInputBox.getPasswordCount()) {
            passwordBuffer.append(input);
        }
        // The box is redrawn after every key, including ignored ones.
        passwordInputBox.setPassword(passwordBuffer);
        // The submit fires only when the length equals the box size exactly. For a 6-digit box,
        // the sixth digit sends the request; further digits are not appended until one is deleted.
        if (passwordBuffer.length() == passwordInputBox.getPasswordCount()){
            // Pressing OK or another digit while the buffer is full leaves it full, so the request
            // is sent again with the same password.
            String payPwd = passwordInputBox.getPassword() + "";
            changePayPwd(mobile,payPwd);//设置支付密码
        }
    }

    /**
     * 修改支付密码
     * @param mobile 手机号
     * @param payPwd 支付密码
     */
    private void changePayPwd(String mobile,
                              String payPwd) {
        // When offline, a toast is shown and the method returns; the buffer stays full, so the
        // next key press that leaves it full retries.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/AppUser/ChangePayPsw";
        // This is a form POST: the session key, the phone number and the password, in the
        // extendone field, go as body parameters.
        HttpRequestBuilder.post().url(url).addParams("sessionKey",sessionKey)
                .addParams("phone",mobile).addParams("extendone",payPwd).tag(this)
                .build().execute(new ChangePayPwdCallback());
    }

    /**
     * 修改支付密码回调
     */
    private class ChangePayPwdCallback extends BaseCallback {
        /**
         * There is one dialog per callback, and so one per submission.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // 网络请求前显示进度条
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // 网络请求结束时隐藏进度条
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            handleChangeResponse((String) response, id);
        }

        public void handleChangeResponse(String response, int id){
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // handleResultCode sees every parsed code before success is checked.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code){
                        // Code 1 opens SetPayPwdActivity1 without finishing this screen, so going
                        // back returns here with the typed password still in the box.
                        Intent intent = new Intent(context,SetPayPwdActivity1.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    // Unparseable replies and thrown errors both end in the generic server error
                    // toast.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
