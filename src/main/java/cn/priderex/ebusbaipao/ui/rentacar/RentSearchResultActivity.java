/*
 * Shows rental places found near a coordinate for a keyword and lets the user open a place's car
 * list or navigate to it. initData reads the coordinate and keyword from the launching Intent,
 * fires the search request, then builds the list and its click handling. The request's callback
 * replaces mDatas with the parsed places and hands that same list to the adapter, so the click
 * handler's mDatas.get(position) indexes exactly the rows on screen. Paging is not used: all
 * results arrive in one response and any load-more request is ended at once.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.RentNearbyAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.bean.ReturnCarBean;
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

public class RentSearchResultActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Rows backing the list. Each successful search replaces the whole list, and it must stay the
     * same instance the adapter holds so click positions match the rows.
     */
    private List<ReturnCarBean.RentPlaceBean> mDatas = new ArrayList<>();
    private RentNearbyAdapter mRentNearbyAdapter;

    /**
     * Coordinate as text for the request parameters. It stays null when the Intent carries no
     * latLng extra, and null is then sent to the request as is.
     */
    private String mLatitude;
    private String mLongitude;

    private LatLng latLng;
    private String mSearchContext;


    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_search_result;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            latLng = intent.getParcelableExtra("latLng");
            mSearchContext = intent.getStringExtra("searchContext");
        }
        // The strings are derived only when a coordinate was passed; a latLng of 22.5, 113.9 gives
        // "22.5" and "113.9".
        if (latLng != null) {
            mLatitude = String.valueOf(latLng.latitude);
            mLongitude = String.valueOf(latLng.longitude);
        }
        // The request starts before initRecycleView creates the adapter, which is why the response
        // handler checks the adapter for null before handing it data.
        searchEstation(mLatitude, mLongitude, mSearchContext);
        initTitle();
        initRecycleView();
        initEvent();
    }

    private void initTitle() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        CustomDialog dialog = builder.setTitle("搜索结果").create();

    }

    private void initRecycleView() {

        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mRentNearbyAdapter = new RentNearbyAdapter(mDatas);
        // Registers this activity for load-more. An auto-load size of 1 fires the request once the
        // last row is reached.
        mRentNearbyAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRentNearbyAdapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(mRentNearbyAdapter);
        mRecyclerView.setLayoutManager(mManager);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * With no network connection only a toast is shown and no request is made. Otherwise the
     * session key stored in the ebus_service preferences is sent with lat, lng and keyword, the
     * request is tagged with this activity, and the reply goes to NearbyPlaceCallback.
     */
    public void searchEstation(String lat, String lng, String keyword) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/RentPalce/getEstationByLngLat";
            HttpRequestBuilder.newRequest().addParam("sessionKey", sessionKey).addParam("lat", lat).addParam("lng", lng).addParam("keyword", keyword).url(url).tag(this).build().execute(new NearbyPlaceCallback());
        }
    }

    /**
     * The search has no further pages, so a load-more request is closed immediately. Passing true
     * to loadMoreEnd hides the end footer instead of showing it.
     */
    @Override
    public void onLoadMoreRequested() {
        mRentNearbyAdapter.loadMoreComplete();
        mRentNearbyAdapter.loadMoreEnd(true);
    }

    /**
     * Handles taps on child views of a row: the row root opens CarListActivity for that place, and
     * the navigation button opens the map chooser popup; any other child id is ignored.
     */
    public void initEvent() {

        mRentNearbyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RentcarBean.RentCompanyBean rentCompanyBean = new RentcarBean.RentCompanyBean();
                ReturnCarBean.RentPlaceBean rentPlaceBean = mDatas.get(position);
                double mDist = rentPlaceBean.getDist();
                switch (view.getId()) {
                    case R.id.ll_root: {

                        // Copies the search row into the bean type CarListActivity receives under
                        // rentCompanyBean; the distance travels separately under the Dist extra.
                        rentCompanyBean.setAddress(rentPlaceBean.getAddress());
                        rentCompanyBean.setName(rentPlaceBean.getName());
                        rentCompanyBean.setLat(rentPlaceBean.getLat());
                        rentCompanyBean.setLng(rentPlaceBean.getLng());
                        rentCompanyBean.setT_rent_place_id(rentPlaceBean.getT_rent_place_id());
                        rentCompanyBean.setCarcount(rentPlaceBean.getCarcount());
                        rentCompanyBean.setIs_open(rentPlaceBean.getIs_open());
                        // Status is text on the search row but a double on the target bean. A
                        // value that does not parse leaves status unset, and the car list still
                        // opens.
                        try {
                            rentCompanyBean.setStatus(Double.parseDouble(rentPlaceBean.getStatus()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(context, CarListActivity.class);
                        intent.putExtra("rentCompanyBean", rentCompanyBean);
                        intent.putExtra("Dist", mDist);
                        startActivity(intent);
                        break;
                    }
                    case R.id.tv_navigation: {

                        showNavPopwindow(rentPlaceBean);
                        break;
                    }

                    default:
                        break;
                }

            }
        });
    }

    /**
     * 导航
     */
    private void showNavPopwindow(final ReturnCarBean.RentPlaceBean rentPlaceBean) {

        // A null place shows nothing. The popup fills the whole window over a dimmed background;
        // cancel, either map choice, or a tap on the background root all dismiss it.
        if (rentPlaceBean != null) {
            /*创建PopWindow的内容*/
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with a null parent, so the popup's own full-window size decides the layout.
            View popContentView = layoutInflater.inflate(R.layout.popwindow_nav, null);

            RelativeLayout rl_root = (RelativeLayout) popContentView.findViewById(R.id.rl_root);
            TextView navi_gd = (TextView) popContentView.findViewById(R.id.tv_gaode);//高德导航
            TextView navi_bd = (TextView) popContentView.findViewById(R.id.tv_baidu);//百度导航
            TextView tv_cancel = (TextView) popContentView.findViewById(R.id.tv_cancel);

            //创建popWindow
            final PopupWindow popupWindow = new PopupWindow(popContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            //设置取得焦点
            popupWindow.setFocusable(true);
            //外部区域不可触摸
            popupWindow.setOutsideTouchable(false);
            //设置PopupWindow显示的背景色
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            popupWindow.update();
            //底部居中显示
            popupWindow.showAtLocation(mRecyclerView, (Gravity.BOTTOM | Gravity.CENTER), 0, 0);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            navi_gd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Amap navigation is launched only when its package is installed; otherwise a
                    // toast explains why. In both cases the popup is then dismissed.
                    if (MapUtils.isAppInstalled("com.autonavi.minimap")) {
                        MapUtils.openAmapNavi(context, "test", null, rentPlaceBean.getLat() + "", rentPlaceBean.getLng() + "", "0", "0");
                    } else {
                        ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                    }

                    popupWindow.dismiss();
                }


            });

            navi_bd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Baidu Map is launched only when its package is installed. The place's
                    // coordinates go through gcj02ToBd09, and the first and second elements of the
                    // result become the location in the intent URI. A URI that fails to parse is
                    // only logged, and the popup still closes.
                    if (MapUtils.isAppInstalled("com.baidu.BaiduMap")) {
                        try {

                            //坐标转换后的坐标
                            double[] bd09 = MapUtils.gcj02ToBd09(rentPlaceBean.getLat(), rentPlaceBean.getLng());

                            Intent intent = Intent.getIntent("intent://map/navi?location=" + bd09[0] + "," + bd09[1] + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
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

            // rl_root is the full-window content root, so a tap anywhere outside the option views
            // closes the popup.
            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

        }
    }

    /**
     * Handles the search reply. onBefore and onAfter do nothing. Network errors and replies that
     * cannot be parsed both end in the server error toast.
     */
    private class NearbyPlaceCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The reply is first read as a BaseBean. handleResultCode sees every code, only
                // code 1 counts as success, and any other code shows the server's own message.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // getList is cast to a fastjson JSONArray and serialized again so it can
                        // be parsed into RentPlaceBean rows. A list of another type throws, and
                        // the catch below turns that into the error toast.
                        JSONArray jsonArray = (JSONArray) baseBean.getList();
                        mDatas = FastJsonUtils.getBeanList(jsonArray.toString(), ReturnCarBean.RentPlaceBean.class);
                        if (mRentNearbyAdapter != null) {
                            mRentNearbyAdapter.setNewData(mDatas);
                        }


                        // An empty result installs the empty-view layout. Otherwise a load-more
                        // footer already set to the end state is installed, which matches the
                        // immediate end in onLoadMoreRequested.
                        if (mDatas.size() == 0) {
                            View mEmptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            mRentNearbyAdapter.setEmptyView(mEmptyView);

                        } else {
                            LoadMoreView loadMoreView;
                            loadMoreView = new SimpleLoadMoreView();
                            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
                            mRentNearbyAdapter.setLoadMoreView(loadMoreView);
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
