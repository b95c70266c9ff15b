/*
 * Runs the driver login screen. On open it refills the phone, password and remember-password
 * checkbox from the "ebus_service" preferences. On submit it checks the input and posts it to the
 * Login2 endpoint, with LoginCallback handling the reply. A successful reply stores the session
 * and user JSON, registers a push alias, sets result code 2, posts events and finishes the screen.
 * A RegisterLoginEvent from the registration flow refills the fields and logs in again with state
 * 1, which adds a RegisterEvent on success. The "ebus_service" preference keys written here are
 * the same ones initData reads on the next launch.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.RegisterEvent;
import cn.priderex.ebusbaipao.event.RegisterLoginEvent;
import cn.priderex.ebusbaipao.event.UpdateEvent;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.base.XActivity;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.BarUtils;
import cn.priderex.ebusbar_lib.utilscode.util.DeviceUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//登录

public class LoginActivity extends XActivity {


    //==========UI==============

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Shown in LoginCallback.onBefore and dismissed in onAfter, so it covers exactly the span of
     * one login request.
     */
    private ProgressDialog progressDialog;


    @BindView(R.id.cb_remember_pwd)
    CheckBox mCbRememberPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_select)
    TextView mTvSelect;

    /**
     * Set only by the checkbox listener in setListener, so it stays false until that listener sees
     * a change. On success it decides whether the typed password is stored or cleared.
     */
    private boolean rememberPwd;

    @BindView(R.id.ll_register)
    LinearLayout mLlRegister;
    @BindView(R.id.sv_root)
    ScrollView mSvRoot;

    @Override
    public void initData(Bundle savedInstanceState) {
        new CustomDialog.Builder(context).setTitle("示例司机端").create();
        progressDialog = new NetProgressDialog(this);

        // Same preferences file the checkbox listener and the success handler write to. Keys read
        // here are login_remember_pwd, login_phone and login_pwd.
        SPUtils spUtils = new SPUtils("ebus_service");

        boolean isRememberPwd = spUtils.getBoolean("login_remember_pwd");

        String phone = spUtils.getString("login_phone", "");
        String pwd = spUtils.getString("login_pwd", "");

        mCbRememberPwd.setChecked(isRememberPwd);
        // An empty stored value leaves the field untouched, so a cleared password (stored as "")
        // never overwrites the field.
        if (!TextUtils.isEmpty(phone)) mEtUser.setText(phone);
        if (!TextUtils.isEmpty(pwd)) mEtPwd.setText(pwd);

        switch (3) {
            case 1:
                mTvSelect.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvSelect.setVisibility(View.VISIBLE);
                break;
            case 3:
            default:
                mTvSelect.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Reached through the debouncing listeners set up by the binding class. reg_action tells
     * RegisterActivity which flow to run: 2 for forgotten password, 1 for new registration.
     */
    @OnClick({R.id.tv_forget_pwd, R.id.btn_login, R.id.ll_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd://忘记密码

                Intent forgetPasswordIntent = new Intent(this, RegisterActivity.class);
                forgetPasswordIntent.putExtra("reg_action", 2);
                startActivity(forgetPasswordIntent);

                break;
            case R.id.btn_login:
                // State 0 marks a manual login, so the success path skips the RegisterEvent that
                // state 1 triggers.
                login(0);
                break;
            case R.id.ll_register://注册

                Intent registerIntent = new Intent(this, RegisterActivity.class);
                registerIntent.putExtra("reg_action", 1);
                startActivity(registerIntent);

                break;
        }
    }

    @Override
    public void setListener() {
        // Writes the flag on every toggle, so the checkbox state survives a restart even if no
        // login succeeds.
        mCbRememberPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rememberPwd = isChecked;
                new SPUtils("ebus_service")
                        .put("login_remember_pwd", isChecked);
            }
        });

        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnvironmentPopup();
            }
        });
    }

    /**
     * Checks phone, then password, then connectivity, and stops at the first failure with a toast.
     * Only when all pass is a request sent. userAccountState travels as the request id and comes
     * back as the id argument of every LoginCallback method; 1 means auto-login after
     * registration.
     */
    private void login(int userAccountState) {
        String phone = mEtUser.getText().toString();
        String pwd = mEtPwd.getText().toString();
        // The Android ID is sent as deviceToken, and deviceType is fixed at "2".
        String deviceId = DeviceUtils.getAndroidID();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast("手机号不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showLongToast("密码不能为空");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // 检查网络是否连接
        } else {
            String url = AppConfig.BASE_URL + "api/AppUser/Login2";
            // The request is tagged with this activity, and the password field text is sent as
            // typed.
            HttpRequestBuilder
                    .post()
                    .url(url)
                    .id(userAccountState) //1：注册后自动登录
                    .addParams("phone", phone)
                    .addParams("hashedPassword", pwd)
                    .addParams("deviceToken", deviceId)//设备ID
                    .addParams("deviceType", "2")
                    .tag(this)
                    .build()
                    .execute(new LoginCallback());
        }


    }

    /**
     * onBefore disables the login button and onAfter re-enables it, which blocks a second submit
     * while one request is in flight.
     */
    private class LoginCallback extends BaseCallback {
        @Override
        public void onBefore(Request request, int id) {
            progressDialog.show();
            mBtnLogin.setClickable(false);
        }

        @Override
        public void onAfter(int id) {
            progressDialog.dismiss();
            mBtnLogin.setClickable(true);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(Object response, int id) {
            handleLoginResponse((String) response, id);
        }

        /**
         * A code of 1 counts as success, and any other code shows the server's message. A null
         * bean, or any exception while parsing or saving, shows the generic server error instead.
         */
        public void handleLoginResponse(String response, int userAccountState) {
            try {
                LoginBean loginBean = FastJsonUtils.getSingleBean(response, LoginBean.class);
                if (loginBean != null) {
                    int code = loginBean.getCode();
                    String message = loginBean.getMessage();
                    if (1 == code) {//请求成功

                        ToastUtils.showLongToast("登录成功");

                        String sessionKey = loginBean.getSessionKey();//当前用户的SessionKey
                        LoginBean.LogonUserBean logonUserBean = loginBean.getLogonUser();

                        // Converts the user bean to a JSON string so it fits in a string
                        // preference under login_info.
                        String logonUserBeanJsonString = ((JSONObject) JSON.toJSON(logonUserBean)).toJSONString().toString();

                        //添加推送的别名
                        registerPushAlias(logonUserBean);

                        SPUtils spUtils = new SPUtils("ebus_service");

                        spUtils.put("is_login", true);
                        spUtils.put("sessionKey", sessionKey);
                        spUtils.put("login_info", logonUserBeanJsonString);

                        // Stores the mobile number returned by the server, not the typed one, as
                        // the phone to prefill next time.
                        spUtils.put("login_phone", logonUserBean.getMobile());

                        String pwd = mEtPwd.getText().toString();
                        // Writing "" when the box is unchecked wipes any earlier password, and
                        // initData then skips refilling it.
                        if (rememberPwd) spUtils.put("login_pwd", pwd);
                        else spUtils.put("login_pwd", "");

                        Intent intent = new Intent();
                        intent.putExtra("login_bean", logonUserBean);
                        // A caller that started this screen for a result receives code 2 with the
                        // user bean under login_bean.
                        setResult(2, intent);

                        // Only the post-registration login (id 1) posts RegisterEvent. UpdateEvent
                        // is posted on every successful login, before the screen closes.
                        if (1 == userAccountState) {
                            RegisterEvent registerEvent = new RegisterEvent();
                            registerEvent.setLogonUserBean(logonUserBean);
                            EventBus.getInstance().post(registerEvent);
                        }
                        EventBus.getInstance().post(new UpdateEvent());
                        finish();//删除该登录页面

                    } else {
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    //服务器错误
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                //服务器错误
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate; the @BindView fields stay null until this line.
        ButterKnife.bind(this);
    }

    /**
     * Watches layout changes and treats a height gap above 200 px as the soft keyboard being open.
     * It then scrolls contentView so the bottom of focusView lines up with the visible bottom. For
     * example, with a 1920 root, r.bottom at 1100 and a 0 bar, the gap is 820, and a focus bottom
     * at 1250 scrolls by 150. When the keyboard closes it scrolls back to 0.
     */
    private void adjustScrollForKeyboard(final View contentView, final View focusView) {
        final int virtualBarHeight = BarUtils.getVirtualBarHeigh();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int heightDiff = contentView.getRootView().getHeight() - r.bottom - virtualBarHeight;
                if (heightDiff > 200) {
                    int[] location = new int[2];
                    focusView.getLocationInWindow(location);

                    int scrollHeight = (location[1] + focusView.getHeight()) - r.bottom;
                    if (scrollHeight != 0) {
                        contentView.scrollTo(0, scrollHeight);
                    }
                } else {
                    //软键盘隐藏了
                    contentView.scrollTo(0, 0);
                }
            }
        });
    }


    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;

    /**
     * Each of the three options relabels mTvSelect, switches AppConfig to the matching environment
     * key and closes the popup. The popup is shown below mTvSelect, shifted right by its own
     * width.
     */
    private void showEnvironmentPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_environment, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvDevelop = (TextView) view.findViewById(R.id.tv_develop);
        TextView tvDevelop1 = (TextView) view.findViewById(R.id.tv_develop1);
        TextView tvProduct = (TextView) view.findViewById(R.id.tv_product);
        tvDevelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvSelect.setText("测试环境");
                AppConfig.switchEnvironment("develop");
                popupWindow.dismiss();
            }
        });
        tvDevelop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvSelect.setText("预生产环境");
                AppConfig.switchEnvironment("develop1");
                popupWindow.dismiss();
            }
        });
        tvProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvSelect.setText("生产环境");
                AppConfig.switchEnvironment("product");
                popupWindow.dismiss();
            }
        });

        //菜单焦点  
        popupWindow.setFocusable(true);
        // A non-null transparent background, together with outside-touchable, lets a touch outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // 在指定控件的 什么地方显示  
        popupWindow.showAsDropDown(mTvSelect, mTvSelect.getWidth(), 0);
    }

    /**
     * Binds the user's t_user_id to this device as an exclusive alias of type "user_id". A null
     * user is skipped, and the result is only logged.
     */
    private void registerPushAlias(LoginBean.LogonUserBean logonUserBean) {
        PushAgent pushAgent = ((BaseApplication) (BaseApplication.getInstance())).getPushAgent();
        if (logonUserBean != null) {
            pushAgent.addExclusiveAlias(logonUserBean.getT_user_id(), "user_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.i("isSuccess = " + isSuccess);
                    LogUtils.i("message = " + message);
                }
            });
        }
    }

    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. It fills the phone field with the user's mobile and the
     * password field with getExtendtwo, then logs in with state 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEventBus(RegisterLoginEvent event) {
        if (event != null) {
            LoginBean.LogonUserBean logonUserBean = event.getLogonUserBean();
            if (logonUserBean != null) {
                mEtUser.setText(logonUserBean.getMobile());
                mEtPwd.setText(logonUserBean.getExtendtwo());
                login(1);
            }
        }
    }

    /**
     * Posted through the handler so the scroll runs after the current layout pass. Scrolling by
     * the view's height is clamped to the furthest position the content allows.
     */
    private void scrollToBottom() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mSvRoot.scrollTo(0, mSvRoot.getHeight());
            }
        });
    }

    /**
     * Scrolls to the bottom when a hardware keyboard becomes visible, and shows a toast for both
     * the visible and hidden states.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int keyboardHidden = newConfig.hardKeyboardHidden;
        if (keyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            scrollToBottom();
            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (keyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }
}
