/*
 * Lets the user change a charge card's password by checking three password fields and then posting
 * the old password, new password, card id and saved session key to the server. The confirm click
 * runs the checks in a fixed order and sends a request only when all fields are filled and both
 * new-password entries match. The card is read from the intent in initData, and the confirm
 * handler reads it again. PasswordUpdateCallback shows a progress dialog around the call and
 * parses the reply in handleResult. A success code closes the screen; any other outcome leaves the
 * user here with a toast.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Cardrecharge;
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

/**
 * 功能描述：修改充电卡密码
 */
public class ChargeCardUpdateActivity extends BaseActivity {
	
	/**
	 * Replaced by a new dialog on each request that passes the network check, and null before the
	 * first one, so the callback checks for null before it shows or dismisses it.
	 */
	private NetProgressDialog progressDialog;
	/**
	 * Card whose password is changed, read from the "cardrecharge" intent extra; it may be null,
	 * in which case the request is still sent with an empty card id.
	 */
	private Cardrecharge cardRecharge;
	@BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_card_pwd1)
    EditText et_card_pwd1;
    @BindView(R.id.et_card_pwd2)
    EditText et_card_pwd2;
    @BindView(R.id.et_card_pwd3)
    EditText et_card_pwd3;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_card_update;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    	cardRecharge = (Cardrecharge) getIntent().getSerializableExtra("cardrecharge");
        initTitleBar();
    }

    private void initTitleBar() {
        title_bar.setTitleText("修改密码");
        // The back arrow only closes this screen and sends nothing.
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //btn onclick
    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Trimming means a field holding only spaces counts as empty, and leading or
                // trailing spaces are never part of the password that is sent.
                String input_old_pwd = et_card_pwd1.getText().toString().trim();
                String input_new_pwd = et_card_pwd2.getText().toString().trim();
                String confirm_new_pwd = et_card_pwd3.getText().toString().trim();
                // The checks stop at the first failure, so each click shows at most one toast; for
                // example old "123", new "abc", confirm "abd" shows only the mismatch toast and
                // sends no request.
                if (TextUtils.isEmpty(input_old_pwd)) {
                    ToastUtils.showShortToast("请输入原密码");
                } else if (TextUtils.isEmpty(input_new_pwd)) {
                    ToastUtils.showShortToast("请输入新密码");
                } else if (TextUtils.isEmpty(confirm_new_pwd)) {
                    ToastUtils.showShortToast("请再次输入新密码");
                } else if (!input_new_pwd.equals(confirm_new_pwd)) {
                    ToastUtils.showShortToast("两次输入的新密码不一致");
                } else {
                	requestChangePassword(input_old_pwd, input_new_pwd, cardRecharge!=null?cardRecharge.getE_cardrecharge_id():"");
                }
                break;
        }
    }
    
    /**
     * 请求修改密码
     * @param oldPwd
     * @param newPwd
     * @param cardId
     */
    private void requestChangePassword(String oldPwd,String newPwd,String cardId) {
        // When offline, only a toast appears; no dialog is created and no request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key comes from the "ebus_service" preferences and goes out as a plain
            // request parameter next to both passwords.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Echarg/restPsw";
            HttpRequestBuilder.newBuilder().addParam("sessionKey", sessionKey)
                    .addParam("old_psw",oldPwd)
                    .addParam("new_psw",newPwd)
                    .addParam("card_id",cardId)
                    .url(url).tag(this).build()
                    .execute(new PasswordUpdateCallback());
        }
    }
    
    /**
     * Shows the progress dialog in onBefore and hides it in onAfter; the isShowing checks stop
     * either call from acting on a dialog that is already in that state.
     */
    private class PasswordUpdateCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            // The response is cast to String here, before handleResult's try block begins.
            handleResult((String) response, id);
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
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * UserUtils.handleResultCode receives every parsed code, whether or not it is a success,
         * before the code is tested here. Code 1 shows a success toast and finishes the activity.
         * Any other code shows the server's own message, and a null bean or any exception shows
         * the generic server error.
         */
        public void handleResult(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        JSONObject dataObj = (JSONObject) baseBean.getData();
                        ToastUtils.showShortToast("修改密码成功");
                        finish();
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
