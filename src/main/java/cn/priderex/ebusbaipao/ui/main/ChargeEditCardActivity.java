/*
 * Screen for managing one charging card passed in the launching intent under "cardrecharge". It
 * can open the recharge or password-change screen with that card or, after a confirm dialog, post
 * a loss report or an unbind request to the server. Both server calls share one callback class
 * that shows a progress dialog around the request and picks the success action by the request id,
 * so the id set on each request decides which branch runs. A successful unbind posts an
 * OrderRefreshEvent and closes the screen, while a successful loss report only shows a toast.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Cardrecharge;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.OrderRefreshEvent;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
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
 * 编辑充电卡
 */
public class ChargeEditCardActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_updata_pwd)
    TextView tv_updata_pwd;
    @BindView(R.id.tv_unbind)
    TextView tv_unbind;
    @BindView(R.id.tv_report_loss)
    TextView tv_report_loss;
    /**
     * Created anew by each server call and shown or dismissed by CardOperationCallback. It is null
     * until the first call.
     */
    private NetProgressDialog progressDialog;
    /**
     * Stays null if UserUtils finds no logged-in user. Only the unbind request uses it.
     */
    private String userId;
    /**
     * The card being edited. The dialogs check it for null, while the two navigation actions
     * forward it as is.
     */
    private Cardrecharge cardRecharge;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_edit_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getSerializableExtra returns null when the extra is missing, leaving cardRecharge null.
        cardRecharge = (Cardrecharge) getIntent().getSerializableExtra("cardrecharge");
        setupTitleBar();
        LoginBean.LogonUserBean bean = UserUtils.getLogonUser();
        if (bean != null) {
            userId = bean.getT_user_id();
        }
    }

    private void setupTitleBar() {
        title_bar.setTitleText("编辑充电卡");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One handler for all four action views: Butter Knife routes each click here and the switch
     * chooses by view id.
     */
    @OnClick({R.id.tv_recharge, R.id.tv_updata_pwd, R.id.tv_unbind, R.id.tv_report_loss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                // The card is passed on under the same "cardrecharge" key this screen reads it
                // from.
                Intent intent = new Intent(context, RechargeCardNewActivity.class);
                intent.putExtra("cardrecharge",cardRecharge);
                startActivity(intent);
                break;
            case R.id.tv_updata_pwd:
                Intent updatePwdIntent = new Intent(context, ChargeCardUpdateActivity.class);
                updatePwdIntent.putExtra("cardrecharge",cardRecharge);
                startActivity(updatePwdIntent);
                break;
            case R.id.tv_unbind:
                showUnbindDialog();
                break;
            case R.id.tv_report_loss:
                showReportLossDialog();
                break;
            default:
                break;
        }
    }

    private void showReportLossDialog() {
        // Nothing is sent unless the user taps confirm, and cancel only closes the dialog.
        final ChargeDialog dialog = new ChargeDialog(context);
        dialog.show();
        dialog.setMessage("挂失后您的卡将被冻结，您可以找到相关门店进行重新激活，是否确认挂失？");
        dialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View view) {
                // Falls back to an empty id when no card was passed in, so the request is still
                // sent.
                String e_cardrecharge_id = "";
                if (cardRecharge != null) {
                    e_cardrecharge_id = cardRecharge.getE_cardrecharge_id();
                }
                updateCardStatus("3", e_cardrecharge_id);
                // The confirm dialog closes right after the request is started, and the network
                // progress dialog then covers the wait.
                dialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    private void showUnbindDialog() {
        final ChargeDialog dialog = new ChargeDialog(context);
        dialog.show();
        dialog.setMessage("请确认解除绑定？");
        dialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View view) {
                // Unlike the loss report, no request is made at all when there is no card.
                if (cardRecharge != null) {
                    unbindCard(userId, cardRecharge.getCardcode());
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a card status change. It sets no request id, whereas unbindCard sets 1, and
     * handleResponse treats id 0 as the loss-report reply.
     */
    private void updateCardStatus(String status, String card_id) {
        // When offline, the user sees a network error toast and nothing is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // 拼接参数
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        // Each call replaces the field with a new dialog. The callback reads the field when it
        // fires, so it acts on whichever dialog was created last.
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Echarg/updateStatus";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("status", status)
                .addParams("card_id", card_id)
                .url(url)
                .tag(this)
                .build()
                .execute(new CardOperationCallback());
    }

    private void unbindCard(String uid, String cardcode) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // 拼接参数
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/ChargingCard/UnbindingCard";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("uid", uid)
                .addParams("cardcode", cardcode)
                .url(url)
                .id(1)
                .tag(this)
                .build()
                .execute(new CardOperationCallback());
    }

    /**
     * Shared by both card requests. The id each hook receives is the one set on the request
     * builder.
     */
    private class CardOperationCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep a dialog from being shown twice or dismissed when already
            // hidden.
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
            // The response is cast to String, so this callback expects the raw body text, which
            // handleResponse then parses.
            handleResponse((String) response, id);
        }

        public void handleResponse(String response, int id) {
            try {
                // A null bean means the body did not parse as BaseBean, and it gets the same
                // generic error toast as an exception.
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    // Called for every parsed code, success or not, before the code is checked
                    // here.
                    UserUtils.handleResultCode(context, code);
                    // Only code 1 counts as success, and any other code shows the server's own
                    // message.
                    if (1 == code) {
                        switch (id) {
                            // Loss report: only a confirmation toast is shown and the screen stays
                            // open.
                            case 0:
                                JSONObject obj = (JSONObject) bean.getData();
                                ToastUtils.showShortToast("您的充电卡已挂失成功");
                                break;
                            case 1:
                                ToastUtils.showShortToast("您的充电卡解绑成功");
                                // Posted before finish so subscribers to OrderRefreshEvent learn
                                // of the unbind even though this screen then closes.
                                EventBus.getInstance().post(new OrderRefreshEvent());
                                ChargeEditCardActivity.this.finish();
                                break;
                            default:
                                break;
                        }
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
