/*
 * Lets the user edit their name. On start it reads the stored login_info JSON from the
 * ebus_service preferences into user, puts that name into the text field, and caps input at 11
 * units, counting Chinese characters as 2. The Save button writes the trimmed text into user and
 * posts it with the session key to api/AppUser/edit. On code 1, ProfileSaveCallback stores user
 * back as login_info, posts a UserLoginEvent and closes the screen. Each failure path instead
 * reloads user from preferences, which drops the unsaved name from memory.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.UserLoginEvent;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.RegexUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 编辑姓名页面
 */
public class EditNameActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_name)
    EditText et_name;

    /**
     * Holds the stored user copied from preferences. It is null when nothing is stored or the
     * first parse failed, in which case the field stays empty and Save does nothing.
     */
    private LoginBean.LogonUserBean user;



    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // This must run before fillName, because fillName reads user.
        loadLoginInfo();

        initTitleBar();

        fillName();

        setupNameLimit();

    }


    private void initTitleBar() {
        title_bar.setTitleText("姓名");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        final TextView rightText = title_bar.getRightText();
        rightText.setText("保存");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取名称
                String name = et_name.getText().toString().trim();
                // 保存修改
                if (user != null){
                    // The name is set on the in-memory user before the request is sent. If the
                    // request fails, user is reloaded so this change does not stick.
                    user.setName(name);
                    saveProfile(user);
                }
            }
        });
    }

    // 从SP中更新本地用户对象
    private void loadLoginInfo() {
        // login_info holds the user as JSON. If parsing throws, user keeps whatever value it had
        // before.
        SPUtils spUtils = new SPUtils("ebus_service");
        String login_info = spUtils.getString("login_info");
        if (!TextUtils.isEmpty(login_info)) {
            try {
                user = FastJsonUtils.getSingleBean(login_info, LoginBean.LogonUserBean.class);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // 填充名称
    private void fillName() {
        if (user != null) {
            String name = user.getName();
            et_name.setText(name);
        }
    }

    public void saveProfile(final LoginBean.LogonUserBean user) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // When offline, reloading replaces the object whose name was just changed, so the
            // edited text stays only in the field.
            loadLoginInfo();
        } else {

            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/edit";
            String img_url = user.getImg_url();
            // sex is a double and is sent as text, so a value of 1 goes out as "1.0".
            double sex = user.getSex();
            String name = user.getName();
            String t_user_id = "";
            if (user != null) {
                t_user_id = user.getT_user_id();
            }

            LogUtils.i("img_url = " + img_url +
                    "\nsex = " + sex +
                    "\nname = " + name +
                    "\nt_user_id = " + t_user_id +
                    "\n");

            // Every value is sent as a form parameter, with sessionKey taken from the same
            // preferences file. The outcome arrives in ProfileSaveCallback.
            HttpRequestBuilder.newRequest()
                    .url(url)
                    .addParam("sessionKey", sessionKey)
                    .addParam("img_url", img_url)
                    .addParam("sex", sex + "")
                    .addParam("name", name)
                    .addParam("t_user_id", t_user_id)
                    .tag(EditNameActivity.this)
                    .build()
                    .execute(new ProfileSaveCallback());
        }
    }

    /**
     * Handles the result of the edit request. A network error, a null bean, a code other than 1
     * and a parse exception each end in loadLoginInfo, which undoes the local name change.
     */
    private class ProfileSaveCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
            loadLoginInfo();
        }

        @Override
        public void onResponse(Object response, int i) {
            handleResponse((String) response, i);
        }

        public void handleResponse(String response, int i) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response,  BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    // Code 1 means success. Any other code shows the server's own message.
                    if (1 == code) {
                        // 保存成功
                        ToastUtils.showShortToast("保存基本信息成功");
                        SPUtils spUtils = new SPUtils("ebus_service");
                        // user here is the activity's field, which is the same object passed to
                        // saveProfile. The stored JSON therefore carries the new name and is what
                        // loadLoginInfo reads next time.
                        JSONObject jsonObject = (JSONObject) JSON.toJSON(user);
                        spUtils.put("login_info", jsonObject.toJSONString());
                        /*
                         * 发起用户登录成功事件通知
                         */
                        UserLoginEvent authEvent = new UserLoginEvent();
                        authEvent.setUser(user);
                        // Subscribers to UserLoginEvent receive the updated user object.
                        EventBus.getDefault().post(authEvent);

                        // 填充名称
                        fillName();

                        finish();

                    } else {
                        // 保存失败
                        ToastUtils.showShortToast(message);
                        loadLoginInfo();
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
                    loadLoginInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getString(R.string.server_error_msg));
                loadLoginInfo();
            }
        }
    }


    /**
     * 名称的限制
     */
    private void setupNameLimit() {
        // 注册文本监听
        et_name.addTextChangedListener(new TextWatcher() {

            private String lastText = "";

            // Set while the previous text is being put back.
            private boolean restoring = false;

            @Override
            public void beforeTextChanged(CharSequence seq, int i, int i1, int i2) {
                LogUtils.i("beforeTextChanged................ = " + seq);
                // This runs before every change, so lastText holds the text just before the
                // current edit. That is the text afterTextChanged puts back.
                lastText = "" + seq;
            }

            @Override
            public void onTextChanged(CharSequence seq, int i, int i1, int i2) {
                LogUtils.i("onTextChanged................ = " + seq);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.i("afterTextChanged................ = " + editable);
                if (editable != null) {
                    // 计算字符串长度，中文字符计为2
                    int length = 0;
                    // Builds a weighted length: each char that RegexUtils.isZh accepts counts 2
                    // and every other char counts 1. For example, two Chinese characters plus
                    // "abc" give 2+2+1+1+1 = 7.
                    for (int i = 0; i < editable.length(); i++) {
                        if (RegexUtils.isZh(""+ editable.charAt(i))) {
                            length += 2;
                        } else {
                            length += 1;
                        }
                    }
                    // 英文与中文的双重限制
                    if (length > 11 && !restoring) {
                        // Restoring the previous text triggers the watcher again, and lastText
                        // then holds the rejected text. The restoring flag stops that nested call
                        // from restoring again.
                        restoring = true;
                        // The limit is 11 units. Five Chinese characters plus one Latin letter
                        // (11) pass, while a sixth Chinese character (12) makes the field revert
                        // to lastText.
                        et_name.setText(lastText);
                        restoring = false;
                    }
                }
            }
        });
    }

}
