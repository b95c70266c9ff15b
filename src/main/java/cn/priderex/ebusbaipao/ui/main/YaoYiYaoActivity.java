/*
 * Shows a shake screen that listens to the accelerometer while resumed and, when any axis reading
 * passes 17, runs a short shake sequence and then asks the server for a coupon. The sensor
 * callback sets isShaking and starts a thread that posts four messages half a second apart to
 * ShakeHandler. On the main thread, ShakeHandler vibrates, plays a sound, animates the image,
 * clears isShaking and finally calls requestCoupon. CouponCallback shows a progress dialog during
 * the request, stores the remaining count from the reply and opens a prize or fail dialog through
 * showCouponDialog. New shakes are ignored while a shake runs, while the progress dialog is up or
 * while a coupon dialog is open, and a count of zero shows the fail dialog instead of shaking.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Activition;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.StatusBarUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbaipao.widget.YaoYiYaoActionDialog;
import cn.priderex.ebusbaipao.widget.YaoYiYaoFailDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 摇一摇页Activity
 */

public class YaoYiYaoActivity extends BaseActivity implements SensorEventListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_yaoyiyao)
    ImageView mIvYaoyiyao;

    /**
     * Message codes for ShakeHandler, posted by the shake thread in this numeric order, one every
     * 500 ms.
     */
    private static final int MSG_PLAY_SOUND = 1;
    private static final int MSG_VIBRATE = 2;
    private static final int MSG_RESET_SHAKE = 3;
    private static final int MSG_REQUEST_COUPON = 4;

    private SensorManager sensorManager;
    private Sensor accelerometer;//加速传感器
    private ShakeHandler handler;
    private Dialog progressDialog;
    /**
     * Set in onSensorChanged when a shake starts and cleared by MSG_RESET_SHAKE; while true,
     * further strong readings are dropped.
     */
    boolean isShaking;

    /**
     * True from the moment showCouponDialog opens a dialog until that dialog's dismiss listener
     * runs; it blocks new shakes meanwhile.
     */
    private boolean isCouponDialogShowing = false;

    private SoundPool soundPool;
    private int soundId;
    private Vibrator vibrator;
    /**
     * Read once in initData and also by the static ShakeHandler; a null user makes
     * MSG_REQUEST_COUPON skip the request.
     */
    private static LoginBean.LogonUserBean currentUser;
    /**
     * Campaign passed in the launching intent under "activition"; without it no coupon request is
     * sent.
     */
    private Activition activition;
    /**
     * Pattern with no fraction digits, so amounts print as whole numbers, e.g. 12.6 prints as 13.
     */
    DecimalFormat amountFormat = new DecimalFormat("######0");
    /**
     * Remaining shakes as last reported by the server; it starts at 1 so the first shake is
     * allowed, and 0 sends later shakes straight to the fail dialog.
     */
    private int couponCount = 1;


    @BindView(R.id.ll_yaoyao_count)
    LinearLayout mLlYaoyaoCount;
    @BindView(R.id.tv_yaoyao_count)
    TextView mTvYaoyaoCount;


    private WeakReference activityRef;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yaoyiyao;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        //以下代码让计数布局避开顶部状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlYaoyaoCount.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
            mLlYaoyaoCount.setLayoutParams(layoutParams); //使设置好的布局参数应用到控件上
        }


        currentUser = UserUtils.getLogonUser();
        // Created here so onSensorChanged can check isShowing and suppress shakes while a request
        // is running.
        progressDialog = new NetProgressDialog(context);

        Intent intent = getIntent();
        if (intent != null) {
            activition = (Activition) intent.getSerializableExtra("activition");
        }
        // The handler must exist before the first sensor reading, which can only arrive after
        // onResume registers the listener.
        handler = new ShakeHandler(this);

        // 初始化声音池
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        // The pool plays at most one stream at a time; the returned id is what MSG_PLAY_SOUND
        // passes to play. Loading is asynchronous, so a play right after start may be silent.
        soundId = soundPool.load(this, R.raw.weichat_audio, 1);

        // 初始化震动服务
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Hides the title and back arrow, makes the bar transparent, and turns the second right icon
     * into a close button that finishes the activity.
     */
    private void initTitleBar() {
        mTitleBar.setTitleText("");
        Toolbar toolbar = mTitleBar.getToolbar();
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarPadding(this, toolbar);
        // Fully transparent ARGB colour, so the screen background shows through the title bar.
        mTitleBar.setTitleBg(Color.parseColor("#00000000"));

        mTitleBar.getBackView().setVisibility(View.GONE);
        mTitleBar.findChildView(R.id.ll_right).setVisibility(View.VISIBLE);
        ((ImageView) mTitleBar.findChildView(R.id.iv_right)).setVisibility(View.GONE);
        ImageView view = ((ImageView) mTitleBar.findChildView(R.id.iv_right1));
        view.setImageResource(R.drawable.icon_guan);
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_yaoyiyao)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_yaoyiyao:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 注册加速传感器
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registers at UI rate on every resume and onPause unregisters, so readings arrive only
        // while the screen is in front; a device without an accelerometer never triggers a shake.
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 获取传感器X、Y、Z方向的加速度，任一方向超过17视为摇动
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Example: a reading of (3, -18.2, 9.8) passes because |y| is 18.2, above 17, while a
            // phone lying still reads about 9.8 on one axis and is ignored.
            if (!(Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17)) {
                return;
            }

            // 摇动过程中不处理新的增量
            if (isShaking) {
                return;
            }

            // 正在加载中不处理新的增量
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            if (isCouponDialogShowing) {
                return;
            }

            // When the server has reported no shakes left, a shake only reopens the fail dialog
            // with its out-of-chances text.
            if (couponCount == 0) {
                showCouponDialog(null, couponCount);
                return;
            }
            // Set before the thread starts, so further readings from the same motion are dropped
            // by the check above.
            isShaking = true;
            // Timeline: sound, vibration and animation at 0 ms, a second vibration at 500,
            // isShaking cleared at 1000 and the coupon request at 1500. The thread only posts
            // messages; the work runs on the main thread, where the handler was created.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // 1.震动、播放声音并开始动画
                        handler.obtainMessage(MSG_PLAY_SOUND).sendToTarget();
                        // 0.5秒后 再次震动
                        Thread.sleep(500);
                        handler.obtainMessage(MSG_VIBRATE).sendToTarget();
                        // 0.5秒后 摇动结束
                        Thread.sleep(500);
                        handler.obtainMessage(MSG_RESET_SHAKE).sendToTarget();
                        // 0.5秒后 请求领取优惠券
                        Thread.sleep(500);
                        handler.obtainMessage(MSG_REQUEST_COUPON).sendToTarget();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Swings the image from -10 to 20 degrees about its bottom centre (pivot 0.5, 1.0 of its own
     * size), 500 ms per run with one repeat, so about one second, then snaps back because
     * fill-after is off.
     */
    private void startShakeAnimation(boolean isStart) {
        RotateAnimation rateAnimation = new RotateAnimation(-10f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        rateAnimation.setDuration(500);
        rateAnimation.setRepeatCount(1);
        rateAnimation.setFillAfter(false);
        mIvYaoyiyao.startAnimation(rateAnimation);
    }

    /**
     * Runs each shake step on the looper of the thread that created it, using the activity passed
     * to its constructor and reading that activity's fields directly.
     */
    private static class ShakeHandler extends Handler {
        private WeakReference<YaoYiYaoActivity> activityRef;
        private YaoYiYaoActivity activity;

        public ShakeHandler(YaoYiYaoActivity activity) {
            activityRef = new WeakReference<YaoYiYaoActivity>(activity);
            if (activityRef != null) {
                this.activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAY_SOUND:
                    activity.vibrator.vibrate(300); // 先震动一次
                    activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
                    // 摇一摇动的动画
                    activity.startShakeAnimation(false);
                    break;
                case MSG_VIBRATE:
                    activity.vibrator.vibrate(300);
                    break;
                case MSG_RESET_SHAKE:
                    // Cleared half a second before the coupon request, so the check in
                    // MSG_REQUEST_COUPON passes unless a new shake sets it again in that gap,
                    // which drops this request.
                    activity.isShaking = false;
                    // Plays the swing a second time as the shake ends.
                    activity.startShakeAnimation(true);
                    break;
                case MSG_REQUEST_COUPON:
                    // The request needs both a logged-in user and a campaign; without either, the
                    // shake ends with no dialog.
                    if (!activity.isShaking && currentUser != null && activity.activition != null) {
                        activity.requestCoupon(activity.activition.getActivity_id(), currentUser.getT_user_id());
                    }
                    break;
            }
        }
    }

    /**
     * Posts the session key from the "ebus_service" preferences, together with the campaign and
     * user ids, to the add-coupon endpoint. With no network it only shows a toast and no dialog
     * opens, so the user can shake again.
     */
    public void requestCoupon(String activityId, String userId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Coupon/addCouponActivity";
            HttpRequestBuilder.newRequest()
                    .url(url)
                    .addParam("sessionKey", sessionKey)
                    .addParam("activityid", activityId)
                    .addParam("tuserid", userId)
                    .tag(this)
                    .build()
                    .execute(new CouponCallback());
        }
    }

    /**
     * As an inner class it reads and writes the activity's progress dialog, count and views;
     * showing the progress dialog in onBefore is what blocks new shakes during the request.
     */
    private class CouponCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Does not show the dialog once the activity is finishing, or if it is already
            // showing.
            if (this != null
                    && !YaoYiYaoActivity.this.isFinishing()
                    && progressDialog != null
                    && !progressDialog.isShowing()) {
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
            // A failed call only shows a toast; no coupon dialog opens, so shaking stays possible.
            ToastUtils.showLongToast(YaoYiYaoActivity.this.getString(R.string.server_error_msg));
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int result = baseBean.getCode();
                    // Every parsed reply, won or not, replaces the local count and shows it in the
                    // counter, so a reply of 0 sends the next shake straight to the fail dialog.
                    couponCount = baseBean.getTotal_count();
                    mLlYaoyaoCount.setVisibility(View.VISIBLE);
                    mTvYaoyaoCount.setText(couponCount + "");
                    String message = baseBean.getMessage();
                    // The result code also goes to UserUtils for its shared handling before a
                    // dialog is chosen.
                    UserUtils.handleResultCode(YaoYiYaoActivity.this.context, result);
                    // Only code 1 counts as a won coupon, and its data field is parsed again as a
                    // Coupon; any other code opens the fail dialog.
                    if (1 == result) {
                        Coupon coupon = FastJsonUtils.getSingleBean(baseBean.getData().toString(), Coupon.class);
                        showCouponDialog(coupon, couponCount);
                    } else {
                        showCouponDialog(null, couponCount);
                    }
                } else {
                    ToastUtils.showLongToast(YaoYiYaoActivity.this.getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(YaoYiYaoActivity.this.getString(R.string.server_error_msg));
            }
        }

    }

    /**
     * A null coupon means a miss and opens the fail dialog; a coupon opens the prize dialog filled
     * from its fields. In both cases the flag is set first and cleared only by that dialog's
     * dismiss listener, so shakes stay blocked while it is open.
     */
    private void showCouponDialog(final Coupon resultData, int count) {
        isCouponDialogShowing = true;
        if (resultData == null) {
            final YaoYiYaoFailDialog failDialog = new YaoYiYaoFailDialog(context);
            failDialog.show();
            View dialogView = failDialog.getDialogView();
            View btnView = dialogView.findViewById(R.id.tv_btn);
            TextView tv_yao_desc = (TextView) dialogView.findViewById(R.id.tv_yao_desc);
            // With no shakes left, the retry button is hidden and the text says the chances are
            // used up.
            if (count == 0) {
                btnView.setVisibility(View.GONE);
                tv_yao_desc.setText("~你的次数已经用完~");
            }
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    failDialog.dismiss();
                }
            });
            failDialog.setListener(new ComfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(View view) {

                }

                @Override
                public void onCancel(View view) {
                    failDialog.dismiss();
                }
            });
            failDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isCouponDialogShowing = false;
                }
            });
        } else {
            String couponName = resultData.getCouponname();
            int type = resultData.getCoupon_type();
            String star_at = resultData.getStar_at();
            String end_at = resultData.getEnd_at();
            double concredit_star = resultData.getConcredit_star();
            double discount = resultData.getDiscount();
            String company = resultData.getCompany();

            final YaoYiYaoActionDialog actionDialog = new YaoYiYaoActionDialog(context);
            actionDialog.show();
            View dialogView = actionDialog.getDialogView();
            View btnView = dialogView.findViewById(R.id.tv_btn);
            TextView tv_bold_amount = (TextView) dialogView.findViewById(R.id.tv_bold_amount);
            TextView tv_bold_type = (TextView) dialogView.findViewById(R.id.tv_bold_type);
            TextView tv_conpon_name = (TextView) dialogView.findViewById(R.id.tv_conpon_name);
            TextView tv_conpon_company = (TextView) dialogView.findViewById(R.id.tv_conpon_company);
            TextView tv_conpon_time = (TextView) dialogView.findViewById(R.id.tv_conpon_time);
            TextView tv_conpon_amount = (TextView) dialogView.findViewById(R.id.tv_conpon_amount);
            TextView tv_conpon_min = (TextView) dialogView.findViewById(R.id.tv_conpon_min);

            // Both amount fields show the discount as a whole number, e.g. 20.0 shows as 20.
            tv_bold_amount.setText(amountFormat.format(discount));
            String couponType = "";
            // Types 1, 2 and 3 map to charging, travel and car rental labels; any other value
            // leaves the label empty.
            switch (type) {
                case 1:
                    couponType = "充电";
                    break;
                case 2:
                    couponType = "出行";
                    break;
                case 3:
                    couponType = "租车";
                    break;
            }
            tv_bold_type.setText(couponType);
            tv_conpon_name.setText(couponName);
            // An empty company is shown as valid on the whole platform.
            tv_conpon_company.setText(TextUtils.isEmpty(company) ? "全平台" : company);
            // Shows validity as the start and end dates, each formatted by TimeUtils and joined by
            // a hyphen.
            tv_conpon_time.setText(TimeUtils.formatTimeDay1(star_at) + "-" + TimeUtils.formatTimeDay1(end_at));
            tv_conpon_amount.setText(amountFormat.format(discount));
            // Minimum spend line, e.g. concredit_star 50 gives "满50元可用" (usable from 50 yuan).
            tv_conpon_min.setText("满" + amountFormat.format(concredit_star) + "元可用");

            btnView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // 跳转优惠券页面
                    Intent intent = new Intent(context, DiscountCouponActivity.class);
                    startActivity(intent);
                }
            });
            actionDialog.setListener(new ComfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(View view) {

                }

                @Override
                public void onCancel(View view) {
                    actionDialog.dismiss();
                }
            });
            actionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isCouponDialogShowing = false;
                }
            });
        }
    }

}
