/*
 * Takes the trip order from the launching intent, shows its amount with points, gift money and
 * coupons zeroed and disabled, and lets the user pick one of four pay rows. Only the balance row
 * sends a payment request: it checks the loaded wallet balance, posts the trip request id, and on
 * result code 1 opens the driver rating screen. When the order has a trip id, a receiver for the
 * pay-status action is registered and PayOrderService is bound and told to poll, and a paid status
 * also opens the rating screen. Both paths share the evaluateOpened flag, and onDestroy undoes the
 * registration and binding only when watchPayState did them.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.service.PayOrderService;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Pays a finished trip (Bundle "orderBean" CreateOrderBean from TripIndentPayActivity), laid out
 * like the rent pay screen: 1 wallet balance, 2 WeChat, 3 Alipay, 4 UnionPay. Paid from the
 * balance, it opens EvaluateChauffeurActivity to rate the driver. While the screen is open,
 * PayOrderService watches the order's payment state, so a payment made elsewhere (e.g. settled
 * by the company) also leads on to the rating.
 */
public class OrderTripPayActivity extends BaseActivity {
    /** Balance payment of a trip order (rid). */
    public static final String PAY_BY_BALANCE_URL = AppConfig.BASE_URL + "api/tripRequest/tripAppPrePay";

    TitleBar titleBar;
    TextView tvConfirm;
    LinearLayout llBottom;
    ImageView ivMore;
    CheckBox cbPayType1;
    RelativeLayout rlPayType1;
    CheckBox cbPayType2;
    RelativeLayout rlPayType2;
    CheckBox cbPayType3;
    RelativeLayout rlPayType3;
    TextView tvRealyAmount;
    TextView tvDiscountAmount;
    TextView tvOrderAmount;
    TextView tvOrderNo;
    TextView tvWalletAmount;
    RelativeLayout rlMyDiscount;
    TextView tv_usable_score;
    TextView tv_score_money;
    TextView tv_total_score;
    TextView tv_present_money;
    TextView tv_at_present_money;
    TextView tv_day_price2;
    TextView tv_coupon_desc;
    CheckBox cb_integral;
    CheckBox cb_present_money;
    TextView tv_discount_sale;
    CheckBox cbPayType4;
    RelativeLayout rlPayType4;

    private CreateOrderBean order;
    private double orderAmount;
    /**
     * -1 means the balance has not loaded (no user, offline, failed or unparsed reply), and pay()
     * then skips its local balance check and leaves the decision to the server.
     */
    private double walletAmount = -1;
    private NetProgressDialog progressDialog;
    private PayOrderService payOrderService;
    /**
     * Set by openEvaluate before it starts the rating screen, so a paid broadcast that arrives
     * later does not open a second one.
     */
    private boolean evaluateOpened;
    /**
     * True only after watchPayState has registered the receiver and called bindService, so
     * onDestroy undoes exactly what was done. Unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    private boolean watching;

    private final ServiceConnection payStateConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder type is ignored, so payOrderService stays null and the later
            // stopPolling calls are skipped.
            if (!(binder instanceof PayOrderService.LocalBinder)) {
                return;
            }
            payOrderService = ((PayOrderService.LocalBinder) binder).getService();
            payOrderService.startPolling();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference keeps openEvaluate and onDestroy from calling into a service
            // that is gone.
            payOrderService = null;
        }
    };

    /** PayOrderService's answer: paystatus 1 = paid. */
    private final BroadcastReceiver payStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // A missing extra reads as 0, so it is treated as not paid.
            if (intent.getIntExtra("paystatus", 0) == 1 && !evaluateOpened) {
                ToastUtils.showShortToast("订单已支付");
                openEvaluate();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_trip_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        progressDialog = new NetProgressDialog(context);
        titleBar.setTitleText("支付订单");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null && getIntent().getExtras() != null) {
            order = (CreateOrderBean) getIntent().getExtras().getSerializable("orderBean");
        }
        // Runs before the pay rows are set up, so orderAmount is known before any payment can be
        // attempted.
        showOrder();
        // Trips take no points, gift money or coupons.
        cb_integral.setChecked(false);
        cb_integral.setEnabled(false);
        cb_present_money.setChecked(false);
        cb_present_money.setEnabled(false);
        tv_usable_score.setText("0");
        tv_total_score.setText("0");
        tv_score_money.setText(mDf.format(0));
        tv_present_money.setText(mDf.format(0));
        tv_at_present_money.setText(mDf.format(0));
        tv_coupon_desc.setText("暂无可用优惠券");
        tv_discount_sale.setText(mDf.format(0));
        // The balance row is the default choice.
        selectPayType(1);
        loadWallet();
        watchPayState();
    }

    private void watchPayState() {
        // Without a trip id there is nothing to poll, and watching stays false.
        if (order == null || TextUtils.isEmpty(order.getT_trip_request_id())) {
            return;
        }
        IntentFilter filter = new IntentFilter("action.Update.Paystatus");
        // The overload that takes flags exists from API 26. Marking the receiver not exported
        // keeps broadcasts of this action from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(payStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payStateReceiver, filter);
        }
        Intent service = new Intent(context, PayOrderService.class);
        service.putExtra(PayOrderService.TRIP_ID, order.getT_trip_request_id());
        // BIND_AUTO_CREATE creates the service if needed. Polling starts only in
        // onServiceConnected, after the binder arrives.
        bindService(service, payStateConnection, Context.BIND_AUTO_CREATE);
        watching = true;
    }

    private void showOrder() {
        if (order == null) {
            tvOrderNo.setText("--");
            return;
        }
        // The trade number is shown when present; otherwise the trip request id is shown.
        tvOrderNo.setText(TextUtils.isEmpty(order.getTrade_no()) ? order.getT_trip_request_id() : order.getTrade_no());
        try {
            // A null or non-numeric total_fee throws, and the catch sets the amount to 0. For
            // example, "abc" shows as 0 in all three amount fields.
            orderAmount = Double.parseDouble(order.getTotal_fee());
        } catch (Exception e) {
            orderAmount = 0;
        }
        tvOrderAmount.setText(mDf.format(orderAmount));
        tv_day_price2.setText(mDf.format(orderAmount));
        tvDiscountAmount.setText(mDf.format(0));
        tvRealyAmount.setText(mDf.format(orderAmount));
    }

    /** Rows act like radio buttons: one pay type at a time. */
    private void selectPayType(int type) {
        CheckBox[] boxes = {cbPayType1, cbPayType2, cbPayType3, cbPayType4};
        RelativeLayout[] rows = {rlPayType1, rlPayType2, rlPayType3, rlPayType4};
        // Box i matches pay type i + 1. A type outside 1 to 4 unchecks every row, and pay() would
        // then ask the user to choose a pay method.
        for (int i = 0; i < boxes.length; i++) {
            boolean on = i + 1 == type;
            boxes[i].setChecked(on);
            rows[i].setBackgroundResource(on ? R.drawable.pre_pay_shape_rect_green : R.drawable.pre_pay_shape_rect_gray);
        }
    }

    /**
     * Dispatches by view id to either payment or row selection. The discount row only shows a
     * message, because trips take no coupons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                pay();
                break;
            case R.id.rl_pay_type1:
                selectPayType(1);
                break;
            case R.id.rl_pay_type2:
                selectPayType(2);
                break;
            case R.id.rl_pay_type3:
                selectPayType(3);
                break;
            case R.id.rl_pay_type4:
                selectPayType(4);
                break;
            case R.id.rl_my_discount:
                ToastUtils.showShortToast("行程订单暂无可用优惠券");
                break;
            default:
                break;
        }
    }

    private void pay() {
        // Every payment path depends on the trip request id, so nothing is sent without it.
        if (order == null || TextUtils.isEmpty(order.getT_trip_request_id())) {
            ToastUtils.showShortToast("订单信息有误");
            return;
        }
        if (cbPayType1.isChecked()) {
            // Blocks only a known shortfall. With a balance of 20 and an order of 35.5 it shows
            // the top-up message. With -1 (not loaded) it goes on to the server.
            if (walletAmount >= 0 && walletAmount < orderAmount) {
                ToastUtils.showShortToast("余额不足，请先充值");
                return;
            }
            payByBalance();
        } else if (cbPayType2.isChecked()) {
            // For WeChat only the app's installation is checked. Both outcomes just show a message
            // and send no request, and the Alipay and UnionPay rows do the same.
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToast("您还未安装微信客户端");
            } else {
                ToastUtils.showShortToast("微信支付未完成");
            }
        } else if (cbPayType3.isChecked()) {
            ToastUtils.showShortToast("支付宝支付未完成");
        } else if (cbPayType4.isChecked()) {
            ToastUtils.showShortToast("银联支付未完成");
        } else {
            ToastUtils.showShortToast("请选择支付方式");
        }
    }

    private String sessionKey() {
        // Read from the "ebus_service" preferences on every call, so each request uses the key
        // stored at that moment.
        return new SPUtils("ebus_service").getString("sessionKey");
    }

    /** The wallet balance (api/Users/getMoneyByUserId -> data.surplusmoney). */
    private void loadWallet() {
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        // Returns silently, leaving walletAmount at -1 and the balance field untouched.
        if (user == null || !NetworkUtils.isConnected()) {
            return;
        }
        HttpRequestBuilder.post()
                .url(AppConfig.BASE_URL + "api/Users/getMoneyByUserId")
                .addParams("sessionKey", sessionKey())
                .addParams("t_user_id", user.getT_user_id())
                .tag(this)
                .build()
                .execute(new BaseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            BaseBean bean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                            if (bean == null) {
                                return;
                            }
                            // Passed the result code before the success check, so error codes are
                            // handled even when no balance follows.
                            UserUtils.handleResultCode(context, bean.getCode());
                            if (bean.getCode() == 1 && bean.getData() != null) {
                                // The data object is turned back into text and parsed again, so
                                // whatever type getData returns can be read as a JSONObject. If
                                // surplusmoney is missing, getDoubleValue gives 0.
                                JSONObject data = JSON.parseObject(bean.getData().toString());
                                walletAmount = data.getDoubleValue("surplusmoney");
                                tvWalletAmount.setText(mDf.format(walletAmount));
                            }
                        } catch (Exception e) {
                            // A malformed reply is only logged, and the balance stays unknown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(R.string.server_error_msg);
                    }
                });
    }

    private void payByBalance() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The request is tagged with this activity so onDestroy can cancel it through cancelTag.
        HttpRequestBuilder.post()
                .url(PAY_BY_BALANCE_URL)
                .addParams("sessionKey", sessionKey())
                .addParams("rid", order.getT_trip_request_id())
                .tag(this)
                .build()
                .execute(new BaseCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // The checks on isShowing keep a repeat callback from showing the dialog
                        // twice or dismissing one that is not shown.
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
                    public void onResponse(Object response, int id) {
                        try {
                            BaseBean bean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                            if (bean == null) {
                                ToastUtils.showShortToast(R.string.server_error_msg);
                                return;
                            }
                            UserUtils.handleResultCode(context, bean.getCode());
                            // Only code 1 counts as paid. Any other code shows the server's
                            // message and leaves the screen as it is.
                            if (bean.getCode() == 1) {
                                ToastUtils.showShortToast("支付成功");
                                openEvaluate();
                            } else {
                                ToastUtils.showShortToast(bean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("支付失败");
                    }
                });
    }

    /** Paid: rate the driver; the rating screen marks the order paid for the passenger. */
    private void openEvaluate() {
        // The flag is set first so a broadcast from the still-running poll cannot open the rating
        // screen again.
        evaluateOpened = true;
        if (payOrderService != null) {
            payOrderService.stopPolling();
        }
        Intent intent = new Intent(context, EvaluateChauffeurActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", order);
        intent.putExtras(bundle);
        // The rating screen receives the same order plus the status value "2" under its update
        // extra. This activity is not finished here.
        intent.putExtra(EvaluateChauffeurActivity.EXTRA_UPDATE_CUST_STATUS, "2");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels the wallet and payment requests still pending for this activity before it goes
        // away.
        HttpRequestBuilder.getInstance().cancelTag(this);
        // Runs in reverse order of setup: first the receiver is removed, then polling is stopped,
        // and last the service is unbound.
        if (watching) {
            unregisterReceiver(payStateReceiver);
            if (payOrderService != null) {
                payOrderService.stopPolling();
            }
            unbindService(payStateConnection);
        }
        super.onDestroy();
    }
}
