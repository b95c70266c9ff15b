/*
 * Shows the pay-management screen, whose rows open SetPayPwdActivity (two of them) or
 * UpdatePayPwdActivity. Each time the screen resumes, loadUserInfo fetches the user's info through
 * a new UserInfoCallback. That callback shows a progress dialog during the request and hands the
 * reply to handleUserInfo. handleUserInfo makes the setting row usable, with black text, only when
 * the returned user's extendone is empty, and disables and greys it otherwise.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Request;

public class PayManagerActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rl_setting_paypws)
    RelativeLayout rlSettingPaypws;
    @BindView(R.id.tv_setting_paypws)
    TextView tvSettingPaypws;
    @BindView(R.id.rl_update_paypws)
    RelativeLayout rlUpdatePaypws;
    @BindView(R.id.rl_forget_paypws)
    RelativeLayout rlForgetPaypws;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitleText("支付管理");
        // The title bar's back view closes this screen.
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData re-checks the setting row every time this screen
        // comes back to the front, such as after returning from SetPayPwdActivity.
        loadUserInfo();
    }

    @OnClick({R.id.rl_setting_paypws, R.id.rl_update_paypws, R.id.rl_forget_paypws})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_paypws:
                startActivity(new Intent(context, SetPayPwdActivity.class));

                break;
            case R.id.rl_update_paypws:
                //支付密码
                startActivity(new Intent(context, UpdatePayPwdActivity.class));
                break;
            // Opens the same screen as the setting row, but this row is never disabled by
            // handleUserInfo.
            case R.id.rl_forget_paypws:
                //忘记密码
                startActivity(new Intent(context, SetPayPwdActivity.class));
                break;
        }

    }

    public void loadUserInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        // With no logged-in user the request is still sent, with an empty uid.
        String uid = "";
        if (user != null) {
            uid = user.getT_user_id();
        }
        String token = new SPUtils("ebus_service").getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/AppUser/getUserInfo";
        // No request id is set here; UserInfoCallback ignores the id and always passes the reply
        // to handleUserInfo.
        HttpRequestBuilder.builder()
                .url(url)
                .addParams("sessionKey", token)
                .addParams("uid", uid)
                .tag(this)
                .build()
                .execute(new UserInfoCallback());

    }

    private class UserInfoCallback extends BaseCallback {

        /**
         * Created with the callback, so each request has its own dialog, shown in onBefore and
         * hidden in onAfter.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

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
        public void onError(Call call, Exception e, int requestCode) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }


        public void handleResponse(String response, int requestCode) {
            handleUserInfo(response);
        }
    }

    /**
     * Only code 1 with a user object that can be parsed changes the setting row. A null bean shows
     * nothing, other codes show the server's message, and a data field that is not a JSONObject
     * fails the cast and ends in the server error toast.
     */
    private void handleUserInfo(String response) {
        try {
            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
            if (bean != null) {
                int code = bean.getCode();
                String message = bean.getMessage();
                UserUtils.handleResultCode(context, code);
                if (1 == code) {
                    Object dataObj = bean.getData();
                    String dataStr = ((JSONObject) dataObj).toJSONString();
                    LoginBean.LogonUserBean userBean = FastJsonUtils.getSingleBean(dataStr, LoginBean.LogonUserBean.class);
                    if (userBean != null) {
                        // Example: extendone null or empty leaves the row clickable with black
                        // text. Any non-empty value makes the row unclickable with grey text, so
                        // tapping it no longer starts SetPayPwdActivity while the forget row still
                        // does.
                        if (TextUtils.isEmpty(userBean.getExtendone())) {
                            rlSettingPaypws.setClickable(true);
                            tvSettingPaypws.setTextColor(getResources().getColor(R.color.color_text_black));
                        } else {
                            rlSettingPaypws.setClickable(false);
                            tvSettingPaypws.setTextColor(getResources().getColor(R.color.color_text_gary));
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }
                } else {
                    ToastUtils.showLongToast(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

    }

}
