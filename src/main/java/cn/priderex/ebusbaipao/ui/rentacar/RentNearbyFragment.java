/*
 * Shows the rental places near a location and lets the user open a place's car list or start
 * navigation to it. initData copies startTime, endTime and latLng from a RentActivity host and
 * sends one request. It then builds the list and wires item clicks. NearbyPlaceCallback parses the
 * response into mDatas and hands it to the adapter, and the click handler reads mDatas by adapter
 * position. Pull-to-refresh is disabled and load-more ends at once, so the list only ever holds
 * that one response.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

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
import cn.priderex.ebusbaipao.adapter.RentNearbyAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.bean.ReturnCarBean;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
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

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class RentNearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    private RentNearbyAdapter rentNearbyAdapter;
    /**
     * Backing list for the adapter and the source that item clicks index by position. onResponse
     * replaces it with a newly parsed list and passes that list to setNewData, so the adapter and
     * this field keep pointing at the same list.
     */
    private List<ReturnCarBean.RentPlaceBean> mDatas = new ArrayList<>();
    /**
     * Copied from the host in initData. They stay null when the host is not a RentActivity; the
     * request then sends empty lat and lng strings, and the car list receives null times.
     */
    private String startTime, endTime;
    private LatLng latLng;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rent_nearby;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity instanceof RentActivity) {
            RentActivity rentActivity = (RentActivity) activity;
            startTime = rentActivity.startTime;
            endTime = rentActivity.endTime;
            latLng = rentActivity.latLng;
        }
        // The request goes out before initRecycleView creates the adapter, so the response handler
        // checks rentNearbyAdapter for null before calling setNewData.
        getNearbyPlace(latLng);
        initRecycleView();
        initEvent();
    }

    private void initRecycleView() {
        swipe_layout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off here, so onRefresh only runs if something enables the
        // layout again.
        swipe_layout.setEnabled(false);
        swipe_layout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rentNearbyAdapter = new RentNearbyAdapter(mDatas);
        rentNearbyAdapter.setOnLoadMoreListener(this, rv_list);
        rentNearbyAdapter.setAutoLoadMoreSize(3);//最后3条的时候加载更多

        rv_list.setAdapter(rentNearbyAdapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Sends the sessionKey stored in the ebus_service preferences plus the coordinates as strings;
     * for example latitude 30.5 becomes "30.5", and a null latLng sends empty strings. With no
     * network it shows a toast and returns without sending anything, which leaves the list as it
     * was.
     */
    public void getNearbyPlace(LatLng latLng) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String latitude = "";
        String longitude = "";
        if (latLng != null) {
            latitude = latLng.latitude + "";
            longitude = latLng.longitude + "";
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/RentPalce/getNearbyPlace";
        HttpRequestBuilder.newRequest()
                .addParams("sessionKey", sessionKey)
                .addParams("lat", latitude)
                .addParams("lng", longitude)
                .url(url)
                .tag(this)
                .build()
                .execute(new NearbyPlaceCallback());
    }

    /**
     * Ends the refresh indicator at once without reloading. Load-more is turned off and back on
     * around it.
     */
    @Override
    public void onRefresh() {
        rentNearbyAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        swipe_layout.setRefreshing(false);
        rentNearbyAdapter.setEnableLoadMore(true);
    }

    /**
     * Runs when the list nears its end. The whole result arrives in one response, so this marks
     * loading complete and ended straight away and keeps the swipe layout disabled.
     */
    @Override
    public void onLoadMoreRequested() {
        swipe_layout.setEnabled(false);
        rentNearbyAdapter.loadMoreComplete();
        rentNearbyAdapter.loadMoreEnd(true);//true为不显示没有更多数据布局
    }

    public void initEvent() {
        rentNearbyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A new bean is built on every click and filled from the tapped place plus the
                // host's times. It goes to CarListActivity as an extra, and the distance is passed
                // separately under "Dist".
                RentcarBean.RentCompanyBean rentCompanyBean = new RentcarBean.RentCompanyBean();
                ReturnCarBean.RentPlaceBean rentPlaceBean = mDatas.get(position);
                double dist = rentPlaceBean.getDist();
                switch (view.getId()) {
                    case R.id.ll_root:
                        rentCompanyBean.setAddress(rentPlaceBean.getAddress());
                        rentCompanyBean.setName(rentPlaceBean.getName());
                        rentCompanyBean.setLat(rentPlaceBean.getLat());
                        rentCompanyBean.setLng(rentPlaceBean.getLng());
                        rentCompanyBean.setT_rent_place_id(rentPlaceBean.getT_rent_place_id());
                        rentCompanyBean.setStartTime(startTime);
                        rentCompanyBean.setEndTime(endTime);
                        rentCompanyBean.setCarcount(rentPlaceBean.getCarcount());
                        rentCompanyBean.setIs_open(rentPlaceBean.getIs_open());
                        String status = rentPlaceBean.getStatus();
                        // status arrives as a string and is parsed as a double, so "1" becomes
                        // 1.0. A null or non-numeric value prints the exception and leaves status
                        // unset, but the activity still opens.
                        try {
                            double sta = Double.parseDouble(status);
                            rentCompanyBean.setStatus(sta);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(context, CarListActivity.class);
                        intent.putExtra("rentCompanyBean", rentCompanyBean);
                        intent.putExtra("Dist", dist);
                        startActivity(intent);
                        break;
                    // The row's navigation button opens the map chooser popup instead of the car
                    // list.
                    case R.id.tv_navigation:
                        showNavPopwindow(rentPlaceBean);
                        break;
                }
            }
        });
    }

    /**
     * 弹窗显示具体的导航选择
     */
    private void showNavPopwindow(ReturnCarBean.RentPlaceBean rentPlaceBean) {
        // A null place does nothing. The popup fills the screen over a translucent black
        // background, and tapping the root area, cancel or either map choice dismisses it.
        if (rentPlaceBean != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindow_nav, null);
            RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
            TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
            TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            final PopupWindow pw = new PopupWindow(view, width, height);
            // 设置此参数获得焦点，否则无法点击
            pw.setFocusable(true);
            // 窗口外部不可触摸
            pw.setOutsideTouchable(false);
            // 半透明黑色背景
            pw.setBackgroundDrawable(new ColorDrawable(0xb0000000));

            // The popup is shown anchored to the list's window, at the bottom of the screen and
            // horizontally centred.
            pw.update();
            pw.showAtLocation(rv_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });

            tv_gaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks by package name that the map app is installed before launching it. If
                    // it is missing, only a toast appears, and the popup is dismissed either way.
                    boolean amapInstalled = MapUtils.isAppInstalled("com.autonavi.minimap");
                    if (amapInstalled) {
                        // The place's coordinates are passed unchanged, as strings, in the system
                        // the list data uses. The other map option converts them first.
                        MapUtils.openAmapNavi(context, "test", null,
                                "" + rentPlaceBean.getLat(), "" + rentPlaceBean.getLng(), "0", "0");
                    } else {
                        ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                    }
                    pw.dismiss();
                }
            });

            tv_baidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean baiduInstalled = MapUtils.isAppInstalled("com.baidu.BaiduMap");
                    if (baiduInstalled) {
                        try {
                            //高德经纬度转百度经纬度
                            double bd_lat_lon[] = MapUtils.gcj02ToBd09(rentPlaceBean.getLat(), rentPlaceBean.getLng());
                            // Builds the intent URI from the converted pair, latitude first and
                            // then longitude. Intent.getIntent throws URISyntaxException on a
                            // malformed URI; the exception is printed and no activity starts.
                            String uri = "intent://map/navi?location=" + bd_lat_lon[0] + "," + bd_lat_lon[1] +
                                    "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                            Intent intent = Intent.getIntent(uri);
                            startActivity(intent); //启动调用
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
                    }
                    pw.dismiss();
                }
            });

            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
        }
    }

    /**
     * Handles the nearby-place response. It parses a BaseBean, lets UserUtils.handleResultCode
     * react to the code, and turns the list into RentPlaceBean objects only when the code is 1.
     * Any other code shows the server's message, and a null parse result or any exception shows
     * the generic server error.
     */
    private class NearbyPlaceCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        /**
         * A transport failure prints the exception and shows a toast, and the list keeps whatever
         * it already held.
         */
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
                    String msg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        JSONArray list = (JSONArray) baseBean.getList();
                        // The list field is cast to a JSON array, serialized again and parsed into
                        // typed beans. The result replaces mDatas rather than adding to it.
                        mDatas = FastJsonUtils.getBeanList(list.toString(), ReturnCarBean.RentPlaceBean.class);
                        if (rentNearbyAdapter != null) {
                            rentNearbyAdapter.setNewData(mDatas);
                        }
                        // An empty result shows the empty-state layout. Otherwise the load-more
                        // footer is set to its end state, because no further pages are requested.
                        if (mDatas.size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            rentNearbyAdapter.setEmptyView(emptyView);
                        } else {
                            com.chad.library.adapter.base.loadmore.LoadMoreView loadMoreView = new com.chad.library.adapter.base.loadmore.SimpleLoadMoreView();
                            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
                            rentNearbyAdapter.setLoadMoreView(loadMoreView);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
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
}
