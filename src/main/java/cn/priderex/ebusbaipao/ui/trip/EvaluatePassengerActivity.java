/*
 * Lets the driver rate the passenger after a trip and shows that trip's fare, start fee, duration,
 * distance and addresses. initData sets up the title bar and submit handler, reads the arrival fee
 * data and the order from the intent, then fills the passenger part from the order and the fee
 * part from the arrival; each part is skipped when its object is null. Submitting posts the
 * truncated star rating with an empty comment. A successful review and the back arrow set
 * RESULT_OK before closing this screen and the tracked taxi screen, while the back key closes them
 * without setting a result.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.ArrivalBean;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.image.CircleCrop;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.CircleImageView;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 乘客评分
 */

public class EvaluatePassengerActivity extends BaseActivity {
    @BindView(R.id.evaluate_titlebar)
    TitleBar evaluate_titlebar;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.tv_review)
    TextView tv_review;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.tv_dist_fee)
    TextView tv_dist_fee;
    @BindView(R.id.tv_start_fee)
    TextView tv_start_fee;
    @BindView(R.id.tv_total_fee)
    TextView tv_total_fee;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_src_address)
    TextView tv_src_address;
    @BindView(R.id.tv_dest_address)
    TextView tv_dest_address;
    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * Supplies the passenger display and the trip request id for both requests.
     */
    private CreateOrderBean order;
    /**
     * Supplies only the fee, duration and distance display.
     */
    private ArrivalBean arrival;

    @Override
    public int getLayoutId() {
        return R.layout.evaluate_passenger;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initTitleBar also wires the submit handler, so it runs before the extras are read.
        initTitleBar();

        arrival = (ArrivalBean) getIntent().getExtras().getSerializable("arrival");
        order = (CreateOrderBean) getIntent().getExtras().getSerializable("orderBean");
        loadCustomerInfo();
        showTripFees();
    }

    /**
     * 加载乘客信息
     */
    private void loadCustomerInfo() {
        try {
            // Without an order the name, addresses and photo keep their layout defaults.
            if (order != null) {
                tv_name1.setText(order.getCust_name());
                tv_src_address.setText(order.getSrc_address());
                tv_dest_address.setText(order.getDest_address());
                Glide.with(context)
                        .load(order.getCust_img())
                        .placeholder(R.drawable.head)
                        .error(R.drawable.head)
                        .centerCrop()
                        .transform(new BitmapTransformation[]{new CircleCrop(context)})
                        .into(iv_head);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示行程费用相关信息
     */
    private void showTripFees() {
        if (arrival != null) {
            // Fees are shown unformatted, as the string form of whatever the bean returns.
            tv_total_fee.setText(arrival.getTotal_fee() + "");
            tv_start_fee.setText(arrival.getD_start_fee() + "");
            // A null or empty total time is shown as a zero-minute default.
            if (TextUtils.isEmpty(arrival.getTotal_time())) {
                tv_duration.setText("0分钟");
            } else {
                tv_duration.setText(arrival.getTotal_time());
            }
            // The distance is taken as metres and shown in kilometres with two decimals: 12345 is
            // shown as 12.35.
            String distance = String.valueOf(arrival.getRequest_dist());
            // Going through a String lets Double.valueOf parse the value whatever its numeric
            // type; the pattern keeps one leading zero, so 250 becomes 0.25.
            double distanceKm = Double.valueOf(distance) / 1000;
            DecimalFormat kmFormat = new DecimalFormat("######0.00");
            String distanceString = kmFormat.format(distanceKm);
            tv_dist_fee.setText(distanceString);
        }
    }

    /**
     * 初始化标题布局
     */
    public void initTitleBar() {
        RelativeLayout backView = evaluate_titlebar.getBackView();
        evaluate_titlebar.setTitleText("评价乘客");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so a caller that started this screen for a
                // result receives RESULT_OK even when the driver leaves without reviewing.
                setResult(RESULT_OK);
                try {
                    finish();
                    // AppManager is also asked to finish this class and TakingATaxiActivity, so
                    // the taxi screen closes along with this one.
                    AppManager.getInstance().finishActivity(EvaluatePassengerActivity.class);
                    AppManager.getInstance().finishActivity(TakingATaxiActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // tv_review acts as the submit button and is wired together with the title bar.
        tv_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReview();
            }
        });
    }

    /**
     * 司机评价乘客
     */
    private void submitReview() {
        // An exception while building the request, such as one from a null order, is printed and
        // no request is sent.
        try {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortToast(getString(R.string.net_error_msg));
                return;
            }
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/tripRequest/driverReview";
            // The rating is truncated, so 4.5 stars is sent as "4", and the driver's review always
            // carries an empty comment.
            HttpRequestBuilder.newRequest()
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", order.getT_trip_request_id())
                    .addParams("rating", (int) rating.getRating() + "")
                    .addParams("comment", "")
                    .url(url)
                    .build()
                    .execute(new ReviewCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改订单状态
     */
    public void updateStatus(final int status) {
        // When offline the update is dropped after a toast and is not retried.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/tripRequest/updateStatus";
            HttpRequestBuilder.newRequest()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("tid", order.getT_trip_request_id()) // 行程单id
                    .addParams("status", status + "")
                    .addParams("type", 2 + "")
                    .build()
                    .execute(new BaseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onBefore(Request request, int id) {

                        }

                        @Override
                        public void onAfter(int id) {
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is only logged; nothing is shown to the driver.
                            LogUtils.e("更新订单失败");
                        }

                        public void handleResponse(String body, int id) {
                            try {
                                BaseBean bean = FastJsonUtils.getSingleBean(body, BaseBean.class);
                                if (bean != null) {
                                    int code = bean.getCode();
                                    String message = bean.getMessage();
                                    // Success (code 1) shows nothing; other codes show the
                                    // server's message, and a body that yields no bean is ignored.
                                    if (1 != code) {
                                        ToastUtils.showShortToast(message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 提交评价回调类
     */
    private class ReviewCallback extends BaseCallback {
        /**
         * Each submit builds a new callback and dialog, so requests do not share one dialog.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Shown before the request leaves and dismissed in onAfter; the isShowing checks keep
            // show and dismiss from being repeated.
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

        public void handleResponse(String body, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(body, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    // handleResultCode receives every code, including success, before this screen
                    // branches on it.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The result is set before finish so the caller receives RESULT_OK for a
                        // completed review.
                        setResult(RESULT_OK);
                        ToastUtils.showShortToast("订单完成");
                        //评价完成
                        finish();
                        AppManager.getInstance().finishActivity(EvaluatePassengerActivity.class);
                        AppManager.getInstance().finishActivity(TakingATaxiActivity.class);
                    } else {
                        // On failure the server's message is shown and the screen stays open so
                        // the review can be sent again.
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    // A body that yields no bean is reported as a generic server error.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets no result, so a caller started for a result gets the default cancelled
        // result; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                AppManager.getInstance().finishActivity(EvaluatePassengerActivity.class);
                AppManager.getInstance().finishActivity(TakingATaxiActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
