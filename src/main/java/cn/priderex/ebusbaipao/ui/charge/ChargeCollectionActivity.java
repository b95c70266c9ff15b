/*
 * Lists the charging stations the logged-in user has collected, with pull-to-refresh. initData
 * reads the user and an optional "LatLng" extra, shows the spinner and calls onRefresh. onRefresh
 * fills in an empty id or 0.0 coordinates when either is missing and hands them to
 * requestChargeStations. That method either shows an offline toast and stops the spinner, or sends
 * the id, coordinates and a stored sessionKey to the collect endpoint; ChargeListCallback then
 * parses the reply into the adapter and stops the spinner. Tapping parts of a row opens the
 * station detail, the station list, or a popup that hands navigation to an installed map app.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChargeCollectionAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as its own refresh listener (set in initRecyclerView), so a pull gesture and the first load
 * in initData both go through onRefresh.
 */
public class ChargeCollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * The three bound views are assigned by ChargeCollectionActivity_ViewBinding and set to null
     * by its unbind; the refresh callbacks check mSwipeRefreshLayout for null before using it.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /*数据源*/
    private List<Chargstation> chargeStations = new ArrayList<>();
    /**
     * Null when UserUtils has no logged-in user; onRefresh then sends an empty t_user_id.
     */
    private LoginBean.LogonUserBean user;
    /**
     * Taken from the "LatLng" intent extra and null if none was passed, in which case the request
     * sends lat and lng as "0.0".
     */
    private LatLng location;
    /**
     * 充电点列表适配
     */
    private ChargeCollectionAdapter adapter;

    /**
     * 分割线
     */
    private DividerItemDecoration itemDecoration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_collection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();

        // Read once here, so every later refresh reuses this user even if the login changes while
        // the screen is open.
        user = UserUtils.getLogonUser();

        Intent intent = getIntent();
        if (intent != null) {
            location = intent.getParcelableExtra("LatLng");
        }
      /*默认加载*/
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // Called directly because setRefreshing(true) only shows the spinner and does not invoke
        // the refresh listener.
        onRefresh();
    }

    private void initTitleBar() {
        // CustomDialog is the toolbar helper: this sets the screen title.
        final CustomDialog dialog = new CustomDialog.Builder(context).setTitle("充电点收藏").build();
    }

    /**
     * 展示 充电点列表
     */
    private void initRecyclerView() {

        //设置刷新时动画的颜色，可以设置4个
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A single color, so the spinner does not cycle through several.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(context);

        // The adapter is built around chargeStations; later loads replace its data through
        // setNewData rather than editing this list.
        adapter = new ChargeCollectionAdapter(chargeStations);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(linearLayoutManage); //设置布局管理器

        linearLayoutManage.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // Only child views the adapter registers for child clicks reach here; any other id falls
        // through the switch and does nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, i.e. the list from the latest
                // successful response.
                Chargstation item = (Chargstation) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_estation:
                          /*充电点详情*/
                        Intent intent = new Intent(context, ChargeStationDetailActivity.class);
                        intent.putExtra("mChargstation", item);
                        startActivity(intent);
                        break;
                    case R.id.tv_navigation:
                        showNavigationPopup(item);
                        break;
                    case R.id.tv_reserve:
                        // The detail and list screens receive the tapped station under different
                        // keys, "mChargstation" and "chargstation", which the receiving screens
                        // must read exactly.
                        Intent reserve = new Intent(context, ChargeStationListActivity.class);
                        reserve.putExtra("chargstation", item);
                        startActivity(reserve);
                        break;
                }
            }
        });
    }

    /**
     * 查询充电点
     */
    private void requestChargeStations(final String userId, double lat, double lng) {

        /*没网络也关闭刷新状态*/
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // Posted, so the spinner is switched off after the one initData posts switches it on.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }

        } else {

            SPUtils spUtils = new SPUtils("ebus_service");
            // The session key comes from the "ebus_service" preferences, not from the user object,
            // and is sent as is with every request.
            String sessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Collect/GetChargStation";
            HttpRequestBuilder.newRequest()
                    .addParam("sessionKey", sessionKey)
                    .addParam("t_user_id", userId)
                    .addParam("lat", (lat + ""))
                    .addParam("lng", (lng + ""))
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ChargeListCallback());
        }
    }

    @Override
    public void onRefresh() {

        String userId = "";
        double lat = 0.0, lng = 0.0;
        if (user != null) {
            userId = user.getT_user_id();
        }
        if (location != null) {
            lat = location.latitude;
            lng = location.longitude;
        }
        requestChargeStations(userId, lat, lng);
    }

    /**
     * 跳转导航弹框
     */
    private void showNavigationPopup(final Chargstation chargstation) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popwindow_nav, null);
        RelativeLayout rootLayout = (RelativeLayout) layout.findViewById(R.id.rl_root);
        TextView tv_gaode = (TextView) layout.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) layout.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

        // A full-screen popup whose 0xb0000000 background dims the screen with black at alpha 0xb0
        // (176 of 255, about 69%); because it covers the whole window, the tap on rl_root below is
        // what dismisses it from the dim area.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events such as back, instead of the activity.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.update();
        // mLlRoot only supplies the window the popup is attached to.
        popupWindow.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置PopupWindow显示的位置


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each map option checks that the app's package is installed before calling it and
                // toasts otherwise; the popup is dismissed in both cases.
                if (MapUtils.isAppInstalled("com.autonavi.minimap")) {
                    // The station's latitude and longitude are passed as strings, in that order.
                    MapUtils.openAmapNavi(context, "test", null, "" + chargstation.getGpslatitude(), "" + chargstation.getGpslongitude(), "0", "0");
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
                    //调起百度地图app
                    try {
                        // This app gets coordinates run through MapUtils.gcj02ToBd09, called with
                        // latitude then longitude; the result's elements 0 and 1 go into the
                        // location parameter in that index order.
                        double[] doubles = MapUtils.gcj02ToBd09(chargstation.getGpslatitude(), chargstation.getGpslongitude());
                        // Intent.getIntent parses the intent: URI; a malformed string throws
                        // URISyntaxException, which is only logged, and the popup is still
                        // dismissed.
                        Intent intent = Intent.getIntent("intent://map/navi?location=" + doubles[0] + "," + doubles[1] + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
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

        // Taps on the dim background dismiss the popup; taps on the three text views are handled
        // by their own listeners.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Handles the collect-list reply: it fills the adapter on success, toasts otherwise, and
     * clears the spinner in onAfter.
     */
    private class ChargeListCallback extends BaseCallback {
        /*Progress*/
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
            // Clears the spinner started by initData or by the pull gesture; the null check covers
            // views already cleared by unbind.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Network or server failures show the generic server error toast, and the list keeps
            // its previous rows.
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            // The response is cast to String, so this callback expects the raw body text; the
            // parsing itself is guarded by the try in parseResponse.
            parseResponse((String) response, id);
        }

        public void parseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // handleResultCode sees every code, success or not, before the branch below.
                    UserUtils.handleResultCode(context, code);
                    // Code 1 means success; any other code shows the server's own message.
                    if (code == 1) {
                        // The list part is turned back into text and parsed as Chargstation
                        // objects; if it is null, toString throws and the catch below shows the
                        // server error toast.
                        final List<Chargstation> beanList = FastJsonUtils.getBeanList(baseBean.getList().toString(), Chargstation.class);
                        adapter.setNewData(beanList);
                        // The empty view is set only when the new list has no items, and it is
                        // inflated fresh on each such load.
                        if (adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(emptyView);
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
