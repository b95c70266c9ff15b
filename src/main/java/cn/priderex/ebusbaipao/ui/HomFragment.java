/*
 * Drives the home screen: on each resume or pull-to-refresh it clears the cached user and order
 * state, reads the logged-in user and stored session key, then fires a batch of presenter
 * requests, each tagged with a REQUEST_* flag. Results come back through showResult, which
 * switches on that flag to fill the banner carousel and news list, set the order badges and store
 * the current rent, charge, pre-charge and travel orders. The shortcut buttons read that stored
 * state later: once the permissions are granted, openServiceByType sends the user to a taxi, rent
 * or charge screen depending on which orders are pending. A travel-order result chains a second
 * request whose count is added to the same badge, so that badge depends on both responses arriving
 * in that order.
 */
package cn.priderex.ebusbaipao.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.HomServerAdapter;
import cn.priderex.ebusbaipao.adapter.LatestNewsAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseMvpFragment;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.bean.HomServer;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.contract.HomeContract;
import cn.priderex.ebusbaipao.impl.HomeModelImpl;
import cn.priderex.ebusbaipao.presenter.SessionPresenter;
import cn.priderex.ebusbaipao.ui.charge.ChargeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeReserveActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;
import cn.priderex.ebusbaipao.ui.charge.PreChargedOrderPayActivity;
import cn.priderex.ebusbaipao.ui.main.BannerActivity;
import cn.priderex.ebusbaipao.ui.main.GetCouponActivity;
import cn.priderex.ebusbaipao.ui.main.LatestNewsActivity;
import cn.priderex.ebusbaipao.ui.main.OneKeySosActivity;
import cn.priderex.ebusbaipao.ui.main.QueryIllegalActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.ui.rentacar.OrderDetailActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.BSBRefreshHeader;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.TransparentActionDialog;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerHolder;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerViewHolderCreator;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomFragment extends BaseMvpFragment<SessionPresenter> implements NestedScrollView.OnScrollChangeListener, HomeContract.HomeView, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    /**
     * Flags passed with every presenter call and handed back as the flag argument of showResult,
     * which switches on them to decide what the response means, so each value must stay distinct.
     */
    public static final int REQUEST_BANNER_LIST = 1;
    public static final int REQUEST_RECENT_ACTIVITY = 2;
    public static final int REQUEST_RENT_ORDER = 3;
    public static final int REQUEST_CHARGE_ORDER = 4;
    public static final int REQUEST_PRECHARGE_ORDER = 5;
    public static final int REQUEST_TRAVEL_ORDER = 6;
    public static final int REQUEST_TRAVEL_LIST = 7;
    public static final int REQUEST_SERVER_TIME = 8;
    public static final int REQUEST_NEWS = 9;
    @BindView(R.id.ll_taxi)
    LinearLayout mLlTaxi;
    @BindView(R.id.ll_rentacar)
    LinearLayout mLlRentacar;
    @BindView(R.id.ll_battery)
    LinearLayout mLlBattery;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.tabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.mzBannerView)
    MZBannerView mMzBannerView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerViewNews)
    RecyclerView mRecyclerViewNews;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_travel)
    ImageView mIvTravel;
    @BindView(R.id.tv_travel_badge)
    TextView mTvTravelBadge;
    @BindView(R.id.iv_charge)
    ImageView mIvCharge;
    @BindView(R.id.tv_charge_badge)
    TextView mTvChargeBadge;
    @BindView(R.id.bgHomeTop)
    View mBgHomeTop;
    @BindView(R.id.iv_rent)
    ImageView mIvRent;
    @BindView(R.id.tv_rent_badge)
    TextView mTvRentBadge;
    @BindView(R.id.tv_precharge_badge)
    TextView mTvPrechargeBadge;
    @BindView(R.id.refreshHeader)
    BSBRefreshHeader mBSBRefreshHeader;
    /**
     * Tab titles read by position in getPageTitle, so their order has to match the fragment list.
     */
    String[] titles = {
            "最新动态"
            , "精彩活动"
    };
    /**
     * Replaced by the server list only on a successful banner response; on failure showBanners is
     * called again with whatever this field already holds.
     */
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * Backs newsAdapter and is refilled in place (cleared, then up to three entries added), so the
     * adapter keeps the same list instance.
     */
    private List<Banner> newsList = new ArrayList<>();
    private List<Fragment> fragments;
    private List<HomServer> servers;
    /**
     * Reset to null at the start of every refreshData and then re-read from UserUtils.
     */
    private LoginBean.LogonUserBean logonUser;
    /**
     * Stays an empty string when no user is logged in, and the order requests are still sent with
     * that value.
     */
    private String userId;//用户id
    private String sessionKey;//用户唯一标识
    /**
     * Set only from a successful rent-order response; openRentEntry treats null as having no
     * current rental.
     */
    private CarOrderBean carOrder;
    /**
     * Starts non-null but is replaced by the server list, which may be null, so every reader
     * checks for null before using it.
     */
    private List<ChargeOrder> chargeOrders = new ArrayList<>();
    private Dialog loadingDialog;
    /**
     * Read by openChargeEntry only when there is no running charge order; its status and
     * spokeexeflag also decide the pre-charge badge.
     */
    private PreChargOrder preChargeOrder;
    /**
     * Kept only when the response carries a non-empty trip request id; otherwise it stays null
     * from refreshData.
     */
    private CreateOrderBean travelOrder;
    /**
     * Filled by the request chained from the travel-order response; its size is added to the
     * travel badge count.
     */
    private List<CreateOrderBean> travelOrders = new ArrayList<>();
    /**
     * Created in initNewsList during initData; the news branch of showResult calls setNewData on
     * it, so initData must run before any news result arrives.
     */
    private LatestNewsAdapter newsAdapter;

    public static HomFragment newInstance() {
        return new HomFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hom;
    }

    /**
     * Builds the static views only; data loading starts from onResume through refreshData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Must come before initServerList, because the server adapter is built from this list.
        servers = createServers();
        // The refresh listener is attached before initRefreshLayout runs, so the auto refresh
        // triggered there can reach onRefresh.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mNestedScrollView.setOnScrollChangeListener(this);
        initRefreshLayout();
        initServerList();
        initNewsList();
    }

    /**
     * Clears every cached field first, so a request that fails (isSuccess false) leaves its field
     * empty instead of pointing at an order from the previous refresh.
     */
    private void refreshData() {
        logonUser = null;
        userId = "";
        sessionKey = "";
        carOrder = null;
        if (chargeOrders != null) {
            chargeOrders.clear();
        }
        preChargeOrder = null;
        travelOrder = null;
        if (travelOrders != null) {
            travelOrders.clear();
        }

        // With no logged-in user, userId keeps the empty string set above.
        logonUser = UserUtils.getLogonUser();
        if (logonUser != null) {
            userId = logonUser.getT_user_id();
        }
        // getSessionKey also writes the field itself, so this assignment and that one agree.
        sessionKey = getSessionKey();
        // A new presenter is built on every refresh, and every request below goes through it, so
        // its flags all come back to this fragment's showResult.
        presenter = new SessionPresenter(new HomeModelImpl(), this);
        //首先获取轮播图信息
        presenter.sendCallIndex("app_index", REQUEST_BANNER_LIST);
        presenter.retryCallIndexAgain("recent_activity", REQUEST_RECENT_ACTIVITY);
        presenter.loadCurrentCarOrder(sessionKey, userId, REQUEST_RENT_ORDER);//用车
        presenter.loadCurrentChargeOrder(sessionKey, userId, REQUEST_CHARGE_ORDER);//充电
        presenter.loadCurrentPreChargeOrder(sessionKey, userId, REQUEST_PRECHARGE_ORDER);//预充电
        // The driver-order list is not requested here; the travel-order branch of showResult sends
        // it after this response arrives.
        presenter.loadCustomerOrders(sessionKey, userId, REQUEST_TRAVEL_ORDER);//预约行程
        presenter.retryCallIndex("app_news", REQUEST_NEWS);
        // Logs only whether a session key is present, never the key itself.
        LogUtils.i("mSessionKey set = " + !TextUtils.isEmpty(sessionKey));
    }

    /**
     * With a 50 dp header and a drag rate of 0.5, the finger has to travel about 100 dp to pull
     * the header the full 50 dp needed for a trigger rate of 1.0; a max drag rate of 2.0 stops the
     * header at about 100 dp.
     */
    private void initRefreshLayout() {
        mSmartRefreshLayout.setDragRate(0.5f);//显示下拉高度/Header标准高度
        mSmartRefreshLayout.setReboundDuration(300);//回弹时间
        mSmartRefreshLayout.setHeaderMaxDragRate(2.0f);//最大显示下拉高度/Header标准高度
        mSmartRefreshLayout.setHeaderTriggerRate(1.0f);
        mSmartRefreshLayout.setHeaderHeight(50.0f);

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setEnableOverScrollBounce(true);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(true);
        mSmartRefreshLayout.setEnableAutoLoadmore(true);

        mSmartRefreshLayout.setEnableOverScrollDrag(false);

        //自动刷新
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.autoRefresh(400);
        mSmartRefreshLayout.autoLoadmore(400);

        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadmore();
        mSmartRefreshLayout.finishRefresh(3000);


        // The same drawable serves as both the arrow and the progress icon of the custom header.
        mBSBRefreshHeader.setArrowResource(R.drawable.icon_shuxin);
        mBSBRefreshHeader.setProgressResource(R.drawable.icon_shuxin);
        mBSBRefreshHeader.setTextSize(14.0f);
    }

    /**
     * Gives the presenter the transformer from the base class's bindToLifecycle, so its
     * observables can be tied to this fragment's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(@android.support.annotation.NonNull String msg) {
        ToastUtils.showLongToast(msg);
    }

    @Override
    public void onIntentReceived(@android.support.annotation.NonNull Intent intent) {

    }

    @Override
    public void onDataReady() {

    }

    /**
     * Every presenter response lands here, keyed by the flag it was sent with. Any exception while
     * handling one response, such as a bad cast, a null or a failed number parse, is caught and
     * printed, so only the rest of that branch is skipped.
     */
    @Override
    public void showResult(BaseBean resultBean, int flag) {
        try {
            switch (flag) {
                case REQUEST_BANNER_LIST:
                    if (resultBean.isSuccess()) {
                        // An unchecked cast: the banner response is expected to carry a list of
                        // Banner.
                        bannerList = (List<Banner>) resultBean.getList();
                    }
                    // Called even on failure, with the previous list or an empty one; showBanners
                    // then puts in a placeholder page.
                    showBanners(bannerList);
                    break;
                case REQUEST_RECENT_ACTIVITY://最近的活动
                    if (resultBean.isSuccess()) {
                        showRecentActivityDialog(resultBean);
                    }
                    break;
                case REQUEST_RENT_ORDER://租车订单，最多只存在一个租车订单
                    if (resultBean.isSuccess()) {
                        // At most one rent order exists, so this badge is only shown or hidden and
                        // never given a number.
                        carOrder = (CarOrderBean) resultBean.getData();
                        if (carOrder != null) {
                            mTvRentBadge.setVisibility(View.VISIBLE);
                        } else {
                            mTvRentBadge.setVisibility(View.GONE);
                        }
                    }
                    break;
                case REQUEST_CHARGE_ORDER://充电订单，可能存在多个进行中的充电订单，保留当前订单列表
                    if (resultBean.isSuccess()) {
                        // The badge shows how many orders there are; for example, two running
                        // charge orders show "2".
                        chargeOrders = (List<ChargeOrder>) resultBean.getList();
                        if (chargeOrders != null && chargeOrders.size() > 0) {
                            mTvChargeBadge.setVisibility(View.VISIBLE);
                            mTvChargeBadge.setText("" + chargeOrders.size());
                        } else {
                            mTvChargeBadge.setVisibility(View.GONE);
                        }
                    }
                    break;
                case REQUEST_PRECHARGE_ORDER://充电预约
                    if (resultBean.isSuccess()) {
                        preChargeOrder = (PreChargOrder) resultBean.getData();
                        if (preChargeOrder != null) {
                            // The badge appears only for status 1 with spokeexeflag 0; any other
                            // combination, or no order at all, hides it.
                            int status = preChargeOrder.getStatus();
                            int spokeexeflag = preChargeOrder.getSpokeexeflag();
                            if (1 == status && spokeexeflag == 0) {
                                mTvPrechargeBadge.setVisibility(View.VISIBLE);
                            } else {
                                mTvPrechargeBadge.setVisibility(View.GONE);
                            }
                        } else {
                            mTvPrechargeBadge.setVisibility(View.GONE);
                        }
                    }
                    break;
                case REQUEST_TRAVEL_ORDER:
                    if (resultBean.isSuccess()) {
                        // Data without a trip request id counts as no current trip; travelOrder
                        // then stays null from refreshData.
                        if (resultBean.getData() != null && !TextUtils.isEmpty(((CreateOrderBean) resultBean.getData()).getT_trip_request_id())) {
                            travelOrder = (CreateOrderBean) resultBean.getData();
                            if (travelOrder != null) {
                                mTvTravelBadge.setText("1");
                                mTvTravelBadge.setVisibility(View.VISIBLE);
                            } else {
                                mTvTravelBadge.setVisibility(View.GONE);
                            }
                        } else {
                            mTvTravelBadge.setVisibility(View.GONE);
                        }

                        // Sent after every successful travel-order response, with or without a
                        // current trip, so the badge can also count the listed orders.
                        presenter.loadDriverOrders(sessionKey, userId, REQUEST_TRAVEL_LIST);//是否包含拟定的行程

                    }
                    break;
                case REQUEST_TRAVEL_LIST:
                    if (resultBean.isSuccess()) {
                        // Count example: three listed orders plus a current trip show "4"; an
                        // empty list with a current trip keeps the "1" set by the travel-order
                        // branch and just shows it.
                        travelOrders = (List<CreateOrderBean>) resultBean.getList();
                        if (travelOrders != null) {
                            if (travelOrders.size() > 0) {
                                int count = travelOrders.size();
                                if (travelOrder != null) {
                                    count += 1;
                                }
                                mTvTravelBadge.setText(String.valueOf(count));
                                mTvTravelBadge.setVisibility(View.VISIBLE);
                            } else {
                                if (travelOrder != null) {
                                    mTvTravelBadge.setVisibility(View.VISIBLE);
                                } else {
                                    mTvTravelBadge.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mTvTravelBadge.setVisibility(View.GONE);
                        }
                    }
                    break;
                // The returned server time is parsed as a long and passed to the rent screen; a
                // null or non-numeric value throws, the outer catch handles it, and the screen
                // does not open.
                case REQUEST_SERVER_TIME:
                    UserUtils.handleResultCode(activity, resultBean.getCode());
                    String time = (String) resultBean.getData();
                    Intent intent = new Intent(activity, RentActivity.class);
                    intent.putExtra("serverTime", Long.parseLong(time));
                    startActivity(intent);
                    break;
                // Only the first three entries (indices 0 to 2) are kept; for example, five news
                // items show three. An empty list switches to the empty view and a failure shows
                // the server message in the error view.
                case REQUEST_NEWS:
                    String message = resultBean.getMessage();
                    if (resultBean.isSuccess()) {
                        newsList.clear();
                        List<Banner> list = (List<Banner>) resultBean.getList();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i <= 2) {//最多显示3条
                                    newsList.add(list.get(i));
                                }
                            }
                            newsAdapter.setNewData(newsList);
                            mProgressFrameLayout.showContent();
                        } else {
                            showEmptyMessage("暂无内容");
                        }
                    } else {
                        showErrorMessage(message);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three service buttons go through checkPermissionThen with codes 1 to 3, which must match
     * the cases in openServiceByType; the more button opens the news page without asking for
     * permissions.
     */
    @OnClick({R.id.ll_taxi, R.id.ll_rentacar, R.id.ll_battery, R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_taxi:
                checkPermissionThen(1);
                break;
            case R.id.ll_rentacar:
                checkPermissionThen(2);
                break;
            case R.id.ll_battery:
                checkPermissionThen(3);
                break;
            case R.id.ll_more:
                startActivity(new Intent(activity, LatestNewsActivity.class));
                break;
        }
    }

    /**
     * The carousel is stopped while the fragment is paused and started again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMzBannerView.pause();
    }

    /**
     * Reloads everything on each resume, so returning from an order screen refreshes the badges
     * and stored orders.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        mMzBannerView.start();
    }

    /**
     * The orientation is set to horizontal after the manager is attached, so this list scrolls
     * sideways.
     */
    private void initServerList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);//默认为竖直
        HomServerAdapter adapter = new HomServerAdapter(servers);
        adapter.setOnItemClickListener(this);
        adapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * onItemClick switches on position, so this order (0 customer service, 1 rescue, 2 violation
     * query) must match it; reordering here means changing both.
     */
    private List<HomServer> createServers() {
        HomServer kefu = new HomServer("客服", R.drawable.icon_customer_service);
        HomServer yjjy = new HomServer("一键救援", R.drawable.icon_rescue);
        HomServer wzcx = new HomServer("违章查询", R.drawable.icon_illegal_inquiries);
        List<HomServer> list = new ArrayList<>();
        list.add(kefu);
        list.add(yjjy);
        list.add(wzcx);
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                // The customer service page is a web page under AppConfig.BASE_URL, shown by
                // WebViewActivity through the WebUrl extra.
                String url = AppConfig.BASE_URL + "/Content/html/app_service_call.html";
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("WebUrl", url);
                LogUtils.i("11url = " + url);
                startActivity(intent);
                break;
            case 1:
                startActivity(new Intent(activity, OneKeySosActivity.class));
                break;
            case 2:
                startActivity(new Intent(activity, QueryIllegalActivity.class));
                break;
        }
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        fragments.add(new LatestNewsFragment());
        fragments.add(new MoreActionFragment());
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        //设置TabLayout和ViewPager关联
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        //给xTabLayout添加属性
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        //在Tab中间画一根分隔线
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //分隔线的样式
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.tablayout_center_line));
        //分隔线的内边距
        linearLayout.setDividerPadding(0);
    }

    /**
     * Requests storage and location permissions together; RxPermissions emits true only if all
     * four are granted, and only then is the chosen service opened.
     */
    private void checkPermissionThen(int serviceType) {
        //申请存储和定位权限，授权后再进入对应服务
        RxPermissions.getInstance(getActivity())
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        handlePermissionResult(aBoolean);
                    }

                    public void handlePermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            openServiceByType(serviceType);
                        } else {
                            ToastUtils.showLongToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
    }

    /**
     * When there is both a current trip and a non-empty driver order list, the second putExtra
     * overwrites the first, so the tag is 1; with neither, no tag is passed.
     */
    private void openServiceByType(int serviceType) {
        switch (serviceType) {
            case 1:
                Intent intent = new Intent(activity, TakingATaxiActivity.class);
                if (travelOrder != null) {
                    intent.putExtra("EnterTravelPageTag", 0);
                }
                if (travelOrders != null && travelOrders.size() > 0) {
                    intent.putExtra("EnterTravelPageTag", 1);
                }
                startActivity(intent);
                break;
            case 2:
                openRentEntry();
                break;
            case 3:
                openChargeEntry();
                break;
        }
    }

    /**
     * Shows both the loading dialog and the loading state of the progress layout; hideLoadingView
     * undoes both.
     */
    @Override
    public void showLoading() {
        showLoading2();
        mProgressFrameLayout.showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading2();
        mProgressFrameLayout.showContent();
    }

    @Override
    public void showError() {

    }

    /**
     * A null list is replaced by an empty one, and an empty list gets one blank Banner, so the
     * carousel always has at least one page.
     */
    @Override
    public void showBanners(final List<Banner> bannerList) {
        final List<Banner> list = null == bannerList ? new ArrayList<Banner>() : bannerList;
        if (0 == list.size()) {
            list.add(new Banner());
        }
        // The click listener captures this call's list, so position indexes the same pages passed
        // to setPages below.
        mMzBannerView.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Banner banner = list.get(position);
                String event_type = banner.getEvent_type();
                if (!TextUtils.isEmpty(event_type)) {
                    // A web event passes the whole Banner to BannerActivity; coupon and recharge
                    // open their screens; any other type, or an empty one, does nothing.
                    switch (event_type) {
                        case "web"://内部网页
                            Intent intent = new Intent(activity, BannerActivity.class);
                            intent.putExtra("Banner", banner);
                            activity.startActivity(intent);
                            break;
                        case "coupon":
                            activity.startActivity(new Intent(activity, GetCouponActivity.class));
                            break;
                        case "recharge":
                            activity.startActivity(new Intent(activity, RechargeWalletActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mMzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMzBannerView.setIndicatorVisible(true);//显示指示器
        // The creator makes a new holder for each page; binding casts each item to Banner.
        mMzBannerView.setPages(list, new BannerViewHolderCreator() {
            @Override
            public BannerHolder createViewHolder() {
                return createBannerHolder();
            }

            public BannerViewHolder createBannerHolder() {
                return new BannerViewHolder();
            }
        });
        mMzBannerView.start();
    }

    /**
     * Reads the key from the ebus_service shared preferences and also stores it in the field, so
     * later presenter calls use the value read here.
     */
    @Override
    public String getSessionKey() {
        sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        return sessionKey;
    }

    /**
     * Only the first banner of the response is considered. Its dialog is shown unless its id
     * equals the id saved when the user last closed the dialog, so each activity is offered until
     * it is closed once; a null id always shows it.
     */
    private void showRecentActivityDialog(BaseBean resultBean) throws Exception {
        List<Banner> list = (List<Banner>) resultBean.getList();
        if (list != null && list.size() > 0) {
            Banner banner = list.get(0);
            if (banner != null) {
                final String advertId = banner.getT_advert_banner_id();
                final String event_data = banner.getEvent_data();
                final String pic = banner.getPic();
                final SPUtils spUtils = new SPUtils("recent_activity");
                if (advertId != null && advertId.equals(spUtils.getString("recent_activity"))) {//上一个推荐活动，不再显示

                } else {
                    final TransparentActionDialog dialog = new TransparentActionDialog(activity);
                    dialog.show();
                    dialog.setActionListener(new ComfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(View v) {
                            //暂不处理
                        }

                        @Override
                        public void onCancel(View v) {
                            // Saving the id only on cancel means a banner tap, which opens the
                            // coupon screen without closing the dialog, does not stop the dialog
                            // from appearing next time.
                            spUtils.put("recent_activity", advertId);
                            dialog.dismiss();
                        }
                    });
                    ImageView imageView = dialog.getActionImage();
                    Glide.with(activity).load(pic).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(activity, GetCouponActivity.class));
                        }
                    });
                }
            }
        }
    }

    /**
     * With no current order or no request inside it, the server time is fetched first, and its
     * result in showResult opens the rent screen.
     */
    private void openRentEntry() {
        if (carOrder == null) {
            presenter.loadSystemTime(sessionKey, REQUEST_SERVER_TIME);
        } else {
            CarOrderBean.RequestBean requestBean = carOrder.getRequest();
            if (requestBean == null) {
                presenter.loadSystemTime(sessionKey, REQUEST_SERVER_TIME);
            } else {
                //按订单状态进入对应页面
                double status = requestBean.getStatus();
                int monthly_rent_type = requestBean.getMonthly_rent_type();
                int monthly_rent_pay = requestBean.getMonthly_rent_pay();
                if (0 == status || 5 == status) {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("carOrderBean", carOrder);
                    startActivity(intent);
                } else if (1 == status) {
                    // For status 1 with monthly type 1 and pay 0, the detail screen opens without
                    // the order extra; every other status 1 case goes to the rent order screen.
                    if (1 == monthly_rent_type && 0 == monthly_rent_pay) {
                        startActivity(new Intent(activity, OrderDetailActivity.class));
                    } else {
                        Intent intent = new Intent(activity, RentOrderActivity.class);
                        intent.putExtra("carOrderBean", carOrder);
                        startActivity(intent);
                    }
                } else if (2 == status) {
                    Intent intent = new Intent(activity, RentOrderActivity.class);
                    intent.putExtra("carOrderBean", carOrder);
                    startActivity(intent);
                } else if (3 == status) {
                    Intent intent = new Intent(activity, RentOrderPayActivity.class);
                    intent.putExtra("request", requestBean);
                    startActivity(intent);
                } else if (4 == status) {
                    //启动租车页面
                    presenter.loadSystemTime(sessionKey, REQUEST_SERVER_TIME);
                } else if (6 == status) {
                    // Status 6 opens the rent order screen only for monthly type 1 with pay 1;
                    // otherwise the click does nothing.
                    if (1 == monthly_rent_type && 1 == monthly_rent_pay) {
                        Intent intent = new Intent(activity, RentOrderActivity.class);
                        intent.putExtra("carOrderBean", carOrder);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Running charge orders take priority and only the first one is used: status 1 opens the
     * charging screen with chargeType 2, status 2 with chargeType 3, status 3 opens the charge
     * page, and other statuses do nothing.
     */
    private void openChargeEntry() {
        if (chargeOrders != null && chargeOrders.size() > 0) {
            ChargeOrder chargeOrder = chargeOrders.get(0);
            switch (chargeOrder.getStatus()) {
                case 1:
                    Intent intent = new Intent(activity, ChargingInActivity.class);
                    intent.putExtra("chargeType", 2);
                    intent.putExtra("ChargeOrder", chargeOrder);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent1 = new Intent(activity, ChargingInActivity.class);
                    intent1.putExtra("chargeType", 3);
                    intent1.putExtra("ChargeOrder", chargeOrder);
                    startActivity(intent1);
                    break;
                case 3:
                    startActivity(new Intent(activity, ChargeActivity.class));
                    break;
            }
        } else if (preChargeOrder != null) {
            int status = preChargeOrder.getStatus();
            int paystatus = preChargeOrder.getPaystatus();
            boolean isOrder;
            // A pre-charge order counts only when spokeexeflag is 0 and status is not -1. For
            // example, status 2 with flag 0 is routed by paystatus here even though the badge
            // stays hidden.
            if (preChargeOrder.getSpokeexeflag() == 0) {
                isOrder = -1 != status;
            } else {
                isOrder = false;
            }
            if (isOrder) {
                // Paystatus 0 opens the payment screen and 1 the reservation screen, each with the
                // order; any other paystatus does nothing.
                switch (paystatus) {
                    case 0:
                        Intent intent1 = new Intent(activity, PreChargedOrderPayActivity.class);
                        intent1.putExtra("PreChargOrder", preChargeOrder);
                        startActivity(intent1);
                        break;
                    case 1:
                        Intent intent = new Intent(activity, ChargeReserveActivity.class);
                        intent.putExtra("PreChargOrder", preChargeOrder);
                        startActivity(intent);
                        break;
                }
            } else {
                startActivity(new Intent(activity, ChargeActivity.class));
            }
        } else {
            startActivity(new Intent(activity, ChargeActivity.class));
        }
    }

    /**
     * Nested scrolling is turned off so this list scrolls with the outer NestedScrollView instead
     * of on its own.
     */
    private void initNewsList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);//默认为竖直
        newsAdapter = new LatestNewsAdapter(newsList);
        mRecyclerViewNews.setAdapter(newsAdapter);
        mRecyclerViewNews.setHasFixedSize(true);
        mRecyclerViewNews.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerViewNews.setHasFixedSize(true);
        mRecyclerViewNews.setNestedScrollingEnabled(false);
    }

    /**
     * Reloads all data and closes the header after 1000 ms, whether or not the responses have
     * arrived.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
        refreshlayout.finishRefresh(1 * 1000);
    }

    /**
     * The top background shrinks as the page scrolls: its height is 50 dp in pixels minus scrollY,
     * floored at 0. For example, at 150 px for 50 dp, a scroll of 60 leaves 90 px and a scroll of
     * 200 leaves 0.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ViewGroup.LayoutParams params = mBgHomeTop.getLayoutParams();
        params.height = Math.max(0, SizeUtils.dp2px(50f) - scrollY);
        mBgHomeTop.setLayoutParams(params);
    }

    /**
     * Shows the error state with the server message and the same image as the empty state.
     */
    private void showErrorMessage(String errorMessage) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.pic_err);
        mProgressFrameLayout.showError(drawable, "", errorMessage, "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Used when the news request succeeds but returns no entries.
     */
    private void showEmptyMessage(String emptyMessage) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.pic_err);
        mProgressFrameLayout.showEmpty(drawable, "", emptyMessage);
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return null == fragments ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return null == fragments ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null == titles ? "" : titles[position];
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }
    }

    /**
     * Static, so it holds no reference to the fragment; each carousel page gets its own holder,
     * and createView must run before onBind because it sets bannerImage.
     */
    public static class BannerViewHolder implements BannerHolder {
        private ImageView bannerImage;

        @Override
        public void onBind(Context context, int position, Object o) {
            bindImage(context, position, (Banner) o);
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Loads the banner picture with Glide, using the default picture both while it loads and
         * when loading fails.
         */
        public void bindImage(Context context, int position, Banner o) {
            Glide.with(context).load(o.getPic())
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .into(bannerImage);
        }
    }
}
