/*
 * Lets the logged-in user add a charging card by card number and password. initData loads the
 * current user from the "ebus_service" preferences and sets up the title bar. The confirm click
 * validates both inputs, then posts them with the stored session key to the add-card endpoint.
 * AddCardCallback shows a progress dialog around the request. On a success code it posts an
 * OrderRefreshEvent, which ChargeCardActivity's addChargeCardEvent handler answers by reloading
 * its card list, and then closes this screen.
 */
package cn.priderex.ebusbaipao.ui.main;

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
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.OrderRefreshEvent;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 充电-添加充电卡
 */
public class ChargeAddCardActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.et_card_no)
    EditText et_card_no;
    @BindView(R.id.et_card_pwd)
    EditText et_card_pwd;
    @BindView(R.id.tv_charge_card)
    TextView tv_charge_card;
    @BindView(R.id.tv_offline_card)
    TextView tv_offline_card;
    @BindView(R.id.tv_give_card)
    TextView tv_give_card;

    /**
     * Stays null if no login info is stored or it fails to parse; a confirm click then passes
     * validation and sends nothing.
     */
    private LoginBean.LogonUserBean currentUser; // 当前登陆用户信息
    /**
     * Created anew for each request, so the callback's onBefore and onAfter can show and dismiss
     * it.
     */
    private NetProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_add_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadLoginUser();
        initTitleBar();
    }

    private void initTitleBar() {
        title_bar.setTitleText("添加充电卡");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Both values are trimmed, so input of only spaces counts as empty. The number is
                // checked first, so when both are empty only the card-number prompt appears.
                String cardNo = et_card_no.getText().toString().trim();
                String cardPwd = et_card_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtils.showShortToast("请输入卡号");
                } else if (TextUtils.isEmpty(cardPwd)) {
                    ToastUtils.showShortToast("请输入密码");
                } else {
                    if (null != currentUser) {
                        // The only call site passes null as cardType, which is sent as the
                        // cardpaytype parameter.
                        submitAddCard(currentUser.getT_user_id(), cardNo, cardPwd, null); // 添加充电卡
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加充电卡
     */
    private void submitAddCard(String user_id, String cardNo, String cardPwd, String cardType) {
        // When offline it shows the network error toast and returns before any dialog is created
        // or request sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        // Reads the session key from the same "ebus_service" store that loadLoginUser reads login
        // info from.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");

        // /api/Echarg/addUserECard
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Echarg/addUserECard";
        HttpRequestBuilder.newRequest().addParam("sessionKey", sessionKey).addParam("t_user_id", user_id).addParam("cardcode", cardNo)
                .addParam("cardpwd", cardPwd).addParam("cardpaytype", cardType).url(url)
                .tag(this).build().execute(new AddCardCallback());
    }

    /**
     * Handles the request lifecycle: onBefore and onAfter bracket the call with the dialog, and
     * the response body is treated as a JSON string.
     */
    private class AddCardCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The null and isShowing checks keep show and dismiss from acting on a missing dialog
            // or repeating on one already in that state.
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();

                    // Runs for every parsed response before the success check, so an expired-login
                    // code is handled even when the message toast also shows.
                    UserUtils.handleResultCode(context, code); // 检查并处理登陆过期

                    // A code of 1 means success; any other code shows the server's message.
                    if (1 == code) {
                        JSONObject jobj = (JSONObject) baseBean.getData();

                        // 刷新充电页面，以便显示最新的充电卡列表
                        OrderRefreshEvent event = new OrderRefreshEvent();
                        EventBus.getInstance().post(event);

                        finish(); // 关闭页面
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

    /**
     * Parses the stored "login_info" JSON into currentUser; an empty value or a parse error leaves
     * currentUser unchanged.
     */
    private void loadLoginUser() {
        SPUtils spUtils = new SPUtils("ebus_service");
        String loginInfo = spUtils.getString("login_info");

        if (!TextUtils.isEmpty(loginInfo)) {
            try {
                currentUser = FastJsonUtils.getSingleBean(loginInfo, LoginBean.LogonUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
