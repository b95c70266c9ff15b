/*
 * Fetches charging stations that match a keyword near a location and lists them, with each row
 * opening a detail screen or a navigation chooser. initData reads the latLng and searchContext
 * extras, turns the location into string coordinates, sends the search request, then builds the
 * list and its click handlers. The request goes through HttpRequestBuilder and answers into
 * SearchResponseCallback, which parses the reply and replaces the adapter's data. The full result
 * arrives in one response, so any load-more request is ended at once. The navigation chooser is a
 * full-screen PopupWindow whose options hand the station's coordinates to an installed map app.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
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

public class ChargeSearchResultActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ChargeNearbyAdapter adapter;
    /**
     * Replaced by the parsed list on each successful response.
     */
    private List<Chargstation> stationList = new ArrayList<>();
    private LatLng location;
    private String searchContext;
    /**
     * Both stay null when no location extra was given and are passed to the request as they are.
     */
    private String latitude;
    private String longitude;


    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_search_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            location = intent.getParcelableExtra("latLng");
            searchContext = intent.getStringExtra("searchContext");
        }
        if (location != null) {
            latitude = String.valueOf(location.latitude);
            longitude = String.valueOf(location.longitude);
        }

        // The request is sent before initRecyclerView creates the adapter, which is why the
        // response handler checks adapter for null before setting data.
        requestStations(latitude, longitude, searchContext);
        initTitleBar();
        initRecyclerView();
        bindListeners();
    }


    private void initTitleBar() {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("搜索结果")
                .build();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        adapter = new ChargeNearbyAdapter(stationList);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    public void requestStations(String lat, String lng, String keyword) {
        // Without a connection only a toast is shown; no request is queued or retried.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            //请求网络
            String url = AppConfig.BASE_URL + "api/Estation/searchEstation";

            // The session key is read from the ebus_service preferences and sent with each search
            // request.
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            HttpRequestBuilder.newRequest()
                    .addParam("sessionKey", sessionKey)
                    .addParam("lat", lat)
                    .addParam("lng", lng)
                    .addParam("keyword", keyword)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new SearchResponseCallback());
        }
    }


    /**
     * All results arrive in the first response, so a load-more request is completed and marked as
     * ended right away; the true argument asks the adapter to hide its end-of-list view.
     */
    @Override
    public void onLoadMoreRequested() {
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(true);
    }

    public void bindListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked station is read from the adapter's current data, which follows the
                // last setNewData.
                Chargstation chargstation = (Chargstation) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.ll_root:
                        Intent intent = new Intent(context, ChargeStationDetailActivity.class);
                        // The whole station object goes to the detail screen as an extra, so
                        // Chargstation must be Parcelable or Serializable for this call to
                        // compile.
                        intent.putExtra("mChargstation", chargstation);
                        startActivity(intent);
                        break;
                    case R.id.tv_navigation:
                        showNavigationDialog(chargstation);
                        break;
                }
            }
        });
    }

    private void showNavigationDialog(final Chargstation chargstation) {
        //加载布局
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        final View contentView = mInflater.inflate(R.layout.popwindow_nav, null);
        RelativeLayout rl_root = (RelativeLayout) contentView.findViewById(R.id.rl_root);
        final TextView tv_gaode = (TextView) contentView.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) contentView.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        //弹框
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true); // 使其聚焦
        popupWindow.setOutsideTouchable(false); // 不允许点击外部消失
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(colorDrawable); // 设置背景
        popupWindow.update();
        popupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map app is checked by package name before launching, and a toast is shown
                // instead if it is missing.
                boolean installedAppInfo = MapUtils.isAppInstalled("com.autonavi.minimap");
                if (installedAppInfo) {
                    // Coordinates are passed as the station holds them, without conversion, unlike
                    // the other option, which converts them first.
                    MapUtils.openAmapNavi(context, "test", null, "" + chargstation.getGpslatitude(), "" + chargstation.getGpslongitude(), "0", "0");
                } else {
                    ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                }
                // Each option dismisses the popup after acting, whether or not the app was found.
                popupWindow.dismiss();
            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installedAppInfo = MapUtils.isAppInstalled("com.baidu.BaiduMap");
                if (installedAppInfo) {
                    try {
                        // The station's latitude and longitude are converted by
                        // MapUtils.gcj02ToBd09 before the URI is built; index 0 goes first and
                        // index 1 second in the location parameter.
                        double[] gcj02ToBd09 = MapUtils.gcj02ToBd09(chargstation.getGpslatitude(), chargstation.getGpslongitude());
                        // Intent.getIntent parses the intent: URI string into an Intent aimed at
                        // that package; a malformed string throws URISyntaxException, which is
                        // only logged.
                        Intent intent = Intent.getIntent("intent://map/navi?location=" + gcj02ToBd09[0] + "," + gcj02ToBd09[1] + "&type=TIME" +
                                "&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //启动调用

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
                }
                popupWindow.dismiss();
            }
        });

        // Taps on rl_root also close the popup.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Passes the HTTP library's callbacks to handleResponse; only the response and error paths do
     * work.
     */
    private class SearchResponseCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
            // The response arrives as an Object and is cast to String, so the raw body text is
            // expected here.
            handleResponse((String) response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Any transport failure ends in a generic server error toast, and the list keeps its
            // previous data.
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onAfter(int id) {
        }

        /**
         * 处理充电桩搜索返回的数据
         *
         * @param response 服务器返回的数据
         * @param id       请求标识
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();

                    // Each decoded reply, successful or not, passes its code to
                    // UserUtils.handleResultCode before the code is checked here.
                    UserUtils.handleResultCode(context, code);

                    // Only code 1 counts as success; any other code shows the server's message.
                    if (1 == code) {
                        // The list field is expected to hold a fastjson JSONArray, which is turned
                        // back into text and parsed into Chargstation objects.
                        JSONArray charJsonArray = (JSONArray) baseBean.getList();
                        stationList = FastJsonUtils.getBeanList(charJsonArray.toString(), Chargstation.class);

                        if (adapter != null) adapter.setNewData(stationList);

                        // An empty result shows the empty view; otherwise the load-more view is
                        // set to its end state, so no further pages are suggested.
                        if (stationList.size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(view);
                        } else {
                            LoadMoreView baseLoadMoreView = new SimpleLoadMoreView();
                            baseLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
                            adapter.setLoadMoreView(baseLoadMoreView);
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
    }


}
