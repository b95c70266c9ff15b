/*
 * Shows the summary of a created trip order and lets the user go on to payment. The order arrives
 * as a Serializable CreateOrderBean under "orderBean" in the intent extras. From it the screen
 * fills the addresses, the fee, the distance converted to kilometres and a duration worked out
 * from the pick-up and destination timestamps. The pay button forwards the same bean, under the
 * same key, to OrderTripPayActivity.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.widget.TitleBar;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TripIndentPayActivity extends BaseActivity{

    @BindView(R.id.pay_titlebar)
    TitleBar pay_titlebar;
    @BindView(R.id.tv_src_address)
    TextView tv_src_address;
    @BindView(R.id.tv_dest_address)
    TextView tv_dest_address;
    @BindView(R.id.tv_money)
    TextView tv_money;     // 付款金额
    @BindView(R.id.tv_duration)
    TextView tv_duration;  // 时间
    @BindView(R.id.tv_start_fee)
    TextView tv_start_fee;
    @BindView(R.id.tv_dist_fee)
    TextView tv_dist_fee;  // 里程

    /**
     * Set once in loadOrder; it is both the source of every field shown and the payload passed on
     * to payment.
     */
    private CreateOrderBean orderBean;

    /**
     * Attached to the title bar's back view; it closes the screen.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_indent;
    }

    @Override
    public void initData(Bundle bundle) {
        initTitleBar();
        loadOrder();
    }

    private void loadOrder() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Extras are required here; with no extras, getExtras returns null and this line throws. A
        // missing key leaves orderBean null, and showOrderInfo then shows nothing.
        orderBean = (CreateOrderBean) bundle.getSerializable("orderBean");
        showOrderInfo();
    }

    private void showOrderInfo() {
        // One exception anywhere below is caught and printed, leaving the remaining text views at
        // their layout values.
        try {
            if (orderBean != null) {
                tv_src_address.setText(orderBean.getSrc_address());
                tv_dest_address.setText(orderBean.getDest_address());
                // Appending "" turns the fee into a String, so the CharSequence overload of
                // setText is used.
                tv_money.setText(orderBean.getTotal_fee() + "");

                // getRequest_dist()单位为米
                double distance = (Double.valueOf(orderBean.getRequest_dist()))/1000;
                // The pattern keeps at least one integer digit and exactly two decimals; for
                // example, 1500 m becomes 1.5 and shows as "1.50".
                String distanceText=new DecimalFormat("######0.00").format(Double.valueOf(distance));
                tv_dist_fee.setText(distanceText+"");

                String duration = calcDuration(orderBean.getD_pickup_at(), orderBean.getD_dest_at());
                tv_duration.setText(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String calcDuration(String startTime, String endTime) {
        // "0" is returned when either timestamp fails to parse or when no branch below applies.
        String duration = "0";
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date stat = sd.parse(startTime);
            Date stop = sd.parse(endTime);
            long diff = stop.getTime() - stat.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            // For a 5,400,000 ms gap this gives days 0, hours 1 and minutes 30, which prints as
            // "1小时30分钟". A gap of 45 minutes gives hours 0 and prints "45分钟".
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

            if (days == 0 && hours != 0) {
                duration = hours + "小时" + minutes + "分钟";
            } else if (hours == 0) {
                duration = minutes + "分钟";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public void initTitleBar() {
        RelativeLayout lv_leftView = pay_titlebar.getBackView();
        pay_titlebar.setTitleText("出行订单");
        lv_leftView.setOnClickListener(backClickListener);
    }

    @OnClick(R.id.btn_nowpay)
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.btn_nowpay:
                // The bean is passed on unchanged, so the payment screen sees the same order this
                // screen displayed.
                Intent intent = new Intent(this, OrderTripPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderBean",orderBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

}
