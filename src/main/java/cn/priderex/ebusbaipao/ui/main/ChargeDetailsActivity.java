/*
 * Shows the details of one charge order. The order passed in the "ChargeOrder" extra is used only
 * for its request id, and every onResume fetches the full order from the server again.
 * ChargeDetailsCallback puts the ProgressFrameLayout into its loading state, then either passes
 * the parsed order to showOrderDetails or shows an error state. That error state's retry button
 * repeats the same request. Tapping the parking-ticket entry asks for camera permission and opens
 * the scanner only when permission is granted.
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
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.bean.Eplie;
import cn.priderex.ebusbaipao.ui.charge.ChargeZxingActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import okhttp3.Call;
import okhttp3.Request;

import rx.functions.Action1;

public class ChargeDetailsActivity extends BaseActivity {


    /**
     * A new dialog is created for each request that passes the network check; the callback checks
     * for null before showing or dismissing it.
     */
    private NetProgressDialog progressDialog;
    @BindView(R.id.tv_station_company)
    TextView tvStationCompany;
    @BindView(R.id.tv_charge_kwh)
    TextView tvChargeKwh;
    @BindView(R.id.tv_rent_order_id)
    TextView tvRentOrderId;
    @BindView(R.id.tv_epile_code)
    TextView tvEpileCode;
    @BindView(R.id.tv_estation_name)
    TextView tvEstationName;
    @BindView(R.id.tv_charge_time)
    TextView tvChargeTime;
    @BindView(R.id.tv_epile_point)
    TextView tvEpilePoint;
    @BindView(R.id.tv_realy_amount)
    TextView tvRealyAmount;
    @BindView(R.id.tv_rent_get_adress)
    TextView tvRentGetAdress;
    @BindView(R.id.tv_elc_fee)
    TextView tvElcFee;
    @BindView(R.id.tv_esver_fee)
    TextView tvEsverFee;
    @BindView(R.id.tv_dsvr_fee)
    TextView tvDsvrFee;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_sale_amount)
    TextView tvSaleAmount;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_parking_ticket)
    TextView tvParkingTicket;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    /**
     * Switches between loading, content and error; every failure path shows the error state with
     * retryListener attached.
     */
    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;

    /**
     * Supplies only the request id; when it is null, neither onResume nor the retry listener sends
     * any request.
     */
    private ChargeOrder chargeOrder;
    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_detial;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            chargeOrder = (ChargeOrder) intent.getSerializableExtra("ChargeOrder");
        }
        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so details are fetched again after the
        // scanner or any other screen closes.
        if(chargeOrder != null){
            requestChargeDetails(chargeOrder.getE_charge_request_id());
        }
    }

    private void initTitleBar() {
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle("订单详情").create();
    }

    private void requestChargeDetails(String orderId) {
        // When offline, both a toast and the error state with a retry button are shown, and no
        // request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            mProgressFrameLayout.showError(R.drawable.pic_err, null,
                    getResources().getString(R.string.net_error_msg), "点击重试", retryListener);
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Echarg/getChargeRequestById";
            HttpRequestBuilder.newBuilder().addParam("sessionKey", sessionKey)
                    .addParam("id",orderId)
                    .url(url).tag(this).build()
                    .execute(new ChargeDetailsCallback());
        }
    }


    /**
     * Both views are bound, but only the parking-ticket id has a case, so a tap on the address
     * view does nothing here.
     */
    @OnClick({R.id.tv_rent_get_adress, R.id.tv_parking_ticket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_parking_ticket://停车码

                requestCameraAndScan();
                break;

        }
    }

    /**
     * A null order shows the server-error state; otherwise the content state is shown first and
     * the fields are then filled.
     */
    private void showOrderDetails(ChargeOrder order) {
        if(order == null){
            mProgressFrameLayout.showError(R.drawable.pic_err, null,
                    getResources().getString(R.string.server_error_msg), "点击重试", retryListener);
            return;
        }
        mProgressFrameLayout.showContent();

        String park_coupon_flag = order.getExtendtwo();
        double price_discount = order.getCoupon_fee();
        double give_money = order.getGivemoney_fee();
        double score_discount = order.getScore_fee();
        double chargeFee = order.getReal_fee();
        String out_trade_no = order.getTrade_no();
        String stationName = order.getEstationname();
        double epileCapital = order.getEpilecapital();
        double esvrmoney = order.getEsvrmoney();
        double total_fee = order.getTotal_fee();
        String pay_at = order.getPay_at();
        order.getPrepay();
        // dsvrmoney holds the same number as epileCapital, turned into a string here and parsed
        // back with Double.parseDouble below.
        String dsvrmoney = order.getEpilecapital()+"";
        String charge_start_time = order.getCreated_at();
        String charge_end_time = order.getEnd_at();
        String companyName = order.getCompany_name();
        double kwh = order.getEpower();
        tvChargeKwh.setText(mDf.format(kwh) + "度");
        tvStationCompany.setText(companyName);
        int pay_type = order.getPaytype();

        tvRentOrderId.setText(out_trade_no);
        tvEstationName.setText(stationName);
        // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss and the millisecond gap is
        // rounded up to whole minutes; for example 10:00:00 to 10:30:20 is 1,820,000 ms, or 30.33
        // minutes, shown as 31分钟.
        long concernMillis = TimeUtils.string2Millis(charge_end_time,"yyyy-MM-dd HH:mm:ss") - TimeUtils.string2Millis(charge_start_time,"yyyy-MM-dd HH:mm:ss");
        int chargeMins =(int) Math.ceil(concernMillis  /  (1000*60.0));
        tvChargeTime.setText(chargeMins+"分钟");
        tvRealyAmount.setText("¥"+mDf.format(chargeFee));
        tvElcFee.setText("¥"+mDf.format(total_fee));
        // The order amount is total_fee plus esvrmoney plus the epileCapital value; for example 10
        // + 2 + 1.5 gives 13.5 before mDf formatting.
        double amount = total_fee + esvrmoney + Double.parseDouble(dsvrmoney);
        tvOrderAmount.setText("¥"+mDf.format(amount));
        tvEsverFee.setText("¥"+mDf.format(esvrmoney));
        tvDsvrFee.setText("¥"+mDf.format(Double.parseDouble(dsvrmoney)));
        // This replaces the text set on the line above with the same number, because dsvrmoney
        // came from epileCapital.
        tvDsvrFee.setText("¥"+mDf.format(epileCapital));
        // Fixed at zero, so this line always shows a minus sign before the formatted zero.
        double saleFee = 0;
        tvSaleAmount.setText("-¥"+mDf.format(saleFee));
        // The discount adds the coupon, score and give-money fees; for example 3 + 0.5 + 1 gives
        // 4.5, shown with a leading "-¥".
        double totalDiscount = price_discount + score_discount+give_money;
        tvDiscountAmount.setText("-¥"+mDf.format(totalDiscount));
        tvStartTime.setText(TimeUtils.formatTime(charge_start_time));
        tvEndTime.setText(TimeUtils.formatTime(charge_end_time));
        tvPayTime.setText(TimeUtils.formatTime(pay_at));
        // Codes 1 to 4 each set a payment-method label; any other code leaves tvPayType showing
        // whatever it held before.
        switch (pay_type){
            case 1:
                tvPayType.setText("微信支付");
                break;
            case 2:
                tvPayType.setText("支付宝支付");
                break;
            case 3:
                tvPayType.setText("余额支付");
                break;
            case 4:
                tvPayType.setText("充电卡支付");
                break;
        }

        // Pile code and gun label are set only when the order carries a pile object; otherwise
        // those two views keep their earlier text.
        Eplie epileBean = order.getE_epile();
        if(epileBean != null){
            String epile_name =  epileBean.getEpilename();
            int epile_type =  epileBean.getEpiletype();
            String epile_point = epileBean.getEpilepoint();
            String epile_num = epileBean.getEpilecode();
            epileBean.getChargrate();
            int fastorslowflag =  epileBean.getFastorslowflag();
            tvEpileCode.setText("电桩编号："+epile_num);
            // "00", "01" and "02" add a single-gun, A-gun or B-gun label to the pile name, and
            // other strings leave the text unchanged. A null value makes the string switch throw,
            // and handleResult's catch turns that into the server-error state.
            switch (epile_point){
                case "00":
                    tvEpilePoint.setText(epile_name+"单枪");
                    break;
                case "01":
                    tvEpilePoint.setText(epile_name+"A枪");
                    break;
                case "02":
                    tvEpilePoint.setText(epile_name+"B枪");
                    break;

            }
            switch (fastorslowflag){
                case 1:
                    switch (epile_type){
                        case 1:;
                        case 3:;
                        case 4:;
                        case 7:;
                    }
                    break;
                case 3:
                    switch (epile_type){
                        case 1:;
                        case 5:; break;
                        case 2: ;
                        case 4:;
                        case 6:;
                        case 8:; break;

                    }
                    break;

            }
        }
        // The entry is visible only when extendtwo is exactly "1", and null counts as not visible.
        // INVISIBLE keeps the entry's space in the layout.
        if("1".equals(park_coupon_flag)){
            tvParkingTicket.setVisibility(View.VISIBLE);
        }else {
            tvParkingTicket.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Repeats the request for the same order id; it does nothing when the order from the intent is
     * null.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(chargeOrder != null){
                requestChargeDetails(chargeOrder.getE_charge_request_id());
            }
        }
    };

    /**
     * The scanner opens only after the camera permission result comes back true; a denial shows a
     * long toast that points the user to settings.
     */
    private void requestCameraAndScan() {
        RxPermissions.getInstance(context).request("android.permission.CAMERA").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onPermissionResult(aBoolean);
            }

            public void onPermissionResult(Boolean aBoolean) {
                if (aBoolean) {//已授权
                    startActivity(new Intent(context, ChargeZxingActivity.class));
                } else {
                    ToastUtils.showLongToast("您没有授权该权限，请在设置中打开授权");
                }
            }
        });
    }

    /**
     * onBefore switches the layout to loading and shows the dialog, and onAfter only hides the
     * dialog, so the layout state after a request is set by onError or handleResult.
     */
    private class ChargeDetailsCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResult((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            mProgressFrameLayout.showLoading();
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
            mProgressFrameLayout.showError(R.drawable.pic_err, null,
                    getResources().getString(R.string.server_error_msg), "点击重试", retryListener);
        }

        /**
         * Code 1 reads data as a JSONObject, turns it back into a string and parses it into a
         * ChargeOrder. A missing data field, bad JSON or any exception thrown while the fields are
         * filled goes to the catch, which shows the server-error state.
         */
        public void handleResult(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Every parsed code goes to UserUtils.handleResultCode before this screen
                    // decides between success and error.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        JSONObject dataObj = (JSONObject) baseBean.getData();
                        ChargeOrder order = FastJsonUtils.getSingleBean(dataObj.toString(),ChargeOrder.class);
                        showOrderDetails(order);

                    } else {
                        // On a non-success code, the server's message is used both for the toast
                        // and as the error-state text.
                        ToastUtils.showShortToast(msg);
                        mProgressFrameLayout.showError(R.drawable.pic_err, null,
                                msg, "点击重试", retryListener);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    mProgressFrameLayout.showError(R.drawable.pic_err, null,
                            getResources().getString(R.string.server_error_msg), "点击重试", retryListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                mProgressFrameLayout.showError(R.drawable.pic_err, null,
                        getResources().getString(R.string.server_error_msg), "点击重试", retryListener);
            }
        }
    }
}
