/*
 * Lets a signed-in user change the login password. At startup it reads the current user id and
 * wires show/hide toggles on the three password boxes; on button press submitForm validates the
 * inputs and posts them as JSON to the ModifyPwd endpoint, with the session key from the
 * "ebus_service" preferences in the query string. ModifyPwdCallback shows a progress dialog and
 * disables the button around the request. On a successful reply it clears the stored login
 * password and closes the screen; any other reply or an error shows a toast.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.RegisterLoginEvent;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 修改登录密码
 */

public class UpdateLoginPwdActivity extends BaseActivity {


    /**
     * Filled by UpdateLoginPwdActivity_ViewBinding, so these are null before binding and after
     * unbind.
     */
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_re_pwd)
    EditText mEtRePwd;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.cb_pwd)
    CheckBox mCbPwd;
    @BindView(R.id.cb_re_pwd)
    CheckBox mCbRePwd;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.cb_old_pwd)
    CheckBox mCbOldPwd;

    /**
     * Stays null when UserUtils.getLogonUser returns null; submitForm sends whatever value it
     * holds as t_user_id.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_login_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        CustomDialog dialog = new CustomDialog.Builder(context)
                        .setTitle("修改密码")
                        .create();

        //获取用户信息
        LoginBean.LogonUserBean userInfo = UserUtils.getLogonUser();
        if (userInfo != null) {
            userId = userInfo.getT_user_id();
        }

        setupPasswordToggles();
    }

    @OnClick({R.id.btn_register})
    public void onViewClicked(View view) {
        // The only bound click id is btn_register, so every click reaching here submits the form.
        switch (view.getId()) {
            case R.id.btn_register:
                submitForm();
                break;
        }
    }
    /**
     * 验证表单数据
     */
    private void submitForm() {
        // Values are trimmed, so a box holding only spaces counts as empty and outer spaces don't
        // count toward the length.
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        String repwd = mEtRePwd.getText().toString().trim();

        // Checks run in order and only the first failing one shows a toast; e.g. old "a", new
        // "abc12", repeat "abc12" stops at the length check because 5 is below 6.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showLongToast("请输入旧密码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showLongToast("请填写6-20位密码");
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showLongToast("请填写6-20位密码");
        } else if (TextUtils.isEmpty(repwd)) {
            ToastUtils.showLongToast("请再次填写密码");
        } else if (!pwd.equals(repwd)) {
            ToastUtils.showLongToast("两次填写的密码不一样");
        } else {
            // Connectivity is checked only after the form passes validation, so an offline user
            // still sees validation toasts first.
            if (!NetworkUtils.isConnected()) {
               ToastUtils.showShortToast(getString(R.string.net_error_msg));
                return;
            }
            //发起修改登录密码的请求
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String requestUrl = AppConfig.BASE_URL + "api/Users/ModifyPwd?sessionKey=" + sessionKey;

            // The body holds the user id, the trimmed old password and the trimmed new password.
            JSONObject rqData = new JSONObject();
            rqData.put("t_user_id", userId);
            rqData.put("old_pwd", oldPwd);
            rqData.put("new_pwd", pwd);

            HttpRequestBuilder
                            .postString()
                            .url(requestUrl)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .content(rqData.toJSONString())
                            .tag(this)
                            .build()
                            .execute(new ModifyPwdCallback());
        }
    }

    /**
     * onBefore shows the dialog and disables the button, onAfter undoes both, and onResponse hands
     * the body to handleResponse; the button stays unclickable until onAfter runs.
     */
    private class ModifyPwdCallback extends BaseCallback {

        /**
         * A new dialog is made each time submitForm builds a callback, bound to this activity's
         * context.
         */
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object o, int i) {
            // The response object is cast to String, so anything else reaching here throws
            // ClassCastException.
            handleResponse((String) o, i);
        }

        @Override
        public void onBefore(Request request, int i) {
            // Shown only if not already showing, so a repeated onBefore does not stack dialogs.
            if(progressDialog != null && !progressDialog.isShowing()) progressDialog.show();

            mBtnRegister.setClickable(false);
        }

        @Override
        public void onAfter(int i) {
            // Dismissed only if showing, which also covers the case where onBefore never showed
            // it.
            if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

            mBtnRegister.setClickable(true);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();

            // Network or transport failures get a generic server error toast; the exception is
            // only printed.
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void handleResponse (String response, int id){

            try {

                // A reply that does not parse into BaseBean yields null or an exception; both end
                // in the generic server error toast.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    baseBean.getCode();
                    String message = baseBean.getMessage();

                    // On failure the server's own message is shown as the toast text.
                    if (baseBean.isSuccess()) {

                        //修改密码成功
                        ToastUtils.showLongToast("修改登录密码成功");

                        final String loginPass = mEtPwd.getText().toString().trim();

                        final RegisterLoginEvent registerLoginEvent = new RegisterLoginEvent();
                        final LoginBean.LogonUserBean logonUserBean = new LoginBean.LogonUserBean();
                        logonUserBean.setExtendtwo(loginPass);

                        //清除保存的登录密码
                        new SPUtils("ebus_service").put("login_pwd", "");

                        // Runs after the saved login password is reset to an empty string, so the
                        // stored value is not the old password once the screen closes.
                        finish();

                    } else {
                      ToastUtils.showLongToast(message);
                    }

                } else {
                   ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }

            } catch (Exception e) {
                // Any exception while parsing or handling the reply is caught here so it does not
                // crash the screen.
                e.printStackTrace();

                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }

    }


    /**
     * 设置密码可见与不可见的点击事件
     */
    private void setupPasswordToggles() {
        // Each check box switches its own box: checked sets TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // to show the text, unchecked sets TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD to
        // mask it again.
        mCbOldPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtOldPwd.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Same toggle for the new password box.
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Same toggle for the repeated password box.
        mCbRePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtRePwd.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

}
