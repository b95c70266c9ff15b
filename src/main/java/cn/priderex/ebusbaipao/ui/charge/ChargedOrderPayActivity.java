/*
 * Shows and pays the bill of a finished charge. loadOrder takes the order from the extras and
 * hands its id to requestOrder, which fetches the order again by id or, with no id, fetches the
 * user's current orders. OrderCallback turns the answer into either an error page with a retry or
 * a call to showChargeOrder. showChargeOrder stores the order and passes its id, trade number and
 * summed amount to the inherited showOrder. busType and payAction supply the codes for the
 * payment, and onPaid, after payment, opens the stored order's details and closes both charging
 * screens.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.List;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.ChargeBill;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.ui.main.ChargeDetailsActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import okhttp3.Call;

/**
 * 订单支付 of a finished charge (ChargingInActivity's "支付"): extras "ChargOrder" (ChargeOrder)
 * and "ChargeBill" (ChargeBill, whose charg_request is used when there is no order). The order is
 * loaded again from the server (api/Echarg/getChargeRequestById); without an id, the user's
 * charge awaiting payment (api/Echarg/getCurRequestByUser, status 2). Paid: the charging screen
 * closes and the order's details open.
 */
public class ChargedOrderPayActivity extends BaseChargePayActivity {

    /**
     * Switches between loading, error and content; every path through requestOrder and
     * OrderCallback ends in one of these states.
     */
    ProgressFrameLayout progressFrameLayout;
    RelativeLayout rlMyDiscount;

    /**
     * Null until showChargeOrder runs; onPaid puts it into the details intent as it stands.
     */
    private ChargeOrder chargeOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charged_order_pay;
    }

    @Override
    protected String busType() {
        // Business type of a finished charge; the reservation pay screen returns 4 here.
        return "3";
    }

    @Override
    protected String payAction() {
        return "chargeAppPrePay";
    }

    @Override
    protected void loadOrder() {
        new CustomDialog.Builder(context).setTitle("订单支付").build();
        Intent intent = getIntent();
        ChargeOrder order = (ChargeOrder) intent.getSerializableExtra("ChargOrder");
        if (order == null) {
            ChargeBill bill = (ChargeBill) intent.getSerializableExtra("ChargeBill");
            if (bill != null) {
                order = bill.getCharg_request();
            }
        }
        // A missing order or a missing id both lead to the lookup by user instead of by id.
        String id = order == null ? null : order.getE_charge_request_id();
        requestOrder(id);
    }

    private void requestOrder(String id) {
        // Offline, the error page comes up at once and no request is made; its retry starts over
        // from loadOrder.
        if (!NetworkUtils.isConnected()) {
            showError(getString(R.string.net_error_msg));
            return;
        }
        progressFrameLayout.showLoading();
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        // TextUtils.isEmpty treats null and "" alike, so both take the uid branch, with uid coming
        // from the base class.
        if (!TextUtils.isEmpty(id)) {
            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("id", id)
                    .url(AppConfig.BASE_URL + "api/Echarg/getChargeRequestById")
                    .tag(this)
                    .build()
                    .execute(new OrderCallback(false));
        } else {
            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .url(AppConfig.BASE_URL + "api/Echarg/getCurRequestByUser")
                    .tag(this)
                    .build()
                    .execute(new OrderCallback(true));
        }
    }

    private void showError(String message) {
        progressFrameLayout.showError(R.drawable.pic_err, "", message, "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reads the intent again, so the choice between the lookup by id and the
                // lookup by user is made anew.
                loadOrder();
            }
        });
    }

    /** Order amount = electricity + service + delay fee. */
    private void showChargeOrder(ChargeOrder order) {
        chargeOrder = order;
        progressFrameLayout.showContent();
        // For example, total_fee 30.5, esvrmoney 8 and epilecapital 1.5 give an amount of 40.0,
        // which is passed to showOrder.
        double amount = order.getTotal_fee() + order.getEsvrmoney() + order.getEpilecapital();
        showOrder(order.getE_charge_request_id(), order.getTrade_no(), amount);
    }

    @Override
    protected void onPaid() {
        Intent intent = new Intent(context, ChargeDetailsActivity.class);
        intent.putExtra("ChargeOrder", chargeOrder);
        startActivity(intent);
        // Closes the charging screen that sits behind this one before this screen finishes, so
        // neither stays on the back stack.
        AppManager.getInstance().finishActivity(ChargingInActivity.class);
        finish();
    }

    /** data = ChargeOrder (by id), or list = current orders (the one awaiting payment is taken). */
    private class OrderCallback extends BaseCallback {
        /**
         * True when the answer is the user's order list, false when it is a single order by id; it
         * decides how onResponse reads the BaseBean.
         */
        private final boolean fromList;

        OrderCallback(boolean fromList) {
            this.fromList = fromList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            showError(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean == null) {
                    showError(getString(R.string.server_error_msg));
                    return;
                }
                // Runs on every parsed answer before the code check, so failure codes get its
                // handling too.
                UserUtils.handleResultCode(context, bean.getCode());
                if (1 != bean.getCode()) {
                    showError(bean.getMessage());
                    return;
                }
                ChargeOrder order = null;
                if (fromList) {
                    // list is cast to a JSONArray, and any other shape throws and is caught below
                    // as a server error. The first order with status 2 wins, and an empty list, or
                    // one with no such order, leaves order null.
                    List<ChargeOrder> orders = FastJsonUtils.getBeanList(((JSONArray) bean.getList()).toString(), ChargeOrder.class);
                    for (ChargeOrder o : orders) {
                        if (o.getStatus() == 2) {
                            order = o;
                            break;
                        }
                    }
                } else if (bean.getData() instanceof JSONObject) {
                    order = FastJsonUtils.getSingleBean(bean.getData().toString(), ChargeOrder.class);
                }
                if (order == null) {
                    showError("没有待支付的充电订单");
                } else {
                    showChargeOrder(order);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(getString(R.string.server_error_msg));
            }
        }
    }
}
