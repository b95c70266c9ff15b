/*
 * Shows the details of one car-rental order. initData reads a HistoryBean and a new-order flag
 * from the launching Intent. When a bean is present, requestIndentDetail posts the saved session
 * key and the bean's request id to the getRequestById endpoint. IndentDetailCallback shows a
 * progress dialog around the call and reads the BaseBean envelope; on code 1 it parses the
 * IndentDetailBean and passes it to showIndentDetail, which fills the TextViews that ButterKnife
 * bound in onCreate. The title bar's back action either just finishes or first opens RentActivity,
 * depending on the flag.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbaipao.bean.IndentDetailBean;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.title.TitleBar2;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

public class IndentDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;        //车型
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;          //车牌
    @BindView(R.id.tv_car_company)
    TextView mTvCarCompany;     //所属公司
    @BindView(R.id.tv_realy_amount)
    TextView mTvRealyAmount;   //     实收款
    @BindView(R.id.tv_order_amount)
    TextView mTvOrderAmount;   //     订单金额
    @BindView(R.id.tv_sale_amount)
    TextView mTvSaleAmount;    //     折扣减免
    @BindView(R.id.tv_discount_amount)
    TextView mTvDiscountAmount; //     抵扣金额
    @BindView(R.id.tv_rent_order_id)
    TextView mTvRentOrderId;       //订单编号
    /**
     * The plain View fields are only bound; showIndentDetail never writes to them.
     */
    @BindView(R.id.view_1)
    View mView1;
    @BindView(R.id.tv_rent_get_time)
    TextView mTvRentGetTime;            //   提车时间
    @BindView(R.id.view_2)
    View mView2;
    @BindView(R.id.tv_rent_get_adress)
    TextView mTvRentGetAdress;          //提车点
    @BindView(R.id.view_3)
    View mView3;
    @BindView(R.id.tv_rent_return_time)
    TextView mTvRentReturnTime;      //         还车时间
    @BindView(R.id.view_4)
    View mView4;
    @BindView(R.id.tv_rent_return_adress)
    TextView mTvRentReturnAdress;    //          还车点
    @BindView(R.id.view_5)
    View mView5;
    @BindView(R.id.tv_rent_pay_type)
    TextView mTvRentPayType;          //            支付方式
    @BindView(R.id.tv_rent_pay_time)
    TextView mTvRentPayTime;              //        支付时间
    @BindView(R.id.tv_rent_km)
    TextView mTvRentKm;                      //        公里数
    /**
     * Bound but not set by showIndentDetail, so it keeps whatever text the layout gives it.
     */
    @BindView(R.id.tv_rent_time)
    TextView mTvRentTime;
    @BindView(R.id.tvOrderRentFee)
    TextView mTvOrderRentFee;               //订单中跨点还车的金额

    /**
     * True only when the launching Intent carries IS_NEW_ORDER_COMING as true; it decides what the
     * back action does.
     */
    private boolean mIsNewOrder;
    /**
     * Order summary passed in by the caller; only its t_rent_request_id is used here. If it is
     * null, no request is sent and every view keeps its layout text.
     */
    private HistoryBean mHistoryBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_indent_details;
    }

    Handler mHandler;

    @Override
    public void initData(Bundle savedInstanceState) {
        mHandler = new Handler(getMainLooper());
        Intent intent = getIntent();
        mIsNewOrder = intent.getBooleanExtra("IS_NEW_ORDER_COMING", false);
        if (intent != null) {
            // The key string has to match the sender's key exactly, leading space included.
            // Otherwise the extra is null and no detail request is made.
            mHistoryBean = (HistoryBean) intent.getSerializableExtra(" indent_item_data");
        }
        //接口请求获取订单详情

        if (mHistoryBean != null) {
            requestIndentDetail(mHistoryBean.getT_rent_request_id());
        }

        TitleBar2 titleBar = new TitleBar2(context);
        titleBar.setMiddleTitle("订单详情")
                .setLeftAction(R.drawable.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new order simply finishes, returning to whatever started this screen.
                        // Otherwise RentActivity is started first and this screen is finished, so
                        // back leads to the rental screen.
                        if (mIsNewOrder) {
                            finish();
                        } else {
                            //回到租车界面
                            Intent intent = new Intent(context, RentActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });

    }

    /**
     * 接口请求获取订单详情
     */
    private void requestIndentDetail(String request_id) {
        // When offline, only a toast is shown: no request, no progress dialog, and the views stay
        // unfilled.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the "ebus_service" preferences and is sent as a form
        // parameter alongside the request id.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/RentCar/getRequestById";

        // The request is tagged with this activity, and IndentDetailCallback receives its
        // lifecycle events.
        HttpRequestBuilder.newBuilder()
                .url(url)
                .addParam("sessionKey", sessionKey)
                .addParam("request_id", request_id)
                .tag(this)
                .build()
                .execute(new IndentDetailCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are injected only after super.onCreate has run, so the fields are usable from
        // this point on.
        ButterKnife.bind(this);
    }

    private class IndentDetailCallback extends BaseCallback {
        /**
         * A new dialog is created for each callback instance, and so for each request.
         */
        Dialog mProgressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            // The response is treated as the raw body text; all parsing happens in handleResponse.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep show and dismiss paired, so the dialog is never shown
            // twice or dismissed when hidden.
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a transport or server failure, only a long toast appears; no view is changed.
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    //按返回码统一处理
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The data payload is turned back into text with toString and parsed a
                        // second time into IndentDetailBean.
                        String data = baseBean.getData().toString();
                        IndentDetailBean indentDetailBean = FastJsonUtils.getSingleBean(data, IndentDetailBean.class);
                        showIndentDetail(indentDetailBean);

                    } else {
                        // For any code other than 1, the server's message is shown as-is.
                        ToastUtils.showShortToast(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }

        }
    }

    /**
     * A null bean changes nothing. Car, pickup place and return place are each null-checked on
     * their own, so a missing part leaves only its own views untouched.
     */
    private void showIndentDetail(IndentDetailBean indentDetailBean) {
        if (indentDetailBean != null) {
            IndentDetailBean.TCar car = indentDetailBean.getT_car();
            IndentDetailBean.TRentPlace rentPlace = indentDetailBean.getT_rent_place();
            IndentDetailBean.TRentPlace returnPlace = indentDetailBean.getT_return_place();

            if (car != null) {
                String carName = car.getCar_name();                 //车型
                String carNo = car.getCar_no();                    //车牌号
                mTvCarType.setText(carName);
                mTvCarNo.setText(carNo);
                CompanyBean companyBean = car.getT_company();
                if (companyBean != null) {
                    String company = companyBean.getCompany();         //所属公司
                    mTvCarCompany.setText(company);
                }
            }

            if (rentPlace != null) {
                String place_name = rentPlace.getName();          //取车点名称
                String place_address = rentPlace.getAddress();         //取车点地址
                mTvRentGetAdress.setText(place_address);
            }

            if (returnPlace != null) {
                String returnName = returnPlace.getName();
                String returnAddress = returnPlace.getAddress();         //还车点地址
                mTvRentReturnAdress.setText(returnAddress);
            }

            double real_fee = indentDetailBean.getReal_fee();           //实收款
            double total_fee = indentDetailBean.getTotal_fee();         //订单金额
            double score_fee = indentDetailBean.getScore_fee();         //积分减免
            double coupon_fee = indentDetailBean.getCoupon_fee();      //  优惠券减免
            String extendone = indentDetailBean.getExtendone();
            double givemoney_fee = indentDetailBean.getGivemoney_fee(); // 赠送金额
            double discount = indentDetailBean.getDiscount();           //折扣
            // discount is a percentage of the full price. For example, discount 80 and total_fee
            // 200 give (100 − 80) / 100 × 200 = 40, shown as "-¥" plus mDf.format(40.0).
            double discountFee = (100.0 - discount) / 100.0 * total_fee;  //折扣减免金额
            String trade_no = indentDetailBean.getTrade_no();           //交易编号
            String lease_at = indentDetailBean.getLease_at();           //提车时间
            String return_at = indentDetailBean.getReturn_at();         //还车时间
            int paytype = indentDetailBean.getPaytype();                //1:微信支付 2:支付宝支付 3:余额支付
            String pay_at = indentDetailBean.getPay_at();               //支付时间
            double mileage = indentDetailBean.getMileage();             //行驶里数
            double mileage_fee = indentDetailBean.getMileage_fee();     //里程费
            double cross_return_fee = indentDetailBean.getCross_return_fee();       //跨点还车费用

            // The received amount is shown without the ¥ prefix that the other amounts carry.
            mTvRealyAmount.setText(mDf.format(real_fee));       //实收款
            // When extendone is "1", the order amount is rebuilt from the money received plus the
            // coupon, e.g. 90 + 10 gives ¥100; otherwise total_fee is shown.
            if ("1".equals(extendone)) {
                mTvOrderAmount.setText("\u00A5" + mDf.format(real_fee + coupon_fee));        //实收的钱加上优惠券的钱
            } else {
                mTvOrderAmount.setText("\u00A5" + mDf.format(total_fee)); //订单金额
            }
            mTvSaleAmount.setText("-\u00A5" + mDf.format(discountFee));          //折扣减免
            // Points, coupon and gift amounts are summed into one deduction, e.g. 5 + 10 + 0 is
            // shown as "-¥15".
            mTvDiscountAmount.setText("-\u00A5" + mDf.format(score_fee + coupon_fee + givemoney_fee));  //积分+优惠券+赠送金额
            mTvRentOrderId.setText(trade_no);                          //订单编号

            mTvRentGetTime.setText(TimeUtils.formatTime(lease_at));    //提车时间
            mTvRentReturnTime.setText(TimeUtils.formatTime(return_at)); //还车时间

            // Only types 1, 2 and 3 set a label; any other value leaves the pay-type view
            // unchanged.
            switch (paytype) {
                case 1:
                    mTvRentPayType.setText("微信支付");
                    break;
                case 2:
                    mTvRentPayType.setText("支付宝支付");
                    break;
                case 3:
                    mTvRentPayType.setText("余额支付");
                    break;
                default:
                    break;
            }
            mTvRentPayTime.setText(TimeUtils.formatTime(pay_at));
            mTvOrderRentFee.setText("（跨点还车费：\u00A5" + mDf.format(cross_return_fee) + "）");        //跨点还车费用
            // Shows the mileage fee followed by the distance, e.g. fee 12 and mileage 30 give
            // mDf.format(12) + "元（" + mDf.format(30) + "公里）".
            mTvRentKm.setText(mDf.format(mileage_fee) + "元（" + mDf.format(mileage) + "公里）");                 //公里数

        }
    }

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {   //返回
        @Override
        public void onClick(View view) {
            finish();
        }
    };
}
