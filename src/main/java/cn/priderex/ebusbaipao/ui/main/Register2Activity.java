/*
 * Final step of a phone-based account flow: collects a new password twice, checks it and submits
 * it either as a new registration or as a password reset. The phone number, SMS code and action
 * number arrive as intent extras read in initData. register validates the inputs in a fixed order
 * and sends one of two requests, whose results are handled by the inner RegisterStringCallback. On
 * success, actions 1 and 2 post the phone and password on the event bus and close both
 * registration screens, while action 3 clears the stored login password. Checkbox listeners toggle
 * password visibility and the register button's look.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.RegisterLoginEvent;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

public class Register2Activity extends BaseActivity  {
    /**
     * 密码
     */
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    /**
     * 重复密码
     */
    @BindView(R.id.et_re_pwd)
    EditText mEtRePwd;
    /**
     * 注册
     */
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    /**
     * 是否同意注册
     */
    @BindView(R.id.cb_reg_check)
    CheckBox mCbRegCheck;
    /**
     * 用户协议
     */
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    /**
     * Show-password toggles for the two password fields, handled in initEvent.
     */
    @BindView(R.id.cb_pwd)
    CheckBox mCbPwd;
    @BindView(R.id.cb_re_pwd)
    CheckBox mCbRePwd;
    /**
     * 1-注册 2-忘记密码--重新设置 3-修改密码
     */
    private int reg_action = 1;
    /**
     * Both come from the previous screen's extras and are sent as the phone and rand parameters;
     * they become null if an extra is missing, and register treats null or empty as not entered.
     */
    private String mPhone = "";
    private String mValidateCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register2;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // CustomDialog is the toolbar helper: this sets the screen title.
        CustomDialog mCustomDialog = new CustomDialog.Builder(context).setTitle("捷途司机端").build();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1, the registration request, when the extra is absent; a value outside 1
            // to 3 makes register send nothing.
            reg_action = intent.getIntExtra("reg_action", 1);
            mPhone = intent.getStringExtra("Phone");
            mValidateCode = intent.getStringExtra("ValidateCode");
        }
        // The listeners are attached after the extras are read and need the bound checkbox and
        // field references to be set already.
        initEvent();
    }

    /**
     * Handles the clicks routed by the generated binding: the register button submits and the
     * agreement text opens the agreement page in a WebViewActivity.
     */
    @OnClick({R.id.btn_register, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WebUrl", "http://www.service-portal.example/system/agreement");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is reported as a toast, in which case no
     * request is sent. Lengths count after trimming: "  abc12 " becomes "abc12", 5 characters, and
     * is rejected, while "abc123" passes. The repeat must match exactly, including case.
     */
    private void register() {
        String pwd = mEtPwd.getText().toString().trim();
        String rePwd = mEtRePwd.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showLongToast("请输入手机号码");
        } else if (TextUtils.isEmpty(mValidateCode)) {
            ToastUtils.showLongToast("请输入短信验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showLongToast("请填写6-20位密码");
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showLongToast("请填写6-20位密码");
        } else if (TextUtils.isEmpty(rePwd)) {
            ToastUtils.showLongToast("请再次填写密码");
        } else if (!pwd.equals(rePwd)) {
            ToastUtils.showLongToast("两次填写的密码不一样");
        } else if (!mCbRegCheck.isChecked()) {
            // The agreement box is checked here because unchecking it only changes the button's
            // background and does not disable the button.
            ToastUtils.showShortToast("您还未接受诺安用户协议");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            if (1 == reg_action) {
                String url = AppConfig.BASE_URL + "api/AppUser/reg2";
                // Registration also sends the province and city stored earlier under
                // register_province and register_city in the ebus_service preferences.
                SPUtils spUtils = new SPUtils("ebus_service");
                String register_province = spUtils.getString("register_province");
                String register_city = spUtils.getString("register_city");
                HttpRequestBuilder.getInstance()
                        .url(url)
                        .addParam("phone", mPhone)
                        .addParam("psw", pwd)
                        .addParam("rand", mValidateCode)
                        .addParam("mobile_province", register_province)
                        .addParam("mobile_city", register_city)
                        .tag(this)
                        .build()
                        .execute(new RegisterStringCallback());
            } else if (2 == reg_action || 3 == reg_action) {
                // Actions 2 and 3 share the reset endpoint with the same three parameters; the
                // callback tells them apart by reg_action.
                String url = AppConfig.BASE_URL + "api/AppUser/forgetpsw";
                HttpRequestBuilder.getInstance()
                        .url(url)
                        .addParam("phone", mPhone)
                        .addParam("psw", pwd)
                        .addParam("rand", mValidateCode)
                        .tag(this)
                        .build()
                        .execute(new RegisterStringCallback());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click routing through Register2Activity_ViewBinding;
        // those fields are null until this returns.
        ButterKnife.bind(this);
    }

    private void initEvent() {
        // The agreement box only switches the register button's background between the active
        // selector and a grey shape.
        mCbRegCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mBtnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login_selector));
                } else {
                    mBtnRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_new_rect_gray_select));
                }
            }
        });
        mCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checked shows the password as plain text; unchecked restores the masked text
                    // type.
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        mCbRePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mEtRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    /**
     * A new instance with its own progress dialog is created for each request. onBefore and
     * onAfter bracket the request, making the register button unclickable meanwhile so a second
     * tap cannot submit again.
     */
    private class RegisterStringCallback extends BaseCallback {
        /**
         * Created with the activity context when the callback is constructed, that is, when
         * register sends a request.
         */
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
            mBtnRegister.setClickable(false);
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mBtnRegister.setClickable(true);
        }

        /**
         * Request failures are only logged and reported with the generic server error message.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // Any parse failure or other exception in this block ends in the same generic
                // error toast through the catch.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    baseBean.getCode();
                    String msg = baseBean.getMessage();
                    if (baseBean.isSuccess()) {
                        if (1 == reg_action || 2 == reg_action) {
                            ToastUtils.showLongToast("操作成功");
                            // The password is re-read from the field when the response arrives,
                            // not captured at submit time.
                            String psw = mEtPwd.getText().toString().trim();
                            RegisterLoginEvent registerLoginEvent = new RegisterLoginEvent();
                            LoginBean.LogonUserBean logonUserBean = new LoginBean.LogonUserBean();
                            logonUserBean.setMobile(mPhone);
                            logonUserBean.setExtendtwo(psw);
                            registerLoginEvent.setLogonUserBean(logonUserBean);
                            // Subscribers receive the phone as mobile and the password as
                            // extendtwo; both registration screens are then finished through
                            // AppManager.
                            EventBus.getInstance().post(registerLoginEvent);
                            AppManager.getAppManager().finishActivity(RegisterActivity.class);
                            AppManager.getAppManager().finishActivity(Register2Activity.class);
                        } else if (3 == reg_action) {
                            ToastUtils.showLongToast("修改密码成功");
                            // After a password change the saved login password is overwritten with
                            // an empty string, and this screen stays open.
                            SPUtils spUtils = new SPUtils("ebus_service");
                            spUtils.put("login_pwd", "");
                        }
                    } else {
                        // On a failed result the server's own message is shown.
                        ToastUtils.showLongToast(msg);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

}
