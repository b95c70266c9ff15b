/*
 * Drives a rental order from waiting for pick-up to either the in-use screen or the monthly
 * payment screen. initData starts a one-shot location fix and a server time request, then either
 * binds the order passed in or loads the user's current one. bindData fills every view from
 * mCarOrderBean and calls startCountDown. The countdown needs both the order and mClockOffset, so
 * whichever of bindData and the getSysTime answer comes second actually starts it. mCarOrderBean
 * is replaced, and the screen rebound, after a reload or a car change. Every user-triggered
 * request goes through ProgressCallback, which shows and hides the shared progress dialog.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChangeCarAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.FeeBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.RPlaceBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.util.RentOrderTimerUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ChangeCarDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import okhttp3.Call;
import okhttp3.Request;

/**
 * 订单详情: a rental order waiting for its car to be picked up (status 0, 15 minutes to do so),
 * or a monthly order whose rent is paid before use (monthly_rent_type 1, not yet paid). Shows the
 * car, the order and the fee; the car can be changed for another free one at the same place; 确认
 * picks the car up (api/RentCar/getConfirmRequest) and goes on to the order in use or to paying
 * the monthly rent; 取消订单 closes the order. Extras: "carOrderBean" (CarOrderBean) and, from
 * older screens, "carBean" (CarBean); without them the user's current order is loaded.
 */
public class OrderDetailActivity extends BaseActivity {

    /** Minutes a new order waits for its car. */
    private static final long PICKUP_MILLIS = 15 * 60 * 1000L;
    /**
     * Kept in the same order as radios(), so index i of one matches index i of the other. For
     * example, mRb6 sits at index 2 and chooses 6 hours.
     */
    private static final int[] START_HOURS = {0, 3, 6, 9, 12, 15, 18, 21, 24};

    /**
     * Every view below is used without a null check, so all must be bound before initData runs.
     */
    TextView tv_car_card;
    TextView tv_change_card;
    ImageView iv_detail;
    TextView tv_order_id;
    ImageView iv_car_logo;
    TextView tv_predict;
    TextView tvDayPrice;
    TextView tv_down_time;
    TextView tv_company_name;
    LinearLayout ll_no_admin;
    LinearLayout ll_down_time;
    TextView mTvCarLogo;
    TextView mTvCarUantityof;
    TextView mTvCarRange;
    LinearLayout mLlIsMonthRent;
    TextView mTvRentTime1;
    CheckBox mCbTentTime;
    RelativeLayout mRlRentTime;
    RadioButton mRb0;
    RadioButton mRb3;
    RadioButton mRb6;
    RadioButton mRb9;
    RadioButton mRb12;
    RadioButton mRb15;
    RadioButton mRb18;
    RadioButton mRb21;
    RadioButton mRb24;
    LinearLayout mLlRentTime;
    LinearLayout mLlBottomLeft;
    LinearLayout mLllConfirm;
    TextView mTvPhoneNum;
    TextView mTvConfirm;

    /**
     * Null until it comes from the intent or from getCurrentRequest. loadCurrentOrder and
     * changeCar replace it, each followed by bindData.
     */
    private CarOrderBean mCarOrderBean;
    /**
     * Used only in bindData, as a fallback source of model and brand pictures when the order
     * carries none.
     */
    private CarBean mCarBean;
    /**
     * Created first in initData so that ProgressCallback has a dialog to show for every request.
     */
    private Dialog mDialog;
    /**
     * At most one timer runs at a time: startCountDown cancels the old one before making a new
     * one.
     */
    private RentOrderTimerUtils mTimer;
    /** Server clock minus device clock, once getSysTime answered. */
    private Long mClockOffset;
    /** Hours from now the monthly rent starts (chosen with rb_0 .. rb_24). */
    private int mStartHours;
    /**
     * Stays null until loadPlacePhone finds a number; until then, tapping the phone text does
     * nothing.
     */
    private String mPhone;
    /**
     * These two values are meaningful only when mHasFix is true; otherwise confirmPickup sends
     * empty strings in their place.
     */
    private double mLat;
    private double mLng;
    private boolean mHasFix;
    /** The order was reloaded once after its pick-up time ran out. */
    private boolean mTimeoutReloaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mDialog = new NetProgressDialog(context);
        new CustomDialog.Builder(context)
                .setTitle("订单详情")
                .setRightText("取消订单")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askCancel();
                    }
                })
                .create();
        tv_change_card.setText("更换车辆");
        // Runs before any binding so mStartHours is 0 and only the first choice is checked when
        // showRentStart first runs.
        initRentTimeChoice();
        mTvPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mPhone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone)));
                }
            }
        });

        Intent intent = getIntent();
        mCarOrderBean = (CarOrderBean) intent.getSerializableExtra("carOrderBean");
        mCarBean = (CarBean) intent.getSerializableExtra("carBean");
        // Both calls are asynchronous and return at once. Location may still be missing when the
        // user confirms, and the clock offset may still be null when bindData runs.
        locate();
        getSysTime();
        if (mCarOrderBean != null) {
            bindData();
        } else {
            // With no order in the intent, the current order is fetched. afterTimeout is false, so
            // an empty answer reports that there is no order at all.
            loadCurrentOrder(false);
        }
    }

    // ---------------------------------------------------------------- views

    private RadioButton[] radios() {
        // Builds a new array on each call, in the same order as START_HOURS.
        return new RadioButton[]{mRb0, mRb3, mRb6, mRb9, mRb12, mRb15, mRb18, mRb21, mRb24};
    }

    private void initRentTimeChoice() {
        RadioButton[] rbs = radios();
        for (int i = 0; i < rbs.length; i++) {
            // Example: START_HOURS 0 is labelled "立即", and 3 is labelled "3小时后".
            rbs[i].setText(START_HOURS[i] == 0 ? "立即" : START_HOURS[i] + "小时后");
            rbs[i].setChecked(i == 0);
        }
        mStartHours = 0;
        showRentTimeChoice(false);
    }

    private void showRentTimeChoice(boolean show) {
        // The checkbox mirrors whether the choice panel is open, and the buttons are hidden along
        // with the panel.
        mCbTentTime.setChecked(show);
        mLlRentTime.setVisibility(show ? View.VISIBLE : View.GONE);
        for (RadioButton rb : radios()) {
            rb.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Checks only the clicked button and unchecks all the others itself, then records its hours. A
     * view that is not one of the nine leaves mStartHours unchanged. The start time is then
     * refreshed and the panel closed.
     */
    private void chooseStartHours(View clicked) {
        RadioButton[] rbs = radios();
        for (int i = 0; i < rbs.length; i++) {
            boolean on = rbs[i] == clicked;
            rbs[i].setChecked(on);
            if (on) {
                mStartHours = START_HOURS[i];
            }
        }
        showRentStart();
        showRentTimeChoice(false);
    }

    private void showRentStart() {
        // Example: with mStartHours 6, the shown start is server time plus 21,600,000 ms. Before
        // getSysTime answers, the device clock is used instead.
        long start = serverNow() + mStartHours * 3600 * 1000L;
        mTvRentTime1.setText(DateUtils.millis2String(start, "yyyy-MM-dd HH:mm"));
    }

    private long serverNow() {
        // An offset of null counts as 0, which falls back to the device clock.
        return System.currentTimeMillis() + (mClockOffset == null ? 0 : mClockOffset);
    }

    private static boolean isMonthlyPayFirst(CarOrderBean.RequestBean request) {
        // A monthly order (rent_type 2) whose rent is paid before use (monthly_rent_type 1).
        return request != null && request.getRent_type() == 2 && request.getMonthly_rent_type() == 1;
    }

    /** A monthly order that is paid before use and not paid yet. */
    private static boolean needsMonthlyPayment(CarOrderBean.RequestBean request) {
        return isMonthlyPayFirst(request) && request.getMonthly_rent_pay() == 0;
    }

    private void bindData() {
        if (mCarOrderBean == null) {
            return;
        }
        CarOrderBean.RequestBean request = mCarOrderBean.getRequest();
        CarOrderBean.CarBean car = mCarOrderBean.getCar();
        // With no request, -1 stands in for the status, so none of the waiting-only views or
        // actions apply.
        int status = request == null ? -1 : (int) request.getStatus();

        if (car != null) {
            tv_car_card.setText(car.getCar_no());
            String name = car.getCar_name();
            CarOrderBean.CarBean.TCarBrandBean brand = car.getT_car_brand();
            CarOrderBean.CarBean.TCarModelBean model = car.getT_car_model();
            // The name is built from brand and model only when the car has no name of its own.
            // Example: brand "A" and model "B" give "A B"; with no model it is just "A".
            if (TextUtils.isEmpty(name) && brand != null) {
                name = brand.getBrand_name() + (model == null ? "" : " " + model.getModel_name());
            }
            mTvCarLogo.setText(name);
            mTvCarUantityof.setText(car.getUantityof() + "%");
            mTvCarRange.setText(mDf.format(car.getRange()) + "km");
            String modelPic = model != null ? model.getPic() : null;
            String brandPic = brand != null ? brand.getPic() : null;
            // A picture missing from the order's model or brand is taken from the CarBean extra,
            // if one was passed.
            if (TextUtils.isEmpty(modelPic) && mCarBean != null) {
                modelPic = mCarBean.getModel_pic();
            }
            if (TextUtils.isEmpty(brandPic) && mCarBean != null) {
                brandPic = mCarBean.getBrand_pic();
            }
            Glide.with(context).load(modelPic).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(iv_detail);
            Glide.with(context).load(brandPic).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(iv_car_logo);
            // cars that are returned without an administrator say so
            ll_no_admin.setVisibility(car.getSoon() != 0 ? View.VISIBLE : View.GONE);
        }
        tv_company_name.setText(mCarOrderBean.getCompany());

        if (request != null) {
            tv_order_id.setText(request.getTrade_no());
            FeeBean fee = mCarOrderBean.getFee();
            // Monthly orders show their total fee per month. Others show the hourly price, or
            // leave the text unchanged when there is no fee data.
            if (request.getRent_type() == 2) {
                tvDayPrice.setText("¥" + mDf.format(request.getTotal_fee()) + "/月");
            } else if (fee != null) {
                tvDayPrice.setText("¥" + mDf.format(fee.getHourprice()) + "/小时");
            }
            tv_predict.setText("¥" + mDf.format(mCarOrderBean.getPre_fee()));
            // Asks for the lease place's phone number again on every bind, including after a car
            // change.
            loadPlacePhone(request.getT_lease_place_id());
        }

        // Only status 0 shows the countdown and the change-car action. The rent start choice also
        // needs a monthly order.
        boolean waiting = status == 0;
        ll_down_time.setVisibility(waiting ? View.VISIBLE : View.GONE);
        tv_change_card.setVisibility(waiting ? View.VISIBLE : View.GONE);
        mLlIsMonthRent.setVisibility(waiting && request != null && request.getRent_type() == 2 ? View.VISIBLE : View.GONE);
        showRentStart();
        // Uses the same three cases, in the same order, that confirm() acts on, so the label
        // always names the action a tap will take.
        mTvConfirm.setText(waiting ? "确认取车" : needsMonthlyPayment(request) ? "支付月租" : "查看订单");
        startCountDown();
    }

    /** The 15 minutes to pick the car up, on the server's clock. */
    private void startCountDown() {
        // Stops any running timer first, even when no new one follows, so two timers never write
        // to tv_down_time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Without the clock offset nothing starts here; getSysTime calls this again once the
        // offset arrives.
        if (mCarOrderBean == null || mClockOffset == null) {
            return;
        }
        CarOrderBean.RequestBean request = mCarOrderBean.getRequest();
        if (request == null || (int) request.getStatus() != 0) {
            return;
        }
        // A negative result is taken as no usable creation time, and no countdown runs.
        long created = DateUtils.stringToMillis(request.getCreated_at());
        if (created < 0) {
            return;
        }
        // Example: order created at 10:00:00 and server time now 10:05:30 gives 900,000 − 330,000
        // = 570,000 ms, so the timer starts at 9:30.
        long left = created + PICKUP_MILLIS - serverNow();
        if (left <= 0) {
            // The first expiry triggers one reload. Once that reload has happened, an order still
            // waiting with no time left just shows 00:00, so reloads cannot repeat in a loop.
            if (!mTimeoutReloaded) {
                onPickupTimeOver();
            } else {
                tv_down_time.setText("00:00");
            }
            return;
        }
        // Ticks once every 1000 ms and writes the remaining time into tv_down_time.
        mTimer = new RentOrderTimerUtils(context, tv_down_time, left, 1000);
        mTimer.setOnCountDownTimerFinishListtner(new RentOrderTimerUtils.OnCountDownTimerFinishListtner() {
            @Override
            public void onFinish() {
                onPickupTimeOver();
            }
        });
        mTimer.start();
    }

    private void onPickupTimeOver() {
        tv_down_time.setText("00:00");
        // The flag is set before the reload, so the bindData that follows cannot trigger another
        // reload.
        mTimeoutReloaded = true;
        // the server closes the order at the end of its 15 minutes
        loadCurrentOrder(true);
    }

    // ---------------------------------------------------------------- clicks (OrderDetailActivity_ViewBinding)

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_card:
                loadOtherCars();
                break;
            case R.id.rl_rent_time:
                // Toggles the start-time panel open or closed.
                showRentTimeChoice(mLlRentTime.getVisibility() != View.VISIBLE);
                break;
            case R.id.rb_0:
            case R.id.rb_3:
            case R.id.rb_6:
            case R.id.rb_9:
            case R.id.rb_12:
            case R.id.rb_15:
            case R.id.rb_18:
            case R.id.rb_21:
            case R.id.rb_24:
                chooseStartHours(view);
                break;
            case R.id.llConfirm:
            // The bar and its text are both click targets and lead to the same action.
            case R.id.tv_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        if (mCarOrderBean == null || mCarOrderBean.getRequest() == null) {
            ToastUtils.showShortToast("暂无订单信息");
            return;
        }
        CarOrderBean.RequestBean request = mCarOrderBean.getRequest();
        int status = (int) request.getStatus();
        if (status == 0) {
            // A waiting order is picked up first; a monthly pay-first order that is already picked
            // up goes to payment; anything else opens the order in use.
            confirmPickup();
        } else if (needsMonthlyPayment(request)) {
            goPay(request);
        } else {
            goOrderInUse(mCarOrderBean, null);
        }
    }

    private void goPay(CarOrderBean.RequestBean request) {
        Intent intent = new Intent(context, RentOrderPayActivity.class);
        intent.putExtra("request", request);
        // The screen finishes after handing off, so Back does not return to a handled order.
        startActivity(intent);
        finish();
    }

    private void goOrderInUse(CarOrderBean order, List<RPlaceBean> places) {
        Intent intent = new Intent(context, RentOrderActivity.class);
        intent.putExtra("carOrderBean", order);
        if (places != null) {
            // The cast selects the Serializable overload of putExtra. The list is attached only
            // when the pick-up answer carried one.
            intent.putExtra("rPlaceBeans", (Serializable) places);
        }
        startActivity(intent);
        finish();
    }

    private void askCancel() {
        // Without an order there is nothing to cancel, so the screen simply closes.
        if (mCarOrderBean == null || mCarOrderBean.getRequest() == null) {
            finish();
            return;
        }
        new RequestDialog(context).setSubMessage("是否取消订单?").setPositiveButton(R.string.dialog_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });
    }

    // ---------------------------------------------------------------- requests

    private String sessionKey() {
        // Read fresh from the "ebus_service" preferences on every request.
        return new SPUtils("ebus_service").getString("sessionKey");
    }

    private String requestId() {
        if (mCarOrderBean == null || mCarOrderBean.getRequest() == null) {
            // An empty id is sent when there is no order yet.
            return "";
        }
        return mCarOrderBean.getRequest().getT_rent_request_id();
    }

    /** A one-shot fix, sent along when the car is picked up. */
    private void locate() {
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only a fix with error code 0 is stored. The client is stopped after the first
                // callback whether or not the fix succeeded.
                if (location != null && location.getErrorCode() == 0) {
                    mLat = location.getLatitude();
                    mLng = location.getLongitude();
                    mHasFix = true;
                }
                client.stopLocation();
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.startLocation();
    }

    private void getSysTime() {
        // When offline, no offset is ever set. The countdown then never starts, and start times
        // use the device clock.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        HttpRequestBuilder.formRequest()
                .url(AppConfig.BASE_URL + "api/RentCar/getSysTime")
                .addParams("sessionKey", sessionKey())
                .tag(this).build().execute(new BaseCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.getCode() == 1 && baseBean.getData() != null) {
                        // seconds, as RentOrderActivity reads it
                        long serverMillis = Long.parseLong(String.valueOf(baseBean.getData()).trim()) * 1000;
                        mClockOffset = serverMillis - System.currentTimeMillis();
                        // Both steps that depend on the offset are redone now that it is known.
                        showRentStart();
                        startCountDown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The user's current order. afterTimeout: the pick-up time ran out, so an order that is gone
     * (closed by the server) ends this screen.
     */
    private void loadCurrentOrder(final boolean afterTimeout) {
        // When offline, the screen stays open with whatever it showed before.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        String uid = user == null ? "" : user.getT_user_id();
        HttpRequestBuilder.formRequest()
                .url(AppConfig.BASE_URL + "api/RentCar/getCurrentRequest")
                .addParams("sessionKey", sessionKey())
                .addParams("uid", uid)
                .tag(this).build().execute(new ProgressCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean == null) {
                        ToastUtils.showShortToast(R.string.server_error_msg);
                        return;
                    }
                    // The shared handler sees every result code before success is checked here.
                    UserUtils.handleResultCode(context, baseBean.getCode());
                    if (baseBean.getCode() != 1) {
                        ToastUtils.showShortToast(baseBean.getMessage());
                        return;
                    }
                    // A data field that is not a JSON object ends in the catch below and shows the
                    // server error toast.
                    JSONObject data = (JSONObject) baseBean.getData();
                    CarOrderBean order = data == null ? null
                            : FastJsonUtils.getSingleBean(data.toString(), CarOrderBean.class);
                    if (order == null || order.getRequest() == null) {
                        // An empty answer closes the screen. The toast names a timeout only when
                        // this reload followed an expired pick-up.
                        ToastUtils.showShortToast(afterTimeout ? "订单已超时取消" : "暂无进行中的订单");
                        finish();
                        return;
                    }
                    // Rebinding also restarts the countdown from the new order's creation time;
                    // mTimeoutReloaded stays as it was.
                    mCarOrderBean = order;
                    bindData();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            }
        });
    }

    /** The lease place's phone number for the bottom bar. */
    private void loadPlacePhone(String placeId) {
        // Runs silently: an empty id or no network just leaves the phone text as it is.
        if (TextUtils.isEmpty(placeId) || !NetworkUtils.isConnected()) {
            return;
        }
        HttpRequestBuilder.formRequest()
                .url(AppConfig.BASE_URL + "api/RentPalce/getPlaceByid")
                .addParams("sessionKey", sessionKey())
                .addParams("id", placeId)
                .tag(this).build().execute(new BaseCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.getCode() == 1 && baseBean.getData() instanceof JSONObject) {
                        RentcarBean.RentCompanyBean place = FastJsonUtils.getSingleBean(
                                baseBean.getData().toString(), RentcarBean.RentCompanyBean.class);
                        // A place without a phone number keeps any number found earlier.
                        if (place != null && !TextUtils.isEmpty(place.getTelephone())) {
                            mPhone = place.getTelephone();
                            mTvPhoneNum.setText("客服电话 " + mPhone);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void confirmPickup() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        CarOrderBean.RequestBean request = mCarOrderBean.getRequest();
        // Only monthly orders send a start time. Example: with mStartHours 3 it is server time
        // plus 10,800,000 ms, formatted with seconds; all other orders send an empty string.
        String preAt = request.getRent_type() == 2
                ? DateUtils.millis2String(serverNow() + mStartHours * 3600 * 1000L, "yyyy-MM-dd HH:mm:ss") : "";
        HttpRequestBuilder.formRequest()
                .url(AppConfig.BASE_URL + "api/RentCar/getConfirmRequest")
                .addParams("sessionKey", sessionKey())
                .addParams("request_id", requestId())
                .addParams("lat", mHasFix ? String.valueOf(mLat) : "")
                .addParams("lng", mHasFix ? String.valueOf(mLng) : "")
                .addParams("pre_at", preAt)
                .tag(this).build().execute(new ProgressCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean == null) {
                        ToastUtils.showShortToast(R.string.server_error_msg);
                        return;
                    }
                    UserUtils.handleResultCode(context, baseBean.getCode());
                    if (baseBean.getCode() != 1) {
                        ToastUtils.showShortToast(baseBean.getMessage());
                        return;
                    }
                    CarOrderBean order = FastJsonUtils.getSingleBean(baseBean.getData().toString(), CarOrderBean.class);
                    Object list = baseBean.getList();
                    // Parking places are passed on only when the answer's list field is a JSON
                    // array.
                    List<RPlaceBean> places = list instanceof JSONArray
                            ? FastJsonUtils.getBeanList(list.toString(), RPlaceBean.class) : null;
                    // The countdown is stopped before this screen is left for the next one.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    ToastUtils.showShortToast("取车成功");
                    // The order returned by the server, not the one shown here, decides between
                    // paying and the in-use screen.
                    if (order != null && needsMonthlyPayment(order.getRequest())) {
                        goPay(order.getRequest());
                    } else {
                        goOrderInUse(order, places);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            }
        });
    }

    /** Same check the order screen makes before closing an order, then api/RentCar/closeRequest. */
    private void cancelOrder() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // Cancelling takes two requests: this check must pass before closeRequest is sent.
        // place_id is always sent empty here.
        HttpRequestBuilder.formRequest()
                .url(AppConfig.BASE_URL + "api/RentRequest/ChackEndRentRequest")
                .addParams("sessionKey", sessionKey())
                .addParams("id", requestId())
                .addParams("place_id", "")
                .tag(this).build().execute(new ProgressCallback() {
            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean == null) {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    return;
                }
                UserUtils.handleResultCode(context, baseBean.getCode());
                if (baseBean.getCode() != 1) {
                    // A refusal is shown in a single-button dialog, and the order stays open.
                    new RequestDialog(context).setSubMessage(baseBean.getMessage()).setSingleButton();
                    return;
                }
                closeOrder();
            }
        });
    }

    /**
     * Runs only after the check in cancelOrder, which has already made sure the network is
     * available.
     */
    private void closeOrder() {
        HttpRequestBuilder.formRequest()
                .url(AppConfig.BASE_URL + "api/RentCar/closeRequest")
                .addParams("sessionKey", sessionKey())
                .addParams("request_id", requestId())
                .tag(this).build().execute(new ProgressCallback() {
            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean == null) {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    return;
                }
                UserUtils.handleResultCode(context, baseBean.getCode());
                if (baseBean.getCode() == 1) {
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    ToastUtils.showShortToast("取消订单成功");
                    finish();
                } else {
                    ToastUtils.showShortToast(baseBean.getMessage());
                }
            }
        });
    }

    // ---------------------------------------------------------------- change car

    /** The free cars at the lease place (the current one first, ticked). */
    private void loadOtherCars() {
        // Needs the order, its car and its request; if any is missing, the tap does nothing.
        if (mCarOrderBean == null || mCarOrderBean.getCar() == null || mCarOrderBean.getRequest() == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        final CarOrderBean.CarBean current = mCarOrderBean.getCar();
        String placeId = mCarOrderBean.getRequest().getT_lease_place_id();
        if (TextUtils.isEmpty(placeId)) {
            // Falls back to the car's own rent place when the order names no lease place.
            placeId = current.getT_rent_place_id();
        }
        HttpRequestBuilder.get()
                .url(AppConfig.BASE_URL + "api/Cars/getAppRentCars2")
                .addParams("sessionKey", sessionKey())
                .addParams("status", "2")
                .addParams("place_id", placeId)
                .tag(this).build().execute(new ProgressCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean == null || baseBean.getCode() != 1) {
                        ToastUtils.showShortToast(baseBean == null ? getString(R.string.server_error_msg) : baseBean.getMessage());
                        return;
                    }
                    List<CarOrderBean.CarBean> cars = new ArrayList<>();
                    // The current car object itself is marked as checked and placed first, so it
                    // is the default choice in the list.
                    current.setCheck(1);
                    cars.add(current);
                    Object list = baseBean.getList();
                    if (list instanceof JSONArray) {
                        List<CarOrderBean.CarBean> free = FastJsonUtils.getBeanList(list.toString(), CarOrderBean.CarBean.class);
                        if (free != null) {
                            for (CarOrderBean.CarBean car : free) {
                                // Cars with no id, or with the current car's id, are left out, so
                                // the current car appears only once.
                                if (car.getT_car_id() != null && !car.getT_car_id().equals(current.getT_car_id())) {
                                    car.setCheck(0);
                                    cars.add(car);
                                }
                            }
                        }
                    }
                    // A list holding only the current car means there is nothing to change to.
                    if (cars.size() <= 1) {
                        ToastUtils.showShortToast("该租赁点暂无其他可换车辆");
                        return;
                    }
                    showChangeCarDialog(cars);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            }
        });
    }

    private void showChangeCarDialog(final List<CarOrderBean.CarBean> cars) {
        final ChangeCarDialog dialog = new ChangeCarDialog(context);
        final ChangeCarAdapter adapter = new ChangeCarAdapter(cars);
        RecyclerView rv = dialog.getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Keeps exactly one car checked: the tapped position gets 1 and every other car
                // gets 0, then the list redraws.
                for (int i = 0; i < cars.size(); i++) {
                    cars.get(i).setCheck(i == position ? 1 : 0);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setListener(new ChangeCarDialog.ChangeCarListener() {
            @Override
            public void onConfirm(View view) {
                dialog.dismiss();
                // The first checked car decides the outcome. Picking the current car again sends
                // no request.
                for (CarOrderBean.CarBean car : cars) {
                    if (car.getCheck() == 1) {
                        if (!car.getT_car_id().equals(mCarOrderBean.getCar().getT_car_id())) {
                            changeCar(car.getT_car_id());
                        }
                        return;
                    }
                }
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void changeCar(String carId) {
        HttpRequestBuilder.formRequest()
                .url(AppConfig.BASE_URL + "api/RentCar/changeCar")
                .addParams("sessionKey", sessionKey())
                .addParams("request_id", requestId())
                .addParams("t_car_id", carId)
                .tag(this).build().execute(new ProgressCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean == null) {
                        ToastUtils.showShortToast(R.string.server_error_msg);
                        return;
                    }
                    UserUtils.handleResultCode(context, baseBean.getCode());
                    if (baseBean.getCode() != 1) {
                        ToastUtils.showShortToast(baseBean.getMessage());
                        return;
                    }
                    // On success the returned order replaces the shown one, and bindData refreshes
                    // every view and the countdown.
                    CarOrderBean order = FastJsonUtils.getSingleBean(baseBean.getData().toString(), CarOrderBean.class);
                    if (order != null) {
                        mCarOrderBean = order;
                        bindData();
                        ToastUtils.showShortToast("更换车辆成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            }
        });
    }

    /** Shows the progress dialog while a request runs; network errors become a toast. */
    private abstract class ProgressCallback extends BaseCallback {
        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its ticks stop writing to this screen's views after it is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
