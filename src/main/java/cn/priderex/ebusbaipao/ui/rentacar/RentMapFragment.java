/*
 * Runs the rental map screen on an AMap map. Location fixes trigger requests for nearby rental
 * places, which are drawn as car-count markers, and office stations get their own markers. A
 * marker pinned at the screen centre bounces when the camera settles, and the settled centre is
 * kept in cameraPosition and posted as a sticky RentMapEvent. The rent button uses that centre, or
 * the stored fix, to fetch the nearest place with cars into a paged bottom popup, and picking a
 * car leads to the fee page. onResume and UpdateEvent re-check the current order and open the
 * matching order screen.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.OfficeInfoWindowAdapter;
import cn.priderex.ebusbaipao.adapter.PopRentAdapter;
import cn.priderex.ebusbaipao.adapter.TransInfoWindowAdapter;
import cn.priderex.ebusbaipao.adapter.ViewpagerAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.DialogAdvertisingEntity;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.OfficeStation;
import cn.priderex.ebusbaipao.bean.RPlaceBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.bean.TCar;
import cn.priderex.ebusbaipao.bean.TRentPlace;
import cn.priderex.ebusbaipao.event.LocationEvent;
import cn.priderex.ebusbaipao.event.RentMapEvent;
import cn.priderex.ebusbaipao.event.UpdateEvent;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationAuditActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountListActivity;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.CommonDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.NewActivityDialog;
import cn.priderex.ebusbaipao.widget.RentTypeDialog;
import cn.priderex.ebusbaipao.widget.RentUnlockDialog;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbaipao.widget.ViewMapCarNum;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 类描述:首页
 */
public class RentMapFragment extends BaseFragment
        implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMyLocationChangeListener{

    /**
     * Filled lazily by getInstance; once set, every later call hands back this same fragment
     * object instead of building a new one.
     */
    private static RentMapFragment instance = null;

    /**
     * Bound by ButterKnife from the layout; each lifecycle override below forwards to it only
     * after a null check, while initMap reads it directly.
     */
    @BindView(R.id.map)
    MapView mapView;

    private static final String TAG = RentMapFragment.class.getSimpleName();
    /**
     * Obtained once from mapView in initMap; every marker, camera move and listener in this class
     * goes through this object.
     */
    private AMap aMap;
    /**
     * The marker most recently clicked, set in the marker click listener; onMapClick hides its
     * info window. It is not cleared afterwards, so a later map click hides the same marker's
     * window again.
     */
    private Marker currMark;
    /**
     * Shared scratch options for company markers; addCompanyMarkersToMap replaces it on every
     * call, so it only ever holds the last marker built.
     */
    private MarkerOptions markerOption;
    /**
     * Start and end of the rental window: copied onto each company bean, placed in each
     * RentMapEvent and passed to createOrder. Nothing in this class assigns them, so they carry
     * whatever value they hold.
     */
    private String startTime;
    private String endTime;
    /**
     * Centre marker created by addMarkerInScreenCenter once the map has loaded; stays null before
     * that, which startJumpAnimation tolerates.
     */
    private Marker midMarker;
    /**
     * Last successful location fix, written by onMyLocationChange when errorCode is 0; the rent
     * button falls back to it when no camera move has finished yet.
     */
    private LatLng latLng;
    /**
     * Cached logged-in user read in initData; onUpdateEvent reloads it when it is still null, and
     * getCurrOrder does nothing while it stays null.
     */
    private LoginBean.LogonUserBean mLoginInfo;
    /**
     * User id taken from mLoginInfo; both collection requests send it as t_user_id.
     */
    private String mT_user_id;

    /**
     * Root layout used as the anchor for all three popup windows shown at the bottom of the
     * screen.
     */
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.rl_rentcar)
    RelativeLayout rlRentcar;

    /**
     * Camera state from the most recent onCameraChangeFinish, including moves made by marker
     * clicks or location animation; preferred over latLng as the centre for one-key rental.
     */
    private CameraPosition cameraPosition;

    /**
     * 获取当前实例
     *
     * @return
     */
    public static RentMapFragment getInstance() {
        // First call creates the fragment; every later call returns that same instance.
        if (instance == null) {
            instance = new RentMapFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rent_map;
    }

    /**
     * Container handed to NewActivityDialog when the advert response arrives.
     */
    @BindView(R.id.mRlPicRoot)
    RelativeLayout mRlPicRoot;
    /**
     * Receives the advert picture through Glide; a tap opens the advert page through
     * onViewClicked().
     */
    @BindView(R.id.mIvUrl)
    ImageView mIvUrl;
    /**
     * First advert entry from the advert response; openAdvertPage does nothing until this is set.
     */
    private DialogAdvertisingEntity mEntity;
    /**
     * Taken from the entry's extendone field and passed to NewActivityDialog.
     */
    private String mDialogUrl;
    /**
     * Taken from the entry's pic field and loaded into mIvUrl.
     */
    private String mPicUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The permission request runs asynchronously and its result only shows a toast, so the
        // steps below start without waiting for the user's answer.
        requestPermissions();
        // Cached once here; if nobody is logged in, mT_user_id stays null until onUpdateEvent
        // loads a user.
        mLoginInfo = UserUtils.getLogonUser();
        if (mLoginInfo != null) {
            mT_user_id = mLoginInfo.getT_user_id();
        }
        // The saved state must reach the MapView before initMap calls getMap on it, so this step
        // has to stay ahead of initMap.
        if(mapView!=null) {
            mapView.onCreate(savedInstanceState);
        }
        initMap();
        // Office stations need no location fix, so they are requested straight away, alongside the
        // map setup.
        getOfficeStation();
        // Fetches the advert and, on success, shows it in a dialog over the map.
        initAdvertising();
    }

    /**
     * Asks for storage, phone-state and both location permissions in one request; RxPermissions
     * reports a single Boolean for the group.
     */
    private void requestPermissions() {
        RxPermissions.getInstance(context).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // A refusal only produces a toast; nothing retries or disables the map, and the
                // location button calls this method again.
                if (!granted) {
                    ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                }
            }
        });
    }

    /**
     * Asks the server for the user's current rental request and opens the screen that matches its
     * status. Called from onResume and onUpdateEvent, so the check repeats each time the fragment
     * resumes or an update event arrives.
     */
    public void getCurrOrder(LoginBean.LogonUserBean bean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // Logged-out state: no user means there is no order to look up, so the request is skipped
        // after the network check.
        if (bean==null){
            return;
        }
        String uid = bean.getT_user_id();
        // Every request in this class reads the session key from the same preferences file before
        // sending.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        //网络请求
        final String url = AppConfig.BASE_URL + "api/RentCar/getCurrentRequest";

        HttpRequestBuilder.formRequest()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("uid", uid)
                .tag(this).build().execute(new BaseCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; the map stays as it is and the check runs again on the
                // next resume.
                LogUtils.d(TAG, "getCurrOrder onError UpdateEvent - " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d(TAG, "getCurrOrder onResponse UpdateEvent - " + response);
                try {
                    // The response is a common envelope: code 1 means success, data carries one
                    // object and list carries an array; any other code shows the server's message.
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String message = baseBean.getMessage();
                        if (1 == code) {
                            // Both fields are cast to fastjson types before re-parsing; if list is
                            // missing, list.toString throws inside the try and the catch below
                            // swallows it, so no screen opens.
                            JSONObject data = (JSONObject) baseBean.getData();
                            if (data != null) {
                                JSONArray list = (JSONArray) baseBean.getList();
                                CarOrderBean carOrderBean = FastJsonUtils.getSingleBean(data.toString(), CarOrderBean.class);
                                List<RPlaceBean> rPlaceBeans = FastJsonUtils.getBeanList(list.toString(), RPlaceBean.class);
                                CarOrderBean.RequestBean requestBean = carOrderBean.getRequest();
                                if (requestBean != null) {
                                    // Status routing, compared as a double: 0 or 5 opens
                                    // OrderDetailActivity and closes the host activity, 1 or 2
                                    // opens RentOrderActivity with the places, 3 opens
                                    // RentOrderPayActivity with only the request. For example
                                    // status 2.0 lands in the RentOrderActivity branch. Any other
                                    // value opens nothing and leaves the map showing.
                                    double status = requestBean.getStatus();
                                    if (0 == status || 5 == status) {
                                        LogUtils.d("页面跳转", "OrderDetailActivity");
                                        Intent intent = new Intent(context, OrderDetailActivity.class);
                                        intent.putExtra("carOrderBean", carOrderBean);
                                        startActivity(intent);
                                        // Only this branch finishes the host, so backing out of
                                        // the order detail does not return to the map.
                                        context.finish();
                                    } else if (1 == status) {
                                        LogUtils.d("页面跳转", "RentOrderActivity");
                                        Intent intent = new Intent(context, RentOrderActivity.class);
                                        intent.putExtra("carOrderBean", carOrderBean);
                                        // The cast selects the Serializable overload of putExtra;
                                        // the list object must be serializable at runtime for the
                                        // extra to be written.
                                        intent.putExtra("rPlaceBeans", (Serializable) rPlaceBeans);
                                        startActivity(intent);
                                    } else if (2 == status) {
                                        LogUtils.d("页面跳转", "RentOrderActivity");
                                        Intent intent = new Intent(context, RentOrderActivity.class);
                                        intent.putExtra("carOrderBean", carOrderBean);
                                        intent.putExtra("rPlaceBeans", (Serializable) rPlaceBeans);
                                        startActivity(intent);
                                    } else if (3 == status) {
                                        LogUtils.d("页面跳转", "RentOrderPayActivity");
                                        Intent intent = new Intent(context, RentOrderPayActivity.class);
                                        intent.putExtra("request", requestBean);
                                        startActivity(intent);
                                    }
                                }
                            }

                        } else {
                            // Non-success codes surface the server message as a toast without
                            // changing screens.
                            ToastUtils.showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    // Parsing or cast failures end here, printed and otherwise ignored.
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Fetches the advert for the map screen by posting the session key and a fixed call_index to
     * UserUtils.ADVERTISING_URL, then shows the first entry in a dialog. Runs once, from initData.
     */
    private void initAdvertising() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        final SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");

        HttpRequestBuilder.formRequest()
                .addParams("sessionKey", sessionKey)
                .addParams("call_index", "app_baipao_index")
                .url(UserUtils.ADVERTISING_URL)
                .tag(this).build().execute(new BaseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed advert request is only logged; no dialog appears.
                LogUtils.d(TAG, "onError - " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d(TAG, "onResponse - " + response);
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String message = baseBean.getMessage();
                        if (1 == code) {
                            // Only the first entry is used; an empty list makes get(0) throw,
                            // which the catch below swallows, so no dialog appears.
                            List<DialogAdvertisingEntity> entity = FastJsonUtils.getBeanList(baseBean.getList().toString(), DialogAdvertisingEntity.class);
                            if (entity != null) {
                                mEntity = entity.get(0);

                                mPicUrl = mEntity.pic;
                                mDialogUrl = mEntity.extendone;

                                // The picture goes into mIvUrl while the dialog receives the
                                // extendone value and mRlPicRoot; its icon click opens the same
                                // advert page as tapping mIvUrl.
                                Glide.with(context).load(mPicUrl).into(mIvUrl);
                                new NewActivityDialog(context, mDialogUrl, mRlPicRoot).setIconClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openAdvertPage();
                                    }
                                }).show();
                            }
                        } else {

                            // Non-success codes show the server message through a plain Toast
                            // rather than ToastUtils.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Opens the advert target in WebViewActivity, passing the entry's event_data as the WebUrl
     * extra. Both the dialog icon and the mIvUrl tap come here; before the advert response arrives
     * mEntity is null and the tap does nothing.
     */
    private void openAdvertPage() {
        if (mEntity!=null) {
            String event_data = mEntity.event_data;

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WebUrl",event_data);
            startActivity(intent);
        }
    }

    /**
     * Posts the session key and coordinates to the all-places endpoint; RentcarStringCallback
     * parses the reply and adds a marker for each open place. Callers pass longitude first,
     * matching this parameter order.
     */
    private void requestRentPlaces(String lng, String lat) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        //网络请求
        final String url = AppConfig.BASE_URL + "api/RentPalce/getAllPlace";
        HttpRequestBuilder.formRequest()
                .addParams("sessionKey", sessionKey)
                .addParams("lng", lng)
                .addParams("lat", lat)
                .url(url)
                .tag(this)
                .build()
                .execute(new RentcarStringCallback());
    }

    private void initMap() {
        // The null check keeps setUpMap to a single run, while the listeners below are attached on
        // every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);
        // Picks the info-window adapter by the object attached to the clicked marker, then shows
        // that marker's window. Returning true consumes the click, so the map's own default marker
        // handling is skipped and this code alone decides what happens.
        AMap.OnMarkerClickListener markerListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                currMark = marker;
                Object object = marker.getObject();
                // Only the centre marker is added without an attached object, so this branch
                // covers clicks on it.
                if (object == null) {
                    TransInfoWindowAdapter infoWindowAdapter = new TransInfoWindowAdapter(context);
                    aMap.setInfoWindowAdapter(infoWindowAdapter);
                }
                // A rental place also opens the place popup and flies the camera to it: zoom 15,
                // tilt 0, bearing 0 over 1000 ms. That move ends in onCameraChangeFinish, which
                // updates cameraPosition.
                if (object instanceof RentcarBean.RentCompanyBean) {
                    TransInfoWindowAdapter infoWindowAdapter = new TransInfoWindowAdapter(context);
                    aMap.setInfoWindowAdapter(infoWindowAdapter);
                    showRentWindow((RentcarBean.RentCompanyBean) object);
                    LatLng latLng = marker.getPosition();
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)), 1000, null);
                }
                // Office stations use their own info-window layout and open no popup.
                if (object instanceof OfficeStation) {
                    OfficeInfoWindowAdapter infoWindowAdapter = new OfficeInfoWindowAdapter(context);
                    aMap.setInfoWindowAdapter(infoWindowAdapter);
                }
                // The adapter has to be set before this call, because the window is built with
                // whichever adapter the map holds at that moment.
                marker.showInfoWindow();
                return true;
            }
        };
        aMap.setOnMarkerClickListener(markerListener);

        // The centre marker is placed only after the map has loaded, since its screen position
        // comes from the camera target and projection.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter();
            }
        });
    }

    /**
     * Turns off rotation, the built-in location button and zoom controls, switches on the location
     * layer that feeds onMyLocationChange, and starts at zoom 15.
     */
    private void setUpMap() {
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 旋转不可用
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示,不需要
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏默认缩放按钮
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 设置地图可视缩放大小
        setupLocationStyle();
    }


    /**
     * 自定义系统定位蓝点
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_me_1));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1);// 设置圆形的边框粗细
        // Both circle colours are fully transparent, so only the custom icon marks the user's
        // position and the accuracy circle stays invisible.
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Handles fixes from the map's location layer and from initLoc. A null location or missing
     * extras are ignored. errorCode 0 counts as success: the fix is stored, places near it are
     * requested, the camera flies there and a LocationEvent is posted. Any other code opens the
     * settings-or-exit dialog.
     */
    @Override
    public void onMyLocationChange(Location location) {

        if (location != null) {
            Bundle locBundle = location.getExtras();
            if (locBundle != null) {
                // Bundle.getInt returns 0 when the key is absent, so extras without an errorCode
                // are handled as a successful fix.
                int errorCode = locBundle.getInt("errorCode");
                String errorInfo = locBundle.getString("errorInfo");
                int locationType = locBundle.getInt("locationType");
                LogUtils.i("errorCode = " + errorCode);
                LogUtils.i("errorInfo = " + errorInfo);

                if (errorCode == 0) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    if (latLng != null) {
                        // Parameters are passed longitude first, matching the lng, lat order of
                        // requestRentPlaces.
                        requestRentPlaces(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude));
                    }
                    CameraUpdateFactory.changeLatLng(latLng);
                    // Same camera move as a marker click, zoom 15 over 1000 ms; when it finishes,
                    // onCameraChangeFinish records it and bounces the centre marker.
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)), 1000, null);
                    LocationEvent locationEvent = new LocationEvent();
                    locationEvent.setLatLng(latLng);
                    // Other subscribers receive the raw fix through the app's EventBus wrapper.
                    EventBus.getInstance().post(locationEvent);
                } else {
                    // RequestDialog shows itself when built; 退出 closes the rental screen.
                    new RequestDialog(context).setSubMessage("定位失败，请检查设备是否开启网络或者位置信息")
                            .setPositiveButton("去设置", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                }
                            })
                            .setNegativeButton("退出", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.finish();
                                }
                            });
                }
            }
        }

    }

    /**
     * Adds one rental-place marker. The bean is first stamped with the current rental window, and
     * the icon is a ViewMapCarNum view showing the place's car count, rendered to a bitmap. The
     * bean is attached to the marker so the click listener can recognise it and open the place
     * popup.
     */
    private void addCompanyMarkersToMap(LatLng latLng, RentcarBean.RentCompanyBean rentCompanyBean) {
        rentCompanyBean.setStartTime(startTime);
        rentCompanyBean.setEndTime(endTime);
        markerOption = new MarkerOptions();
        markerOption.title("").snippet("");
        markerOption.position(latLng);
        markerOption.draggable(false);
        int count = rentCompanyBean.getCarcount();
        int is_open = rentCompanyBean.getIs_open();
        ViewMapCarNum viewMapCarNum = new ViewMapCarNum(context);
        viewMapCarNum.setTextAndIcon(count);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(MapUtils.viewToBitmap(viewMapCarNum)));
        Marker m = aMap.addMarker(markerOption);
        // Without this object the click listener would treat the marker like the centre marker and
        // skip the place popup.
        m.setObject(rentCompanyBean);
    }


    /**
     * 在屏幕中心添加一个 Marker
     */
    private void addMarkerInScreenCenter() {
        // Creates the centre marker at the camera target's screen pixel. Placing it by pixels
        // keeps it fixed to that point of the screen while the map moves under it, which is why
        // the camera target and this marker stay aligned.
        MarkerOptions options = new MarkerOptions();
        options.title("").snippet("");
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_position_copy_7));
        // 获取地图的可视区域的中心点
        LatLng latLng = aMap.getCameraPosition().target;
        //通过屏幕的 投影类  将LatLng -> Point
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        //设置 Marker的位置 并 显示在地图上
        midMarker = aMap.addMarker(options);
        midMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView!=null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mapView!=null) {
            mapView.onResume();
        }
        // Each resume re-checks the current order, so coming back from another screen can move the
        // user straight on to an order screen.
        getCurrOrder(mLoginInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView!=null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView!=null) {
            mapView.onDestroy();
        }
    }


    /**
     * The no-argument overload handles taps on the advert picture; view clicks for the other
     * controls go to the overload further down.
     */
    @OnClick(R.id.mIvUrl)
    public void onViewClicked() {
        //跳转网页
        openAdvertPage();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A tap on empty map space hides the open info window of the last clicked marker, if there is
     * one.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (currMark != null) {
            currMark.hideInfoWindow();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Runs after every settled camera move, whether from dragging, a marker click or the location
     * animation. It bounces the centre marker, stores the position for one-key rental, and posts
     * the centre with the rental window as a sticky RentMapEvent.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (aMap != null) {
            // midMarker is still null if the camera settles before the map has loaded;
            // startJumpAnimation ignores a null marker.
            startJumpAnimation(midMarker);
        }
        this.cameraPosition = cameraPosition;
        LatLng mLatLng = cameraPosition.target;
        RentMapEvent event = new RentMapEvent();
        event.setLatLng(mLatLng);
        event.setStartTime(startTime);
        event.setEndTime(endTime);
        EventBus.getInstance().postSticky(event);
    }

    /**
     * 屏幕中心marker 跳动 与翻译动画实现方式一致
     */
    public void startJumpAnimation(Marker marker) {
        if (marker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = marker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting moves the target up; converting back through
            // the projection turns the offset into map coordinates at the current zoom.
            point.y -= SizeUtils.dp2px(50);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        }
    }

    /**
     * Routes the three bound controls: the collection icon opens the saved-cars list, the location
     * icon asks for permissions again and starts a one-shot fix, and the rent button is gated on a
     * fix.
     */
    @OnClick({R.id.iv_collection, R.id.iv_map_laction, R.id.rl_rentcar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collection:
                startActivity(new Intent(context, RentCarColletionActivity.class));
                break;
            case R.id.iv_map_laction:
                // initLoc starts right away without waiting for the permission result; its fix is
                // processed by onMyLocationChange.
                requestPermissions();
                initLoc();
                break;
            case R.id.rl_rentcar:

                // latLng is only set by a successful location fix, so this works as a "has
                // located" gate. The request uses the camera centre of the last finished camera
                // move, or the fix before any move.
                if (latLng != null) {
                    LatLng latLng = cameraPosition != null ? cameraPosition.target : this.latLng;
                    oneKeyRentCar(latLng.latitude, latLng.longitude);
                } else {
                    ToastUtils.showLongToast("定位失败，请稍候重试");
                }
                break;
        }
    }


    /**
     * Handles the one-key rental reply. A progress dialog covers the request. On code 1, data
     * becomes the nearest TRentPlace and list its cars, and both go into the rental popup. Other
     * codes show the server message; a missing envelope or parse failure shows the generic server
     * error.
     */
    private class KeyRentCarStringCallback extends BaseCallback {
        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // The showing checks keep a second call from stacking the dialog or dismissing one
            // that is already gone.
            if (mDialog != null && !mDialog.isShowing()) {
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
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        JSONObject data = (JSONObject) baseBean.getData();
                        JSONArray list = (JSONArray) baseBean.getList();
                        // A missing data or list field throws here and ends in the catch below
                        // with the server-error toast.
                        TRentPlace trentPlace = FastJsonUtils.getSingleBean(data.toJSONString(), TRentPlace.class);
                        List<TCar> tCars = FastJsonUtils.getBeanList(list.toJSONString(), TCar.class);
                        // The place is passed twice: once for the popup header and once as the
                        // bean each car page's adapter receives.
                        showRentCarPopwindow(trentPlace, tCars, trentPlace);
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


    /**
     * 一键租车
     *
     * @param latitude
     * @param longitude
     */
    private void oneKeyRentCar(double latitude, double longitude) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");

        final String url = AppConfig.BASE_URL + "api/RentPalce/GetNearAndCarbyPlace2";

        HttpRequestBuilder.formRequest()
                .addParams("sessionKey", sessionKey)
                .addParams("lat", latitude + "")
                .addParams("lng", longitude + "")
                .url(url)
                .tag(this)
                .build()
                .execute(new KeyRentCarStringCallback());
    }


    /**
     * Builds the bottom popup for one place. The header shows name, formatted distance, address
     * and open state, and the cars fill a ViewPager two per page, each page a RecyclerView, with
     * one indicator dot per page. With no cars the pager is hidden and the empty view shown.
     */
    private void showRentCarPopwindow(final TRentPlace trentPlace, List<TCar> tcars, final TRentPlace bean) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popwindow_rentcar, null);
        RelativeLayout rl_close = (RelativeLayout) contentView.findViewById(R.id.rl_close);
        ImageView iv_open = (ImageView) contentView.findViewById(R.id.iv_open);
        TextView tv_rent_name = (TextView) contentView.findViewById(R.id.tv_rent_name);
        TextView tv_rent_address = (TextView) contentView.findViewById(R.id.tv_rent_address);
        TextView tvNavigation = (TextView) contentView.findViewById(R.id.tvNavigation);
        TextView tv_rent_count = (TextView) contentView.findViewById(R.id.tv_rent_count);
        ViewPager vp = (ViewPager) contentView.findViewById(R.id.view_pager);
        LinearLayout llPonit = (LinearLayout) contentView.findViewById(R.id.ll_ponit);
        LinearLayout ll_empty = (LinearLayout) contentView.findViewById(R.id.ll_empty);

        if (trentPlace != null) {
            String name = trentPlace.getName();
            String address = trentPlace.getAddress();
            double dist = trentPlace.getDist();
            int carcount = trentPlace.getCarcount();
            String t_company_name = trentPlace.getT_company_name();
            double lat = trentPlace.getLat();
            double lng = trentPlace.getLng();
            tv_rent_name.setText(name);
            tv_rent_address.setText(mDf.format(dist) + "km | " + address);

            int is_open = trentPlace.getIs_open();
            // is_open 0 and 1 each pick an icon; any other value leaves the layout's default
            // image.
            if (is_open == 0) {
                iv_open.setImageResource(R.drawable.icon_dn);
            } else if (1 == is_open) {
                iv_open.setImageResource(R.drawable.icon_dw);
            }
        }
        if (tcars != null && tcars.size() > 0) {
            vp.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            List<View> views = new ArrayList<>();
            List<List<TCar>> tCarGroups = new ArrayList<>();

            int count = tcars.size();
            tv_rent_count.setText(count + "车待租");
            // Two cars per page, rounded up: 5 cars give ceil(2.5) = 3 pages holding cars 0–1, 2–3
            // and 4.
            int pageCount = (int) Math.ceil(count / 2f);
            for (int i = 0; i < pageCount; i++) {
                views.add(new RecyclerView(context));
                tCarGroups.add(new ArrayList<TCar>());
            }
            // The page views and their empty lists exist before the adapter is set; the lists are
            // filled in the loop below.
            vp.setAdapter(new ViewpagerAdapter(views));

            ImageView[] imageViews = new ImageView[pageCount];

            // The indicator array has to be filled before the listener indexes into it.
            initndicator(imageViews, llPonit);
            viewPagerListener(vp, imageViews);

            for (int i = 0; i < tcars.size(); i++) {
                TCar tCar = tcars.get(i);
                // An even index starts a page: the car is added and the page's RecyclerView gets
                // its adapter. The following odd car is appended to the same list object that
                // page's adapter was given one step earlier. With 5 cars, index 4 starts page 2
                // alone.
                if (i % 2 == 0) {
                    tCarGroups.get(i / 2).add(tCar);
                    initRecycleView((RecyclerView) views.get(i / 2), tCarGroups.get(i / 2), bean);
                } else {
                    tCarGroups.get((i - 1) / 2).add(tCar);
                }
            }


        } else {
            vp.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }

        // 设置按钮的点击事件

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置好参数之后再show
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setSplitTouchEnabled(false);
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        // The popup rises from the bottom of ll_root, and rl_close dismisses it.
        popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        rl_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvNavigation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation needs the place's coordinates, so nothing opens when the place is
                // missing.
                if (trentPlace != null) {
                    showNavPopwindow(trentPlace);
                }
            }
        });
    }

    /**
     * Handles the all-places reply: the progress dialog covers the request, and each place with
     * status 1 becomes a marker. With places of status 1, 0 and 1, two markers are added.
     */
    private class RentcarStringCallback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // The dialog is not shown when the host activity is already finishing.
            if (!getActivity().isFinishing()) {
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }

        @Override
        public void onAfter(int id) {
            // Dismissal is skipped once the host is finishing or the fragment is detached, so a
            // late reply does not touch a dead window.
            if (context != null && !context.isFinishing() && isAdded()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        JSONArray list = (JSONArray) baseBean.getList();
                        List<RentcarBean.RentCompanyBean> rentCompanyBeen = FastJsonUtils.getBeanList(list.toString(), RentcarBean.RentCompanyBean.class);
                        if (rentCompanyBeen != null) {
                            for (int i = 0; i < rentCompanyBeen.size(); i++) {
                                RentcarBean.RentCompanyBean rentCompanyBean = rentCompanyBeen.get(i);
                                double status = rentCompanyBean.getStatus();
                                // Status is read as a double and compared with 1; places with any
                                // other status get no marker.
                                if (1 == status) {
                                    double lat = rentCompanyBean.getLat();
                                    double lng = rentCompanyBean.getLng();
                                    LatLng l = new LatLng(lat, lng);
                                    addCompanyMarkersToMap(l, rentCompanyBean);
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

    /**
     * Shows the popup for a rental-place marker with name, address, distance, car count, company
     * and open state. Tapping anywhere on the popup opens CarListActivity for that place and
     * closes the popup; the navigation label opens the map-app chooser.
     */
    private void showRentWindow(final RentcarBean.RentCompanyBean rentCompanyBean) {
        if (rentCompanyBean != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.popwindow_rent, null);
            ImageView iv_open = (ImageView) contentView.findViewById(R.id.iv_open);
            TextView tv_rent_name = (TextView) contentView.findViewById(R.id.tv_rent_name);
            TextView tv_rent_address = (TextView) contentView.findViewById(R.id.tv_rent_address);
            TextView tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
            TextView tv_car_count = (TextView) contentView.findViewById(R.id.tv_car_count);
            TextView tv_company_name = (TextView) contentView.findViewById(R.id.tv_company_name);
            TextView tv_navigation = (TextView) contentView.findViewById(R.id.tv_navigation);

            String name = rentCompanyBean.getName();
            String address = rentCompanyBean.getAddress();
            double dist = rentCompanyBean.getDist();
            int carcount = rentCompanyBean.getCarcount();
            String t_company_name = rentCompanyBean.getT_company_name();
            final double lat = rentCompanyBean.getLat();
            final double lng = rentCompanyBean.getLng();

            final int is_open = rentCompanyBean.getIs_open();
            tv_rent_name.setText(name);
            tv_rent_address.setText(address);
            tv_distance.setText(mDf.format(dist) + "km");
            tv_car_count.setText(carcount + "辆");
            tv_company_name.setText(t_company_name);
            if (is_open == 0) {
                iv_open.setImageResource(R.drawable.icon_dn);
            } else if (1 == is_open) {
                iv_open.setImageResource(R.drawable.icon_dw);
            }

            // 设置按钮的点击事件

            final PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 设置好参数之后再show
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setSplitTouchEnabled(false);
            popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
            popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The listener sits on the whole content view, so any tap outside the navigation label
            // opens the car list.
            contentView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CarListActivity.class);
                    intent.putExtra("rentCompanyBean", rentCompanyBean);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            tv_navigation.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The place fields are copied into a TRentPlace because showNavPopwindow takes
                    // that type; only name, address, distance, company and coordinates are carried
                    // over.
                    if (rentCompanyBean != null) {
                        TRentPlace bean = new TRentPlace();
                        bean.setAddress(rentCompanyBean.getAddress());
                        bean.setDist(rentCompanyBean.getDist());
                        bean.setName(rentCompanyBean.getName());
                        bean.setT_company_name(rentCompanyBean.getT_company_name());
                        bean.setLat(rentCompanyBean.getLat());
                        bean.setLng(rentCompanyBean.getLng());
                        showNavPopwindow(bean);
                    }
                }
            });
        }
    }

    /**
     * Sets up one pager page: a vertical list of up to two cars with dividers. Tapping the row or
     * the rent label starts the rental flow, and the collection icon toggles the car's saved
     * state.
     */
    private void initRecycleView(RecyclerView recyclerView, List<TCar> tCars, final TRentPlace bean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Auto-measure lets the list size itself to its items inside the pager page.
        linearLayoutManager.setAutoMeasureEnabled(true);
        final PopRentAdapter popRentAdapter = new PopRentAdapter(tCars, bean);
        popRentAdapter.setAutoLoadMoreSize(1);
        recyclerView.setAdapter(popRentAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL));
        popRentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The car is read from the adapter at click time, so the position always refers to
                // this page's list.
                TCar tCar = (TCar) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.llRoot:
                    case R.id.tv_rent_conform:

                        if (tCar != null) {
                            double yz_deposit = tCar.getYz_deposit();
                            // A negative yz_deposit goes straight to the fee page with rent type
                            // 1; any other value first asks for the rent type.
                            if (yz_deposit<0){
                                goRentFeePage(tCar,1);
                            }else {
                                showTimeSchemeDialog(tCar);
                            }

                        } else {
                            ToastUtils.showLongToast("数据异常");
                        }

                        break;
                    case R.id.iv_collection:
                        // is_collect 1 sends a delete with request id 1; any other value sends an
                        // add with id 2. CollectCallback reads that id to set the new flag.
                        switch (tCar.is_collect) {
                            case 1:
                                delCollect(adapter, position, 1);
                                break;
                            default:
                                addCollect(adapter, position, 2);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Creates one 7 dp dot per page with a 20 px left margin. Dot 0 starts with the selected
     * drawable and the rest with the unselected one, matching the pager's first page.
     */
    private void initndicator(ImageView[] imageViews, LinearLayout linearLayout) {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.rent_shape_oval_gray2);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.rent_shape_oval_gray1);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(20, 0, 0, 0);
            layoutParams.width = SizeUtils.dp2px(7);
            layoutParams.height = SizeUtils.dp2px(7);

            imageViews[i].setLayoutParams(layoutParams);
            linearLayout.addView(imageViews[i]);
        }
    }

    /**
     * Marks the dot for the selected page. Every dot is first set to the selected drawable and all
     * but one reset: with 3 dots and position 1, len is 1, so dot 1 stays selected and dots 0 and
     * 2 revert.
     */
    private void setIndicator(ImageView[] imageViews, int i) {
        int len = i % imageViews.length;
        for (int j = 0; j < imageViews.length; j++) {
            imageViews[j].setBackgroundResource(R.drawable.rent_shape_oval_gray2);
            if (len != j) {
                imageViews[j].setBackgroundResource(R.drawable.rent_shape_oval_gray1);
            }
        }
    }

    private void viewPagerListener(ViewPager vp, final ImageView[] imageViews) {
        // Only page selection matters here; scroll progress and state changes are ignored.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(imageViews, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Full-screen chooser over a translucent black background with two external navigation
     * options. Each option checks that its app is installed before launching and closes the popup
     * either way; the cancel label and taps on the root also close it.
     */
    private void showNavPopwindow(final TRentPlace bean) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_nav, null);
        RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // 创建PopupWindow实例
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // 更新popupWindow的状态
        popupWindow.update();
        popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_gaode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The place's latitude and longitude go to MapUtils.openAmapNavi as strings.
                if (MapUtils.isAppInstalled("com.autonavi.minimap")) {
                    MapUtils.openAmapNavi(context, "test", null, bean.getLat() + "", bean.getLng() + "", "0", "0");
                } else {
                    ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                }
                popupWindow.dismiss();
            }
        });
        tv_baidu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MapUtils.isAppInstalled("com.baidu.BaiduMap")) {
                    try {
                        // The coordinates are converted by MapUtils.gcj02ToBd09 before being
                        // placed in the intent URI, because the second app reads them in that
                        // other coordinate system; doubles[0] is written first.
                        double[] doubles = MapUtils.gcj02ToBd09(bean.getLat(), bean.getLng());
                        Intent intent = Intent.getIntent("intent://map/navi?" +
                                "location=" + doubles[0] + "," + doubles[1] +
                                "&type=TIME" +
                                "&src=thirdapp.navi.hndist.sydt" +
                                "#Intent;" +
                                "scheme=bdapp;" +
                                "package=com.baidu.BaiduMap;" +
                                "end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        // A malformed URI is only printed, and the popup still closes below.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
                }
                popupWindow.dismiss();
            }
        });
        rl_root.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Handles the create-order reply. Code 1 opens the order detail, and codes 1050, 1059 and 1085
     * each open a dialog leading to identity verification, wallet recharge or the unlock-amount
     * list. Other codes show the server message.
     */
    private class CreateOrderCallback extends BaseCallback {
        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // Shown and dismissed without state checks, unlike the other callbacks in this class.
            mDialog.show();
        }

        @Override
        public void onAfter(int id) {
            mDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        Object data = baseBean.getData();
                        JSONObject dataJson = (JSONObject) data;
                        CarOrderBean carOrderBean = FastJsonUtils.getSingleBean(dataJson.toString(), CarOrderBean.class);
                        if (carOrderBean != null) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("carOrderBean", carOrderBean);
                            startActivity(intent);
                        }
                    } else if (1050 == code) {
                        final ChargeDialog chargeDialog = new ChargeDialog(context);
                        chargeDialog.show();
                        chargeDialog.setMessage("未实名认证\n请前往实名认证");
                        chargeDialog.setListener(new ChargeDialog.ChargeListener() {
                            @Override
                            public void onConfirm(View view) {
                                // With no logged-in user isRealName stays 0, so the user goes to
                                // the identification form. Values 1, 2 and 3 open the audit
                                // screen; any other value opens nothing but still closes the
                                // dialog and the host.
                                int isRealName = 0;
                                LoginBean.LogonUserBean userBean = UserUtils.getLogonUser();
                                if (userBean != null) {
                                    isRealName = userBean.getIs_realname();
                                }

                                if (isRealName == 0) {
                                    Intent intent = new Intent(context, AutonymIdentificationActivity.class);
                                    startActivity(intent);
                                } else if (isRealName == 1) {
                                    Intent intent = new Intent(context, AutonymIdentificationAuditActivity.class);
                                    startActivity(intent);
                                } else if (isRealName == 2) {
                                    Intent intent = new Intent(context, AutonymIdentificationAuditActivity.class);
                                    startActivity(intent);
                                } else if (isRealName == 3) {
                                    Intent intent = new Intent(context, AutonymIdentificationAuditActivity.class);
                                    startActivity(intent);
                                }
                                chargeDialog.dismiss();
                                // The host activity is finished after confirming, so the map is
                                // not left behind the verification screens.
                                context.finish();
                            }

                            @Override
                            public void onCancel(View view) {
                                chargeDialog.dismiss();
                            }
                        });
                    } else if (1059 == code) {
                        final ChargeDialog chargeDialog = new ChargeDialog(context);
                        chargeDialog.show();
                        chargeDialog.setMessage("您的账户余额少于租车违章保证金，请及时充值");
                        chargeDialog.setListener(new ChargeDialog.ChargeListener() {
                            @Override
                            public void onConfirm(View view) {
                                // Confirming opens the wallet top-up screen; the host stays open,
                                // unlike the verification branch.
                                Intent intent = new Intent(context, RechargeWalletActivity.class);
                                startActivity(intent);
                                chargeDialog.dismiss();
                            }

                            @Override
                            public void onCancel(View view) {
                                chargeDialog.dismiss();
                            }
                        });

                    } else if (1085 == code) {
                        final RentUnlockDialog rentUnlockDialog = new RentUnlockDialog(context);
                        rentUnlockDialog.show();
                        rentUnlockDialog.setOnDialogLinstener(new RentUnlockDialog.OnDialogLinstener() {
                               @Override
                               public void onConfirm1(View v) {
                                   Intent intent = new Intent(context, UnlockAmountListActivity.class);
                                   startActivity(intent);
                                   rentUnlockDialog.dismiss();
                               }

                               @Override
                               public void onCancel(View v) {
                                   rentUnlockDialog.dismiss();
                               }
                           }
                        );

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
    }

    /**
     * 创建租车订单
     */
    private void createOrder(String startTime, String endTime, String uid, String extra, String carId, int rentType) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        //网络请求
        final String url = AppConfig.BASE_URL + "api/RentCar/creatRequest";
        HttpRequestBuilder.formRequest()
                .addParams("sessionkey", sessionKey)
                .addParams("pre_at", startTime)
                .addParams("pre_end_at", endTime)
                .addParams("uid", uid)
                .addParams("t_car_id", carId)
                .addParams("rent_type", "" + rentType)
                .url(url)
                .tag(this)
                .build()
                .execute(new CreateOrderCallback());
    }

    /**
     * Requests all office stations with office_type 1; officeStationCallback adds their markers,
     * and failures pass silently.
     */
    private void getOfficeStation() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        //网络请求
        final String url = AppConfig.BASE_URL + "api/OfficeStation/getAppAllEstation";
        HttpRequestBuilder.formRequest()
                .addParams("sessionKey", sessionKey)
                .addParams("office_type", "1")
                .url(url)
                .tag(this)
                .build()
                .execute(officeStationCallback);
    }

    /**
     * Kept as a field and shared by getOfficeStation. Errors and non-success codes are ignored
     * without any message; on success each station is offered to addMapOfficeMarker.
     */
    private BaseCallback officeStationCallback = new BaseCallback() {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        List<OfficeStation> officeStations = FastJsonUtils.getBeanList(baseBean.getList().toString(), OfficeStation.class);
                        if (officeStations != null) {
                            for (int i = 0; i < officeStations.size(); i++) {
                                OfficeStation officeStation = officeStations.get(i);
                                addMapOfficeMarker(officeStation);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Adds a marker only for a station whose esationstate is 1, placed at its GPS latitude and
     * longitude. The station is attached so the click listener picks the office info-window
     * adapter.
     */
    public void addMapOfficeMarker(OfficeStation officeStation) {
        if (officeStation != null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.title("").snippet("");
            markerOption.position(new LatLng(officeStation.getGpslatitude(), officeStation.getGpslongitude()));
            markerOption.draggable(false);

            int esationstate = officeStation.getEsationstate();
            int is_open = officeStation.getIs_open();
            if (1 == esationstate) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_zixun_che_copy));
                Marker m = aMap.addMarker(markerOption);
                m.setObject(officeStation);
            }
        }
    }

    /**
     * Confirmation dialog before creating an order for a car; confirming sends the car id with
     * rent type 1 and the stored rental window. A logged-out user is sent as an empty uid.
     */
    private void showRentOrderDialog(final TCar tCar) {
        final CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.show();
        TextView tv_dialog_title = (TextView) commonDialog.findChildView(R.id.tv_dialog_title);
        TextView tv_dialog_msg = (TextView) commonDialog.findChildView(R.id.tv_dialog_msg);
        tv_dialog_title.setText("您的租车订单即将生成");
        tv_dialog_msg.setText("请在15分钟内取车，否则订单将被关闭");
        commonDialog.setListener(new ComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View view) {
                String t_car_id = tCar.getT_car_id();
                LoginBean.LogonUserBean userBean = UserUtils.getLogonUser();
                String uid = userBean != null ? userBean.getT_user_id() : "";
                createOrder(startTime, endTime, uid, null, t_car_id, 1);
                commonDialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Lets the user pick the rent type: the first confirm goes to the fee page with type 1, the
     * second with type 2, and cancel just closes the dialog.
     */
    private void showTimeSchemeDialog(final TCar tCar) {
        final RentTypeDialog rentTypeDialog = new RentTypeDialog(context);
        rentTypeDialog.show();
        rentTypeDialog.setOnDialogLinstener(new RentTypeDialog.OnDialogLinstener() {
            @Override
            public void onConfirm1(View view) {
                goRentFeePage(tCar, 1);
                rentTypeDialog.dismiss();
            }

            @Override
            public void onConfirm2(View view) {
                goRentFeePage(tCar, 2);
                rentTypeDialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                rentTypeDialog.dismiss();
            }
        });
    }

    /**
     * Copies the car's model, brand, company, place, id and monthly terms into a CarBean and opens
     * TimeDivisionNewActivity with it and the chosen rent type. A null car opens nothing.
     */
    private void goRentFeePage(TCar tCar, int rentType) {
        if (tCar != null) {
            CarBean carBean = new CarBean();
            carBean.setT_car_model_id(tCar.getT_car_model_id());
            carBean.setT_car_brand_id(tCar.getT_car_brand_id());
            carBean.setT_company_id(tCar.getT_company_id());
            carBean.setT_rent_place_id(tCar.getT_rent_place_id());
            carBean.setT_car_id(tCar.getT_car_id());
            carBean.setMonthly_rent_type(tCar.getMonthly_rent_type());
            carBean.setMonthly_rent_mileage(tCar.getMonthly_rent_mileage());
            carBean.setMonthprice(tCar.getMonthprice());
            carBean.is_continue_rent = tCar.is_continue_rent;
            Intent intent = new Intent(context, TimeDivisionNewActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("carBean", carBean);
            intent.putExtra("rent_type", rentType);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * Shared reply handler for adding and removing a saved car. It keeps the adapter and the
     * position captured at click time. The request id tells the actions apart: 1 clears is_collect
     * and 2 sets it, after which the whole page list is redrawn.
     */
    private class CollectCallback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);
        private BaseQuickAdapter mAdapter;
        private int mPosition;

        public CollectCallback(BaseQuickAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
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

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {

                        // The item is looked up again when the reply arrives, using the position
                        // saved when the request was sent.
                        TCar item = (TCar) mAdapter.getItem(mPosition);
                        switch (id) {
                            case 1:
                                ToastUtils.showLongToast("取消收藏成功");
                                item.is_collect = 0;
                                break;
                            case 2:
                                item.is_collect = 1;
                                ToastUtils.showLongToast("收藏成功");
                                break;
                        }
                        //更新UI
                        mAdapter.notifyDataSetChanged();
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
    }


    /**
     * 添加收藏
     *
     * @param action 请求id，回调中据此区分收藏与取消收藏
     */
    private void addCollect(BaseQuickAdapter adapter, int position, int action) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        TCar item = (TCar) adapter.getItem(position);
        if (item == null) {
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        final String url = AppConfig.BASE_URL + "api/Collect/AddCollect?sessionKey=" + sessionKey;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_user_id", mT_user_id);
        jsonObject.put("data_id", item.getT_car_id());
        jsonObject.put("collect_type", 3);


        HttpRequestBuilder.stringRequest()
                .id(action)
                .url(url)
                .content(jsonObject.toJSONString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new CollectCallback(adapter, position));
    }


    /**
     * 取消收藏
     */
    private void delCollect(BaseQuickAdapter adapter, int position, int action) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        TCar tCar = (TCar) adapter.getItem(position);

        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        final String url = AppConfig.BASE_URL + "api/Collect/DelCollect";
        HttpRequestBuilder.formRequest()
                .id(action)
                .addParams("sessionKey", sessionKey)
                .addParams("t_user_id", mT_user_id)
                .addParams("collect_type", "3")
                .addParams("data_id", tCar.getT_car_id())
                .url(url)
                .tag(this).build().execute(new CollectCallback(adapter, position));
    }


    /**
     * 初始化定位
     */
    private void initLoc() {
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        //设置定位监听

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // AMapLocation extends Location, so the fix can go through the map-layer handler
                // unchanged.
                onMyLocationChange(aMapLocation);
            }
        });
//初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
//设置是否只定位一次
        mLocationOption.setOnceLocation(true);
//设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
//设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * Runs on the main thread. A user who logged in after initData is picked up here, then the
     * current order is checked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        LogUtils.d(TAG, "UpdateEvent ------- ");
        // The cached user is only reloaded when empty, so an existing login is not re-read on each
        // event.
        if (mLoginInfo == null) {
            mLoginInfo = UserUtils.getLogonUser();
            if (mLoginInfo != null) {
                mT_user_id = mLoginInfo.getT_user_id();
            }
        }
        getCurrOrder(mLoginInfo);
    }

}
