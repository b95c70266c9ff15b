/*
 * Runs the driver's trip screen. It first fetches the driver's audit statuses, and only when both
 * the company audit and the personal audit equal 2 does it replace the audit page with a map,
 * start periodic polling and query the driver's orders. Each order poll stores the order list, the
 * selected order id and the car id, then posts a message to a main-looper Handler whose message
 * ids double as server order statuses, so every view switch runs on the UI thread. Driver buttons
 * move an order forward through HTTP status updates and then query again, and ending a trip takes
 * two requests in a row. Door commands go over Bluetooth once a BleCarController exists and
 * otherwise over the HTTP car-command API, whose failures can prompt the driver to turn Bluetooth
 * on.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.widget.ble.BleManager;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.RentInfoWindowAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.BLEMacEntity;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusCarEntity;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusDataEntity;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.RentCarCommand;
import cn.priderex.ebusbaipao.bean.UserAuditStatusEntity;
import cn.priderex.ebusbaipao.event.ToggleEvent;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.util.BleCarController;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.RefreshStatusUtil;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbaipao.widget.ble.BleDataUtil;
import cn.priderex.ebusbaipao.widget.custom.MLinearLayout;
import cn.priderex.ebusbaipao.widget.custom.RowMapViewDriverShowBilling;
import cn.priderex.ebusbaipao.widget.custom.RowMapViewHasOrderCarInfor;
import cn.priderex.ebusbaipao.widget.custom.RowMapViewHasOrderNavigation;
import cn.priderex.ebusbaipao.widget.custom.RowMapViewNoOrder;
import cn.priderex.ebusbaipao.widget.recycleview.ViewMoreOrderRecyclerView;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Implements four callback interfaces: RadioGroup checks (empty body), RefreshStatusUtil ticks
 * that trigger an order query, page selection in the order list, and AMap location updates.
 * Network results become Handler messages or direct view updates, and the fields below hold the
 * state these callbacks share, such as the selected order, the car id and the Bluetooth details.
 */
public class DriverFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        RefreshStatusUtil.OnRefreshStatusListener, ViewMoreOrderRecyclerView.PageSelectListener, AMapLocationListener {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    private static final String TAG = DriverFragment.class.getSimpleName();
    /**
     * An alpha of 0 makes the outline of the accuracy circle fully transparent, so only the custom
     * location icon is visible; FILL_COLOR does the same for the circle's fill in
     * setLocationMarkerStyle.
     */
    private static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 0);
    /**
     * 发起蓝牙请求
     */
    private static final int MSG_BLE_CONNECT = 10;
    /**
     * Posted after each successful status update, after a page change, on each refresh tick and
     * after the audits pass; the handler answers it by calling queryOrderInfo.
     */
    private static final int MSG_QUERY_ORDER = 11;
    /**
     * 行程结束
     */
    private static final int MSG_TRIP_COMPLETED = 5;
    /**
     * 鸣笛
     */
    private static final int CMD_WHISTLE = 1004;
    /**
     * 用户上车
     */
    private static final int MSG_PASSENGER_PICKED = 4;
    /**
     * Time window in milliseconds used by the confirm-button handlers in updateViewByStatus.
     */
    static final int CLICK_INTERVAL_MS = 3000;

    /**
     * Request code of the system Bluetooth enable request; onActivityResult rebuilds the Bluetooth
     * controller only when the result carries this code.
     */
    private static final int REQUEST_CODE_BLUETOOTH = 100;
    /**
     * Upper bound, in meters, on the reported accuracy of a fix that onLocationChanged accepts;
     * for example, a fix reported at 60 m goes to the error branch, is logged and does not move
     * the camera.
     */
    public static final int MAX_ACCURACY_METERS = 50;
    /**
     * 空闲状态
     */
    private static final int MSG_NO_ORDER = 0;
    /**
     * 已经派单，等待司机点击到达上车点
     */
    private static final int MSG_ORDER_WAITING = 1;
    /**
     * 已经到达上车点，等待用户上车
     */
    private static final int MSG_ARRIVE_ORIGIN = 3;
    /**
     * 用户已经上车，等待结束行程
     */
    private static final int MSG_PASSENGER_ON_BOARD = 4;
    /**
     * 行程结束，订单完结
     */
    private static final int MSG_FINISH_TRIP = 5;
    /**
     * Handled by calling onBleMacNeeded, which asks the server for the Bluetooth details of the
     * current car; DriverOrderCallback posts it only while firstLoad is true.
     */
    private static final int MSG_INIT_BLE = 9;

    /**
     * Bound by ButterKnife; the unlock, whistle and lock rows, together with the two audit rows,
     * send their clicks to onViewClicked.
     */
    @BindView(R.id.llUnlockDoor)
    LinearLayout mLlUnlockDoor;
    @BindView(R.id.llWhistle)
    LinearLayout mLlWhistle;
    @BindView(R.id.mTvDriver_PersonalAuditStatus)
    TextView mTvDriverPersonalAuditStatus;
    @BindView(R.id.mLlDriver_PersonalGoTOAudit)
    LinearLayout mLlDriverPersonalGoTOAudit;
    @BindView(R.id.mTvDriver_CompanyAuditStatus)
    TextView mTvDriverCompanyAuditStatus;
    @BindView(R.id.mLlDriver_CompanyGoTOAudit)
    LinearLayout mLlDriverCompanyGoTOAudit;
    /**
     * Audit page, shown while either audit is not yet 2; AuditStatusCallback hides it and shows
     * mRlMapView once both pass.
     */
    @BindView(R.id.mLlDriver_MainPage)
    LinearLayout mLlDriverMainPage;
    @BindView(R.id.llLockDoor)
    LinearLayout mLlLockDoor;
    /**
     * The map's lifecycle is forwarded by hand: onCreate in initData, then onResume, onPause,
     * onSaveInstanceState and onDestroy below.
     */
    @BindView(R.id.mDirverMap)
    MapView mapView;
    @BindView(R.id.mRlMapView)
    RelativeLayout mRlMapView;
    /**
     * 收费信息
     */
    @BindView(R.id.mLlDriverShowBilling)
    MLinearLayout mLlDriverShowBilling;
    /**
     * Top container; initViews puts the navigation row into it at index 0.
     */
    @BindView(R.id.mLlDriverContentTop)
    MLinearLayout mLlDriverContentTop;
    /**
     * Bottom container; initViews puts the order list, the car info row and the no-order row into
     * it at indices 0, 1 and 2.
     */
    @BindView(R.id.mLlDriverContent)
    LinearLayout mLlDriverContentBottom;
    /**
     * Car of the selected order, taken from each order poll. It is sent as t_car_id by the
     * car-command and Bluetooth MAC requests and emptied when the order has no car or is finished.
     */
    private String carId;
    private TextView companyNameView;
    /**
     * Logged-in user, read in initData; the audit query, and so everything that follows it, runs
     * only when this is non-null.
     */
    private LoginBean.LogonUserBean logonUser;
    private RentInfoWindowAdapter infoWindowAdapter;
    /**
     * Periodic ticker that calls onRefreshStatus. It is started when both audits are 2, stopped in
     * onPause and released in onDestroy.
     */
    private RefreshStatusUtil refreshStatusUtil;
    private AMap aMap;
    private int companyAuditStatus;//合作企业认证状态
    private int driverAuditStatus; //司机个人认证状态
    private int realNameStatus;    //实名认证状态
    /**
     * Id of the selected order, sent as rid by the order requests and as t_trip_id by
     * reportLocation; an empty string means no order is selected.
     */
    private String requestOrderId = "";
    private String driverOrderStatus = "";
    /**
     * 上次点击时间，用于判断操作是否过于频繁
     */
    private long lastClickTime = -1;
    /**
     * Shared by sendCarCommand, RentCarCommandCallback and AuditStatusCallback: each shows it in
     * onBefore if it is not already showing and dismisses it in onAfter.
     */
    private Dialog progressDialog;
    /**
     * 当前选中的订单索引
     */
    private int currentPosition = 0;
    private ViewMoreOrderRecyclerView orderListView;
    /**
     * Row views are built once in initViews and reused; updateViewByStatus only toggles their
     * visibility and refills their text for each status.
     */
    private RowMapViewDriverShowBilling billingView;
    private RowMapViewNoOrder noOrderView;
    private RowMapViewHasOrderNavigation navigationView;
    private RowMapViewHasOrderCarInfor carInfoView;
    /**
     * Bound to the application's main looper, so messages sent from network callbacks and list
     * listeners run on the UI thread. Each status message redraws the trip panel through
     * updateViewByStatus.
     */
    private Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_ORDER:
                    updateViewByStatus(MSG_NO_ORDER);
                    break;

                case MSG_ORDER_WAITING:
                    updateViewByStatus(MSG_ORDER_WAITING);
                    break;

                case MSG_ARRIVE_ORIGIN:
                    updateViewByStatus(MSG_ARRIVE_ORIGIN);
                    break;

                // MSG_PASSENGER_PICKED and MSG_PASSENGER_ON_BOARD are both 4, so this case also
                // handles the on-board message that DriverOrderCallback posts.
                case MSG_PASSENGER_PICKED:
                    updateViewByStatus(MSG_PASSENGER_ON_BOARD);
                    break;

                case MSG_TRIP_COMPLETED:
                    updateViewByStatus(MSG_TRIP_COMPLETED);

                case MSG_INIT_BLE:
                    onBleMacNeeded();
                    break;

                // Posted when a Bluetooth path is needed: by sendDoorCommand when Bluetooth is
                // off, and by the API paths when a command fails and the car has Bluetooth
                // details.
                case MSG_BLE_CONNECT:
                    if (btMac != null) {
                        // On a device without BLE support nothing more happens, and door commands
                        // keep going through the API.
                        boolean bleExists = bleManager.isBleSupported();
                        if (!bleExists) {
                            LogUtils.i(TAG, "BLE - 当前设备不支持蓝牙4.0");
                            return;
                        }

                        LogUtils.i(TAG, "BLE - 当前设备支持蓝牙4.0");
                        // The single button of the prompt either asks the system to turn Bluetooth
                        // on, with the answer arriving in onActivityResult, or, when Bluetooth is
                        // already on, rebuilds the controller at once.
                        new RequestDialog(context).setSubMessage(getString(R.string.use_ble_hint))
                                .setSingleButton(R.string.open_ble, new View.OnClickListener() {
                                    public void onClick(View v) {
                                        boolean isOpen = bleManager.isBluetoothEnabled();
                                        if (!isOpen) {
                                            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            startActivityForResult(enabler, REQUEST_CODE_BLUETOOTH);
                                        } else {
                                            // The earlier controller is closed before it is
                                            // replaced.
                                            if (bleController != null) {
                                                bleController.closeBluetooth();
                                            }
                                            // The door command chosen in onViewClicked (10 to
                                            // unlock, 11 to lock, -1 for none) is handed to the
                                            // new controller together with the car's Bluetooth
                                            // details.
                                            bleController = BleCarController.create(context, btMac, btAuthCode, btSecretKey,
                                                    carId, devType, pendingBleCommand);
                                            // bleAvailable follows whether create returned a
                                            // controller; from then on sendDoorCommand prefers
                                            // Bluetooth over the API.
                                            bleAvailable = bleController != null;
                                        }
                                    }
                                });
                    }
                    break;

                case MSG_QUERY_ORDER:
                    queryOrderInfo();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Obtained in initData; it reports whether the device supports BLE and whether Bluetooth is
     * currently on.
     */
    private BleManager bleManager;
    /**
     * Filled by queryBleDeviceMac from the bt node of the MAC response; finishOrder and the no-car
     * branch of DriverOrderCallback set the MAC and the auth code to empty strings.
     */
    private String btMac, btAuthCode;
    /**
     * Secret key converted to bytes by BleDataUtil.toByteArray, then passed to
     * BleCarController.create.
     */
    private byte[] btSecretKey;
    private String devType;
    /**
     * Becomes true only after BleCarController.create returns a controller; while it is false,
     * sendDoorCommand uses the HTTP API.
     */
    private boolean bleAvailable = false;
    /**
     * This keeps MSG_INIT_BLE to a single post per car. It is set again whenever the Bluetooth
     * details are cleared.
     */
    private boolean firstLoad = true;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private UiSettings uiSettings;
    /**
     * Last accepted fix. Both values stay 0.0 until onLocationChanged accepts one, so
     * reportLocation called earlier sends "0.0" for each.
     */
    private double latitude;
    private double longitude;
    /**
     * True when the latest MAC query returned a bt node. It gates every fallback from a failed API
     * command to the Bluetooth prompt.
     */
    private boolean hasBluetooth = false;
    /**
     * Current Bluetooth controller. It is recreated on each prompt or enable result and closed
     * when an order finishes, when an order has no car, and in onDestroy.
     */
    private BleCarController bleController;
    /**
     * Door command for the Bluetooth path, set by onViewClicked before each lock or unlock; it
     * stays -1 until a door button is pressed.
     */
    private int pendingBleCommand = -1;

    /**
     * Initial empty list handed to the order list view in initViews; later data reaches the view
     * through updateOrders with orderList.
     */
    private List<DriverOrderStatusDataEntity> orderItems = new ArrayList<>();
    /**
     * Replaced by each order poll that returns orders; currentPosition is an index into this list.
     */
    private List<DriverOrderStatusDataEntity> orderList = new ArrayList<>();

    /**
     * Posts the current latitude and longitude with the selected order id as a JSON body, with the
     * session key in the query string. When offline it does nothing, and failures, whether from
     * the request or from parsing, are only logged.
     */
    public void reportLocation() {
        try {

            if (NetworkUtils.isConnected()) {

                // Each request reads the session key again from the ebus_service preferences, as
                // the other request methods here do.
                SPUtils ebus_service = new SPUtils("ebus_service");
                String sessionKey = ebus_service.getString("sessionKey");
                String url = AppConfig.baseUrl + "api/tripRequest/updatelocation";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("t_trip_id", requestOrderId);
                    // Coordinates are sent as strings built by concatenation, so 31.23 becomes
                    // "31.23".
                    jsonObject.put("lat", "" + latitude);
                    jsonObject.put("lng", "" + longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.i(TAG, "getUpdateLoction jsonObject.toString " + jsonObject.toString());
                HttpRequestBuilder.postString()
                        .url(url + "?sessionKey=" + sessionKey)
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json;charset=utf-8"))
                        .build()
                        .execute(new BaseCallback() {
                            @Override
                            public void onBefore(Request request, int id) {

                            }

                            @Override
                            public void onAfter(int id) {

                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                LogUtils.e(TAG, "onError 司机位置传输失败");
                            }

                            // A response counts as accepted only when its code is 1; any other
                            // code, or a body that fails to parse, is only logged and changes no
                            // state.
                            public void parseResponse(String str, int id) {
                                LogUtils.e(TAG, "司机位置传输成功 response- " + str);
                                try {
                                    BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                                    if (baseBean != null) {
                                        if (baseBean.getCode() == 1) {
                                            LogUtils.i(TAG, "onResponse 司机位置传输成功");
                                        } else {
                                            LogUtils.i(TAG, "onResponse 司机位置传输失败");
                                        }
                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onResponse(Object response, int i) {
                                parseResponse((String) response, i);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据订单状态切换界面
     *
     * @param status
     */
    private void updateViewByStatus(final int status) {
        // Redraws the trip panel for one status from orderList and currentPosition. The click
        // listeners are attached again on every call, and they read orderList and currentPosition
        // at click time, so they follow the latest poll.
        switch (status) {
            //无订单
            case MSG_NO_ORDER:
                mLlDriverContentTop.setVisibility(View.GONE);
                orderListView.setVisibility(View.GONE);
                carInfoView.setVisibility(View.GONE);
                mLlDriverShowBilling.setVisibility(View.GONE);
                noOrderView.setVisibility(View.VISIBLE);

                break;
            //已经派单，等待司机点击到达上车点
            case MSG_ORDER_WAITING:
                // Status 1 leaves the panel exactly as it is.
                break;
            //已经到达上车点，等待用户上车
            case MSG_ARRIVE_ORIGIN:
                // Arrived at the pickup point: the navigation row, order list and car info are
                // shown and the no-order row is hidden.
                mLlDriverContentTop.setVisibility(View.VISIBLE);
                navigationView.setVisibility(View.VISIBLE);
                noOrderView.setVisibility(View.GONE);
                orderListView.setVisibility(View.VISIBLE);
                carInfoView.setVisibility(View.VISIBLE);
                orderListView.updateOrders(orderList);
                // Guards against an empty list; DriverOrderCallback resets currentPosition to 0
                // when a poll returns fewer orders than the stored index.
                if (orderList.size() > 0 && orderList.get(currentPosition) != null) {
                    // A car category of 1 hides the billing panel and uses the two-argument
                    // setText with true; any other category, or a missing car, uses the
                    // one-argument form.
                    if (orderList.get(currentPosition).getCar() != null
                            && orderList.get(currentPosition).getCar().getCarCategory() == 1) {
                        mLlDriverShowBilling.setVisibility(View.GONE);
                        navigationView.setText(orderList.get(currentPosition), true);
                    } else {
                        navigationView.setText(orderList.get(currentPosition));
                    }
                    if (orderList.get(currentPosition).getCar() != null) {
                        carInfoView.setText(orderList.get(currentPosition).getCar());
                    }
                }

                // The navigation button opens the map-app chooser for the destination of the
                // selected order.
                navigationView.setNavigationListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderList != null) {
                            DriverOrderStatusDataEntity driverOrderStatusData = orderList.get(currentPosition);
                            if (driverOrderStatusData != null) {
                                double destLat = driverOrderStatusData.getDestLat();
                                double destLng = driverOrderStatusData.getDestLng();
                                showNavigationPopup(destLat, destLng);
                            }
                        }
                    }
                });
                // The action button of the car info row is relabelled for each status; here,
                // confirming sends status 4 (MSG_PASSENGER_PICKED) to the server through
                // updateOrderStatus.
                carInfoView.setOnClickArriveAtOriginListener("已经接到乘客", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i(TAG, "currentTimeMillis ----" + (System.currentTimeMillis() - lastClickTime));
                        lastClickTime = System.currentTimeMillis();
                        if (System.currentTimeMillis() - lastClickTime <= CLICK_INTERVAL_MS) {
                            new RequestDialog(context).setSubMessage("是否确认接到乘客")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        public void onClick(View v) {
                                            updateOrderStatus(MSG_PASSENGER_PICKED);
                                        }
                                    });
                        } else {
                            Toast.makeText(context, "点击操作过于频繁...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });

                break;
            //用户已经上车，等待结束行程
            case MSG_PASSENGER_ON_BOARD:
                mLlDriverContentTop.setVisibility(View.VISIBLE);
                navigationView.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.VISIBLE);
                carInfoView.setVisibility(View.VISIBLE);
                noOrderView.setVisibility(View.GONE);
                orderListView.updateOrders(orderList);

                // Billing is shown first and then hidden again below when the car's category is 1.
                mLlDriverShowBilling.setVisibility(View.VISIBLE);
                if (orderList.size() > 0 && orderList.get(currentPosition) != null) {
                    if (orderList.get(currentPosition).getCar() != null) {
                        carInfoView.setText(orderList.get(currentPosition).getCar());

                        if (orderList.get(currentPosition).getCar().getCarCategory() == 1) {
                            mLlDriverShowBilling.setVisibility(View.GONE);
                            navigationView.setText(orderList.get(currentPosition), true);
                        } else {
                            mLlDriverShowBilling.setVisibility(View.VISIBLE);
                            navigationView.setText(orderList.get(currentPosition));
                        }
                    }
                    // billingView shows the order's pay info only when the server sent one;
                    // otherwise it keeps its earlier text.
                    if (orderList.get(currentPosition).getPayInfo() != null) {
                        billingView.setText(orderList.get(currentPosition).getPayInfo());
                    }
                }

                navigationView.setNavigationListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderList != null) {
                            DriverOrderStatusDataEntity driverOrderStatusData = orderList.get(currentPosition);
                            if (driverOrderStatusData != null) {
                                double destLat = driverOrderStatusData.getDestLat();
                                double destLng = driverOrderStatusData.getDestLng();
                                showNavigationPopup(destLat, destLng);
                            }
                        }
                    }
                });

                // Confirming here ends the trip through finishJourney, which on success calls
                // finishOrder, so two requests run in sequence.
                carInfoView.setOnClickArriveAtOriginListener("结束行程", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lastClickTime = System.currentTimeMillis();
                        if (System.currentTimeMillis() - lastClickTime <= CLICK_INTERVAL_MS) {

                            new RequestDialog(context).setSubMessage("是否确认结束行程")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        public void onClick(View v) {
                                            finishJourney();
                                        }
                                    });
                            return;
                        } else {
                            Toast.makeText(context, "点击操作过于频繁...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                break;
            case MSG_TRIP_COMPLETED:
                // Completed trip: the billing panel is hidden and only the car info is refreshed.
                mLlDriverContentTop.setVisibility(View.VISIBLE);
                navigationView.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.VISIBLE);
                carInfoView.setVisibility(View.VISIBLE);
                mLlDriverShowBilling.setVisibility(View.GONE);

                orderListView.updateOrders(orderList);
                if (orderList.size() > 0 && orderList.get(currentPosition) != null) {
                    if (orderList.get(currentPosition).getCar() != null) {
                        carInfoView.setText(orderList.get(currentPosition).getCar());
                    }
                }

                // Confirming only empties requestOrderId locally; no request is sent.
                carInfoView.setOnClickArriveAtOriginListener("行程已完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastClickTime = System.currentTimeMillis();
                        if (System.currentTimeMillis() - lastClickTime <= CLICK_INTERVAL_MS) {

                            new RequestDialog(context).setSubMessage("是否确认关闭该订单 ?")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        public void onClick(View v) {
                                            requestOrderId = "";
                                        }
                                    });
                            return;
                        } else {
                            Toast.makeText(context, "点击操作过于频繁...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Each view is created only if missing, so later calls reuse the same instances.
        if (billingView == null) {
            billingView = new RowMapViewDriverShowBilling(context);
        }
        // billingView sits inside the billing container, whose visibility updateViewByStatus
        // controls.
        mLlDriverShowBilling.addView(billingView);

        if (orderListView == null) {
            orderListView = new ViewMoreOrderRecyclerView(context, orderItems);
        }
        // Page changes in the order list come back through onPageSelected.
        orderListView.setResumeListener(this);

        if (noOrderView == null) {
            noOrderView = new RowMapViewNoOrder(context);
        }

        if (navigationView == null) {
            navigationView = new RowMapViewHasOrderNavigation(context);
        }
        if (carInfoView == null) {
            carInfoView = new RowMapViewHasOrderCarInfor(context);
        }

        // The starting layout shows only the no-order row; the list, car info and navigation rows
        // stay hidden until a status message arrives.
        mLlDriverContentBottom.setVisibility(View.VISIBLE);
        mLlDriverContentTop.setVisibility(View.VISIBLE);
        mLlDriverContentBottom.addView(orderListView, 0);
        orderListView.setVisibility(View.GONE);
        mLlDriverContentBottom.addView(carInfoView, 1);
        carInfoView.setVisibility(View.GONE);
        mLlDriverContentBottom.addView(noOrderView, 2);
        noOrderView.setVisibility(View.VISIBLE);
        mLlDriverContentTop.addView(navigationView, 0);
        navigationView.setVisibility(View.GONE);
    }

    /**
     * 更新订单的状态
     *
     * @param status
     */
    private void updateOrderStatus(final int status) {
        // Posts the new status for the selected order. On code 1 it queries orders again, so the
        // panel is redrawn from the server's state. When offline it only shows a toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils ebus_service = new SPUtils("ebus_service");
            String sessionKey = ebus_service.getString("sessionKey");
            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", requestOrderId)
                    .addParams("status", status + "")
                    .url(UserUtils.UPDATE_ORDER_STATUS_URL)
                    .build()
                    .execute(new BaseCallback() {

                        @Override
                        public void onResponse(Object response, int id) {
                            parseResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogUtils.i(TAG, "司机接到乘客失败 -xxxxxxxxxxxxxxxxx");
                        }

                        // Every parsed response passes its code through UserUtils.handleResultCode
                        // before the success check.
                        public void parseResponse(String str, int id) {
                            LogUtils.i(TAG, "司机接到乘客成功 -xxxxxxxxxxxxxxxxx");
                            try {
                                BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                                if (baseBean != null) {
                                    int code = baseBean.getCode();
                                    String message = baseBean.getMessage();
                                    UserUtils.handleResultCode(context, code);
                                    if (1 == code) {
                                        Toast.makeText(context, "更新订单成功!", Toast.LENGTH_SHORT).show();

                                        // Going through the handler keeps the new query on the
                                        // main looper.
                                        handler.sendEmptyMessage(MSG_QUERY_ORDER);
                                    } else {
                                        ToastUtils.showShortToast(message);
                                    }
                                } else {
                                    ToastUtils.showShortToast(R.string.server_error_msg);
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    });

            LogUtils.i(TAG, "司机主动点击按钮 更改状态 mRequestOrderId- " + requestOrderId);
            LogUtils.i(TAG, "司机主动点击按钮 更改状态 mDriverOrderStatus- " + driverOrderStatus);
        }
    }

    /**
     * 结束行程
     */
    private void finishJourney() {
        // First step of ending a trip: it asks the server to finish the journey, and
        // FinishJourneyCallback then calls finishOrder to set status 5.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils ebus_service = new SPUtils("ebus_service");
            String sessionKey = ebus_service.getString("sessionKey");

            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", requestOrderId)
                    .url(UserUtils.FINISH_JOURNEY_URL)
                    .build()
                    .execute(new FinishJourneyCallback());

            LogUtils.i(TAG, "司机主动点击按钮 结束行程 mRequestOrderId- " + requestOrderId);
        }
    }

    /**
     * 将订单状态更新为 5，成功后清空当前车辆与蓝牙信息
     */
    private void finishOrder() {
        // Second step of ending a trip, reached from FinishJourneyCallback only after the
        // finish-journey request returned code 1.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils ebus_service = new SPUtils("ebus_service");
            String sessionKey = ebus_service.getString("sessionKey");

            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", requestOrderId)
                    .addParams("status", "5")
                    .url(UserUtils.UPDATE_ORDER_STATUS_URL)
                    .build()
                    .execute(new BaseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            parseResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogUtils.i(TAG, "司机结束订单失败 -xxxxxxxxxxxxxxxxx");
                        }

                        public void parseResponse(String str, int id) {
                            LogUtils.i(TAG, "司机结束订单成功  - response - " + str);

                            try {

                                BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                                if (baseBean != null) {
                                    int code = baseBean.getCode();
                                    String message = baseBean.getMessage();
                                    UserUtils.handleResultCode(context, code);
                                    if (1 == code) {
                                        // After a successful completion the car and Bluetooth
                                        // state is cleared so the next order starts fresh;
                                        // firstLoad set to true lets the next car's Bluetooth
                                        // details be fetched, and the selection goes back to index
                                        // 0.
                                        if (bleController != null) {
                                            bleController.closeBluetooth();
                                        }
                                        btMac = "";
                                        btAuthCode = "";
                                        bleAvailable = false;
                                        hasBluetooth = false;
                                        requestOrderId = "";
                                        carId = "";
                                        firstLoad = true;
                                        currentPosition = 0;
                                        // The order list view is told about the reset index before
                                        // the new query redraws it.
                                        orderListView.setIndexNotify(currentPosition);

                                        Toast.makeText(context, "订单已完结", Toast.LENGTH_SHORT).show();
                                        handler.sendEmptyMessage(MSG_QUERY_ORDER);
                                    } else {
                                        ToastUtils.showShortToast(message);
                                    }
                                } else {
                                    ToastUtils.showShortToast(R.string.server_error_msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            LogUtils.i(TAG, "司机主动点击按钮 更改状态 mRequestOrderId- " + requestOrderId);
            LogUtils.i(TAG, "司机主动点击按钮 更改状态 mDriverOrderStatus- " + driverOrderStatus);
        }
    }

    /**
     * 司机查询是不是有订单
     */
    private void queryOrderInfo() {
        // When offline it returns without a toast, so a poll tick without network changes nothing.
        if (NetworkUtils.isConnected()) {
            SPUtils ebus_service = new SPUtils("ebus_service");
            String sessionKey = ebus_service.getString("sessionKey");

            // The selected order's id goes as rid, and DriverOrderCallback handles the answer.
            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", requestOrderId)
                    .url(UserUtils.QUERY_ORDER_INFO_URL)
                    .build()
                    .execute(new DriverOrderCallback());
            LogUtils.i(TAG, "QueryDriverOrderInfo - mRequestOrderId - " + requestOrderId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here: the views must exist before the refresh ticker or any callback can
        // update them, and mapView.onCreate must run before initMap takes the map from it.
        bleManager = BleManager.getInstance(context);

        initViews();
        refreshStatusUtil = new RefreshStatusUtil(context, this);

        logonUser = UserUtils.getLogonUser();
        progressDialog = new NetProgressDialog(context);

        mapView.onCreate(savedInstanceState);
        initMap();

        if (logonUser != null) {
            // Everything that follows (map page, polling, order queries, Bluetooth) depends on the
            // result of this request in AuditStatusCallback.
            queryAuditStatus(logonUser.getT_user_id());// 从获取审核状态开始
        }
    }

    public void initMap() {
        // The map object and its first location style are set up only once; later calls just
        // reapply the UI settings and create a new location client.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
        }

        aMap.getUiSettings().setRotateGesturesEnabled(true);// 设置地图旋转是不是可用
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        // Zoom level 17; onLocationChanged later changes only the center, not the zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        //初始化定位
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous fixes every 30 seconds, each passed to onLocationChanged with its accuracy
        // filter.
        locationOption.setInterval(30 * 1000);     //定位间隔30秒获取一次

        //设置定位回调监听
        locationClient.setLocationListener(this);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

        // 设置定位蓝点的Style
        setLocationMarkerStyle();

        // The info window adapter draws from this inflated view, and companyNameView keeps a
        // reference to its company-name text.
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.up_vehicle_infowindow, null);
        companyNameView = (TextView) view.findViewById(R.id.tv_company_name);
        infoWindowAdapter = new RentInfoWindowAdapter(context, view);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * 设置定位蓝点的Style
     */
    private void setLocationMarkerStyle() {
        // Replaces the style set in initMap with the custom icon and a transparent accuracy circle
        // of stroke width 5.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 获取审核状态
     */
    private void queryAuditStatus(String userId) {

        // When offline it only shows a toast, and the audit-driven setup below does not run.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils ebus_service = new SPUtils("ebus_service");
            String sessionKey = ebus_service.getString("sessionKey");
            // The result goes to AuditStatusCallback, which chooses between the audit page and the
            // map page.
            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .url(UserUtils.QUERY_AUDIT_STATUS_URL)
                    .build()
                    .execute(new AuditStatusCallback());
        }
    }

    /**
     * 显示司机个人认证状态
     *
     * @param driverAuditStatus
     */
    private void updatePersonalAuditStatus(int driverAuditStatus) {
        // Maps 0 to not certified, 1 to under review, 2 to done, 3 to rejected; only 2 is drawn
        // green, and any other value leaves the label untouched.
        switch (driverAuditStatus) {
            case 0:
                mTvDriverPersonalAuditStatus.setText("未认证");
                mTvDriverPersonalAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            case 1:
                mTvDriverPersonalAuditStatus.setText("审核中");
                mTvDriverPersonalAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            case 2:
                mTvDriverPersonalAuditStatus.setText("已完成");
                mTvDriverPersonalAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_green_lcz));
                break;
            case 3:
                mTvDriverPersonalAuditStatus.setText("认证未通过");
                mTvDriverPersonalAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            default:
                break;
        }
    }

    /**
     * 显示合作企业认证状态
     *
     * @param companyAuditStatus
     */
    private void updateCompanyAuditStatus(int companyAuditStatus) {
        // Same 0 to 3 mapping as the personal status, applied to the company label.
        switch (companyAuditStatus) {
            case 0:
                mTvDriverCompanyAuditStatus.setText("未认证");
                mTvDriverCompanyAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            case 1:
                mTvDriverCompanyAuditStatus.setText("审核中");
                mTvDriverCompanyAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            case 2:
                mTvDriverCompanyAuditStatus.setText("已完成");
                mTvDriverCompanyAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_green_lcz));
                break;
            case 3:
                mTvDriverCompanyAuditStatus.setText("认证未通过");
                mTvDriverCompanyAuditStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 只接受定位成功、定位类型不为 6 且精度不超过 50 米的结果
        if (aMapLocation.getErrorCode() == 0 && aMapLocation.getLocationType() != 6 &&
                aMapLocation.getAccuracy() <= MAX_ACCURACY_METERS) {
            aMapLocation.getLocationType();//获取当前定位结果来源
            // Only the coordinates are kept from an accepted fix, for reportLocation to send.
            latitude = aMapLocation.getLatitude();//获取纬度
            longitude = aMapLocation.getLongitude();//获取经度
            aMapLocation.getAccuracy();//获取精度信息
            aMapLocation.getAddress();//地址
            aMapLocation.getCountry();//国家
            aMapLocation.getProvince();//省
            aMapLocation.getCity();//市
            aMapLocation.getDistrict();//区县
            aMapLocation.getStreet();//街道
            aMapLocation.getStreetNum();//门牌号
            aMapLocation.getCityCode();//城市编码
            aMapLocation.getAdCode();//地区编码
            aMapLocation.getAoiName();//获取当前定位点的AOI信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(aMapLocation.getTime());
            df.format(date);//定位时间
            // Recenters the camera on the accepted fix and keeps the current zoom.
            CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            aMap.moveCamera(cu);
        } else {
            //显示错误码和错误信息
            Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.getErrorCode() + ", 错误信息:"
                    + aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @OnClick({R.id.llUnlockDoor, R.id.llWhistle, R.id.llLockDoor, R.id.mLlDriver_PersonalGoTOAudit, R.id.mLlDriver_CompanyGoTOAudit, R.id.ivMapLaction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llUnlockDoor:
                // 蓝牙开锁指令 10，Api 开锁指令 5
                pendingBleCommand = 10;
                sendDoorCommand(5);
                break;
            // The whistle always goes to the HTTP car-command API with command 1004, whatever the
            // Bluetooth state; lock and unlock go through sendDoorCommand, which may use
            // Bluetooth.
            case R.id.llWhistle:
                sendCarCommand(CMD_WHISTLE);
                break;
            case R.id.llLockDoor:
                // 蓝牙锁车指令 11，Api 锁车指令 4
                pendingBleCommand = 11;
                sendDoorCommand(4);
                break;
            case R.id.mLlDriver_PersonalGoTOAudit:
                startActivity(new Intent(context, AutonymIdentificationActivity.class));
                break;
            case R.id.mLlDriver_CompanyGoTOAudit:
                // The company audit screen receives companyAuditStatus under the extra key
                // driver_audit_status.
                Intent passengerIntent = new Intent(context, PassengerAuditActivity.class);
                passengerIntent.putExtra("driver_audit_status", companyAuditStatus);
                startActivity(passengerIntent);
                break;
            case R.id.ivMapLaction:
                // The location button asks for one fresh fix, which also arrives in
                // onLocationChanged.
                requestSingleLocation();
                break;
            default:
                break;
        }
    }

    /**
     * 锁车/解锁：蓝牙可用时通过蓝牙发送，否则通过 Api 发送
     *
     * @param cmdType 4 锁车，5 解锁
     */
    private void sendDoorCommand(int cmdType) {
        // Example: unlock calls this with 5. With a controller and Bluetooth on, it sends
        // Bluetooth command 10; with Bluetooth off, it shows the Bluetooth prompt and sends
        // nothing; without a controller, it posts API command 5. Values other than 4 and 5 are
        // ignored on both paths.
        if (bleAvailable) {
            LogUtils.i(TAG, "BLE - 使用蓝牙操作车辆 ");
            boolean isOpen = bleManager.isBluetoothEnabled();
            if (!isOpen) {
                // The prompt path ends either in onActivityResult or in a direct rebuild of the
                // controller, and both use the pendingBleCommand set by onViewClicked.
                handler.sendEmptyMessage(MSG_BLE_CONNECT);
            } else {
                LogUtils.i(TAG, "BLE - 使用蓝牙操作车辆 mBleHelper != null ");

                switch (cmdType) {
                    case 4:
                        bleController.sendCommand(11, null, true);
                        break;

                    case 5:
                        bleController.sendCommand(10, null, true);
                        break;

                    default:
                        break;
                }
            }
        } else {
            LogUtils.i(TAG, "BLE - 使用 Api 操作车辆 ");
            switch (cmdType) {
                case 4:
                    sendCarCommandByApi(4);
                    break;

                case 5:
                    sendCarCommandByApi(5);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Order polling stops while the fragment is paused; onResume restarts it once both audits
        // have passed.
        refreshStatusUtil.stop();

        //实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Releases the ticker, the map, the Bluetooth controller and the continuous location
        // client before the base class is destroyed.
        refreshStatusUtil.release();

        //实现地图生命周期管理
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (bleController != null) {
            bleController.closeBluetooth();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only when both statuses were 2 at the last audit query; otherwise the
        // screen gets no order updates.
        if (companyAuditStatus == 2 && driverAuditStatus == 2 && refreshStatusUtil != null) refreshStatusUtil.start();
        //实现地图生命周期管理
        mapView.onResume();
    }

    /**
     * Api 发送车辆操作命令
     *
     * @param command
     */
    private void sendCarCommand(final int command) {
        // Sends a car command through the HTTP API with the current carId and shows the shared
        // progress dialog while the request runs. When offline it only shows a toast and has no
        // Bluetooth fallback.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils ebus_service = new SPUtils("ebus_service");
            String sessionKey = ebus_service.getString("sessionKey");
            String url = AppConfig.baseUrl + "api/RentCar/carcommand";

            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_car_id", carId)
                    .addParams("command", command + "")
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new BaseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            parseResponse((String) response, id);
                        }

                        @Override
                        public void onBefore(Request request, int id) {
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
                        public void onError(Call call, Exception e, int i) {
                            ToastUtils.showShortToast(R.string.server_error_msg);
                        }

                        public void parseResponse(String str, int id) {
                            try {
                                BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                                if (baseBean != null) {
                                    int code = baseBean.getCode();
                                    String message = baseBean.getMessage();
                                    UserUtils.handleResultCode(context, code);
                                    if (1 == code) {
                                        // The data field is parsed as a JSON object whose list
                                        // holds command results, and only the first entry is read.
                                        // A missing list makes list.toString() throw, and the
                                        // catch below turns that into a server-error toast.
                                        JSONObject jsonObject = JSON.parseObject((String) baseBean.getData());
                                        if (jsonObject != null) {
                                            Object list = jsonObject.get("list");
                                            String listString = list.toString();
                                            List<RentCarCommand> rentCarCommandList = FastJsonUtils.getBeanList(listString, RentCarCommand.class);
                                            if (rentCarCommandList != null && rentCarCommandList.size() > 0) {
                                                RentCarCommand rentCarCommand = rentCarCommandList.get(0);
                                                if (rentCarCommand != null) {
                                                    int result = rentCarCommand.getResult();
                                                    String rent_response = rentCarCommand.getMessage();
                                                    // Result 0 means the command was accepted; any other
                                                    // result shows the message the server attached to
                                                    // it.
                                                    if (result == 0) {   //指令提交成功
                                                        ToastUtils.showShortToast("操作成功");
                                                    } else {
                                                        ToastUtils.showShortToast(rent_response);
                                                    }
                                                }
                                            } else {
                                                ToastUtils.showShortToast("操作失败");
                                            }
                                        } else {
                                            ToastUtils.showShortToast("操作失败");
                                        }
                                    } else {
                                        ToastUtils.showShortToast(message);
                                    }
                                } else {
                                    ToastUtils.showShortToast(R.string.server_error_msg);
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                                ToastUtils.showShortToast(R.string.server_error_msg);
                            }
                        }
                    });
        }
    }

    /**
     * 通过 Api 锁车/解锁
     *
     * @param command
     */
    private void sendCarCommandByApi(final int command) {
        // Same request as sendCarCommand, but handled by RentCarCommandCallback, which can fall
        // back to Bluetooth. When offline and the car has Bluetooth details, it goes straight to
        // the Bluetooth prompt.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (hasBluetooth) {
                handler.sendEmptyMessage(MSG_BLE_CONNECT);
            }
        } else {
            SPUtils ebus_service = new SPUtils("ebus_service");
            String sessionKey = ebus_service.getString("sessionKey");
            String url = AppConfig.baseUrl + "api/RentCar/carcommand";

            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_car_id", carId)
                    .addParams("command", command + "")
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new RentCarCommandCallback());
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A repeat of the current page or -1 is ignored; otherwise an order query is posted and
        // the new index is stored, and DriverOrderCallback then redraws the panel for the order at
        // that index.
        if (currentPosition != position) {
            if (position != -1) {
                handler.sendEmptyMessage(MSG_QUERY_ORDER);
                LogUtils.i("onItemResumeListener", "mPosition != " + position);
                currentPosition = position;
            }
        }
    }

    @Override
    public void onRefreshStatus() {
        // Each ticker tick becomes an order query on the main looper.
        handler.sendEmptyMessage(MSG_QUERY_ORDER);
    }

    /**
     * 单次定位
     */
    private void requestSingleLocation() {
        // A separate one-shot client with high accuracy, address lookup, active Wi-Fi scan and
        // mock locations disabled; its fix goes through the same accuracy filter in
        // onLocationChanged as the continuous fixes.
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        client.setLocationOption(option);

        //停止定位
        client.stopLocation();
        //开始定位
        client.startLocation();
    }

    /**
     * 显示地图导航选择窗口
     *
     * @param destLat 目的地纬度
     * @param destLng 目的地经度
     */
    private void showNavigationPopup(final double destLat, final double destLng) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.popwindow_nav, null);
        RelativeLayout root = (RelativeLayout) popView.findViewById(R.id.rl_root);
        TextView tv_gaode = (TextView) popView.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) popView.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);

        // A full-screen, focusable popup over a translucent dark background, anchored to the map
        // container; each choice, cancel, or a tap on the root closes it.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        popupWindow.update();
        popupWindow.showAtLocation(mRlMapView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //取消地图选择
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //高德地图
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AMap app receives the destination coordinates exactly as given, while the
                // Baidu branch below converts them first.
                boolean isInstall = MapUtils.isAppInstalled("com.autonavi.minimap");
                if (isInstall) {
                    MapUtils.openAmapNavi(context, "test", null, String.valueOf(destLat), String.valueOf(destLng), "0", "0");
                } else {
                    ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                }
                popupWindow.dismiss();
            }
        });
        //百度地图
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInstall = MapUtils.isAppInstalled("com.baidu.BaiduMap");
                if (isInstall) {
                    try {
                        // The destination coordinates are converted with gcj02ToBd09 before they
                        // go into the Baidu intent. bd09[0] is used as latitude and bd09[1] as
                        // longitude in the location parameter.
                        double[] bd09 = MapUtils.gcj02ToBd09(destLat, destLng);
                        Intent intent = Intent.getIntent("intent://map/navi?location=" + bd09[0] + "," + bd09[1] + "&type=TIME" + "&src=thirdapp.navi.hndist.sydt#" +
                                "Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        // A malformed intent URI is only logged, and the popup still closes
                        // afterwards.
                        DriverFragment.this.startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
                }
                popupWindow.dismiss();
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the user accepted the system Bluetooth request started from the
        // MSG_BLE_CONNECT prompt; a refusal leaves bleAvailable and the old controller as they
        // were.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BLUETOOTH) {
            LogUtils.i(TAG, "BLE - 开启蓝牙成功");
            if (bleController != null) {
                bleController.closeBluetooth();
            }
            bleController = BleCarController.create(context, btMac, btAuthCode, btSecretKey,
                    carId, devType, pendingBleCommand);
            bleAvailable = bleController != null;
        }
    }

    /**
     * Handles API lock and unlock results and shows the shared progress dialog. When the car has
     * Bluetooth details, most failures fall back to the Bluetooth prompt so the driver can retry
     * over Bluetooth.
     */
    private class RentCarCommandCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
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
        public void onError(Call call, Exception e, int i) {
            // A transport error also falls back to the Bluetooth prompt when hasBluetooth is set.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            if (hasBluetooth) {
                handler.sendEmptyMessage(MSG_BLE_CONNECT);
            }
        }

        public void parseResponse(String str, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        JSONObject jsonObject = JSON.parseObject((String) baseBean.getData());
                        if (jsonObject != null) {
                            Object list = jsonObject.get("list");
                            String listString = list.toString();
                            List<RentCarCommand> rentCarCommandList = FastJsonUtils.getBeanList(listString, RentCarCommand.class);
                            if (rentCarCommandList != null && rentCarCommandList.size() > 0) {
                                RentCarCommand rentCarCommand = rentCarCommandList.get(0);
                                if (rentCarCommand != null) {
                                    int result = rentCarCommand.getResult();
                                    String rent_response = rentCarCommand.getMessage();
                                    // Result 0 is success; 1, 3, 4, 5 and 6 show the server
                                    // message and fall back to Bluetooth; 32 shows the message
                                    // without a fallback; any other result shows nothing.
                                    switch (result) {
                                        case 0:
                                            ToastUtils.showShortToast("操作成功");
                                            break;

                                        case 1:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                            ToastUtils.showShortToast("操作失败:" + rent_response);
                                            if (hasBluetooth) {
                                                handler.sendEmptyMessage(MSG_BLE_CONNECT);
                                            }
                                            break;

                                        case 32:
                                            ToastUtils.showShortToast("操作失败:" + rent_response);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            } else {
                                // An empty result list, a missing data object, a null bean and a
                                // parse error below all show a failure toast and fall back to
                                // Bluetooth when hasBluetooth is set.
                                ToastUtils.showShortToast("操作失败");
                                if (hasBluetooth) {
                                    handler.sendEmptyMessage(MSG_BLE_CONNECT);
                                }
                            }
                        } else {
                            ToastUtils.showShortToast("操作失败");
                            if (hasBluetooth) {
                                handler.sendEmptyMessage(MSG_BLE_CONNECT);
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(message);

                        // A code other than 1 falls back to Bluetooth unless it is 1164.
                        if (hasBluetooth && code != 1164) {
                            handler.sendEmptyMessage(MSG_BLE_CONNECT);
                        }
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    if (hasBluetooth) {
                        handler.sendEmptyMessage(MSG_BLE_CONNECT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                if (hasBluetooth) {
                    handler.sendEmptyMessage(MSG_BLE_CONNECT);
                }
            }
        }
    }

    /**
     * Reads the company, driver and real-name statuses and picks the page. With both audits at 2
     * it opens the map, starts polling and queries orders at once; otherwise the audit page stays
     * visible.
     */
    private class AuditStatusCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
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
        public void onError(Call call, Exception e, int i) {
            LogUtils.i(TAG, "获取认证信息失败");
        }

        public void parseResponse(String str, int id) {
            LogUtils.i(TAG, "CompanyOrDriverCallback - response- " + str);

            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The data field is parsed again as its own JSON text into the status
                        // entity; a null entity leaves the stored statuses and both pages
                        // unchanged.
                        UserAuditStatusEntity auditStatus = FastJsonUtils.getSingleBean(baseBean.getData().toString(),
                                UserAuditStatusEntity.class);
                        if (auditStatus != null) {
                            companyAuditStatus = auditStatus.getCompanyStatus();
                            driverAuditStatus = auditStatus.getDriverStatus();
                            realNameStatus = auditStatus.getRealNameStatus();
                            updatePersonalAuditStatus(driverAuditStatus);
                            updateCompanyAuditStatus(companyAuditStatus);

                            if (companyAuditStatus == 2 && driverAuditStatus == 2) {
                                // ToggleEvent(true) is posted on the app EventBus for other
                                // listeners before the views switch; the else branch posts false.
                                EventBus.getDefault().post(new ToggleEvent(true));
                                mLlDriverMainPage.setVisibility(View.GONE);
                                mRlMapView.setVisibility(View.VISIBLE);
                                refreshStatusUtil.start();
                                handler.sendEmptyMessage(MSG_QUERY_ORDER);
                            } else {
                                EventBus.getDefault().post(new ToggleEvent(false));
                                mLlDriverMainPage.setVisibility(View.VISIBLE);
                                mRlMapView.setVisibility(View.GONE);
                            }
                        }
                    } else {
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

    /**
     * Entry point for MSG_INIT_BLE.
     */
    private void onBleMacNeeded() {
        queryBleDeviceMac();
    }

    /**
     * 获取蓝牙 MAC 地址
     */
    private void queryBleDeviceMac() {
        // Fetches the Bluetooth details for carId. There is no network check first, and a failed
        // request is only logged.
        SPUtils ebus_service = new SPUtils("ebus_service");
        String sessionKey = ebus_service.getString("sessionKey");

        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("t_car_id", carId)
                .url(UserUtils.QUERY_BLE_MAC_URL)
                .tag(this)
                .build()
                .execute(new BaseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(TAG, "BLE - QueryBleDeviceMac onError - " + e);
                    }

                    public void parseResponse(String str, int id) {
                        LogUtils.i(TAG, "BLE - QueryBleDeviceMac response - " + str);
                        try {
                            BLEMacEntity bleMacEntity = FastJsonUtils.getSingleBean(str, BLEMacEntity.class);
                            // Status 0 with a bt node stores all four Bluetooth values and sets
                            // hasBluetooth; status 0 without one clears it; any other status
                            // leaves the old values. A body that fails to parse or has no data
                            // lands in the catch and clears hasBluetooth.
                            if (bleMacEntity.getStatus() == 0) {
                                if (bleMacEntity.getData().getBt() != null) {
                                    btMac = bleMacEntity.getData().getBt().getBtMac();
                                    btAuthCode = bleMacEntity.getData().getBt().getBtAuthCode();
                                    // No controller is created here; bleAvailable changes only
                                    // when the prompt path or onActivityResult creates one.
                                    btSecretKey = BleDataUtil.toByteArray(bleMacEntity.getData().getBt().getBtSecretKey());
                                    devType = bleMacEntity.getData().getDevType();
                                    hasBluetooth = true;
                                    LogUtils.i(TAG, "BLE - onResponse 设备在线 mBtMac- " + btMac);
                                } else {
                                    hasBluetooth = false;
                                }
                            }
                        } catch (Exception e) {
                            hasBluetooth = false;
                            LogUtils.i(TAG, "BLE - onResponse 没有蓝牙 bt 节点信息 ");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns an order poll into shared state (orderList, requestOrderId, carId) and a single status
     * message for the handler.
     */
    private class DriverOrderCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            LogUtils.i(TAG, "获取司机订单信息失败 -xxxxxxxxxxxxxxxxx");
            Toast.makeText(context, R.string.server_error_msg, Toast.LENGTH_SHORT).show();
        }

        public void parseResponse(String str, int id) {
            LogUtils.i(TAG, "QueryDriverOrderData - response - " + str);

            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // Only code 1 with a non-empty list changes state; any other code, or a
                        // null bean, is only logged.
                        JSONArray myOrder = (JSONArray) baseBean.getList();
                        if (myOrder != null && myOrder.size() > 0) {

                            // Each non-empty poll replaces orderList, and the selected order is
                            // the one at currentPosition.
                            orderList = FastJsonUtils.getBeanList(baseBean.getList().toString(), DriverOrderStatusDataEntity.class);
                            if (orderList.size() > 0) {
                                // Example: with three orders and the third selected (index 2), a
                                // poll returning one order resets the index to 0 and notifies the
                                // list view.
                                if (currentPosition >= orderList.size()) {
                                    currentPosition = 0;
                                    orderListView.setIndexNotify(currentPosition);
                                }
                                requestOrderId = orderList.get(currentPosition).getRid();
                                DriverOrderStatusCarEntity car = orderList.get(currentPosition).getCar();
                                if (car != null) {
                                    carId = car.getCarId();
                                    // The Bluetooth details are fetched once for the first order
                                    // with a car after they were last cleared. Later polls do
                                    // not query the MAC again, so changing cars depends on
                                    // finishOrder or the no-car branch below to clear the old
                                    // values and allow a new query.
                                    if (firstLoad) {
                                        handler.sendEmptyMessage(MSG_INIT_BLE);
                                        firstLoad = false;
                                    }
                                } else {
                                    // An order without a car closes Bluetooth, clears the car and
                                    // order ids, and sets firstLoad back to true so the next car
                                    // fetches its own details.
                                    if (bleController != null) {
                                        bleController.closeBluetooth();
                                    }
                                    btMac = "";
                                    btAuthCode = "";
                                    bleAvailable = false;
                                    firstLoad = true;
                                    requestOrderId = "";
                                    carId = "";
                                }
                                // Server status 3 or -1 maps to the arrived screen, 4 to on board
                                // and 5 to completed; any other status posts nothing and leaves
                                // the panel as it is.
                                int status = orderList.get(currentPosition).getDriverStatus();

                                if (status == 3 || status == -1) {
                                    handler.sendEmptyMessage(MSG_ARRIVE_ORIGIN);
                                    LogUtils.i(TAG, "mHandler TODO ------ 司机到达始发点");
                                }

                                if (status == 4) {
                                    handler.sendEmptyMessage(MSG_PASSENGER_ON_BOARD);
                                    LogUtils.i(TAG, "mHandler TODO ------ 司机接到乘客");
                                }

                                if (status == 5) {
                                    handler.sendEmptyMessage(MSG_TRIP_COMPLETED);
                                    LogUtils.i(TAG, "mHandler TODO ------ 司机到达目的地");
                                }
                            }
                        } else {
                            // An empty or missing list switches the panel to the no-order row.
                            handler.sendEmptyMessage(MSG_NO_ORDER);
                            LogUtils.i(TAG, "mHandler TODO ------ NO_ORDER");
                        }
                    } else {

                        LogUtils.i(TAG, "mHandler TODO --1---- message - " + message);
                    }
                } else {
                    LogUtils.i(TAG, "mHandler TODO --2---- message" + R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First response of the two-step trip end: code 1 starts finishOrder, which sets status 5; any
     * other code shows the server message, and a null bean shows the server-error toast.
     */
    private class FinishJourneyCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            LogUtils.i(TAG, "司机结束行程失败");
        }

        public void parseResponse(String str, int id) {
            LogUtils.i(TAG, "司机结束行程成功 QueryFinishJourneyData - response - " + str);

            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        finishOrder();
                    } else {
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

}
