/*
 * Lists charging stations near a position and offers navigation or a detail screen for each
 * station. initData sets up the list and the item-click handling first. Then, if the host is a
 * ChargeActivity with a known position, it posts that position and the saved session key to the
 * station endpoint. NearbyStationCallback shows a progress dialog around the request and, on
 * result code 1, replaces the shared stations list and the adapter's data. Pull-to-refresh is
 * disabled and load-more ends at once, so the list holds one server response. The navigation
 * control opens a full-screen popup that passes the station's coordinates to an installed map app.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChargeNearbyAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.event.SwitchEvent;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：充电列表
 */

public class ChargeNearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    private ChargeNearbyAdapter adapter;
    /**
     * Backs the adapter at first; handleResponse later points this field at a freshly parsed list
     * and hands that same list to the adapter.
     */
    private List<Chargstation> stations = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_nearby;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initViews must run first, because setupItemClickListener uses the adapter it creates and
        // would hit a null adapter otherwise.
        initViews();
        setupItemClickListener();
        //请求附近充电桩
        FragmentActivity activity = getActivity();
        // If the host is another activity or has no position yet, no request is sent and the list
        // stays empty, with no empty view, since only the callback sets one.
        if (activity instanceof ChargeActivity) {
            LatLng latLng = ((ChargeActivity) activity).getLatLng();
            if (latLng != null) {
                loadNearbyStations(latLng);
            }
        }
    }

    /**
     * 初始化视图RecyclerView(设置adapter以及setLayoutManager)
     */
    private void initViews() {
        // 刷新控件
        swipe_layout.setOnRefreshListener(this);
        // The pull gesture stays disabled, so onRefresh is reached only if something enables the
        // layout later.
        swipe_layout.setEnabled(false);
        swipe_layout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);

        adapter = new ChargeNearbyAdapter(stations);
        adapter.setOnLoadMoreListener(this, rv_list);
        // One item is the threshold the adapter uses to call onLoadMoreRequested as the end of the
        // list nears.
        adapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * 获取附近充电桩（注意此处gps中经纬度不要弄错,经度后纬度前）
     */
    public void loadNearbyStations(LatLng latLng) {
        // When offline, only a toast is shown, and no request or progress dialog follows.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // A null position sends empty lat and lng strings. The latitude goes into lat and the
        // longitude into lng, the order the endpoint expects.
        String lat = "", lng = "";
        if (latLng != null) {
            lat = latLng.latitude + "";
            lng = latLng.longitude + "";
        }
        // The session key is read from the "ebus_service" preferences on each call. Every request
        // carries it.
        SPUtils ebus_service = new SPUtils("ebus_service");
        String sessionKey = ebus_service.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Estation/getAllEstation";
        HttpRequestBuilder.newBuilder().addParam("sessionKey", sessionKey).addParam("lat", lat).addParam("lng", lng).url(url).tag(this).build().execute(new NearbyStationCallback());
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off and back on around stopping the spinner. No new request is
        // sent, so the data stays as loaded.
        adapter.setEnableLoadMore(false);
        swipe_layout.setRefreshing(false);
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // No paging exists. Each load-more request is closed at once, and passing true to
        // loadMoreEnd asks the adapter not to show the end footer.
        swipe_layout.setEnabled(false);
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(true);
    }

    /**
     * 设置Item的Children的点击监听事件
     */
    public void setupItemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list last passed to
                // setNewData.
                Chargstation chargstation = (Chargstation) adapter.getData().get(position);
                double dist = chargstation.getDist();
                switch (view.getId()) {
                    case R.id.tv_navigation://导航
                        showNavigationDialog(chargstation);
                        break;
                    case R.id.ll_root://充电桩详情列表
                        // The detail screen receives the station under "mChargstation" and its
                        // distance under "Dist".
                        Intent intent = new Intent(context, ChargeStationDetailActivity.class);
                        intent.putExtra("mChargstation", chargstation);
                        intent.putExtra("Dist", dist);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 获取服务器响应结果的回调
     */
    private class NearbyStationCallback extends BaseCallback {
        /**
         * Each request builds a new callback, so each request gets its own dialog, created with
         * the fragment's context.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The fragment may be detached before the request starts or ends. These checks keep
            // the dialog untouched in that case.
            if (getActivity() != null && isAdded()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }

        @Override
        public void onAfter(int id) {
            if (getActivity() != null && isAdded()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Network or HTTP failures show the generic server error and leave the list as it was.
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {
                // The raw JSON is parsed into the common envelope. A null result means it could
                // not be read.
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    // The shared result-code handler runs for every code before the success check.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The list payload is cast to a JSONArray. A missing or differently shaped
                        // payload throws, and the catch below reports it as a server error.
                        JSONArray jsonArray = (JSONArray) bean.getList();
                        stations = FastJsonUtils.getBeanList(jsonArray.toString(), Chargstation.class);
                        if (adapter != null) {
                            adapter.setNewData(stations);
                        }
                        // An empty list (0 stations) gets the empty-state layout. A non-empty list
                        // gets a load-more footer already set to the end state.
                        if (stations.size() == 0) {
                            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(inflate);
                        } else {
                            LoadMoreView loadMoreView = new SimpleLoadMoreView();
                            //设置没有更多数据时的布局样式
                            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
                            adapter.setLoadMoreView(loadMoreView);
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                // Parsing or cast failures are reported the same way as network errors.
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy, a disabled SwitchEvent is posted to the default bus. Posting works even
        // though this fragment does not register for events.
        SwitchEvent switchEvent = new SwitchEvent();
        switchEvent.setEnabled(false);
        EventBus.getDefault().post(switchEvent);
    }

    //取消EventBus注册
    @Override
    public boolean useEventBus() {
        // Returning false keeps the base fragment from registering this fragment on the bus.
        return false;
    }

    /**
     * 导航弹框
     */
    private void showNavigationDialog(final Chargstation chargstation) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popwindow_nav, null);
        final RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The popup fills the whole screen, so a tap on the dimmed area lands on rl_root, which
        // dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // 设置外部不可点击
        popupWindow.setOutsideTouchable(false);
        // 设置背景半透明色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The alpha byte 0xb0 is 176 of 255, so the black overlay is about 69% opaque.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
        // The popup is anchored to the list's window and placed at the bottom centre, with no
        // offset.
        popupWindow.showAtLocation(rv_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app is launched only if its package is installed. Otherwise a toast is
                // shown. The popup closes in either case.
                if (MapUtils.isAppInstalled("com.autonavi.minimap")) {
                    MapUtils.openAmapNavi(context, "test", null, chargstation.getGpslatitude() + "", chargstation.getGpslongitude() + "", "0", "0");
                } else {
                    ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                }
                popupWindow.dismiss();
            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtils.isAppInstalled("com.baidu.BaiduMap")) {
                    try {
                        // The station's coordinates are converted with gcj02ToBd09 before use.
                        // Element 0 goes first and element 1 second in the location parameter.
                        double[] bd09 = MapUtils.gcj02ToBd09(chargstation.getGpslatitude(), chargstation.getGpslongitude());
                        String s = "intent://map/navi?location=" + bd09[0] + "," + bd09[1] + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                        // Intent.getIntent parses the intent URI. A malformed URI throws
                        // URISyntaxException, which is only printed, and the popup still closes.
                        Intent intent = Intent.getIntent(s);
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
                }
                popupWindow.dismiss();
            }
        });
        // A tap anywhere on the overlay outside the buttons closes the popup without navigating.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

}
