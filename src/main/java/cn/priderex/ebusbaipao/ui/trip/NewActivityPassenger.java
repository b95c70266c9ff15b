/*
 * Passenger page that switches between an order form and a card for the current trip. The form
 * gathers origin and destination from AddressPoiEvents, start and end times from a day/hour/minute
 * picker, and a trip reason; createOrder posts them as JSON. After an order or cancel, and on each
 * RefreshStatusUtil tick, the current trip is checked: a t_trip_request_id selects showOrder,
 * anything else selects showForm. Ticks read the order cached by the bound GetPassengerService, or
 * query the server directly while it is not connected. currentOrder is the one field that cancel,
 * dial and pay act on.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.AddressPoi;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.AddressPoiEvent;
import cn.priderex.ebusbaipao.service.GetPassengerService;
import cn.priderex.ebusbaipao.util.RefreshStatusUtil;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.CircleImageView;
import cn.priderex.ebusbaipao.widget.ThreeWheelPickerDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The older one-screen passenger page (PassengerFragment in TakingATaxiActivity does the same job
 * and is the one the app opens): fill in places, times and reason, call a car, then follow the
 * current trip (api/tripRequest/getCustRequest, kept fresh by GetPassengerService) until it
 * ends; cancel it or call the driver on the way, pay it at the end.
 */
public class NewActivityPassenger extends BaseActivity implements RefreshStatusUtil.OnRefreshStatusListener,
        ThreeWheelPickerDialog.ThreeWheelPickedListener {
    /**
     * PICK_START and PICK_END tell onPicked which time the picker is answering; REQUEST_REASON is
     * the request code for the trip reason screen.
     */
    private static final int PICK_START = 0;
    private static final int PICK_END = 1;
    private static final int REQUEST_REASON = 3;

    MapView mapView;
    EditText et_location;
    EditText et_going_out;
    Button tv_ok_call_out;
    ImageButton ibDrive;
    LinearLayout ll_loading_load;
    Button btn_proceed;
    LinearLayout ll_driver_come;
    LinearLayout ll_call_out_vehicle;
    TextView tv_name;
    TextView tv_company;
    TextView tv_present_time;
    TextView tv_start_site;
    TextView tv_end_site;
    LinearLayout ll_company;
    TextView tv_plate_number;
    TextView tv_color_form;
    Button btn_cancel_indent;
    TextView tv_money;
    ImageView iv_pay_call_phone;
    CircleImageView civ_picture;
    CheckBox cb_conceal;
    CheckBox cb_conceal_site;
    LinearLayout ll_message;
    View views;
    LinearLayout ll_time;
    LinearLayout ll_id_1;
    LinearLayout ll_id_2;
    LinearLayout ll_id_3;
    TextView tv_status;
    LinearLayout ll_predict_money;
    LinearLayout ll_total_money;
    Button btn_cancel;
    TextView tv_about_time;
    TextView tv_end_time;
    View v_view;
    CheckBox cb_now_make;
    TextView tv_cur_fee;
    CircleImageView iv_head;
    CircleImageView iv_total_head;
    TextView tv_name1;
    TextView tv_car_no;
    TextView tv_car_name;
    TextView tv_total_name;
    TextView tv_src_address;
    TextView tv_dest_address;
    TextView tv_go_elapsed_time;
    TextView tv_to_elapsed_time;
    LinearLayout ll_use_car;
    View v_line4;
    LinearLayout ll_head;
    EditText et_use_car;
    Button btn_count_down;
    TextView tv_total_carno;
    TextView tv_total_carname;
    TextView tv_total_time;
    TextView tv_total_src;
    TextView tv_total_dest;
    TextView tv_total_fee;
    ImageView iv_company_auth;
    TextView tv_company2;
    TextView tv_company3;
    ImageView iv_sex;
    ImageView iv_sex1;
    ImageView iv_sex2;
    CheckBox cb_concea5;
    CheckBox cb_concea6;
    View view5;
    LinearLayout ll_time2;
    LinearLayout ll_src;
    LinearLayout ll_dest;
    LinearLayout ll_total_fee;
    CheckBox cb_open;
    RelativeLayout rl_trip_notice;
    TextView tv_trip_notice;
    RelativeLayout rl_qiye;
    CheckBox cb_no_driver;
    CheckBox cb_back;
    LinearLayout ll_yujifeiyong;

    /**
     * Set only in onAddressPicked. createOrder needs both ends, and cancelOrder sends the origin's
     * coordinates when it has them.
     */
    private AddressPoi origin;
    private AddressPoi destination;
    /** "yyyy-MM-dd HH:mm:00" */
    private String startTime = "";
    /**
     * Same "yyyy-MM-dd HH:mm:00" form as startTime; it stays empty until the end time is picked.
     */
    private String endTime = "";
    /**
     * Parallel lists filled once by buildTimeLabels. The picker shows dayLabels, and dayValues at
     * the same index holds the date string sent to the server.
     */
    private final List<String> dayLabels = new ArrayList<>();
    private final List<String> dayValues = new ArrayList<>();
    private final List<String> hourLabels = new ArrayList<>();
    private final List<String> minuteLabels = new ArrayList<>();

    /**
     * The trip on display; null while the form is shown.
     */
    private CreateOrderBean currentOrder;
    private RefreshStatusUtil refreshStatusUtil;
    private GetPassengerService passengerService;
    /**
     * True only when bindService succeeded; onDestroy unbinds only in that case.
     */
    private boolean serviceBound;

    /**
     * Polling starts as soon as the service connects. Until then passengerService is null, which
     * makes onRefreshStatus query the server itself.
     */
    private final ServiceConnection passengerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type is ignored, which leaves passengerService null.
            if (!(binder instanceof GetPassengerService.LocalBinder)) {
                return;
            }
            passengerService = ((GetPassengerService.LocalBinder) binder).getService();
            passengerService.startPolling();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Reset to null so that refresh ticks go back to direct queries.
            passengerService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_passenger;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new CustomDialog.Builder(context).setTitle("企业用车").build();
        // MapView needs every lifecycle call forwarded by hand: onCreate here, the rest in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        // These three fields open other screens on tap instead of taking typed text.
        et_location.setFocusable(false);
        et_going_out.setFocusable(false);
        et_use_car.setFocusable(false);
        // Starts ticked, so unless the user changes it is_no_driver is sent as 1.
        cb_no_driver.setChecked(true);
        buildTimeLabels();
        // The proceed button opens the bill; showOrder shows it and labels it 去支付 once the trip
        // has arrived.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPay();
            }
        });
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        if (user != null) {
            tv_name.setText(user.getName());
            // The service is bound only for a logged-in user, with that user's id as "cid".
            // Without a user, ticks fall back to queryCurrentOrder, which itself returns early.
            serviceBound = bindService(new Intent(context, GetPassengerService.class).putExtra("cid", user.getT_user_id()),
                    passengerConnection, Context.BIND_AUTO_CREATE);
        }
        // The form shows first; the query below switches to the order card if a trip exists.
        showForm();
        // The first query runs before the periodic refresh starts.
        refreshStatusUtil = new RefreshStatusUtil(context, this);
        queryCurrentOrder();
        refreshStatusUtil.start();
    }

    /**
     * Builds eight days starting from today: the first label is "今天", the rest use M月d日, and
     * Calendar.add carries month and year over. Hours 0..23 and minutes 0..59 are zero-padded, so
     * 7 becomes "07" while 23 stays "23". Because the lists start at 0, a picker index equals its
     * hour or minute.
     */
    private void buildTimeLabels() {
        SimpleDateFormat label = new SimpleDateFormat("M月d日", Locale.CHINA);
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 8; i++) {
            dayLabels.add(i == 0 ? "今天" : label.format(day.getTime()));
            dayValues.add(value.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < 24; i++) {
            hourLabels.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            minuteLabels.add(i < 10 ? "0" + i : "" + i);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_location:
                startActivity(new Intent(context, POISearchActivity.class).putExtra("UpAndDownTag", 0));
                break;
            case R.id.et_going_out:
                startActivity(new Intent(context, DestinationSearchActivity.class));
                break;
            case R.id.tv_about_time:
                showTimePicker(PICK_START, "请选择上车时间");
                break;
            case R.id.tv_end_time:
                showTimePicker(PICK_END, "请选择下车时间");
                break;
            case R.id.cb_now_make:
                // Unticking leaves the earlier startTime and its label as they were.
                if (cb_now_make.isChecked()) {
                    // Now, rounded up to the next minute.
                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.MINUTE, 1);
                    // Seconds are forced to 00; for example 14:05:37 plus one minute gives
                    // "…14:06:00".
                    startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA).format(now.getTime());
                    tv_about_time.setText("现在");
                }
                break;
            case R.id.et_use_car:
                startActivityForResult(new Intent(context, TripReasonActivity.class), REQUEST_REASON);
                break;
            case R.id.tv_ok_call_out:
                createOrder();
                break;
            case R.id.btn_cancel_indent:
            case R.id.btn_cancel:
                cancelOrder();
                break;
            case R.id.iv_pay_call_phone:
                // ACTION_DIAL opens the dialer with the driver's number filled in, without placing
                // the call.
                if (currentOrder != null && !TextUtils.isEmpty(currentOrder.getDriver_mobile())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentOrder.getDriver_mobile())));
                } else {
                    ToastUtils.showShortToast("暂无司机电话");
                }
                break;
            case R.id.iv_company_auth:
                startActivity(new Intent(context, PassengerAuditActivity.class));
                break;
            // The check boxes fold the parts of the order card in and out.
            case R.id.cb_conceal:
                // A ticked box hides its group of views, and unticking shows the group again.
                setShown(!cb_conceal.isChecked(), tv_name1, tv_car_name, tv_car_no, tv_plate_number, tv_color_form);
                break;
            case R.id.cb_conceal_site:
                setShown(!cb_conceal_site.isChecked(), tv_start_site, tv_end_site, tv_src_address, tv_dest_address);
                break;
            case R.id.cb_concea5:
                setShown(!cb_concea5.isChecked(), tv_present_time, tv_go_elapsed_time);
                break;
            case R.id.cb_concea6:
                setShown(!cb_concea6.isChecked(), tv_to_elapsed_time, tv_cur_fee);
                break;
            case R.id.cb_open:
                rl_trip_notice.setVisibility(cb_open.isChecked() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Hidden views use GONE, so they take no room in the layout.
     */
    private static void setShown(boolean shown, View... views) {
        for (View v : views) {
            v.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens at the first day and the current hour and minute; for example at 9:41 the middle index
     * is 9 and the right is 41. The which code goes to setConfirmListener, and onPicked reads its
     * index argument as this code.
     */
    private void showTimePicker(int which, String title) {
        Calendar now = Calendar.getInstance();
        ThreeWheelPickerDialog dialog = new ThreeWheelPickerDialog(context, dayLabels, hourLabels, minuteLabels);
        dialog.setPickedListener(this);
        dialog.setLeftIndex(0).setMidIndex(now.get(Calendar.HOUR_OF_DAY)).setRightIndex(now.get(Calendar.MINUTE));
        dialog.setTitle(title);
        dialog.setConfirmListener(null, which);
    }

    @Override
    public void onPicked(int index, int day, int hour, int minute) {
        // Indices are mapped back through the parallel lists. For example, day 1, hour 8, minute 5
        // gives tomorrow's yyyy-MM-dd plus " 08:05:00" for the server, and its M月d日 label plus "
        // 08:05" for display.
        String time = dayValues.get(day) + " " + hourLabels.get(hour) + ":" + minuteLabels.get(minute) + ":00";
        String label = dayLabels.get(day) + " " + hourLabels.get(hour) + ":" + minuteLabels.get(minute);
        // Any index other than PICK_START is taken as the end time. Picking a start time also
        // unticks "now".
        if (index == PICK_START) {
            startTime = time;
            cb_now_make.setChecked(false);
            tv_about_time.setText(label);
        } else {
            endTime = time;
            tv_end_time.setText(label);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressPicked(AddressPoiEvent event) {
        // Only index 0 (origin) and index 1 (destination) are used; any other index is ignored.
        if (event == null || event.poi == null) {
            return;
        }
        if (event.index == 0) {
            origin = event.poi;
            et_location.setText(origin.name);
        } else if (event.index == 1) {
            destination = event.poi;
            et_going_out.setText(destination.name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason arrives under "incident" and is applied only for RESULT_OK with data.
        if (requestCode == REQUEST_REASON && resultCode == RESULT_OK && data != null) {
            et_use_car.setText(data.getStringExtra("incident"));
        }
    }

    /**
     * Read fresh from the "ebus_service" preferences for each request.
     */
    private String sessionKey() {
        return new SPUtils("ebus_service").getString("sessionKey");
    }

    private void createOrder() {
        // Checks run in order (origin, destination, start, end, time order, login, network), and
        // only the first failure is shown as a toast.
        if (origin == null) {
            ToastUtils.showShortToast("请选择起点");
            return;
        }
        if (destination == null) {
            ToastUtils.showShortToast("请选择终点");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showShortToast("请选择上车时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showShortToast("请选择下车时间");
            return;
        }
        // The end time must be strictly later than the start, so equal times are refused. A parse
        // failure is reported the same way as a missing start time.
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date s = f.parse(startTime);
            Date e = f.parse(endTime);
            if (!e.after(s)) {
                ToastUtils.showShortToast("下车时间必须大于上车时间");
                return;
            }
        } catch (Exception e) {
            ToastUtils.showShortToast("请选择上车时间");
            return;
        }
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        if (user == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // Passing true makes fastjson keep the fields in insertion order when it serializes the
        // body.
        JSONObject json = new JSONObject(true);
        json.put("t_user_id", user.getT_user_id());
        json.put("src_address", origin.name);
        json.put("src_lat", origin.lat);
        json.put("src_lng", origin.lon);
        json.put("dest_address", destination.name);
        json.put("dest_lat", destination.lat);
        json.put("dest_lng", destination.lon);
        json.put("trip_reason", et_use_car.getText().toString());
        // request_type, people_number and the other is_* flags are fixed for every order; only
        // is_return and is_no_driver follow the check boxes.
        json.put("request_type", 6);
        json.put("pre_at", startTime);
        json.put("pre_at_end", endTime);
        json.put("is_aduit", 0);
        json.put("is_freefee", 0);
        json.put("is_conver", 0);
        json.put("is_return", cb_back.isChecked() ? 1 : 0);
        // Ticked "no driver" means the company sends a driver (1); unticked, the user drives (0).
        json.put("is_no_driver", cb_no_driver.isChecked() ? 1 : 0);
        json.put("people_number", "1");
        // The session key goes in the query string, and the order goes as the JSON body.
        HttpRequestBuilder.postString()
                .url(UserUtils.CREATE_ORDER_URL + "?sessionKey=" + sessionKey())
                .content(json.toJSONString())
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .tag(this)
                .build()
                .execute(new BaseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseBean bean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                        if (bean == null) {
                            ToastUtils.showShortToast(R.string.server_error_msg);
                            return;
                        }
                        UserUtils.handleResultCode(context, bean.getCode());
                        // On success the trip is fetched again, and that refresh swaps the form
                        // for the order card.
                        if (bean.getCode() == 1) {
                            ToastUtils.showShortToast("创建订单成功");
                            queryCurrentOrder();
                        } else {
                            ToastUtils.showShortToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("创建订单失败");
                    }
                });
    }

    private void cancelOrder() {
        // Cancelling needs a current trip with an id, which is sent as rid.
        if (currentOrder == null || TextUtils.isEmpty(currentOrder.getT_trip_request_id())) {
            ToastUtils.showShortToast("暂无可取消的订单");
            return;
        }
        // lat and lng come from the origin picked on this screen, or are empty strings when none
        // was picked, as when the screen opens on an existing trip.
        HttpRequestBuilder.get()
                .url(UserUtils.CANCEL_ORDER_URL)
                .addParams("sessionKey", sessionKey())
                .addParams("rid", currentOrder.getT_trip_request_id())
                .addParams("lat", origin == null ? "" : origin.lat + "")
                .addParams("lng", origin == null ? "" : origin.lon + "")
                .addParams("reason", "")
                .tag(this)
                .build()
                .execute(new BaseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseBean bean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                        // A response that does not parse is dropped without a toast.
                        if (bean == null) {
                            return;
                        }
                        UserUtils.handleResultCode(context, bean.getCode());
                        if (bean.getCode() == 1) {
                            ToastUtils.showShortToast("取消订单成功");
                            // Fetching again after a cancel lets an empty result bring the form
                            // back.
                            queryCurrentOrder();
                        } else {
                            ToastUtils.showShortToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(R.string.server_error_msg);
                    }
                });
    }

    /** Shows what the polling service last fetched; asks the server itself while it is not bound. */
    @Override
    public void onRefreshStatus() {
        // A null passengerService covers both a service that has not connected yet and one that
        // has disconnected.
        if (passengerService == null) {
            queryCurrentOrder();
            return;
        }
        CreateOrderBean order = passengerService.getOrder();
        // Same rule as queryCurrentOrder: an order without a trip id counts as no trip.
        if (order == null || TextUtils.isEmpty(order.getT_trip_request_id())) {
            currentOrder = null;
            showForm();
        } else {
            currentOrder = order;
            showOrder(order);
        }
    }

    /** The user's current trip, or an empty t_trip_request_id when there is none. */
    private void queryCurrentOrder() {
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        // With no user or no network nothing is requested, and the screen keeps its current state.
        if (user == null || !NetworkUtils.isConnected()) {
            return;
        }
        HttpRequestBuilder.get()
                .url(AppConfig.BASE_URL + "api/tripRequest/getCustRequest")
                .addParams("sessionKey", sessionKey())
                .addParams("cid", user.getT_user_id())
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
                            UserUtils.handleResultCode(context, bean.getCode());
                            // Any code other than 1 leaves the screen unchanged.
                            if (bean.getCode() != 1) {
                                return;
                            }
                            // The envelope is parsed first; its data is turned back into a string
                            // and parsed again as CreateOrderBean.
                            CreateOrderBean order = bean.getData() == null ? null
                                    : FastJsonUtils.getSingleBean(bean.getData().toString(), CreateOrderBean.class);
                            if (order == null || TextUtils.isEmpty(order.getT_trip_request_id())) {
                                currentOrder = null;
                                showForm();
                            } else {
                                currentOrder = order;
                                showOrder(order);
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed, and the screen keeps whatever it
                            // showed before.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the input controls and hides every order-card view, including the ones the check boxes
     * toggle, so a card left from an earlier trip disappears.
     */
    private void showForm() {
        setShown(true, et_location, et_going_out, tv_about_time, tv_end_time, cb_now_make, et_use_car,
                cb_no_driver, cb_back, tv_ok_call_out);
        setShown(false, tv_status, btn_cancel_indent, btn_cancel, iv_pay_call_phone, btn_proceed, tv_name1,
                tv_car_name, tv_car_no, tv_plate_number, tv_color_form, tv_cur_fee, tv_total_src, tv_total_dest,
                tv_total_time, tv_total_fee, tv_total_name, tv_total_carno, tv_total_carname);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Parsing through a double lets both "3" and "3.0" give 3; null or non-numeric text gives 0,
     * which shows as 等待派车.
     */
    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * driverStatus decides what the card shows: 0 is waiting, 1 to 3 is the driver on the way, 4
     * is the trip under way with its running fee, and higher values fall to the default with the
     * totals and the pay button.
     */
    private void showOrder(CreateOrderBean order) {
        setShown(false, et_location, et_going_out, tv_about_time, tv_end_time, cb_now_make, et_use_car,
                cb_no_driver, cb_back, tv_ok_call_out);
        tv_status.setVisibility(View.VISIBLE);
        tv_start_site.setText(text(order.getSrc_address()));
        tv_end_site.setText(text(order.getDest_address()));
        tv_present_time.setText(text(order.getPre_at()));
        int driverStatus = toInt(order.getDriver_status());
        // The driver and car rows and the dial button appear once the order names a driver.
        boolean hasDriver = !TextUtils.isEmpty(order.getDriver_name());
        setShown(hasDriver, tv_name1, tv_car_name, tv_car_no, tv_plate_number, tv_color_form, iv_pay_call_phone);
        if (hasDriver) {
            tv_name1.setText(order.getDriver_name());
            tv_car_name.setText(text(order.getCar_name()));
            tv_car_no.setText(text(order.getCar_no()));
            tv_plate_number.setText(text(order.getCar_no()));
            tv_color_form.setText(text(order.getColor()));
        }
        // The trip can be cancelled until the passenger is on board.
        setShown(driverStatus < 4, btn_cancel_indent);
        // btn_cancel stays hidden on the card; here only btn_cancel_indent cancels the trip.
        btn_cancel.setVisibility(View.GONE);
        // For example, a status of 5 shows the totals and the pay button, while 4 shows only the
        // running fee.
        boolean arrived = driverStatus >= 5;
        setShown(arrived, btn_proceed, tv_total_src, tv_total_dest, tv_total_time, tv_total_fee, tv_total_name,
                tv_total_carno, tv_total_carname);
        tv_cur_fee.setVisibility(driverStatus == 4 ? View.VISIBLE : View.GONE);
        switch (driverStatus) {
            case 0:
                tv_status.setText("等待派车");
                break;
            case 1:
            case 2:
            case 3:
                tv_status.setText("司机正在赶来");
                break;
            case 4:
                tv_status.setText("行程中");
                tv_cur_fee.setText("当前费用：" + text(order.getCur_fee()) + "元");
                break;
            default:
                tv_status.setText("已到达目的地");
                tv_total_src.setText(text(order.getSrc_address()));
                tv_total_dest.setText(text(order.getDest_address()));
                // Pickup and arrival times are joined as "A - B"; a missing one leaves that side
                // empty.
                tv_total_time.setText(text(order.getD_pickup_at()) + " - " + text(order.getD_dest_at()));
                tv_total_fee.setText(text(order.getTotal_fee()) + "元");
                tv_total_name.setText(text(order.getDriver_name()));
                tv_total_carno.setText(text(order.getCar_no()));
                tv_total_carname.setText(text(order.getCar_name()));
                btn_proceed.setText("去支付");
                break;
        }
    }

    /** The arrived trip goes to the bill (TripIndentPayActivity, then OrderTripPayActivity). */
    private void openPay() {
        // Does nothing when no trip is shown, since the bill is built from currentOrder.
        if (currentOrder == null) {
            return;
        }
        Intent intent = new Intent(context, TripIndentPayActivity.class);
        Bundle bundle = new Bundle();
        // The whole order bean travels to the bill screen under "orderBean".
        bundle.putSerializable("orderBean", currentOrder);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Refresh ticks are released first. Polling is stopped only if the service connected, and
        // unbinding happens only if binding succeeded.
        refreshStatusUtil.release();
        if (serviceBound) {
            if (passengerService != null) {
                passengerService.stopPolling();
            }
            unbindService(passengerConnection);
        }
        // Cancels any create, cancel or query request still running under this screen's tag.
        HttpRequestBuilder.getInstance().cancelTag(this);
        mapView.onDestroy();
        super.onDestroy();
    }
}
