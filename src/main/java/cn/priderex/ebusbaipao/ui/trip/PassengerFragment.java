/*
 * Runs a passenger trip-request screen on an AMap map and then follows the resulting order through
 * its server states. The user sets an origin (a location fix or a search event), a destination,
 * start and end times, a passenger count and two flags; submitOrder copies them into fields and
 * createOrderRequest posts them as JSON. After checkDriverAuth sees an approved authentication,
 * RefreshStatusUtil polling posts ORDER_STATE_RELOAD to messageHandler. queryOrderInfo's callback
 * then turns three status numbers into a state code, and showOrderState swaps the form for order
 * rows built by initOrderRows. orderId, orderInfo and several flags are shared by these callbacks.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.RentInfoWindowAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.AddressPoi;
import cn.priderex.ebusbaipao.bean.AudiBean;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.bean.DriverLatLngBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.OrderSuccessEntity;
import cn.priderex.ebusbaipao.bean.CompanyAuth;
import cn.priderex.ebusbaipao.event.AddressPoiEvent;
import cn.priderex.ebusbaipao.event.ToggleEvent;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.PrefsUtils;
import cn.priderex.ebusbaipao.util.RefreshStatusUtil;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.MarqueeText;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbaipao.widget.SelectPNPop;
import cn.priderex.ebusbaipao.widget.ThreeWheelPickerDialog;
import cn.priderex.ebusbaipao.widget.custom.EstimateDialog;
import cn.priderex.ebusbaipao.widget.custom.MLinearLayout;
import cn.priderex.ebusbaipao.widget.custom.RowFinishJourneyEstimate;
import cn.priderex.ebusbaipao.widget.custom.RowFinishJourneyInfore;
import cn.priderex.ebusbaipao.widget.custom.RowMapGone;
import cn.priderex.ebusbaipao.widget.custom.RowMapSumOfMoneyFinishJourney;
import cn.priderex.ebusbaipao.widget.custom.RowMapViewJourneyInfore;
import cn.priderex.ebusbaipao.widget.custom.RowViewOSAddressAndDate;
import cn.priderex.ebusbaipao.widget.custom.RowViewOSCancel;
import cn.priderex.ebusbaipao.widget.custom.RowViewOSCancelOrCallPhone;
import cn.priderex.ebusbaipao.widget.custom.RowViewOSContent;
import cn.priderex.ebusbaipao.widget.custom.RowViewOSDriverInfor;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Acts as its own listener for the refresh timer, the date picker, location fixes, camera moves,
 * marker drags and route searches, so every callback below reads and writes the same instance
 * fields. Work arrives on several threads of control: network callbacks, AMap callbacks, EventBus
 * events and click listeners. State changes are funnelled through messageHandler, so the view
 * updates happen on the main looper.
 */
public class PassengerFragment extends BaseFragment implements RefreshStatusUtil.OnRefreshStatusListener, ThreeWheelPickerDialog.ThreeWheelPickedListener, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerDragListener, RouteSearch.OnRouteSearchListener {
    /**
     * The ORDER_STATE_* values serve both as arguments to showOrderState and as Message.what codes
     * for messageHandler. Code 13 (ORDER_STATE_RELOAD) is the exception: it starts a new order
     * query instead of changing views.
     */
    private static final int ORDER_STATE_APPROVED = 4;

    private static final int ORDER_STATE_DRIVER_CONFIRMED = 5;
    private static final int ORDER_STATE_DRIVER_FETCHING_CAR = 6;
    private static final int ORDER_STATE_DRIVER_AT_ORIGIN = 7;
    private static final int ORDER_STATE_IN_TRIP = 8;
    private static final int ORDER_STATE_ARRIVED_UNPAID = 9;
    private static final int ORDER_STATE_PAID = 10;
    private static final int ORDER_STATE_BACK_TO_FORM = 11;
    /**
     * showOrderState has no case for 12, nor for 3, 5 or 6, so posting them falls through to its
     * default branch and leaves the panels as they were.
     */
    private static final int ORDER_STATE_12 = 12;
    private static final int ORDER_STATE_RELOAD = 13;
    private static final int ORDER_STATE_JUST_CREATED = 14;



    /**
     * State 0 is posted when the query returns no order, or when the server answers with code
     * 1151; it brings back the collapsed order form.
     */
    private static final int ORDER_STATE_NONE = 0;
    //////    0;//没有订单信息
    private static final int ORDER_STATE_CREATED = 1;
    //    //创建订单，未审核 1

    private static final int ORDER_STATE_CANCELLED = 2;
    //    //取消订单,{未审核，取消订单 1；审核通过，取消订单 2}

    private static final int ORDER_STATE_REJECTED = 3;
    //    //驳回

    public static final int LEFT_DATE_PICK = 0;
    /**
     * LEFT_DATE_PICK and RIGHT_DATE_PICK tell showDatePicker which title to use, and tell onPicked
     * which set of text views and which time string to fill.
     */
    public static final int RIGHT_DATE_PICK = 1;
    /**
     * Only the reason screen is started with startActivityForResult in this class. The origin and
     * destination screens are started with plain startActivity, so their picks come back through
     * addressPoiEvent rather than onActivityResult.
     */
    public static final int REASON_REQUEST_CODE = 3;
    public static final int ORIGIN_REQUEST_CODE = 0;
    public static final int DESTINATION_REQUEST_CODE = 1;
    public static final String TAG = PassengerFragment.class.getSimpleName();
    private NetProgressDialog progressDialog;
    private RentInfoWindowAdapter infoWindowAdapter;
    private TextView companyNameText;
    /**
     * Filled by initCalendar for the GMT+8 zone, with month converted to 1..12; showDatePicker
     * uses its own locals of the same names instead.
     */
    private int year, month, day;
    private int hour, minute;
    /**
     * These five lists are rebuilt on each showDatePicker call and share one index per day, so
     * entry i of dateLabels, dateShortLabels, weekLabels and dateValues all describe the same day;
     * onPicked reads them by the picked wheel index.
     */
    private List<String> dateLabels;
    private List<String> minuteLabels;
    private List<String> hourLabels;
    private List<String> dateShortLabels;
    private List<String> weekLabels;
    private List<Date> dateList;
    private List<String> dateValues;
    /**
     * Start with "" so submitOrder refuses to send until both times are picked. onPicked fills
     * them as dateValues entry + " HH:mm:00", with month and day unpadded, e.g. minute index 5 and
     * hour index 9 on a day with month 3 and day 5 end in "-3-5 09:05:00".
     */
    private String startTimeText = "", endTimeText = "";
    /**
     * Limited to 1..4 by showPassengerCountPop; submitOrder sends it as the string peopleNumber.
     */
    private int passengerCount = 1;
    /**
     * noDriverFlag 1 and needReturnFlag 0 are the defaults before any checkbox change. The
     * checkbox listeners keep them at 0 or 1, and submitOrder copies them into isNoDriver and
     * isReturn.
     */
    private int noDriverFlag = 1, needReturnFlag = 0;
    private String userId;
    /**
     * The fields from here to isNoDriver are a snapshot written by submitOrder and read by
     * createOrderRequest. The JUST_CREATED state shows originAddress, destAddress, startTime and
     * endTime, and cancelOrder sends originLat and originLng, which stay 0.0 until a submit has
     * happened.
     */
    private String originAddress;
    private double originLat, originLng;
    private double destLat, destLng;
    private String destAddress;
    private String tripReason;
    /**
     * Trip request type.
     */
    private int requestType;
    private String startTime, endTime;
    /**
     * submitOrder sets isAudit, isFreeFee and isConvertible to 0 on every submit; isReturn and
     * isNoDriver mirror the checkbox flags.
     */
    private int isAudit, isFreeFee, isConvertible, isReturn, isNoDriver;
    private LoginBean.LogonUserBean currentUser;
    private AudiBean auditBean;
    private Polyline routePolyline;
    private String estimatedPrice = "0.00", peopleNumber;
    /**
     * An empty string means no order id is known. cancelOrder refuses to run while it is empty.
     * OrderInfoCallback overwrites it with the server rid while shouldUpdateOrderId is true, and
     * the CANCELLED state and the rating-close path clear it again.
     */
    private String orderId = "";
    /**
     * Company authentication record from checkDriverAuth; null until that response arrives or when
     * the server returns none, and handleAuditEntity treats null as "not yet applied".
     */
    private CompanyAuth auditInfo;
    private AMap aMap;
    private UiSettings uiSettings;

    /**
     * Used for interacting client's position with AMap.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    @BindView(R.id.mETOriginTxt)
    EditText mETOriginTxt;
    @BindView(R.id.mETDestinationTxt)
    EditText mETDestinationTxt;
    @BindView(R.id.mIvPersonNumber)
    ImageView mIvPersonNumber;
    @BindView(R.id.mLLGoToAudit)
    LinearLayout mLLGoToAudit;
    @BindView(R.id.rl_trip_notice)
    RelativeLayout mRlTripNotice;
    @BindView(R.id.tv_trip_notice)
    MarqueeText mTvTripNotice;
    @BindView(R.id.mLlVisibleDown)
    LinearLayout mLlVisibleDown;
    @BindView(R.id.mTvLeftDateMonthAndDay)
    TextView mTvLeftDateMonthAndDay;
    @BindView(R.id.mTvLeftDateWeek)
    TextView mTvLeftDateWeek;
    @BindView(R.id.mTvLeftDateTime)
    TextView mTvLeftDateTime;
    @BindView(R.id.mTvRightDateMonthAndDay)
    TextView mTvRightDateMonthAndDay;
    @BindView(R.id.mTvRightDateWeek)
    TextView mTvRightDateWeek;
    @BindView(R.id.mTvRightDateTime)
    TextView mTvRightDateTime;
    @BindView(R.id.mTvMidHour)
    TextView mTvMidHour;
    @BindView(R.id.mTvPersonNumber)
    TextView mTvPersonNumber;
    @BindView(R.id.mCbNoDriver)
    CheckBox mCbNoDriver;
    @BindView(R.id.mCbNeedReturn)
    CheckBox mCbNeedReturn;
    @BindView(R.id.mLlOrigin)
    LinearLayout mLlOrigin;
    @BindView(R.id.mLlDestination)
    LinearLayout mLlDestination;
    @BindView(R.id.mLlLeftDate)
    LinearLayout mLlLeftDate;
    @BindView(R.id.mLlRightDate)
    LinearLayout mLlRightDate;
    @BindView(R.id.mLlMidDate)
    LinearLayout mLlMidDate;
    @BindView(R.id.mLlReason)
    LinearLayout mLlReason;
    @BindView(R.id.mTvReasonTxt)
    TextView mTvReasonTxt;
    @BindView(R.id.mTvAuditReminderTxt)
    TextView mTvAuditReminderTxt;
    @BindView(R.id.mLlPersonNumber)
    LinearLayout mLlPersonNumber;
    @BindView(R.id.mFlVisibleUp)
    LinearLayout mFlVisibleUp;
    @BindView(R.id.llRoot)
    LinearLayout mLlRoot;
    @BindView(R.id.prssenger_MapView)
    MapView mMapView;
    @BindView(R.id.rl_rent_notice)
    RelativeLayout rl_rent_notice;
    @BindView(R.id.tv_rent_notice)
    MarqueeText tv_rent_notice;

    private double currentLat, currentLng;
    /**
     * Latlng of client's current position.
     */
    private LatLonPoint currentPoint;
    /**
     * Null until a location fix or an origin search event arrives. onLocationChanged only adopts a
     * fix while this is null, and submitOrder refuses to submit without it. Reverse geocoding of
     * the map centre changes only the origin text, not this point.
     */
    private LatLonPoint originPoint;
    /**
     * Set only by a destination search event, which also starts the drive-route search.
     */
    private LatLonPoint destPoint;
    private GeocodeSearch geocodeSearch;
    private RegeocodeAddress regeocodeAddress;
    /**
     * Replaced, not reused: showStartEndMarkers removes the old pair before adding a new one, so
     * at most one start and one end marker come from it.
     */
    private Marker startMarker, endMarker;
    private CreateOrderBean createOrderBean;
    boolean isViewAlive = true;
    /**
     * Created by showCenterMarker once the map has loaded; animateCenterMarker logs and does
     * nothing while it is still null.
     */
    private Marker centerMarker = null;
    private static final int TRANSPARENT_COLOR = Color.argb(0, 0, 0, 0);
    private static final int TRANSPARENT_FILL_COLOR = Color.argb(0, 0, 0, 0);

    /**
     * Holds the order rows that initOrderRows inserts at positions 0..10; showOrderState toggles
     * those rows instead of adding or removing them.
     */
    @BindView(R.id.mFlOrderSuccess_Bottom)
    MLinearLayout mFlOrderSuccessVisible;

    ////每个state点亮的view
    /**
     * 订单成功信息内容
     */
    private RowViewOSContent orderContentRow;
    /**
     * 地址列表视图
     */
    private RowViewOSAddressAndDate addressDateRow;

    /**
     * 取消预约
     */
    private RowViewOSCancel cancelRow;
    /**
     * 司机信息
     */
    private RowViewOSDriverInfor driverRow;
    /**
     * 取消行程或拨打司机电话
     */
    private RowViewOSCancelOrCallPhone cancelCallRow;
    /**
     * 地图隐藏行
     */
    private RowMapGone mapGoneRow;
    /**
     * 行程信息
     */
    private RowMapViewJourneyInfore journeyInfoRow;
    /**
     * 行程费用总和
     */
    private RowMapSumOfMoneyFinishJourney moneyRow;
    /**
     * 行程完成后去评价
     */
    private RowFinishJourneyEstimate estimateRow;
    /**
     * 行程费用
     */
    private RowFinishJourneyInfore finishInfoRow;
    /**
     * Created in initData and started only once authentication is approved; onResume restarts it
     * under the same condition and onPause stops it.
     */
    private RefreshStatusUtil refreshStatusUtil;
    /**
     * A second RowViewOSDriverInfor instance, separate from driverRow, so the PAID layout can show
     * driver and car at its own position near the end of the container.
     */
    private RowViewOSDriverInfor finishDriverRow;


    /**
     * Does nothing when offline, with no message to the user. The session key comes from the
     * "ebus_service" preferences. With orderId still "" the request carries an empty rid, and
     * OrderInfoCallback then decides the state from whatever order the server returns.
     */
    private void queryOrderInfo() {
        if (NetworkUtils.isConnected()) {
            SPUtils sp = new SPUtils("ebus_service");
            String sessionKey = sp.getString("sessionKey");
            HttpRequestBuilder.get()
                    .url(UserUtils.QUERY_ORDER_INFO_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", orderId)
                    .build().execute(new OrderInfoCallback());
        }
    }

    /**
     * Three containers decide what is on screen: mLlVisibleDown (collapsed form), mFlVisibleUp
     * (expanded form) and mFlOrderSuccessVisible (order rows). Each case sets those three plus
     * some rows; a row a case does not touch keeps the visibility an earlier state gave it, so the
     * on-screen result depends on which states came before.
     */
    private void showOrderState(int status) {
        switch (status) {
            case ORDER_STATE_NONE:
                mLlVisibleDown.setVisibility(View.VISIBLE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.GONE);
                break;
            // Unlike the server-driven states, this one fills its rows from the local submit
            // snapshot and the string resources, not from orderInfo, and its cancel button is
            // always enabled.
            case ORDER_STATE_JUST_CREATED:

                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);
                estimateRow.setVisibility(View.GONE);
                finishInfoRow.setVisibility(View.GONE);
                finishDriverRow.setVisibility(View.GONE);

                orderContentRow.setVisibility(View.VISIBLE);
                addressDateRow.setVisibility(View.VISIBLE);
                cancelRow.setVisibility(View.VISIBLE);

                ////修改标题
                if (context != null && context instanceof TakingATaxiActivity) {
                    if (((TakingATaxiActivity) context).toolbarHelper != null) {
                        ((TakingATaxiActivity) context).toolbarHelper.setText(R.id.toolbar_title, "等待派车");
                    }
                }


                orderContentRow.setText(getString(R.string.create_order_success_first_content), getString(R.string.create_order_success_first_hint));
                addressDateRow.setText(originAddress, destAddress, startTime, endTime);
                cancelRow.setOnCancelListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This confirm dialog has a positive button only; the later states also
                        // add a negative button that does nothing.
                        new RequestDialog(context).setSubMessage("是否要取消行程?").setPositiveButton("确定", v1 -> {
                            cancelOrder();
                        });
                    }
                });
                break;
            // Filled from orderInfo, which OrderInfoCallback assigns just before posting this
            // state; isCanCancel decides whether the cancel row reacts.
            case ORDER_STATE_CREATED:
                //创建订单，未审核 1
                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);

                estimateRow.setVisibility(View.GONE);
                finishInfoRow.setVisibility(View.GONE);
                finishDriverRow.setVisibility(View.GONE);

                orderContentRow.setVisibility(View.VISIBLE);
                addressDateRow.setVisibility(View.VISIBLE);
                cancelRow.setVisibility(View.VISIBLE);

                ////修改标题
                if (context != null && context instanceof TakingATaxiActivity) {
                    if (((TakingATaxiActivity) context).toolbarHelper != null) {
                        ((TakingATaxiActivity) context).toolbarHelper.setText(R.id.toolbar_title, "等待派车");
                    }
                }
                orderContentRow.setText(orderInfo.getStatusInfo(), orderInfo.getStatusSubInfo());
                addressDateRow.setText(orderInfo);
                cancelRow.setOnCancelListener(orderInfo.isCanCancel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new RequestDialog(context).setSubMessage("是否要取消行程?").setPositiveButton("确定", v1 -> {
                            cancelOrder();
                        }).setNegativeButton("取消", v1 -> {
                        });
                    }
                });
                break;
            // Clearing orderId here makes a later cancel tap show the "too fast" toast, and the
            // next query is sent with an empty rid. The toolbar back button then returns to the
            // form if orderCancelled was set by the cancel callback.
            case ORDER_STATE_CANCELLED:
                //    //取消订单,{未审核，取消订单 1；审核通过，取消订单 2}
                //重置订单id
                orderId = "";
                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);

                cancelRow.setVisibility(View.GONE);
                orderContentRow.setVisibility(View.VISIBLE);
                addressDateRow.setVisibility(View.VISIBLE);

                ////修改标题
                if (context != null && context instanceof TakingATaxiActivity) {
                    if (((TakingATaxiActivity) context).toolbarHelper != null) {
                        ((TakingATaxiActivity) context).toolbarHelper.setText(R.id.toolbar_title, "行程结束");
                    }
                }
                if (orderInfo != null) {
                    orderContentRow.setText(orderInfo.getStatusInfo(), orderInfo.getStatusSubInfo());
                }
                addressDateRow.setText(orderInfo);
                break;
            // driverRow is made visible here, but its driver and car details are only filled by
            // the DRIVER_AT_ORIGIN and IN_TRIP states.
            case ORDER_STATE_APPROVED:
                //    //审核通过
                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);
                cancelRow.setVisibility(View.GONE);
                driverRow.setVisibility(View.VISIBLE);
                orderContentRow.setVisibility(View.VISIBLE);
                addressDateRow.setVisibility(View.VISIBLE);
                cancelCallRow.setVisibility(View.VISIBLE);
                ////修改标题
                if (context != null && context instanceof TakingATaxiActivity) {
                    if (((TakingATaxiActivity) context).toolbarHelper != null) {
                        ((TakingATaxiActivity) context).toolbarHelper.setText(R.id.toolbar_title, "等待接驾");
                    }
                }
                if (orderInfo != null) {
                    orderContentRow.setText(orderInfo.getStatusInfo(), orderInfo.getStatusSubInfo());
                    addressDateRow.setText(orderInfo);
                    cancelCallRow.setOnCancelClickListener(orderInfo.isCanCancel(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new RequestDialog(context).setSubMessage("是否要取消行程?").setPositiveButton("确定", v1 -> {
                                cancelOrder();
                            }).setNegativeButton("取消", v1 -> {
                            });
                        }
                    });
                }


                // The phone listener is attached only when a driver object exists; without one the
                // call button keeps whatever listener it had before.
                if (orderInfo != null && orderInfo.getDriver() != null) {
                    cancelCallRow.setOnCallPhoneClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String driverMobile = orderInfo.getDriver().getDriverMobile();
                            new RequestDialog(context).setSubMessage("拨打司机电话: " + driverMobile).setPositiveButton("拨号", v1 -> {
                                // RxPermissions asks for CALL_PHONE at tap time; a grant starts
                                // ACTION_CALL with a tel: URI, which dials straight away, and a
                                // refusal only shows a toast.
                                RxPermissions.getInstance(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        handlePermission(aBoolean);
                                    }

                                    public void handlePermission(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverMobile));
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                                        }
                                    }
                                });

                            }).setNegativeButton("取消", v1 -> {
                            });
                        }
                    });
                }


                break;
            // Same panel set as APPROVED, but this state also fills driverRow with driver and car
            // details. The third argument 1 passed to orderContentRow.setText is used only by this
            // state and IN_TRIP.
            case ORDER_STATE_DRIVER_AT_ORIGIN:
                //    //司机到达出发点
                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);
                cancelRow.setVisibility(View.GONE);
                driverRow.setVisibility(View.VISIBLE);
                orderContentRow.setVisibility(View.VISIBLE);
                addressDateRow.setVisibility(View.VISIBLE);
                cancelCallRow.setVisibility(View.VISIBLE);
                ////修改标题
                if (context != null && context instanceof TakingATaxiActivity) {
                    if (((TakingATaxiActivity) context).toolbarHelper != null) {
                        ((TakingATaxiActivity) context).toolbarHelper.setText(R.id.toolbar_title, "等待接驾");
                    }
                }
                if (orderInfo != null) {
                    if (orderInfo.getDriver() != null) {
                        driverRow.setDriverInfor(orderInfo.getDriver());
                    }
                    if (orderInfo.getCar() != null) {
                        driverRow.setCarInfor(orderInfo.getCar());
                    }
                    orderContentRow.setText("" + orderInfo.getStatusInfo(), "" + orderInfo.getStatusSubInfo(), 1);
                    addressDateRow.setText(orderInfo);
                    cancelCallRow.setOnCancelClickListener(orderInfo.isCanCancel(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new RequestDialog(context).setSubMessage("是否要取消行程?").setPositiveButton("确定", v1 -> {
                                cancelOrder();
                            }).setNegativeButton("取消", v1 -> {
                            });
                        }
                    });
                    if (orderInfo.getDriver() != null) {
                        cancelCallRow.setOnCallPhoneClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String driverMobile = orderInfo.getDriver().getDriverMobile();
                                new RequestDialog(context).setSubMessage("拨打司机电话: " + driverMobile).setPositiveButton("拨号", v1 -> {
                                    RxPermissions.getInstance(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            handlePermission(aBoolean);
                                        }

                                        public void handlePermission(Boolean aBoolean) {
                                            if (aBoolean) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverMobile));
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                                            }
                                        }
                                    });
                                }).setNegativeButton("取消", v1 -> {
                                });
                            }
                        });
                    }
                }
                break;
            // Hides the content, address and cancel/call rows, and shows the map toggle, money,
            // journey and driver rows. The content, address and listeners are still refreshed
            // below, so they are current if a later state shows those rows again.
            case ORDER_STATE_IN_TRIP:
                //行程中
                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);
                orderContentRow.setVisibility(View.GONE);
                addressDateRow.setVisibility(View.GONE);
                cancelCallRow.setVisibility(View.GONE);
                mapGoneRow.setVisibility(View.VISIBLE);
                moneyRow.setVisibility(View.VISIBLE);
                journeyInfoRow.setVisibility(View.VISIBLE);
                driverRow.setVisibility(View.VISIBLE);
                ////修改标题
                if (context != null && context instanceof TakingATaxiActivity) {
                    if (((TakingATaxiActivity) context).toolbarHelper != null) {
                        ((TakingATaxiActivity) context).toolbarHelper.setText(R.id.toolbar_title, "行程中");
                    }
                }
                // Tapping the map toggle row hides only the money row; nothing here makes it
                // visible again except a later state change.
                mapGoneRow.setLlVisibleGoneListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moneyRow.setVisibility(View.GONE);
                    }
                });
                if (orderInfo != null) {
                    if (orderInfo.getPayInfo() != null) {
                        moneyRow.setText(orderInfo.getPayInfo());
                        // getCar() is checked for null here as well. A car
                        // category of 1 hides the money row and gives the journey row its
                        // alternate layout.
                        if (orderInfo.getCar() != null && orderInfo.getCar().getCarCategory() == 1) {
                            journeyInfoRow.setText(orderInfo.getPayInfo(), true);
                        } else {
                            journeyInfoRow.setText(orderInfo.getPayInfo());
                        }


                    }
                    if (orderInfo.getDriver() != null) {
                        driverRow.setDriverInfor(orderInfo.getDriver());
                    }
                    if (orderInfo.getCar() != null) {
                        driverRow.setCarInfor(orderInfo.getCar());

                        // Car category 1 hides the money row; any other category shows it,
                        // overriding the VISIBLE set a few lines above.
                        if (orderInfo.getCar().getCarCategory() == 1) {
                            moneyRow.setVisibility(View.GONE);
                        } else {
                            moneyRow.setVisibility(View.VISIBLE);
                        }

                    }
                    orderContentRow.setText("" + orderInfo.getStatusInfo(), "" + orderInfo.getStatusSubInfo(), 1);
                    addressDateRow.setText(orderInfo);
                    cancelCallRow.setOnCancelClickListener(orderInfo.isCanCancel(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new RequestDialog(context).setSubMessage("是否要取消行程?").setPositiveButton("确定", v1 -> {
                                cancelOrder();
                            }).setNegativeButton("取消", v1 -> {
                            });
                        }
                    });
                    if (orderInfo.getDriver() != null) {
                        cancelCallRow.setOnCallPhoneClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                final String driverMobile = orderInfo.getDriver().getDriverMobile();
                                new RequestDialog(context).setSubMessage("拨打司机电话: " + driverMobile).setPositiveButton("拨号", v1 -> {
                                    RxPermissions.getInstance(getActivity()).request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            handlePermission(aBoolean);
                                        }

                                        public void handlePermission(Boolean aBoolean) {
                                            if (aBoolean) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverMobile));
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                                            }
                                        }
                                    });
                                }).setNegativeButton("取消", v1 -> {
                                });
                            }
                        });
                    }


                }

                break;
            // Changes visibility only and fills no data, so these rows show what the last IN_TRIP
            // update wrote into them.
            case ORDER_STATE_ARRIVED_UNPAID:
                //    //到达地点 未支付
                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);
                mapGoneRow.setVisibility(View.VISIBLE);
                moneyRow.setVisibility(View.VISIBLE);
                journeyInfoRow.setVisibility(View.VISIBLE);
                driverRow.setVisibility(View.VISIBLE);
                break;
            // Hides every in-trip row and shows the three finish rows. Clicking the estimate row
            // opens a rating dialog whose close button moves the screen on.
            case ORDER_STATE_PAID:
                //    //支付完成
                mLlVisibleDown.setVisibility(View.GONE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.VISIBLE);
                orderContentRow.setVisibility(View.GONE);
                addressDateRow.setVisibility(View.GONE);
                cancelCallRow.setVisibility(View.GONE);
                mapGoneRow.setVisibility(View.GONE);
                moneyRow.setVisibility(View.GONE);
                journeyInfoRow.setVisibility(View.GONE);
                driverRow.setVisibility(View.GONE);
                estimateRow.setVisibility(View.VISIBLE);
                finishInfoRow.setVisibility(View.VISIBLE);
                finishDriverRow.setVisibility(View.VISIBLE);

                if (orderInfo != null) {
                    if (orderInfo.getDriver() != null) {
                        finishDriverRow.setDriverInfor(orderInfo.getDriver());
                    }
                    if (orderInfo.getCar() != null) {
                        finishDriverRow.setCarInfor(orderInfo.getCar());
                    }
                    if (orderInfo.getPayInfo() != null) {
                        finishInfoRow.setText(orderInfo.getPayInfo());
                    }
                    // A fresh EstimateDialog is built on each click and kept in estimateDialog, so
                    // the submit and close listeners below act on the latest one.
                    estimateRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            estimateDialog = new EstimateDialog(context);
                            estimateDialog.setListener(new EstimateDialog.OnSubmitListener() {
                                @Override
                                public void onSubmit(View v, int selected) {

                                    LogUtils.i(TAG, "mEstimateDialog 评价类型1- " + selected);
                                    // A score of 0 means no star chosen: it only shows a toast.
                                    // Any positive score is sent by submitRating, the dialog
                                    // switches to its finished look, and ratingSelected lets the
                                    // close button proceed.
                                    if (selected > 0) {
                                        submitRating(selected);
                                        estimateDialog.showFinishState();
                                        ratingSelected = true;
                                    } else {
                                        Toast.makeText(context, "最低选择一颗星", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            estimateDialog.setOnCloseListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // After a rating, closing stops OrderInfoCallback from
                                    // adopting the server rid and clears orderId before reloading.
                                    // orderId therefore stays empty until createOrderRequest sets
                                    // shouldUpdateOrderId back to true.
                                    if (ratingSelected) {
                                        shouldUpdateOrderId = false;
                                        orderId = "";
                                        messageHandler.sendEmptyMessage(ORDER_STATE_RELOAD);
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            // Reached from the toolbar back button after a cancellation. It shows the collapsed
            // form and hides the finish and in-trip rows, but leaves the content, address and
            // cancel rows as they were inside the now hidden container.
            case ORDER_STATE_BACK_TO_FORM:
                mLlVisibleDown.setVisibility(View.VISIBLE);
                mFlVisibleUp.setVisibility(View.GONE);
                mFlOrderSuccessVisible.setVisibility(View.GONE);

                mapGoneRow.setVisibility(View.GONE);
                moneyRow.setVisibility(View.GONE);
                journeyInfoRow.setVisibility(View.GONE);
                driverRow.setVisibility(View.GONE);
                estimateRow.setVisibility(View.GONE);
                finishInfoRow.setVisibility(View.GONE);
                finishDriverRow.setVisibility(View.GONE);

                ////修改标题
                if (context != null && context instanceof TakingATaxiActivity) {
                    if (((TakingATaxiActivity) context).toolbarHelper != null) {
                        ((TakingATaxiActivity) context).toolbarHelper.setText(R.id.toolbar_title, "巴巴出行");
                    }
                }

                break;


            default:
                break;
        }
    }

    /**
     * Bound to the application's main looper, so messages posted from network callbacks run
     * showOrderState on the UI thread. what values map one to one onto showOrderState, except
     * ORDER_STATE_RELOAD, which calls queryOrderInfo.
     */
    private Handler messageHandler = new Handler(BaseApplication.getInstance().getMainLooper()) {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORDER_STATE_NONE:
                    showOrderState(ORDER_STATE_NONE);
                    break;
                case ORDER_STATE_CREATED:
                    showOrderState(ORDER_STATE_CREATED);
                    break;
                case ORDER_STATE_CANCELLED:
                    showOrderState(ORDER_STATE_CANCELLED);
                    break;
                case ORDER_STATE_REJECTED:
                    showOrderState(ORDER_STATE_REJECTED);
                    break;
                case ORDER_STATE_APPROVED:
                    showOrderState(ORDER_STATE_APPROVED);
                    break;
                case ORDER_STATE_DRIVER_CONFIRMED:
                    showOrderState(ORDER_STATE_DRIVER_CONFIRMED);
                    break;
                case ORDER_STATE_DRIVER_FETCHING_CAR:
                    showOrderState(ORDER_STATE_DRIVER_FETCHING_CAR);
                    break;
                case ORDER_STATE_DRIVER_AT_ORIGIN:
                    showOrderState(ORDER_STATE_DRIVER_AT_ORIGIN);
                    break;
                case ORDER_STATE_IN_TRIP:
                    showOrderState(ORDER_STATE_IN_TRIP);
                    break;
                case ORDER_STATE_ARRIVED_UNPAID:
                    showOrderState(ORDER_STATE_ARRIVED_UNPAID);
                    break;
                case ORDER_STATE_PAID:
                    showOrderState(ORDER_STATE_PAID);
                    break;
                case ORDER_STATE_BACK_TO_FORM:
                    showOrderState(ORDER_STATE_BACK_TO_FORM);
                    break;
                case ORDER_STATE_12:
                    showOrderState(ORDER_STATE_12);
                    break;
                case ORDER_STATE_RELOAD:
                    // 重新查询订单信息
                    queryOrderInfo();
                    break;
                case ORDER_STATE_JUST_CREATED:
                    showOrderState(ORDER_STATE_JUST_CREATED);
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * True by default and after createOrderRequest; set false after a rating is closed, so a
     * reload then leaves orderId empty instead of taking the old order's rid again.
     */
    private boolean shouldUpdateOrderId = true;

    private class OrderInfoCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleOrderInfoResponse((String) response, id);

        }

        /**
         * Code 1 parses data into orderInfo and matches the (auditStatus, custStatus,
         * driverStatus) triple against fixed combinations. The triples are distinct, so at most
         * one state is posted; a triple with no match, such as (2, -1, 0), posts nothing. Code
         * 1151 posts NONE, and other codes are only logged.
         */
        public void handleOrderInfoResponse(String data, int id) {
            LogUtils.i(TAG, "QueryOrderInforCallback response - " + data);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(data, BaseBean.class);
                if (baseBean != null) {
                    int ret = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    switch (ret) {
                        case 1:
                            // A null data field makes toString throw; the catch below swallows it
                            // and no state is posted.
                            orderInfo = FastJsonUtils.getSingleBean(baseBean.getData().toString(), OrderSuccessEntity.class);
                            int auditStatus = 0;
                            int custStatus = 0;
                            int driverStatus = 0;

                            // When parsing gives null, NONE is posted and the three statuses stay
                            // 0, which matches none of the combinations below, so NONE is the only
                            // message.
                            if (orderInfo != null) {
                                if (shouldUpdateOrderId) {
                                    orderId = orderInfo.getRid();
                                }
                                auditStatus = orderInfo.getAuditStatus();
                                custStatus = orderInfo.getCustStatus();
                                driverStatus = orderInfo.getDriverStatus();
                            } else {
                                messageHandler.sendEmptyMessage(ORDER_STATE_NONE);
                                //没有订单信息
                                LogUtils.i(TAG, "//TODO 0;//没有订单信息");
                            }

                            // Worked example: auditStatus 1, custStatus 1, driverStatus 4 matches
                            // the IN_TRIP check further down and posts 8; driverStatus 5 with
                            // custStatus 2 instead posts PAID (10).
                            if (auditStatus == 0 && custStatus == 1 && driverStatus == 0) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_CREATED);

                                //创建订单，未审核
                                LogUtils.i(TAG, "//TODO 1;//创建订单，未审核");
                            }

                            if (auditStatus == 0 && custStatus == -1 && driverStatus == 0) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_CANCELLED);

                                //取消订单,{未审核，取消订单 1}
                                LogUtils.i(TAG, "//TODO 2;//取消订单,{未审核，取消订单 1}");
                            }
                            if (auditStatus == 1 && custStatus == -1 && driverStatus == 0) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_CANCELLED);

                                //取消订单,{ 审核通过，取消订单 2}
                                LogUtils.i(TAG, "//TODO 2;//取消订单,{ 审核通过，取消订单 2}");
                            }
                            if (auditStatus == 2 && custStatus == 1 && driverStatus == 0) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_REJECTED);

                                //驳回
                                LogUtils.i(TAG, " //TODO 3;//驳回");
                            }

                            if (auditStatus == 1 && custStatus == 1 && driverStatus == 0) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_APPROVED);
                                //审核通过
                                LogUtils.i(TAG, " //TODO 4;//审核通过");
                            }
                            if (auditStatus == 1 && custStatus == 1 && driverStatus == 1) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_DRIVER_CONFIRMED);
                                //派车完成，司机确认
                                LogUtils.i(TAG, " //TODO 5;//派车完成，司机确认");
                            }
                            if (auditStatus == 1 && custStatus == 1 && driverStatus == 2) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_DRIVER_FETCHING_CAR);
                                //司机取1车
                                LogUtils.i(TAG, " //TODO 6;//司机取1车");
                            }
                            if (auditStatus == 1 && custStatus == 1 && driverStatus == 3) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_DRIVER_AT_ORIGIN);
                                //司机到达出发点
                                LogUtils.i(TAG, " //TODO 7;//司机到达出发点");
                            }
                            if (auditStatus == 1 && custStatus == 1 && driverStatus == 4) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_IN_TRIP);
                                //司机接到乘客
                                LogUtils.i(TAG, " //TODO 8;//司机接到乘客");
                            }
                            if (auditStatus == 1 && custStatus == 1 && driverStatus == 5) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_ARRIVED_UNPAID);
                                //到达地点 未支付
                                LogUtils.i(TAG, " //TODO 9;//到达地点 未支付");
                            }
                            if (auditStatus == 1 && custStatus == 2 && driverStatus == 5) {
                                messageHandler.sendEmptyMessage(ORDER_STATE_PAID);
                                //支付完成
                                LogUtils.i(TAG, " //TODO 10;//支付完成");
                            }


                            break;
                        case 1151:
                            messageHandler.sendEmptyMessage(ORDER_STATE_NONE);
                            break;
                        default:
                            LogUtils.e(msg);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtils.i(TAG, "QueryOrderInforCallback -xxxxxxxxxxx");
        }
    }

    /**
     * Shows the shared progressDialog between onBefore and onAfter. On success it sets
     * orderCancelled and reloads, so the CANCELLED state is shown from fresh server data.
     */
    private class CancelOrderCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleCancelResponse((String) response, id);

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
        public void onError(Call call, Exception e, int id) {
            LogUtils.e("获取失败");
        }

        public void handleCancelResponse(String data, int id) {
            LogUtils.e("取消订单成功 - " + data);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(data, BaseBean.class);
                if (baseBean != null) {
                    int ret = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    switch (ret) {
                        case 1:
                            Toast.makeText(context, "取消订单成功", Toast.LENGTH_SHORT).show();
                            // Makes the toolbar back button return to the form, through
                            // BACK_TO_FORM, instead of finishing the activity; that click handler
                            // resets the flag afterwards.
                            orderCancelled = true;
                            messageHandler.sendEmptyMessage(ORDER_STATE_RELOAD);
                            break;
                        default:
                            LogUtils.e(msg);
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelOrder() {
        // An empty id means no query has supplied an order id yet, or the order was already
        // cleared; the toast asks the user to wait rather than sending an empty rid.
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(context, "您操作太快了！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkUtils.isConnected()) {
            SPUtils sp = new SPUtils("ebus_service");
            String sessionKey = sp.getString("sessionKey");
            // The cancel request carries the origin coordinates from the last submitOrder snapshot
            // and an empty reason; the response goes to CancelOrderCallback.
            HttpRequestBuilder.get()
                    .url(UserUtils.CANCEL_ORDER_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("rid", orderId)
                    .addParams("lat", originLat + "")
                    .addParams("lng", originLng + "")
                    .addParams("reason", "")
                    .build().execute(new CancelOrderCallback());
            LogUtils.i(TAG, "取消订单的参数 - lat" + originLat);
            LogUtils.i(TAG, "取消订单的参数 - lng" + originLng);
            LogUtils.i(TAG, "取消订单的参数 - requestOrderId" + orderId);
        } else {
            LogUtils.e("网络已断开，请检查网络设置");
        }
    }

    /**
     * Success posts ORDER_STATE_RELOAD so the new order's rid and state come from the query. Code
     * 1146 offers the identity screen, and other codes show the server message.
     */
    private class CreateOrderCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleCreateOrderResponse((String) response, id);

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
        public void onError(Call call, Exception e, int id) {
            LogUtils.e("创建订单失败");
            ToastUtils.showLongToast("创建订单失败");
            // A failed request adds a centre marker again at the current camera target.
            showCenterMarker();
        }

        public void handleCreateOrderResponse(String data, int id) {
            LogUtils.i(TAG, "QueryCreateOrderCallBack response - " + data);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(data, BaseBean.class);
                if (baseBean != null) {
                    int ret = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    switch (ret) {
                        case 1:
                            ToastUtils.showLongToast("创建订单成功");
                            messageHandler.sendEmptyMessage(ORDER_STATE_RELOAD);
                            // The list is emptied by the clear() that follows; the loop before it
                            // removes entries by index from the same list.
                            for (int i = 0; i < driverMarkers.size(); i++) {
                                driverMarkers.remove(i);
                            }
                            driverMarkers.clear();

                            break;
                        // The server returns 1146 when no driver is chosen and the user must
                        // drive; the dialog offers the identity screen used by the no-driver
                        // checkbox.
                        case 1146:///未选择司机，自己开车，需要完成司机身份认证...
                            new RequestDialog(context).setSubMessage("您未选择司机, 自己开车, 需要完成司机身份认证...").setPositiveButton("前去认证司机",v -> {
                                startActivity(new Intent(context, AutonymIdentificationActivity.class));
                            });

                            break;


                        default:
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            break;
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
     * Offline it only logs. Online it posts {"rid": orderId, "score": "<n>"} as JSON with the
     * session key in the query string; the score goes as a string, and a server rejection is shown
     * by RateOrderCallback.
     */
    private void submitRating(int score) {
        if (!NetworkUtils.isConnected()) {
            LogUtils.e("网络已断开，请检查网络设置");
        } else {

            SPUtils sp = new SPUtils("ebus_service");
            String sessionKey = sp.getString("sessionKey");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("rid", orderId);
                jsonObject.put("score", "" + score);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequestBuilder.postString().url(UserUtils.RATE_ORDER_URL + "?sessionKey=" + sessionKey)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build().execute(new RateOrderCallback());
        }

    }

    private class RateOrderCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleRateResponse((String) response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        /**
         * Success is silent; any other code shows the server message as a toast, and a transport
         * error is ignored in onError.
         */
        public void handleRateResponse(String data, int id) {
            LogUtils.e("评论成功 - " + data);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(data, BaseBean.class);
                if (baseBean != null) {
                    int ret = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    switch (ret) {
                        case 1:
                            break;
                        default:
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each row is created only if still null, then inserted into mFlOrderSuccessVisible at indices
     * 0 to 10 in this order, so each addView lands directly after the row before it. A row that
     * already has a parent would make addView throw, so this must run once per view.
     */
    private void initOrderRows() {
        if (finishInfoRow == null) {
            finishInfoRow = new RowFinishJourneyInfore(context);
        }

        if (orderContentRow == null) {
            orderContentRow = new RowViewOSContent(context);
        }

        if (addressDateRow == null) {
            addressDateRow = new RowViewOSAddressAndDate(context);
        }

        if (cancelRow == null) {
            cancelRow = new RowViewOSCancel(context);
        }
        if (driverRow == null) {
            driverRow = new RowViewOSDriverInfor(context);
        }
        if (finishDriverRow == null) {
            finishDriverRow = new RowViewOSDriverInfor(context);
        }
        if (cancelCallRow == null) {
            cancelCallRow = new RowViewOSCancelOrCallPhone(context);
        }
        if (mapGoneRow == null) {
            mapGoneRow = new RowMapGone(context);
        }

        if (journeyInfoRow == null) {
            journeyInfoRow = new RowMapViewJourneyInfore(context);
        }

        if (moneyRow == null) {
            moneyRow = new RowMapSumOfMoneyFinishJourney(context);
        }
        if (estimateRow == null) {
            estimateRow = new RowFinishJourneyEstimate(context);
        }


        mLlVisibleDown.setVisibility(View.VISIBLE);
        mFlVisibleUp.setVisibility(View.GONE);
        mFlOrderSuccessVisible.setVisibility(View.GONE);

        // The fixed order here sets the vertical order of the rows, from map toggle and money at
        // the top down to the finish rows at the bottom; showOrderState relies on it and only
        // toggles visibility.
        mFlOrderSuccessVisible.addView(mapGoneRow, 0);
        mapGoneRow.setVisibility(View.GONE);

        mFlOrderSuccessVisible.addView(moneyRow, 1);
        moneyRow.setVisibility(View.GONE);

        mFlOrderSuccessVisible.addView(journeyInfoRow, 2);
        journeyInfoRow.setVisibility(View.GONE);


        mFlOrderSuccessVisible.addView(driverRow, 3);
        driverRow.setVisibility(View.GONE);

        mFlOrderSuccessVisible.addView(estimateRow, 4);
        estimateRow.setVisibility(View.GONE);

        mFlOrderSuccessVisible.addView(orderContentRow, 5);
        orderContentRow.setVisibility(View.GONE);


        mFlOrderSuccessVisible.addView(addressDateRow, 6);
        addressDateRow.setVisibility(View.GONE);
        mFlOrderSuccessVisible.addView(cancelCallRow, 7);

        cancelCallRow.setVisibility(View.GONE);
        mFlOrderSuccessVisible.addView(cancelRow, 8);
        cancelRow.setVisibility(View.GONE);
        mFlOrderSuccessVisible.addView(finishInfoRow, 9);
        finishInfoRow.setVisibility(View.GONE);

        mFlOrderSuccessVisible.addView(finishDriverRow, 10);
        finishDriverRow.setVisibility(View.GONE);


    }

    /**
     * The order matters: rows are built before any state can be shown, and refreshStatusUtil
     * exists before checkDriverAuth's callback can start it. The map and progressDialog are set up
     * here, then calendar fields, default date texts and checkbox listeners.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        currentUser = UserUtils.getLogonUser();
        loadBanners();
        initOrderRows();

        refreshStatusUtil = new RefreshStatusUtil(context, this);
        // Overrides the activity's back button: after a cancellation it returns to the form,
        // otherwise it finishes TakingATaxiActivity. Either way orderCancelled is cleared.
        if (context != null && context instanceof TakingATaxiActivity) {
            ((TakingATaxiActivity) context).toolbarHelper.setOnClickListener(R.id.toolbar_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderCancelled) {
                        messageHandler.sendEmptyMessage(ORDER_STATE_BACK_TO_FORM);
                    } else {
                        ((TakingATaxiActivity) context).finish();
                    }
                    orderCancelled = false;
                }
            });
        }
        checkDriverAuth();
        PrefsUtils.putInt("item_position", 0);
        initMapAndDialog(savedInstanceState);
        initCalendar();
        initDefaultDateTime();
        setupCheckListeners();
    }

    /**
     * Despite the name, it asks the auth endpoint for the current user's auth_type 3 record.
     * Status 1 marks the user authenticated, starts polling and reloads the order; any other
     * status or a missing record clears isAuthed and shows the authentication dialog.
     */
    private void checkDriverAuth() {
        try {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortToast(getString(R.string.net_error_msg));
            } else {
                LoginBean.LogonUserBean currentUser = UserUtils.getLogonUser();
                String userId = currentUser != null ? currentUser.getT_user_id() : "";
                SPUtils sp = new SPUtils("ebus_service");
                String sessionKey = sp.getString("sessionKey");
                HttpRequestBuilder.get()
                        .addParams("sessionKey", sessionKey)
                        .addParams("id", userId)
                        .addParams("auth_type", "3")
                        .url(UserUtils.AUTH_INFO_URL).build().execute(new BaseCallback() {


                    @Override
                    public void onResponse(Object response, int id) {
                        handleAuthResponse((String) response, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(R.string.server_error_msg);
                    }

                    public void handleAuthResponse(String data, int id) {
                        LogUtils.i(TAG, "isDriverOrCompany 认证信息 response - " + data);
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(data, BaseBean.class);
                            if (baseBean != null) {
                                int ret = baseBean.getCode();
                                String msg = baseBean.getMessage();

                                // Every response code, not only failures, goes through
                                // UserUtils.handleResultCode before the switch.
                                UserUtils.handleResultCode(context, ret);

                                switch (ret) {
                                    case 1:
                                        auditInfo = FastJsonUtils.getSingleBean(baseBean.getData().toString(), CompanyAuth.class);
                                        if (auditInfo != null) {
                                            int status = auditInfo.getStatus();
                                            // Only status 1 counts as approved; the other statuses
                                            // are told apart later by handleAuditEntity when the
                                            // user follows the dialog.
                                            if (status == 1) {//审核通过
                                                isAuthed = true;
                                                updateAuditStatusView();
                                                messageHandler.sendEmptyMessage(ORDER_STATE_RELOAD);
                                            } else {
                                                isAuthed = false;
                                                showAuditDialog(auditInfo);
                                                updateAuditStatusView();
                                            }

                                        } else {///未认证
                                            isAuthed = false;
                                            showAuditDialog(auditInfo);
                                            updateAuditStatusView();
                                        }
                                        break;
                                    default:
                                        ToastUtils.showShortToast(msg);
                                        break;
                                }
                            } else {
                                ToastUtils.showShortToast(R.string.server_error_msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides updating the banner text and colour, the approved branch starts refreshStatusUtil;
     * the other branch leaves polling alone.
     */
    private void updateAuditStatusView() {
        if (isAuthed) {
            mLLGoToAudit.setVisibility(View.GONE);
            mTvAuditReminderTxt.setText("您已完成企业认证！");
            mTvAuditReminderTxt.setTextColor(getResources().getColor(R.color.text_gray_lcz));

            refreshStatusUtil.start();

        } else {
            mLLGoToAudit.setVisibility(View.VISIBLE);
            mTvAuditReminderTxt.setText("您还未完成企业认证！");
            mTvAuditReminderTxt.setTextColor(getResources().getColor(R.color.color_text_red));
        }
    }

    /**
     * The dialog's positive button hands the record to handleAuditEntity, where null goes to the
     * authentication screen.
     */
    private void showAuditDialog(CompanyAuth entity) {
        new RequestDialog(context).setPositiveButton(v -> {
            handleAuditEntity(entity);
        });
    }

    private void setupCheckListeners() {
        mCbNoDriver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means no driver is needed, flag 1. Unchecking sets the flag to 0 only if
                // a ToggleEvent has reported isDriverAuthed; otherwise a dialog offers the
                // identity screen, and its negative button re-checks the box.
                if (isChecked) {
                    noDriverFlag = 1;
                } else {
                    if (isDriverAuthed) {
                        noDriverFlag = 0;
                    } else {
                        new RequestDialog(context).setSubMessage(getString(R.string.sub_driver_auth_hint)).setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, AutonymIdentificationActivity.class));
                            }
                        }).setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCbNoDriver.setChecked(true);
                                noDriverFlag = 1;
                            }
                        });
                    }
                }
            }
        });
        mCbNeedReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    needReturnFlag = 1;
                } else {
                    needReturnFlag = 0;
                }
            }
        });

    }

    /**
     * Set default left and right datetime text.
     */
    private void initDefaultDateTime() {
        // Fills both date boxes with today's month-day, weekday and current time, and shows a
        // 0-hour span and one passenger. startTimeText and endTimeText stay empty, so these
        // defaults cannot be submitted without using the picker.
        Date date = TimeUtils.getNowTimeDate();
        String hourMinute = TimeUtils.date2String(date, "HH:mm");
        String monthDay = TimeUtils.date2String(date, "MM-dd");
        mTvLeftDateMonthAndDay.setText(monthDay);
        mTvLeftDateWeek.setText(TimeUtils.getWeek(date).replace("期", ""));
        mTvLeftDateTime.setText(hourMinute);
        mTvRightDateMonthAndDay.setText(monthDay);
        mTvRightDateWeek.setText(TimeUtils.getWeek(date).replace("期", ""));
        mTvRightDateTime.setText(hourMinute);
        mTvMidHour.setText("0小时");
        mTvPersonNumber.setText("1");
    }

    @SuppressLint("WrongConstant")
    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        // The zone is fixed to GMT+8 whatever the device zone, and MONTH is 0-based in Calendar,
        // hence the +1.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * The map is set up before the progress dialog; both need context, which the base fragment
     * provides.
     */
    private void initMapAndDialog(Bundle savedInstanceState) {
        initMapView(savedInstanceState);
        progressDialog = new NetProgressDialog(context);
    }

    /**
     * One handler serves every button bound by the annotation above; the two form panels swap each
     * other's visibility to expand or collapse the form.
     */
    @OnClick({R.id.ivMapLaction, R.id.mTvConfirm, R.id.mLlOrigin,
            R.id.mLlDestination, R.id.mLlReason, R.id.mLlVisibleDown, R.id.mFlVisibleUp, R.id.mLlPersonNumber, R.id.mLlLeftDate, R.id.mLlRightDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlVisibleDown:
                mFlVisibleUp.setVisibility(View.VISIBLE);
                mLlVisibleDown.setVisibility(View.GONE);
                break;
            case R.id.mFlVisibleUp:
                mFlVisibleUp.setVisibility(View.GONE);
                mLlVisibleDown.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvConfirm:
                submitOrder();
                break;
            case R.id.mLlReason:
                // The reason screen is the only one started for a result; onActivityResult reads
                // its "incident" extra into mTvReasonTxt.
                startActivityForResult(new Intent(getActivity(), TripReasonActivity.class), REASON_REQUEST_CODE);
                break;
            case R.id.mLlLeftDate:
                showDatePicker(LEFT_DATE_PICK);
                break;
            case R.id.mLlRightDate:
                showDatePicker(RIGHT_DATE_PICK);
                break;
            case R.id.ivMapLaction:
                locateCurrentPosition();
                break;

            case R.id.mLlOrigin:
                // "UpAndDownTag" carries ORIGIN_REQUEST_CODE (0) to the search screen; the
                // destination screen gets no tag. Both are started without a request code.
                Intent originIntent = new Intent(getContext(), POISearchActivity.class);
                originIntent.putExtra("UpAndDownTag", ORIGIN_REQUEST_CODE);
                startActivity(originIntent);
                break;
            case R.id.mLlDestination:
                Intent destinationIntent = new Intent(context, DestinationSearchActivity.class);
                startActivity(destinationIntent);
                break;
            case R.id.mLlPersonNumber:
                showPassengerCountPop();
                break;
            default:
                break;
        }
    }

    /**
     * 1.校验提交参数
     * 2.判断是否已完成企业认证
     * 3.执行提交订单操作
     */
    private void submitOrder() {
        // The checks run in order: start time, end time, isTimeValid from onPicked, then passenger
        // count, then origin and destination points; the first failure shows its own message and
        // stops.
        if (startTimeText == null || DateUtils.isEmpty(startTimeText)) {
            Toast.makeText(context, "请选择上车时间", Toast.LENGTH_SHORT).show();
        } else if (endTimeText == null || DateUtils.isEmpty(endTimeText)) {
            Toast.makeText(context, "请选择下车时间", Toast.LENGTH_SHORT).show();
        } else if (!isTimeValid) {
            Toast.makeText(context, "下车时间必须大于上车时间", Toast.LENGTH_SHORT).show();
        } else if (passengerCount > 0) {

            if (originPoint == null) {
                ToastUtils.showLongToast("请选择起点");
                return;
            }
            if (destPoint == null) {
                ToastUtils.showLongToast("请选择终点");
                return;
            }


            userId = currentUser.getT_user_id();
            originAddress = mETOriginTxt.getText().toString();

            originLat = originPoint.getLatitude();
            originLng = originPoint.getLongitude();

            destAddress = mETDestinationTxt.getText().toString();
            destLat = destPoint.getLatitude();
            destLng = destPoint.getLongitude();

            tripReason = mTvReasonTxt.getText().toString();
            // The request type is fixed at 6 on every submit, and is sent as request_type.
            requestType = 6;
            startTime = startTimeText;
            endTime = endTimeText;
            isAudit = 0;
            isFreeFee = 0;
            isConvertible = 0;
            isReturn = needReturnFlag;
            isNoDriver = noDriverFlag;
            peopleNumber = passengerCount + "";

            LogUtils.i(TAG, "CreateOrderParams  mCO_UserId- " + userId);
            LogUtils.i(TAG, "CreateOrderParams  mCO_OriginAddress- " + originAddress);
            LogUtils.i(TAG, "CreateOrderParams  mCO_OriginAddressLat- " + originLat);
            LogUtils.i(TAG, "CreateOrderParams  mCO_OriginAddressLng- " + originLng);
            LogUtils.i(TAG, "CreateOrderParams  mCO_DestinationAddress- " + destAddress);
            LogUtils.i(TAG, "CreateOrderParams  mCO_DestinationAddressLat- " + destLat);
            LogUtils.i(TAG, "CreateOrderParams  mCO_DestinationAddressLng- " + destLng);
            LogUtils.i(TAG, "CreateOrderParams  mCO_Reason- " + tripReason);
            LogUtils.i(TAG, "CreateOrderParams  mCO_OrderType- " + requestType);
            LogUtils.i(TAG, "CreateOrderParams  mCO_OriginDate- " + startTime);
            LogUtils.i(TAG, "CreateOrderParams  mCO_DestinationDate- " + endTime);
            LogUtils.i(TAG, "CreateOrderParams  mCO_IsAudit- " + isAudit);
            LogUtils.i(TAG, "CreateOrderParams  mCO_IsFreeFee- " + isFreeFee);
            LogUtils.i(TAG, "CreateOrderParams  mCO_IsConver- " + isConvertible);
            LogUtils.i(TAG, "CreateOrderParams  mCO_IsReturn- " + isReturn);
            LogUtils.i(TAG, "CreateOrderParams  mCO_IsNoDriver- " + isNoDriver);
            LogUtils.i(TAG, "CreateOrderParams  mCO_personalNumber- " + peopleNumber);


            // Unauthenticated users get the authentication dialog with a null record, which leads
            // to the authentication screen instead of sending the order.
            if (isAuthed) {
                createOrderRequest();
            } else {
                showAuditDialog(null);
            }
        } else {
            Toast.makeText(context, "请选择人数", Toast.LENGTH_SHORT).show();
        }
    }

    private void createOrderRequest() {
        // Set before the network check, so the next order query adopts the server rid again even
        // if this request is never sent.
        shouldUpdateOrderId = true;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {

            SPUtils sp = new SPUtils("ebus_service");
            String sessionKey = sp.getString("sessionKey");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("t_user_id", userId);
                jsonObject.put("src_address", originAddress);
                jsonObject.put("src_lat", originLat);
                jsonObject.put("src_lng", originLng);
                jsonObject.put("dest_address", destAddress);
                jsonObject.put("dest_lat", destLat);
                jsonObject.put("dest_lng", destLng);
                jsonObject.put("trip_reason", tripReason);
                jsonObject.put("request_type", requestType);
                jsonObject.put("pre_at", startTime);
                jsonObject.put("pre_at_end", endTime);
                jsonObject.put("is_aduit", isAudit);
                jsonObject.put("is_freefee", isFreeFee);
                jsonObject.put("is_conver", isConvertible);
                jsonObject.put("is_return", isReturn);
                jsonObject.put("is_no_driver", isNoDriver);
                jsonObject.put("people_number", peopleNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The session key travels in the query string and the snapshot fields in the JSON
            // body; the CreateOrderCallback response triggers a reload rather than reading the new
            // id directly.
            HttpRequestBuilder.postString().url(UserUtils.CREATE_ORDER_URL + "?sessionKey=" + sessionKey)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build().execute(new CreateOrderCallback());
            LogUtils.i(TAG, "jsonObject.toString() - " + jsonObject.toString());
        }
    }

    /**
     * Draw route polyline on map.
     *
     * @param obj
     */
    private void drawRoutePolyline(Object obj) {
        // The line runs from originPoint through each step polyline of the path to destPoint, as a
        // 10-pixel gray line. Bus paths add every bus line of each step. Any exception, for
        // example a null point, is printed and leaves the old polyline in place.
        try {
            PolylineOptions options = new PolylineOptions();
            options.width(10f);
            options.color(Color.GRAY);
            options.add(MapUtils.toLatLng(originPoint));
            if (obj instanceof DrivePath) {
                DrivePath path = (DrivePath) obj;
                List<DriveStep> driveSteps = path.getSteps();
                for (DriveStep driveStep : driveSteps) {
                    options.addAll(MapUtils.toLatLngList(driveStep.getPolyline()));
                }
            } else if (obj instanceof WalkPath) {

                WalkPath path = (WalkPath) obj;
                List<WalkStep> walkSteps = path.getSteps();
                for (WalkStep walkStep : walkSteps) {
                    options.addAll(MapUtils.toLatLngList(walkStep.getPolyline()));
                }

            } else if (obj instanceof BusPath) {

                BusPath path = (BusPath) obj;
                List<BusStep> busSteps = path.getSteps();
                for (BusStep busStep : busSteps) {
                    List<RouteBusLineItem> busLines = busStep.getBusLines();
                    for (RouteBusLineItem busLine : busLines) {
                        options.addAll(MapUtils.toLatLngList(busLine.getPolyline()));
                    }
                }

            }
            options.add(MapUtils.toLatLng(destPoint));

            // The previous route line is removed only after the new options are built, so at most
            // one route polyline from this method is on the map.
            if (routePolyline != null) {
                routePolyline.remove();
            }
            routePolyline = aMap.addPolyline(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveCameraTo(LatLng latLng) {
        // Animates to zoom 18, tilt 30 and bearing 0 over 500 ms. Finishing redraws the start and
        // end markers, which searchDriveRoute has already drawn once; a cancelled animation skips
        // the redraw.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30)), 500, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                showStartEndMarkers(originPoint, destPoint);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * show start and end markers on map.
     *
     * @param originPoint
     * @param destPoint
     */
    private void showStartEndMarkers(LatLonPoint originPoint, LatLonPoint destPoint) {
        // Both markers are recreated on each call and animated from zero size; their info windows
        // are disabled, so tapping them opens nothing.
        try {
            if (startMarker != null) {
                startMarker.remove();
            }
            if (endMarker != null) {
                endMarker.remove();
            }
            startMarker = aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.toLatLng(originPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
            endMarker = aMap.addMarker(new MarkerOptions()
                    .position(MapUtils.toLatLng(destPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
            endMarker.setInfoWindowEnable(false);
            startMarker.setInfoWindowEnable(false);
            animateMarker(startMarker);
            animateMarker(endMarker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the marker from 0 to 1 on both axes linearly, using AMap's default animation duration
     * since none is set here.
     */
    private void animateMarker(Marker marker) {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
        animation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Only RESULT_OK results with data are read; the origin and destination branches need
     * activities started for a result with request codes 0 and 1.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ORIGIN_REQUEST_CODE) {
                if (data != null) {
                    mETOriginTxt.setText(data.getStringExtra("title"));
                }
            } else if (requestCode == DESTINATION_REQUEST_CODE) {
                if (data != null) {
                    mETDestinationTxt.setText(data.getStringExtra("title"));
                }
            } else if (requestCode == REASON_REQUEST_CODE) {
                if (data != null) {
                    mTvReasonTxt.setText(data.getStringExtra("incident"));
                }
            }
        }
    }

    // Show passenger number pop.
    private void showPassengerCountPop() {
        // The pop's positions count down: 0 gives 4 passengers, 1 gives 3, 2 gives 2, 3 gives 1,
        // and any other position keeps the current count while still refreshing the text.
        SelectPNPop selectPNPop = new SelectPNPop(context);
        selectPNPop.setAnchorView(mIvPersonNumber);
        selectPNPop.setOnItemClickListener(new SelectPNPop.ItemClickListener() {
            @Override
            public void onItemSelected(View view, int position) {
                switch (position) {
                    case 0:
                        passengerCount = 4;
                        break;
                    case 1:
                        passengerCount = 3;
                        break;
                    case 2:
                        passengerCount = 2;
                        break;
                    case 3:
                        passengerCount = 1;
                        break;
                    default:
                        break;
                }
                mTvPersonNumber.setText(passengerCount + "");
            }
        });
        selectPNPop.showPopup(mLlRoot);
    }

    public static int selectedIndex = 0;

    /***
     * to carry out the transition of week
     *
     */
    public String translateWeekday(String weekday) {
        // Maps the full weekday names to their short forms; anything else, including a null-free
        // unknown string, gives "".
        String result = "";
        switch (weekday) {
            case "星期日":
                result = "周日";
                break;
            case "星期一":
                result = "周一";
                break;
            case "星期二":
                result = "周二";
                break;
            case "星期三":
                result = "周三";
                break;
            case "星期四":
                result = "周四";
                break;
            case "星期五":
                result = "周五";
                break;
            case "星期六":
                result = "周六";
                break;
            default:
                result = "";
        }
        return result;
    }

    private void showDatePicker(int type) {
        dateLabels = new ArrayList<>();
        dateLabels.clear();
        dateShortLabels = new ArrayList<>();
        dateShortLabels.clear();
        weekLabels = new ArrayList<>();
        weekLabels.clear();
        dateValues = new ArrayList<>();
        dateValues.clear();
        Date now = TimeUtils.getNowTimeDate();
        // 60*60*24*1000*7 is 604,800,000 ms, which still fits in an int (limit 2,147,483,647), so
        // the end of the range is seven days ahead. Adding one more day's factor would overflow
        // before the conversion to long.
        Date endTime = new Date(now.getTime() + 60 * 60 * 24 * 1000 * 7);
        dateList = TimeUtils.getBetweenDates(TimeUtils.getBeforeTimeDate(), endTime);
        for (int i = 0; i < dateList.size(); i++) {
            int year = TimeUtils.getYear(dateList.get(i));
            int month = TimeUtils.getMonth(dateList.get(i));
            int day = TimeUtils.getDay(dateList.get(i));
            String weekOfDate = TimeUtils.getWeek(dateList.get(i));
            LogUtils.i(TAG, "dateList -year " + year);
            LogUtils.i(TAG, "dateList -month " + month);
            LogUtils.i(TAG, "dateList -day " + day);
            LogUtils.i(TAG, "dateList -weekOfMonth " + weekOfDate);
            // Index 0 is labelled as today, so the list is expected to start from the day given by
            // TimeUtils.getBeforeTimeDate; the short label, week label and value lists use the
            // same index.
            if (i == 0) {
                dateLabels.add(i, "今天");
            } else {
                dateLabels.add(i, month + "月" + day + "号" + translateWeekday(weekOfDate));
            }
            dateShortLabels.add(i, month + "-" + day);
            weekLabels.add(i, translateWeekday(weekOfDate));
            dateValues.add(i, year + "-" + month + "-" + day);
        }

        hourLabels = new ArrayList<>();
        hourLabels.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourLabels.add("0" + i);
            } else {
                hourLabels.add("" + i);
            }
        }
        minuteLabels = new ArrayList<>();
        minuteLabels.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteLabels.add("0" + i);
            } else {
                minuteLabels.add("" + i);
            }
        }

        Calendar calendar = Calendar.getInstance();
        int defaultEndHour = calendar.get(Calendar.HOUR_OF_DAY);
        // The default end time is now plus two minutes, wrapped by hand: at 23:58 the minute
        // becomes 60, so the hour becomes 24 and wraps to 0, and the minute to 0. The date wheel
        // still starts at index 0.
        int defaultEndMunite = calendar.get(Calendar.MINUTE) + 2;
        if (defaultEndMunite > 59) {
            defaultEndHour += 1;
            if (defaultEndHour >= 24) {
                defaultEndHour -= 24;
            }
            defaultEndMunite -= 60;
        }
        LogUtils.i(TAG, "setRightDefaultDate - endHour - " + defaultEndHour);
        LogUtils.i(TAG, "setRightDefaultDate - entMunite - " + defaultEndMunite);

        ThreeWheelPickerDialog wheelPickerDialog = new ThreeWheelPickerDialog(getContext(), dateLabels, hourLabels, minuteLabels);
        wheelPickerDialog.setPickedListener(this);
        // The hour and minute wheel indices equal their values because the labels run 00..23 and
        // 00..59. The empty confirm listeners only pass the type; the picked values come back
        // through onPicked.
        wheelPickerDialog.setLeftIndex(0)
                .setMidIndex(defaultEndHour)
                .setRightIndex(defaultEndMunite);
        switch (type) {
            case LEFT_DATE_PICK:
                wheelPickerDialog.setTitle("请选择上车时间");
                wheelPickerDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, LEFT_DATE_PICK);
                break;
            case RIGHT_DATE_PICK:
                wheelPickerDialog.setTitle("请选择下车时间");
                wheelPickerDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, RIGHT_DATE_PICK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPicked(int index, int dateIndex, int hourIndex, int minuteIndex) {
        LogUtils.i(TAG, "onDateSelected ---- rPosition - " + minuteIndex);
        LogUtils.i(TAG, "onDateSelected ---- mRightWheelViewList - " + minuteLabels.size());
        switch (index) {
            case LEFT_DATE_PICK:
                mTvLeftDateMonthAndDay.setText("" + dateShortLabels.get(dateIndex));
                mTvLeftDateWeek.setText(weekLabels.get(dateIndex));
                mTvLeftDateTime.setText(" " + hourLabels.get(hourIndex) + ":" + minuteLabels.get(minuteIndex));
                // dateValues gives year-month-day with unpadded month and day, and the hour and
                // minute labels are zero-padded; ":00" seconds let isEndAfterStart parse it with
                // its seconds pattern.
                startTimeText = dateValues.get(dateIndex) + " " + hourLabels.get(hourIndex) + ":" + minuteLabels.get(minuteIndex) + ":00";
                break;
            case RIGHT_DATE_PICK:
                mTvRightDateMonthAndDay.setText("" + dateShortLabels.get(dateIndex));
                mTvRightDateWeek.setText(weekLabels.get(dateIndex));
                mTvRightDateTime.setText(" " + hourLabels.get(hourIndex) + ":" + minuteLabels.get(minuteIndex));

                endTimeText = dateValues.get(dateIndex) + " " + hourLabels.get(hourIndex) + ":" + minuteLabels.get(minuteIndex) + ":00";
                break;
            default:
                break;
        }
        // Runs only when both times are non-empty, so the first pick alone leaves the span text
        // untouched.
        if ((null != startTimeText & startTimeText.length() > 0) && (null != endTimeText & endTimeText.length() > 0)) {
            String timeSpan = TimeUtils.getFitTimeSpan(startTimeText, endTimeText, 5);
            LogUtils.i(TAG, "getFitTimeSpan mStartTime- " + startTimeText);
            LogUtils.i(TAG, "getFitTimeSpan mEndTime- " + endTimeText);
            LogUtils.i(TAG, "getFitTimeSpan fitTimeSpan- " + timeSpan);
            // isTimeValid changes only when a non-empty span comes back; an empty span keeps the
            // previous value. An end not strictly after the start marks it false and shows the red
            // message in the span box.
            if (null != timeSpan && timeSpan.length() > 0) {
                isTimeValid = true;
                if (isEndAfterStart(startTimeText, endTimeText)) {
                    mTvMidHour.setText("" + timeSpan);
                    mTvMidHour.setTextColor(Color.parseColor("#FF009A4C"));
                    mTvMidHour.setTextSize(16);
                } else {
                    isTimeValid = false;
                    mTvMidHour.setText("下车时间必须大于上车时间");
                    mTvMidHour.setTextColor(Color.parseColor("#eb0000"));
                    mTvMidHour.setTextSize(10);
                }
            }
        }
    }

    /**
     * 判断 end 是否晚于 start
     *
     * @param start
     * @param end
     * @return
     */
    private boolean isEndAfterStart(String start, String end) {
        // Parses both strings with yyyy-MM-dd HH:mm:ss; the lenient parser also accepts unpadded
        // month and day. Equal times give false, and a parse failure prints the stack trace and
        // returns false too.
        boolean isEndAfterStart = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endTime = dateFormat.parse(end);
            Date startTime = dateFormat.parse(start);
            long fitTimeSpan = endTime.getTime() - startTime.getTime();
            if (fitTimeSpan > 0) {
                isEndAfterStart = true;
            } else {
                isEndAfterStart = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEndAfterStart;
    }

    private void initMapView(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is used; the saved state restores its
        // camera.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The inflated info-window view gives companyNameText, which showCenterMarker writes to,
        // and is handed to RentInfoWindowAdapter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.up_vehicle_infowindow, null);
        companyNameText = (TextView) view.findViewById(R.id.tv_company_name);
        infoWindowAdapter = new RentInfoWindowAdapter(context, view);

        initMap(aMap);
        // The centre marker and the camera listener wait for onMapLoaded, because the marker's
        // pixel position needs a laid-out projection.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                onMapReady();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is success. Unless an origin is already chosen (from search), the new fix
        // becomes the origin and recentres the camera. That in turn triggers reverse geocoding of
        // the origin text.
        if (amapLocation.getErrorCode() == 0) {
            // A successful fix always updates currentPoint, whether or not it becomes the origin.
            currentLat = amapLocation.getLatitude();
            currentLng = amapLocation.getLongitude();

            Log.i("xxb", amapLocation.getLatitude() + "," + amapLocation.getLongitude() + "--" + amapLocation.describeContents());

            currentPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            if (originPoint == null) {
                originPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                aMap.moveCamera(update);
            }
            amapLocation.getLocationType();
        } else {
            LogUtils.i(TAG, "定位失败。。。。。");
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the origin text is changed by the geocode result; originPoint is not moved with the
        // camera, so the text and the submitted coordinates can differ after the map is panned.
        reverseGeocode(MapUtils.toLatLonPoint(cameraPosition.target));
        animateCenterMarker();

        if (createOrderBean != null && !TextUtils.isEmpty(createOrderBean.getT_trip_request_id())) {

        }
    }


    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    private List<DriverLatLngBean> driverList = new ArrayList<>();
    private List<Marker> driverMarkers = new ArrayList<>();

    /**
     * Asks for drivers within range 3 of the given point with type 1; a code 1 reply replaces
     * driverList and redraws the car markers, and anything else is logged.
     */
    private void loadNearbyDrivers(LatLng latLng) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils sp = new SPUtils("ebus_service");
            String sessionKey = sp.getString("sessionKey");
            HttpRequestBuilder.get()
                    .url(UserUtils.NEARBY_DRIVERS_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("lat", latLng.latitude + "")
                    .addParams("lng", latLng.longitude + "")
                    .addParams("type", "1")
                    .addParams("range", "3")
                    .build().execute(new BaseCallback() {


                @Override
                public void onResponse(Object response, int id) {
                    handleNearbyResponse((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e("获取失败");
                }

                public void handleNearbyResponse(String data, int id) {
                    LogUtils.e("获取成功");
                    try {
                        BaseBean baseBean = FastJsonUtils.getSingleBean(data, BaseBean.class);
                        if (baseBean != null) {
                            int ret = baseBean.getCode();
                            String msg = baseBean.getMessage();
                            switch (ret) {
                                case 1:
                                    driverList = FastJsonUtils.getBeanList(baseBean.getList().toString(), DriverLatLngBean.class);
                                    refreshDriverMarkers();
                                    break;
                                default:
                                    LogUtils.e(msg);
                                    break;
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
     * Removes the previous car markers from the map before adding one icon_car marker per entry of
     * driverList, keeping driverMarkers the same length as driverList.
     */
    private void refreshDriverMarkers() {
        for (int i = 0; i < driverMarkers.size(); i++) {
            Marker marker = driverMarkers.get(i);
            marker.remove();
        }
        driverMarkers.clear();
        for (int i = 0; i < driverList.size(); i++) {
            LatLng driverPosition = new LatLng(driverList.get(i).getLat(), driverList.get(i).getLng());
            driverMarkers.add(aMap.addMarker(new MarkerOptions()
                    .position(driverPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car))));
        }
    }

    /**
     * Animate center marker up and down in order to let user know the marker position.
     */
    public void animateCenterMarker() {
        // The target is 120 dp above the marker on screen, converted back to map coordinates. The
        // interpolator maps 0 to 0, 0.5 to 0.5 and 1 to 0, so the marker rises half way (about 60
        // dp) and drops back within 400 ms.
        if (centerMarker != null) {
            LatLng mapPosition = centerMarker.getPosition();
            Point markerPoint = aMap.getProjection().toScreenLocation(mapPosition);
            markerPoint.y -= dpToPx(context, 120);
            LatLng locationInMapY = aMap.getProjection().fromScreenLocation(markerPoint);
            TranslateAnimation animation = new TranslateAnimation(locationInMapY);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return input <= 0.5
                            ? (float) (0.5 - 2 * (0.5 - input) * (0.5 - input))
                            : (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });
            animation.setDuration(400);
            centerMarker.setAnimation(animation);
            centerMarker.startAnimation();
        } else {
            Log.e("xxb", "screenMarker is null");
        }

    }

    /**
     * Rounds density times dp after adding 0.3: at density 3, 120 dp gives 360.3 and then 360
     * pixels.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.3f);
    }

    /**
     * geo to string address
     *
     * @param point
     */
    private void reverseGeocode(LatLonPoint point) {
        // A new GeocodeSearch is made for each call. The query uses a 200 m radius in AMap
        // coordinates, the first POI's title replaces the origin text, and a result with no POIs
        // leaves the text as it was.
        try {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    regeocodeAddress = result.getRegeocodeAddress();
                    if (regeocodeAddress != null) {
                        if (regeocodeAddress.getPois().size() > 0) {
                            mETOriginTxt.setText(regeocodeAddress.getPois().get(0).getTitle());
                            Log.i("xxh", regeocodeAddress.getCity() + "-" + regeocodeAddress.getCityCode() + "-" + regeocodeAddress.getFormatAddress() + "-" + regeocodeAddress.getStreetNumber());
                        }
                    } else {
                        LogUtils.d("位置解析失败");
                    }

                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {


                }
            });
            RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the location dot, compass and rotation, hides the built-in location button and zoom
     * controls, and zooms to 18. A periodic location client reports to onLocationChanged every 60
     * s; setLocationStyle at the end replaces the style set at the top.
     */
    private void initMap(AMap aMap) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        uiSettings = aMap.getUiSettings();

        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.showIndoorMap(true);
        uiSettings.setCompassEnabled(true);

        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));



        // This option object is replaced a few lines below, before setLocationOption, so the
        // client receives the second one with high accuracy and the 60-second interval.
        locationOption = new AMapLocationClientOption();

        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(false);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);

        //初始化定位
        locationClient = new AMapLocationClient(context);
        //init the option
        locationOption = new AMapLocationClientOption();
        //set the location mode to the Hight_Accuracy
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //set the location interval to one minute
        locationOption.setInterval(60 * 1000);

        //设置定位回调监听，给定位客户端对象设置定位参数
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();


        setLocationStyle();
    }

    /**
     * The camera listener is attached only after the centre marker exists, so the first camera
     * move can already animate it.
     */
    private void onMapReady() {
        showCenterMarker();
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * LOCATION_TYPE_LOCATE centres on the first fix without following later ones, and the
     * transparent stroke and fill hide the accuracy circle around icon_position.
     */
    private void setLocationStyle() {

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position));
        myLocationStyle.strokeColor(TRANSPARENT_COLOR);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(TRANSPARENT_FILL_COLOR);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);


    }



    /**
     * The marker is pinned to screen pixels at the camera target, so it stays at the screen centre
     * while the map pans. Each call adds a new marker and points centerMarker at it.
     */
    private void showCenterMarker() {
        companyNameText.setText("在这里上车...");
        LatLng targetLatLng  = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(targetLatLng);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .title(null)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_position_copy_7)));
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_passenger;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * refreshStatusUtil is released before super.onDestroy, and the location client is stopped and
     * destroyed after the map view.
     */
    @Override
    public void onDestroy() {
        refreshStatusUtil.release();
        super.onDestroy();
        isViewAlive = false;
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    /**
     * Polling resumes only for authenticated users; before checkDriverAuth confirms, it stays off.
     */
    @Override
    public void onResume() {
        super.onResume();

        mMapView.onResume();
        if (isAuthed && refreshStatusUtil != null) refreshStatusUtil.start();
    }

    /**
     * Stops polling whenever the fragment leaves the foreground, matching the restart in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        refreshStatusUtil.stop();
    }


    @Override
    public void onDestroyView() {
        isViewAlive = false;
        cn.priderex.ebusbar_lib.manager.LifecycleManager.getInstance().release(this);
        super.onDestroyView();
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Hides the notice bar on every failure path: transport error, null body, non-1 code, a null
     * list or first item, and any exception.
     */
    private class AdvertBannerCallback extends BaseCallback {
        Dialog loadingDialog;

        public AdvertBannerCallback() {
            loadingDialog = new NetProgressDialog(context);
        }

        @Override
        public void onResponse(Object response, int id) {
            handleBannerResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            rl_rent_notice.setVisibility(View.GONE);
        }

        public void handleBannerResponse(String data, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(data, BaseBean.class);
                if (baseBean != null) {
                    int ret = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    switch (ret) {
                        case 1:
                            JSONArray jsonArray = (JSONArray) baseBean.getList();
                            String jsonData = jsonArray.toString();
                            List<Banner> banners = FastJsonUtils.getBeanList(jsonData, Banner.class);
                            if (banners != null) {
                                // An empty banner list makes get(0) throw; the catch below then
                                // hides the notice bar.
                                Banner banner = banners.get(0);
                                if (banner != null) {
                                    tv_rent_notice.setText(banner.getTitle());
                                    tv_rent_notice.setSelected(true);
                                    rl_rent_notice.setVisibility(View.VISIBLE);
                                } else {
                                    rl_rent_notice.setVisibility(View.GONE);
                                }

                            } else {
                                rl_rent_notice.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            rl_rent_notice.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    rl_rent_notice.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                rl_rent_notice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isAuthed gates order submission and polling. isTimeValid is written by onPicked. orderInfo
     * starts as an empty entity, not null, and orderCancelled is read by the toolbar back button.
     */
    private boolean isAuthed = false;
    private boolean isTimeValid = false;
    private OrderSuccessEntity orderInfo = new OrderSuccessEntity();
    boolean orderCancelled = false;

    /**
     * 跳转到企业审核页面
     */
    @OnClick(R.id.mLLGoToAudit)
    public void onViewClicked() {
        // Uses the last record from checkDriverAuth; before that reply arrives the record is null,
        // which leads to the authentication screen.
        handleAuditEntity(auditInfo);
    }

    /**
     * 根据认证状态跳转到认证或审核页面
     *
     * @param entity
     */
    private void handleAuditEntity(CompanyAuth entity) {
        // Null, -1 and 2 lead to the authentication form; 0 and 1 lead to the audit page; any
        // other status does nothing.
        if (entity == null) {
            startActivity(new Intent(context, PassengerAuthenticationActivity.class));
        } else {
            switch (entity.getStatus()) {
                case -1:
                case 2:
                    startActivity(new Intent(context, PassengerAuthenticationActivity.class));
                    break;
                case 0:
                case 1:
                    startActivity(new Intent(context, PassengerAuditActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询订单信息
     */
    @Override
    public void onRefreshStatus() {
        // Called by RefreshStatusUtil; posting to messageHandler instead of calling queryOrderInfo
        // keeps the query on the main looper.
        messageHandler.sendEmptyMessage(ORDER_STATE_RELOAD);
    }


    /**
     * 处理地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressPoiEvent(AddressPoiEvent event) {
        // Index 0 sets the origin text and point only; index 1 sets the destination and starts the
        // route search. A new origin alone therefore leaves the old route and markers on the map
        // until a destination is picked again.
        LogUtils.i("AddressPoiEvent ====" + event);
        if (event != null) {
            AddressPoi poi = event.poi;
            if (poi != null) {
                String district = poi.district;
                String name = poi.name;
                double lat = poi.lat;
                double lng = poi.lon;
                switch (event.index) {
                    case 0:
                        mETOriginTxt.setText(name);
                        originPoint = new LatLonPoint(lat, lng);
                        break;
                    case 1:
                        mETDestinationTxt.setText(name);
                        destPoint = new LatLonPoint(lat, lng);
                        searchDriveRoute();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Assumes originPoint is set, since the camera move and markers use it. It asks for one
     * default driving route with no waypoints or avoid areas, and the answer arrives in
     * onDriveRouteSearched.
     */
    private void searchDriveRoute() {
        moveCameraTo(MapUtils.toLatLng(originPoint));
        showStartEndMarkers(originPoint, destPoint);
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(originPoint, destPoint);
        RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveQuery);// 异步路径规划驾车模式查询


    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (AMapException.CODE_AMAP_SUCCESS == i) {
            driveRouteResult.getPaths();
            // Only a success code is handled, and only the first path is drawn.
            drawRoutePolyline(driveRouteResult.getPaths().get(0));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    private void locateCurrentPosition() {
        // A new client is created on each tap and never kept. With once-only mode it reports a
        // single fix through onLocationChanged, which makes it the origin again.
        originPoint = null;
        // originPoint was cleared just above, so the next successful fix, from this one-shot
        // client or the periodic one, becomes the origin and recentres the camera.
        AMapLocationClient locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.stopLocation();
        locationClient.startLocation();

    }

    public void loadBanners() {
        if (NetworkUtils.isConnected()) {
            new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";
            // The request is tagged with this fragment and asks for the "app_travel" banner set;
            // AdvertBannerCallback shows or hides the notice bar.
            HttpRequestBuilder.get().url(url).addParams("call_index", "app_travel").tag(this).build().execute(new AdvertBannerCallback());
        } else {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            rl_rent_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Set from ToggleEvent; the no-driver checkbox may only be unchecked while this is true.
     */
    private boolean isDriverAuthed = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otherAuth(ToggleEvent event) {
        if (event != null) {
            LogUtils.i(TAG, "PassengerOtherAuth - " + event.checked);
            isDriverAuthed = event.checked;
        }
    }

    /**
     * ratingSelected is set after a positive score and lets the dialog's close button clear the
     * order and reload.
     */
    private EstimateDialog estimateDialog;
    private boolean ratingSelected = false;

}
