/*
 * Shows charging stations and office points as markers on an AMap map, and lets the user filter
 * them, open a station popup, navigate to a station and start a QR scanner. initData starts a
 * banner request, forwards onCreate to the MapView, wires the map listeners and asks the presenter
 * for office stations; showMessage turns a returned office-station list into markers through
 * showStation. Each successful location fix recenters the camera, re-requests the station list and
 * posts a sticky LocationEvent. StationsCallback then clears the charge markers and redraws them.
 * The marker click handler reads the object attached to each marker to choose the info window and
 * whether to open the charge popup.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.adapter.OfficeInfoWindowAdapter;
import cn.priderex.ebusbaipao.adapter.TransInfoWindowAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseMvpFragment;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.OfficeStation;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.contract.OfficeStationContract;
import cn.priderex.ebusbaipao.event.LocationEvent;
import cn.priderex.ebusbaipao.impl.OfficeStationModelImpl;
import cn.priderex.ebusbaipao.presenter.ServerPresenter;
import cn.priderex.ebusbaipao.util.ClickUtils;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.ObservableTransformer;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import rx.functions.Action1;

/**
 * Map fragment that acts as the office-station view for ServerPresenter and listens to camera,
 * click, touch and my-location events on a single AMap instance.
 */
public class ChargeMapFragment extends BaseMvpFragment<ServerPresenter> implements
    OfficeStationContract.OfficeStationView, AMap.OnCameraChangeListener, AMap.OnMapClickListener,
    AMap.OnMapTouchListener, AMap.OnMyLocationChangeListener {

  /**
   * These views are bound by ButterKnife from fragment_charge_map; initData and the click handlers
   * expect them to be bound before they run.
   */
  @BindView(R.id.map)
  MapView mapView;
  @BindView(R.id.iv_collection)
  ImageView iv_collection;
  @BindView(R.id.iv_scan_bar)
  ImageView iv_scan_bar;
  @BindView(R.id.iv_select_charge)
  ImageView iv_select_charge;
  @BindView(R.id.rl_root)
  RelativeLayout rl_root;
  @BindView(R.id.rl_scan)
  RelativeLayout rl_scan;
  @BindView(R.id.rl_rent_notice)
  RelativeLayout rl_rent_notice;
  @BindView(R.id.tv_rent_notice)
  TextView tv_rent_notice;
  /**
   * Obtained lazily from mapView in setupMapListeners, so it stays null until initData has run.
   */
  private AMap aMap;
  /**
   * Holds only charge-station markers so clearMarkers can remove them on each refresh; office
   * markers are never added here and stay on the map.
   */
  List<Marker> markers = new ArrayList<>();
  /**
   * Shared by both station requests: StationsCallback shows it before a request and dismisses it
   * afterwards.
   */
  private ProgressDialog stationsProgressDialog;
  /**
   * Last successful fix; null until onMyLocationChange succeeds once, so the filter checkbox does
   * nothing before then and the collection screen receives a null extra.
   */
  private LatLng currentLatLng;


  /**
   * Filter popup, built on first use and reused afterwards, so its listeners are attached only
   * once.
   */
  private PopupWindow popupWindow;
  /**
   * Copied from the filter button's height; it sets both the popup height and its upward offset.
   */
  private int popupHeight;
  /**
   * Overwritten by every addChargeMarker call; it holds no state between markers.
   */
  private MarkerOptions markerOptions;
  /**
   * Created lazily by showLoading2 and reused for later calls.
   */
  private Dialog loadingDialog;
  /**
   * Last clicked marker of any kind, kept so a map click can hide its info window.
   */
  private Marker selectedMarker;
  /**
   * Static cache behind getInstance, so every caller receives the same fragment object.
   */
  private static ChargeMapFragment instance;
  /**
   * Filled by OrderCallback when the pending-order request returns code 1.
   */
  private PreChargOrder currentOrder;

  /**
   * Creates the fragment on first call and returns that same object afterwards; there is no
   * synchronization, so it relies on being called from one thread.
   */
  public static ChargeMapFragment getInstance() {
    if (instance == null)
      instance = new ChargeMapFragment();

    return instance;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_charge_map;
  }

  /**
   * Order matters: the MapView must receive onCreate before setupMapListeners calls getMap, and
   * the station progress dialog must exist before any StationsCallback fires.
   */
  @Override public void initData(Bundle savedInstanceState) {

    requestBanners();
    stationsProgressDialog = new NetProgressDialog(activity);

    if (mapView != null) {
      mapView.onCreate(savedInstanceState);
    }

    setupMapListeners();

    //扫描线动画
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                                                          Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.90f);
    animation.setDuration(1000);//动画持续周期
    // A repeat count of -1 is Animation.INFINITE; together with REVERSE mode the line sweeps down
    // and back up, once each second.
    animation.setRepeatCount(-1);//动画重复周期
    animation.setRepeatMode(Animation.REVERSE);//动画重复模式
    iv_scan_bar.startAnimation(animation);

    // The presenter is rebuilt on every initData call with this fragment as its view; request type
    // 2 is sent together with the stored session key.
    presenter = new ServerPresenter(new OfficeStationModelImpl(), this);
    // Reads the session key from the "ebus_service" preferences file, the same source every
    // request in this class uses.
    SPUtils spUtils = new SPUtils("ebus_service");
    String sessionKey = spUtils.getString("sessionKey");
    presenter.requestServer(2, sessionKey);

  }

  /**设置地图监听事件*/
  private void setupMapListeners() {
    // The AMap object and its one-time settings are created only once; the listeners below are
    // re-registered on every call.
    if (aMap == null) {
      aMap = mapView.getMap();//初始化地图中的AMap对象
      configureMap();
    }
    //配置监听器
    aMap.setOnCameraChangeListener(this);
    aMap.setOnMyLocationChangeListener(this);
    aMap.setOnMapClickListener(this);
    aMap.setOnMapTouchListener(this);
    // AMap uses one info window adapter for all markers, so the handler swaps the adapter on each
    // click according to the type of the marker's attached object.
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
      @Override public boolean onMarkerClick(final Marker marker) {
        selectedMarker = marker;
        Object object = marker.getObject();
        // Markers with no attached object only get the transparent adapter; neither branch below
        // runs for them.
        if (object == null){
          TransInfoWindowAdapter transInfoWindowAdapter = new TransInfoWindowAdapter(activity);
          aMap.setInfoWindowAdapter(transInfoWindowAdapter);
        }
        if (object instanceof Chargstation) {

          TransInfoWindowAdapter transInfoWindowAdapter = new TransInfoWindowAdapter(activity);
          aMap.setInfoWindowAdapter(transInfoWindowAdapter);

          final Chargstation chargstation = (Chargstation) object;

          LatLng target = marker.getPosition();
          // Centers the clicked station at zoom 15 with no tilt or bearing, animated over 1000 ms,
          // while the info popup opens.
          aMap.animateCamera(CameraUpdateFactory
                                 .newCameraPosition(new CameraPosition(target, 15, 0, 0)), 1000, null);
          showChargeInfoPopup(chargstation);

        }else if(object instanceof OfficeStation){

          OfficeInfoWindowAdapter officeInfoWindowAdapter = new OfficeInfoWindowAdapter(activity);
          aMap.setInfoWindowAdapter(officeInfoWindowAdapter);
          marker.showInfoWindow();
        }
        // Returning true consumes the click, so the map's default marker behaviour does not run;
        // office markers open their info window explicitly for that reason.
        return true;
      }
    };
    aMap.setOnMarkerClickListener(markerClickListener);
  }

  /**
   * Disables rotation, the built-in locate button and the zoom controls, so locateOnce and the
   * layout buttons take their place.
   */
  private void configureMap() {
    aMap.getUiSettings().setRotateGesturesEnabled(false);
    aMap.getUiSettings().setMyLocationButtonEnabled(false);
    aMap.getUiSettings().setZoomControlsEnabled(false);
    // Turning on the location layer is what starts the onMyLocationChange callbacks.
    aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

    setupLocationStyle();
    reserveHook();
  }

  /**设置自定义定位蓝点小蓝圈样式*/
  private void setupLocationStyle() {
    MyLocationStyle myLocationStyle =
        new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(
            R.drawable.icon_me_1));// 设置定位蓝点的Style
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));   //小蓝灰设置图层颜色
        myLocationStyle.strokeWidth(1);
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
  }

  /**
   * 拿到高德地图的系统自身更新的mLocation,它的好处处在于可以将地图移动到定位点
   */
  @Override public void onMyLocationChange(Location location) {
    if (location != null) {
      Bundle bundle = location.getExtras();
      // A fix whose extras bundle is null is ignored completely, with no request and no dialog.
      if (bundle != null) {
        int errorCode = bundle.getInt("errorCode");
        String errorInfo = bundle.getString("errorInfo");
        // 定位类型
        int locationType = bundle.getInt("locationType");

        LogUtils.i("errorCode = " + errorCode);
        LogUtils.i("errorInfo = " + errorInfo);

        // Error code 0 means success; every successful callback triggers a new station request, so
        // repeated fixes reload the markers each time.
        if (errorCode == 0) {
          requestStations(location.getLatitude(), location.getLongitude());
          currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
          CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(currentLatLng);
          // changeLatLng moves only the center, so the user's current zoom level is kept.
          aMap.moveCamera(cameraUpdate);

          LocationEvent myLocationEvent = new LocationEvent();
          myLocationEvent.setLatLng(currentLatLng);
          // Posted as sticky so subscribers that register later still receive the latest position.
          EventBus.getInstance().postSticky(myLocationEvent);
        } else {

          // Any non-zero error code opens a dialog: confirm opens the system settings screen, and
          // cancel finishes the host activity.
          final ComfirmDialog confirmDialog = new ComfirmDialog(activity);
          confirmDialog.show();
          confirmDialog.setMessage("定位失败，请检查设备是否开启网络或者位置信息");
          confirmDialog.setTextById(R.id.tv_confirm, "去设置");
          confirmDialog.setTextById(R.id.tv_cancel, "退出");
          confirmDialog.setListener(new ComfirmDialog.ConfirmListener() {
            @Override public void onConfirm(View view) {
              Intent intent = new Intent(Settings.ACTION_SETTINGS);
              startActivity(intent);
              confirmDialog.dismiss();
            }

            @Override public void onCancel(View view) {
              activity.finish();
              confirmDialog.dismiss();
            }
          });
        }
      }
    }
  }

  /**添加充电站标记*/
  private void addChargeMarker(LatLng latLng, Chargstation chargstation) {
    markerOptions = new MarkerOptions();
    markerOptions.title("").snippet("");
    markerOptions.position(latLng);
    markerOptions.draggable(false);

    int esationstate = chargstation.getEsationstate();
    int epile_free_count = chargstation.getEpile_free_count();
    int epile1_free_count = chargstation.epile1_free_count;
    int is_open = chargstation.getIs_open();

    // When is_open is 1 and the station is in state 1 with free piles, a positive
    // epile1_free_count selects k3 over icon_charge_lv.
    if (1 == is_open) {
      if (1 == esationstate && epile_free_count > 0) {
        if (epile1_free_count > 0) {
          markerOptions.icon(
              BitmapDescriptorFactory.fromResource(R.drawable.k3));
        } else {
          markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_charge_lv));
        }
      } else {
        //状态图标显示
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_charge_hong));
      }
    } else {
      if (1 == esationstate && epile_free_count > 0) {
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_charge_zi));
      } else {
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_charge_hong));
      }
    }
    Marker marker = aMap.addMarker(markerOptions);
    // The attached station is what the marker click handler checks with instanceof, and later
    // passes to the info popup.
    marker.setObject(chargstation);
    markers.add(marker);
  }

  private void reserveHook() {
  }

  /**map view的生命周期,以下四个方法*/
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mapView != null) {
      mapView.onSaveInstanceState(outState);
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (mapView != null) {
      mapView.onResume();
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (mapView != null) {
      mapView.onPause();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  /**
   * 请求网络,获取充电站列表
   */
  private void requestStations(double lat, double lng) {
    // When offline, the request is skipped with a toast and the existing markers stay as they are.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }

    //获取网络请求的链接及信息
    SPUtils spUtils = new SPUtils("ebus_service");
    String sessionKey = spUtils.getString("sessionKey");

    String url = AppConfig.BASE_URL + "api/Estation/getAllEstation";
    HttpRequestBuilder.post().addParams("sessionKey", sessionKey).addParams("lat", lat + "")
        .addParams("lng", lng + "").url(url).tag(this).build().execute(new StationsCallback());
  }

  /**
   * 请求网络,获取空闲充电站列表
   */
  private void requestFreeStations(double lat, double lng) {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }

    //获取网络请求的链接及信息
    SPUtils spUtils = new SPUtils("ebus_service");
    String sessionKey = spUtils.getString("sessionKey");
    String url = AppConfig.BASE_URL + "api/Estation/getAllEstationFree";
    HttpRequestBuilder.post().addParams("sessionKey", sessionKey).addParams("lat", lat + "")
        .addParams("lng", lng + "").url(url).tag(this).build().execute(new StationsCallback());
  }


  @Override public void showLoading2() {
    // The dialog is created once and only while the activity is not finishing; later calls reuse
    // it.
    if (!getActivity2().isFinishing() && loadingDialog == null) {
      loadingDialog = new NetProgressDialog(activity);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  @Override public void hideLoading2() {
    // Dismissal is skipped once the activity is finishing.
    if (!getActivity2().isFinishing() && loadingDialog != null) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
    }
  }

  @Override public <T> ObservableTransformer<T, T> bindLifecycle() {
    // Hands the presenter the base fragment's lifecycle transformer for its observable chains.
    return this.bindToLifecycle();
  }

  /**
   * The response is parsed as a BaseBean; with code 1 its list is read as OfficeStation objects
   * and each one goes to showStation. Other codes are ignored silently.
   */
  @Override public void showMessage(String message, int type) {
    List<OfficeStation> stations;
    BaseBean bean;
    try {
      bean = FastJsonUtils.getSingleBean(message, BaseBean.class);
      if (bean != null) {
        int code = bean.getCode();
        String msg = bean.getMessage();
        if (1 == code) {
          String jsonString = bean.getList().toString();
          stations = FastJsonUtils.getBeanList(jsonString, OfficeStation.class);
          if (stations == null) {

            return;
          }
          for (int i = 0; i < stations.size(); i++) {
            OfficeStation station = stations.get(i);
            showStation(station);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void hideLoading() {
    // This only shows a connectivity toast when the device is offline; no dialog is dismissed
    // here.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showLongToast(R.string.net_error_msg);
    }
  }

  @Override public void showToast(String message) {
    ToastUtils.showLongToast(message);
  }

  @Override public void onIntentReceived(Intent intent) {

  }

  @Override public void onReserved() {

  }

  @Override public Activity getActivity2() {
    return this.getActivity();
  }

  /**
   * Only stations whose esationstate is 1 get a marker. These markers are not added to the markers
   * list, so station refreshes never remove them.
   */
  @Override public void showStation(OfficeStation station) {
    if (station != null) {
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.title("").snippet("");
      markerOptions.position(new LatLng(station.getGpslatitude(), station.getGpslongitude()));
      markerOptions.draggable(false);

      int esationstate = station.getEsationstate();
      int is_open = station.getIs_open();

      if (1 == esationstate) {
        markerOptions.icon(
            BitmapDescriptorFactory.fromResource(R.drawable.icon_zixun_dian_copy));
        Marker officeMarker = aMap.addMarker(markerOptions);
        // Attaching the OfficeStation makes a click on this marker pick OfficeInfoWindowAdapter
        // and open its info window.
        officeMarker.setObject(station);
      }
    }
  }

  @Override public void onCameraChange(CameraPosition cameraPosition) {
  }

  @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
    LogUtils.i("cameraPosition.zoom = " + cameraPosition.zoom);
    LogUtils.i("cameraPosition.tilt = " + cameraPosition.tilt);
    LogUtils.i("cameraPosition.bearing =" + cameraPosition.bearing);
    LogUtils.i("cameraPosition.target = " + cameraPosition.target);
  }

  @OnClick({ R.id.iv_scan_bar, R.id.iv_collection, R.id.iv_map_laction, R.id.iv_select_charge, R.id.rl_scan })
  public void onViewClicked(View view) {
    // The scan row and the scan line both lead to the camera permission check before the scanner
    // opens.
    switch (view.getId()) {
      case R.id.rl_scan:
      case R.id.iv_scan_bar:
        requestCameraPermission();
        break;
      case R.id.iv_collection:
        Intent intent = new Intent(activity, ChargeCollectionActivity.class);
        // Passes the last fix, which can still be null if no successful fix has happened yet.
        intent.putExtra("LatLng", currentLatLng);
        startActivity(intent);
        break;
      case R.id.iv_map_laction:
        locateOnce();
        break;
      case R.id.iv_select_charge:
        showChargeStatusPopup();
        break;
    }
  }

  /**充电站筛选弹窗*/
  private void showChargeStatusPopup() {
    if (popupWindow == null) {

      View popupWindowView =
          ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
              R.layout.popwindow_charge_status, null);

      CheckBox cb_free_charge = (CheckBox) popupWindowView.findViewById(R.id.cb_free_charge);
      CheckBox cb_fit_me = (CheckBox) popupWindowView.findViewById(R.id.cb_fit_me);
      ImageView iv_charge_widow_close = (ImageView) popupWindowView.findViewById(R.id.iv_charge_widow_close);
      int[] buttonLocation = new int[2];
      // The on-screen location is read into buttonLocation, but only the button height is used for
      // sizing.
      iv_select_charge.getLocationOnScreen(buttonLocation);
      popupHeight = iv_select_charge.getHeight();
      popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, popupHeight);

      cb_free_charge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Rapid toggles and toggles made before the first fix send no request, although the
          // checkbox state still changes.
          if (!ClickUtils.isFastClick() && currentLatLng !=null){
            double currentLatitude = currentLatLng.latitude;
            double currentLongitude = currentLatLng.longitude;
            // Checked loads the free-station list and unchecked reloads the full list; both
            // replace the current charge markers.
            if (isChecked){
              requestFreeStations(currentLatitude, currentLongitude);
            }else {
              requestStations(currentLatitude, currentLongitude);
            }
          }
        }
      });
      cb_fit_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (!ClickUtils.isFastClick()) {
            if (isChecked){

            }
          }
        }
      });
      iv_charge_widow_close.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          popupWindow.dismiss();
        }
      });
    }
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    ColorDrawable drawable = new ColorDrawable(0x01000000);
    // An almost transparent background is set because PopupWindow needs a background for outside
    // touches to dismiss it reliably on older platform versions.
    popupWindow.setBackgroundDrawable(drawable);
    //窗口外面可以点击
    popupWindow.setOutsideTouchable(true);
    popupWindow.setSplitTouchEnabled(false);
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        // A touch outside the popup dismisses it and is consumed, so it does not reach the map
        // underneath.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          popupWindow.dismiss();
          flag = true;
        }
        return flag;
      }
    });

    // A y offset equal to minus the button height moves the popup up by one button height. For
    // example, with a 120 px button the popup, also 120 px tall, covers the button's own vertical
    // span.
    popupWindow.showAsDropDown(iv_select_charge, 0, -popupHeight);
  }

  /**打开二维码扫描页面*/
  private void openScanner() {
    Intent intent = new Intent(activity, ChargeZxingActivity.class);
    startActivity(intent);
    LogUtils.i("startActivity");
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    /**
     * 处理二维码扫描结果
     */
    if (requestCode == 0) {
      if (resultCode == Activity.RESULT_OK) {
        if (null != data) {
          Bundle bundle = data.getExtras();
          bundle.getString("result");
        }
      }
    }
  }

  /**
   * Builds a new bottom popup on every station click, so the text always reflects the clicked
   * station.
   */
  private void showChargeInfoPopup(final Chargstation chargstation) {
    if (chargstation != null) {

      final String esationname = chargstation.getEstationname();
      int esationstate = chargstation.getEsationstate();
      String estationaddress = chargstation.getEstationaddress();
      double dist = chargstation.getDist();
      int epile_count = chargstation.getEpile_count();
      int epile_free_count = chargstation.getEpile_free_count();
      final int is_open = chargstation.getIs_open();

      View popupWindowView =
          ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
              R.layout.popwindow_charge_info, null);
      final LinearLayout ll_root = (LinearLayout) popupWindowView.findViewById(R.id.ll_root);
      TextView tv_change_name = (TextView) popupWindowView.findViewById(R.id.tv_change_name);
      TextView tv_change_place = (TextView) popupWindowView.findViewById(R.id.tv_change_place);
      TextView tv_epile_free = (TextView) popupWindowView.findViewById(R.id.tv_epile_free);
      TextView tv_epile_total = (TextView) popupWindowView.findViewById(R.id.tv_epile_total);
      ImageView iv_open = (ImageView) popupWindowView.findViewById(R.id.iv_open);
      TextView tv_navigation = (TextView) popupWindowView.findViewById(R.id.tv_navigation);
      TextView tv_change_dist = (TextView) popupWindowView.findViewById(R.id.tv_change_dist);

      tv_change_name.setText(esationname);
      tv_change_place.setText(estationaddress);
      // The distance is formatted and then given a "km" suffix.
      tv_change_dist.setText(decimalFormat.format(dist) + "km");
      tv_epile_total.setText(String.valueOf(epile_count));
      tv_epile_free.setText(String.valueOf(epile_free_count));

      // States 0, 2, 3 and 4 all show icon_dw; state 1 defers to is_open, and any other state
      // keeps the layout's default image.
      switch (esationstate) {
        case 0:
          iv_open.setImageResource(R.drawable.icon_dw);
          break;
        case 1:
          setStatusIcon(iv_open, is_open);
          break;
        case 2:
          iv_open.setImageResource(R.drawable.icon_dw);
          break;
        case 3:
          iv_open.setImageResource(R.drawable.icon_dw);
          break;
        case 4:
          iv_open.setImageResource(R.drawable.icon_dw);
          break;
      }
      final PopupWindow popupWindow =
          new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                          LinearLayout.LayoutParams.WRAP_CONTENT);
      popupWindow.setFocusable(true);
      popupWindow.setTouchable(true);
      ColorDrawable colorDrawable = new ColorDrawable(0);
      popupWindow.setBackgroundDrawable(colorDrawable);
      popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      popupWindow.setSplitTouchEnabled(false);
      popupWindow.setTouchInterceptor(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          // An outside touch dismisses the popup but returns false, so the touch is still passed
          // on after dismissal.
          if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

            popupWindow.dismiss();
          }
          return false;
        }
      });

      popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
      // Anchored at the bottom center of the fragment root and animated with PopwindowAnimStyle.
      popupWindow.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

      tv_navigation.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          showNavigationPopup(chargstation);
        }
      });
      // Tapping anywhere on the popup body opens the detail screen with the whole station as an
      // extra.
      ll_root.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(activity, ChargeStationDetailActivity.class);
          intent.putExtra("mChargstation", chargstation);
          activity.startActivity(intent);
        }
      });
    }
  }

  /**
   * Only is_open values 1 and 2 change the image; any other value leaves it untouched.
   */
  private void setStatusIcon(ImageView tv_station_status, int is_open) {
    switch (is_open) {
      case 1:
        tv_station_status.setImageResource(R.drawable.icon_dw);
        break;
      case 2:
        tv_station_status.setImageResource(R.drawable.icon_dn);
        break;
    }
  }

  /**
   * 显示导航选择窗口
   */
  private void showNavigationPopup(final Chargstation chargstation) {
    View popupWindowView =
        ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            R.layout.popwindow_nav, null);
    // This local rl_root belongs to the popup layout and shadows the field; the show call below
    // uses ChargeMapFragment.this.rl_root as its anchor.
    RelativeLayout rl_root = (RelativeLayout) popupWindowView.findViewById(R.id.rl_root);
    TextView tv_gaode = (TextView) popupWindowView.findViewById(R.id.tv_gaode);
    TextView tv_baidu = (TextView) popupWindowView.findViewById(R.id.tv_baidu);
    TextView tv_cancel = (TextView) popupWindowView.findViewById(R.id.tv_cancel);
    final PopupWindow popupWindow =
        new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(false);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    popupWindow.update();
    popupWindow.showAtLocation(ChargeMapFragment.this.rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    //取消
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    //调起高德地图导航
    tv_gaode.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // The first app is checked by package name before any navigation is attempted; if it is
        // missing, only a toast is shown.
        boolean gaode_installed = MapUtils.isAppInstalled("com.autonavi.minimap");
        if (gaode_installed) {
          // The station's latitude and longitude are passed as strings together with the fixed
          // extra arguments.
          MapUtils.openAmapNavi(activity, "test", null,
                                       chargstation.getGpslatitude() + "", chargstation.getGpslongitude() + "", "0", "0");
        } else {

          ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
        }
        popupWindow.dismiss();
      }
    });

    //调起百度地图导航
    tv_baidu.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        boolean baidu_installed = MapUtils.isAppInstalled("com.baidu.BaiduMap");
        if (baidu_installed) {
          try {
            // The station is stored in GCJ-02 coordinates and the second app's intent URI takes
            // BD-09, so the pair is converted first, with index 0 as latitude and index 1 as
            // longitude.
            double[] baiDuLocation = MapUtils
                .gcj02ToBd09(chargstation.getGpslatitude(), chargstation.getGpslongitude());
            Intent intent = Intent.getIntent("intent://map/navi?location="+baiDuLocation[0]+","+baiDuLocation[1]+"&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent);
          } catch (URISyntaxException e) {
            // A malformed URI is only logged; the popup is still dismissed below.
            e.printStackTrace();
          }
        } else {

          ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
        }
        popupWindow.dismiss();
      }
    });

    rl_root.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
  }

  /**
   * Removes each charge marker from the map and then empties the list, so office markers added by
   * showStation are left in place.
   */
  private void clearMarkers() {
    if (markers != null) {
      for (int i = 0; i < markers.size(); i++) {
        Marker marker = markers.get(i);
        marker.remove();
      }
    }
    markers.clear();
  }

  /**
   * Hides the info window of the last clicked marker; the charge popup is a separate window and is
   * not affected.
   */
  @Override public void onMapClick(LatLng latLng) {
    if (selectedMarker != null) {
      selectedMarker.hideInfoWindow();
    }
  }

  @Override public void onTouch(MotionEvent motionEvent) {

  }

  /**请求当前用户未完成预约订单*/
  private class OrderCallback extends BaseCallback {

    @Override public void onResponse(Object response, int id) {
      String orderInfo = (String) response;
      handleOrderResponse(orderInfo, id);
    }

    @Override public void onBefore(Request request, int id) {

    }

    @Override public void onAfter(int id) {

    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
    }

    /**处理我的预约充电订单*/
    public void handleOrderResponse(String orderInfo, int id) {
      try {
        BaseBean bean = FastJsonUtils.getSingleBean(orderInfo, BaseBean.class);
        if (bean != null) {
          int code = bean.getCode();
          String message = bean.getMessage();
          // Code 1 means an order exists, and its data object becomes currentOrder. Any other code
          // shows the server message, except 1016, which stays silent.
          if (1 == code) {
            // The cast assumes data is a JSON object; any other shape throws and is caught and
            // logged below.
            JSONObject jsonObject = (JSONObject) bean.getData();
            currentOrder = FastJsonUtils.getSingleBean(jsonObject.toString(), PreChargOrder.class);
            if (currentOrder != null) {
              currentOrder.getStatus();
            }
          } else {
            if (1016 != code) {
              ToastUtils.showShortToast(message);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**获取充电站列表*/
  private class StationsCallback extends BaseCallback {

    @Override public void onResponse(Object response, int id) {
      String stationList = (String) response;
      handleStationsResponse(stationList, id);
    }

    @Override public void onBefore(Request request, int id) {
      if (stationsProgressDialog != null && !stationsProgressDialog.isShowing()) {
        stationsProgressDialog.show();
      }
    }

    @Override public void onAfter(int id) {
      if (stationsProgressDialog != null && stationsProgressDialog.isShowing()) {
        stationsProgressDialog.dismiss();
      }
    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      // Network or server failures keep the current markers and only show a toast.
      ToastUtils.showLongToast(R.string.server_error_msg);
    }

    /**处理服务器响应信息*/
    public void handleStationsResponse(String responseInfo, int id) {
      try {
        List<Chargstation> chargstations;
        BaseBean bean = FastJsonUtils.getSingleBean(responseInfo, BaseBean.class);
        if (bean != null) {

          int code = bean.getCode();
          String message = bean.getMessage();
          // Every result code is passed to UserUtils.handleResultCode first, before the success
          // check.
          UserUtils.handleResultCode(activity, code);
          if (1 == code) {
            JSONArray jsonArray = (JSONArray) bean.getList();
            String jsonString = jsonArray.toString();
            chargstations = FastJsonUtils.getBeanList(jsonString, Chargstation.class);
            // Markers are cleared only after code 1 has been confirmed, so a failed response
            // leaves the old markers on screen.
            clearMarkers();
            if (chargstations != null) {
              for (int i = 0; i < chargstations.size(); i++) {
                Chargstation chargstation = chargstations.get(i);
                // The state is compared as a double; only states 1, 2 and 3 produce markers, and
                // stations in any other state are skipped.
                double esationstate = chargstation.getEsationstate();
                if (1 == esationstate || 2 == esationstate || 3 == esationstate) {
                  double gpslatitude = chargstation.getGpslatitude();
                  double gpslongitude = chargstation.getGpslongitude();
                  LatLng latLng = new LatLng(gpslatitude, gpslongitude);
                  addChargeMarker(latLng, chargstation);
                }
              }
            }
          } else {
            ToastUtils.showLongToast(message);
          }
        } else {
          ToastUtils.showLongToast(R.string.server_error_msg);
        }
      } catch (Exception e) {
        e.printStackTrace();
        ToastUtils.showLongToast(R.string.server_error_msg);
      }
    }
  }

  /**请求banner公告*/
  private class BannerCallback extends BaseCallback {

    Dialog dialog = new NetProgressDialog(activity);

    @Override public void onResponse(Object response, int id) {
      String advertBannerList = (String) response;
      handleBannerResponse(advertBannerList, id);
    }

    @Override public void onBefore(Request request, int id) {

    }

    @Override public void onAfter(int id) {

    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      // A network error hides the notice bar so that no empty bar is left on screen.
      rl_rent_notice.setVisibility(View.GONE);
    }

    /**处理网络返回数据*/
    public void handleBannerResponse(String advertBannerList, int id) {

      try {
        List<Banner> banners;
        BaseBean bean = FastJsonUtils.getSingleBean(advertBannerList, BaseBean.class);
        if (bean != null) {

          int code = bean.getCode();
          String msg = bean.getMessage();
          if (1 == code) {
            JSONArray jsonArray = (JSONArray) bean.getList();
            String jsonString = jsonArray.toString();
            banners = FastJsonUtils.getBeanList(jsonString, Banner.class);
            if (banners != null) {

              // An empty list makes get(0) throw, which the catch below turns into hiding the bar.
              Banner banner = banners.get(0);
              if (banner != null) {
                String advertname = banner.getTitle();
                tv_rent_notice.setText(advertname);
                // A TextView only scrolls as a marquee while it is selected, so the title is
                // selected before the bar is shown.
                tv_rent_notice.setSelected(true);
                rl_rent_notice.setVisibility(View.VISIBLE);
              } else {
                rl_rent_notice.setVisibility(View.GONE);
              }
            } else {
              rl_rent_notice.setVisibility(View.GONE);
            }
          } else {
            rl_rent_notice.setVisibility(View.GONE);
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

  /**请求用户当前开启的充电状态*/
  public void requestCurrentOrder() {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }

    // With no logged-in user, the uid is sent as an empty string.
    String userId = "";       //用户id
    LoginBean.LogonUserBean logonUserBean = UserUtils.getLogonUser();
    if (logonUserBean != null) {
      userId = logonUserBean.getT_user_id();
    }

    SPUtils spUtils = new SPUtils("ebus_service");
    String sessionKey = spUtils.getString("sessionKey");
    String url = AppConfig.BASE_URL + "api/Echarg/getCurPreRequestByUser";

    HttpRequestBuilder.post().url(url).addParams("sessionKey", sessionKey).addParams("uid", userId).tag(this).build().execute(new OrderCallback());
  }


  /**请求banner列表公告*/
  public void requestBanners() {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      rl_rent_notice.setVisibility(View.GONE);
      return;
    }

    SPUtils spUtils = new SPUtils("ebus_service");
    String sessionKey = spUtils.getString("sessionKey");
    String bannerListUrl = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";

    // Only call_index "app_charge" is sent; the session key read above is not added to this
    // request.
    HttpRequestBuilder.post().url(bannerListUrl).addParams("call_index", "app_charge").tag(this).build().execute(new BannerCallback());
  }

  /**单次定位*/
  private void locateOnce() {
    //初始化定位
    AMapLocationClient mLocationClient = new AMapLocationClient(activity);
    //设置定位回调监听
    mLocationClient.setLocationListener(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation amapLocation) {
        onMyLocationChange(amapLocation);
      }
    });

    AMapLocationClientOption locationOption = new AMapLocationClientOption();
    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    locationOption.setNeedAddress(true);
    // Once mode returns a single fix, so the 2000 ms interval has no repeating effect.
    locationOption.setOnceLocation(true);
    locationOption.setWifiActiveScan(true);
    locationOption.setMockEnable(false);
    locationOption.setInterval(2000);
    mLocationClient.setLocationOption(locationOption);
    mLocationClient.stopLocation();
    mLocationClient.startLocation();
  }

  /**检查相机权限*/
  private void requestCameraPermission() {
    RxPermissions.getInstance(activity)
        .request(Manifest.permission.CAMERA)
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean granted) {
            if (granted) {
              openScanner();
            } else {
              ToastUtils.showLongToast("您没有授权该权限，请在设置中打开授权");
            }
          }
        });
  }
}
