/*
 * Shows the driver of a finished trip, lets the passenger give a star rating and a comment, and
 * posts the review to the server. initData reads the order from the intent's "orderBean" extra,
 * and every later step uses it: the optional status update, the driver name and photo, and the
 * trip request id sent with both requests. A successful review, the title bar back arrow and the
 * hardware back key all close this screen together with the payment and taxi screens tracked by
 * AppManager; only the review path also posts a LogoutEvent. Both requests check connectivity
 * first and report problems through toasts or the log.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.event.LogoutEvent;
import cn.priderex.ebusbaipao.image.CircleCrop;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.CircleImageView;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 评价司机
 */

public class EvaluateChauffeurActivity extends BaseActivity {

    /**
     * Intent 参数键，值为“2”时进入页面即更新订单状态
     */
    public static final String EXTRA_UPDATE_CUST_STATUS = "update_cust_status";

    @BindView(R.id.evaluate_titleBaer)
    TitleBar evaluate_titleBaer;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.tv_review)
    TextView tv_review;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Deserialized from the launching intent; it supplies the driver display and the trip request
     * id for both requests.
     */
    private CreateOrderBean order;
    /**
     * Raw value of the update extra; only the exact string "2" triggers the status update, so null
     * or any other text does nothing.
     */
    private String updateCustStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Intent.getExtras() returns null when no extras were put, so this screen must be started
        // with at least the order bundle.
        order = (CreateOrderBean) getIntent().getExtras().getSerializable("orderBean");
        updateCustStatus = getIntent().getStringExtra(EXTRA_UPDATE_CUST_STATUS);
        // The status update is sent before the views are filled, so it goes out whether or not the
        // passenger later submits a review.
        if (updateCustStatus != null && "2".equals(updateCustStatus)) {
            updateStatus(2);
        }
        initTitleBar();
        loadDriverInfo();
        // tv_review serves as the submit button for the rating and comment.
        tv_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReview();
            }
        });
    }

    /**
     * 加载司机信息
     */
    private void loadDriverInfo() {
        // Any exception here, for example from a null order, is only printed, leaving the layout's
        // default name and image.
        try {
            tv_name1.setText(order.getDriver_name());
            // Glide shows the head drawable while loading and when the URL is missing or fails,
            // then center-crops and applies CircleCrop so the photo is drawn round.
            Glide.with(context)
                    .load(order.getDriver_img())
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head)
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new CircleCrop(context)})
                    .into(iv_head);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化头布局
     */
    private void initTitleBar() {
        evaluate_titleBaer.setTitleText("评价司机");
        evaluate_titleBaer.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // After finishing itself, the screen also finishes the activity AppManager
                    // reports as current and the tracked pay and taxi screens, so the user leaves
                    // the whole trip flow.
                    finish();
                    AppManager.getInstance().currentActivity().finish();
                    AppManager.getInstance().finishActivity(OrderTripPayActivity.class);
                    AppManager.getInstance().finishActivity(TripIndentPayActivity.class);
                    AppManager.getInstance().finishActivity(TakingATaxiActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更改订单状态
     */
    public void updateStatus(final int status) {
        // When offline the update is dropped after a toast and is not retried.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key is read from the "ebus_service" preferences and sent as a plain
            // parameter.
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
                            // A failed request is only logged; the user sees nothing and the
                            // screen stays usable.
                            LogUtils.e("更新订单失败");
                        }

                        public void handleResponse(String body, int id) {
                            try {
                                BaseBean bean = FastJsonUtils.getSingleBean(body, BaseBean.class);
                                if (bean != null) {
                                    int code = bean.getCode();
                                    String message = bean.getMessage();
                                    // Code 1 means success and shows nothing; any other code shows
                                    // the server's message, and a body that yields no bean is
                                    // ignored.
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
     * 提交评价
     */
    private void submitReview() {
        // The whole request is built inside the try, so an exception such as one from a null order
        // is printed and no request is sent.
        try {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortToast(getString(R.string.net_error_msg));
                return;
            }
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/tripRequest/custReview";
            // The float rating is truncated, not rounded: 3.5 stars is sent as "3" and 0.5 as "0";
            // the comment is trimmed, so a blank field sends an empty string.
            HttpRequestBuilder.newRequest()
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", order.getT_trip_request_id())
                    .addParams("rating", (int) rating.getRating() + "")
                    .addParams("comment", et_content.getText().toString().trim() + "")
                    .url(url)
                    .build()
                    .execute(new ReviewCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交评价回调类
     */
    private class ReviewCallback extends BaseCallback {
        /**
         * A new callback, and with it a new dialog, is created for each submit, so concurrent
         * submits do not share one dialog.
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
                    // handleResultCode sees every code, including success, before this screen
                    // branches on it.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        ToastUtils.showShortToast("订单完成");
                        // Only a successful review posts LogoutEvent; the other exit paths close
                        // the same screens without it.
                        EventBus.getInstance().post(new LogoutEvent());
                        finish();
                        AppManager.getInstance().currentActivity().finish();
                        AppManager.getInstance().finishActivity(OrderTripPayActivity.class);
                        AppManager.getInstance().finishActivity(TripIndentPayActivity.class);
                        AppManager.getInstance().finishActivity(TakingATaxiActivity.class);
                    } else {
                        // On failure the server's message is shown and the screen stays open so
                        // the review can be sent again.
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the same screens as the back arrow without submitting a review, but
        // shows the order-complete toast; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.showShortToast("订单完成");
            try {
                finish();
                AppManager.getInstance().currentActivity().finish();
                AppManager.getInstance().finishActivity(OrderTripPayActivity.class);
                AppManager.getInstance().finishActivity(TripIndentPayActivity.class);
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
