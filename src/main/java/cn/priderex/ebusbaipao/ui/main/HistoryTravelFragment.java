/*
 * Shows the logged-in user's past trip requests as a paged list with pull-to-refresh and
 * load-more, and opens a trip screen when an item child is tapped. initData reads the user, builds
 * the list, shows the spinner and calls onRefresh; onRefresh resets pageIndex to 1, and
 * onLoadMoreRequested advances it until totalPage is reached, both going through
 * requestTravelHistory. Replies arrive in TravelHistoryCallback, which replaces the data for page
 * 1 or appends it otherwise and sets totalPage. On any failure restorePageAfterFailure steps the
 * page back. The callback reads pageIndex when the reply arrives, so pageIndex and totalPage are
 * state shared by the request side and the reply side.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.HistoryTravelAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.AudiBean;
import cn.priderex.ebusbaipao.bean.TravelHistoryList;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.AutoSwipeRefreshLayout;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 历史行程页面
 */
public class HistoryTravelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Class.toString() yields "class " followed by the fully qualified name, so log lines carry
     * that prefix.
     */
    private final static String TAG = HistoryTravelFragment.class.toString();
    /**
     * Assigned by HistoryTravelFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipe_layout;
    /**
     * One-based number of the page most recently asked for. The reply handler compares it with 1
     * to choose between replacing and appending.
     */
    private int pageIndex = 1;
    private HistoryTravelAdapter adapter;
    /**
     * The adapter starts out with this list. The reply handler declares a local of the same name,
     * so parsed pages never go through this field.
     */
    private List<TravelHistoryList> travelList = new ArrayList<>();    // 行程列表
    private String requestType = "1";
    private boolean hasLoaded = false;
    private LinearLayoutManager layoutManager;      // 布局管理
    private DividerItemDecoration dividerItemDecoration;    // item间分隔线
    /**
     * Taken from total_page on each successful reply. It is 0 until then, so a load-more before
     * the first reply sees 1 >= 0 and ends loading at once.
     */
    private int totalPage;          //总页数
    private AudiBean registerDriverMessage;

    /**
     * Stays empty when no user is logged in.
     */
    private String userId = "";
    private LoginBean.LogonUserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_travel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user = UserUtils.getLogonUser();
        if (user != null) {
            userId = user.getT_user_id();
        }
        setupViews();
        setItemClickListener();
        // A zero-delay post runs after the current message. The "off" post from
        // requestTravelHistory, made on the no-network path, is queued after this one, so the
        // spinner ends up off.
        swipe_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        }, 0);
        onRefresh();
    }

    /**
     * 初始化页面
     */
    private void setupViews() {
        //下拉刷新监听
        swipe_layout.setOnRefreshListener(this);
        //进度条颜色变化
        swipe_layout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        layoutManager = new LinearLayoutManager(context);
        adapter = new HistoryTravelAdapter(travelList);
        //上拉加载监听
        adapter.setOnLoadMoreListener(this, rv_list);
        // item预加载1
        adapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        // 设置方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        //设置分割线
        if (dividerItemDecoration == null) {
            dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().
                    getDrawable(R.drawable.divider_gary1));
            rv_list.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * item子项的点击事件
     */
    public void setItemClickListener() {
        // The listener fires for child views inside an item, not for a tap on the whole row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's five status codes are passed on unchanged. Only their combination
                // decides which screen, if any, opens.
                TravelHistoryList item = (TravelHistoryList) adapter.getItem(position);
                int category = item.category;
                int hasDriver = item.hasDriver;
                int auditStatus = item.auditStatus;
                int custStuatus = item.custStuatus;
                int driverStatus = item.driverStatus;
                handleOrderStatus(item, auditStatus, custStuatus, driverStatus, category, hasDriver);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting the page back to 1 makes the reply replace the adapter's data rather than append
        // to it.
        pageIndex = 1;
        requestTravelHistory(userId, String.valueOf(pageIndex));
    }

    @Override
    public void onLoadMoreRequested() {
        //加载数据
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is advanced before its request returns; if that request fails, the
                // page number is stepped back so the failed page is asked for again.
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    requestTravelHistory(userId, String.valueOf(pageIndex));
                }
            }
        }, 0);
    }

    /**
     * 获取历史行程列表
     */
    public void requestTravelHistory(String userId, String pageIndex) {
        // With no connection the request is skipped and onAfter never runs, so the spinner is
        // turned off here and the page is stepped back.
        if (!NetworkUtils.isConnected()) {
            // On a refresh, pageIndex is 1, so restorePageAfterFailure below leaves it alone and
            // only the toast and spinner reset apply.
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            swipe_layout.post(new Runnable() {
                @Override
                public void run() {
                    swipe_layout.setRefreshing(false);
                }
            });
            restorePageAfterFailure();
            return;
        }
        // The session key is read from the "ebus_service" preferences on every request and sent as
        // the only credential.
        SPUtils sp = new SPUtils("ebus_service");
        String authToken = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/tripRequest/GetUserRequests";

        // The PageIndex value comes from the String parameter, which shadows the field. The
        // request is tagged with this fragment, and its outcome goes to TravelHistoryCallback.
        HttpRequestBuilder.newBuilder()
                .url(url)
                .addParams("sessionKey", authToken)
                .addParams("PageIndex", pageIndex)
                .tag(this)
                .build()
                .execute(new TravelHistoryCallback());
    }


    /**
     * 处理订单状态，部分状态下跳转页面
     *
     * @param travelHistory 历史行程数据
     * @param auditStatus   审核状态
     * @param custStatus    乘客状态
     * @param driverStatus  司机状态
     * @param category      订单类别
     * @param hasDriver     是否已匹配到司机
     */
    private void handleOrderStatus(TravelHistoryList travelHistory, int auditStatus
            , int custStatus, int driverStatus, int category, int hasDriver) {

        // Each if tests a distinct (auditStatus, custStatus, driverStatus) triple, so at most one
        // block runs. The nested switches on category and hasDriver take no action, and the
        // outcome is the log line plus any navigation. A triple that matches none opens nothing.
        if (0 == auditStatus && 1 == custStatus && 0 == driverStatus) {
            LogUtils.i(TAG, "创建订单完成，未审核");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
            // The order category is passed to the next screen as its entry tag.
            navigateToTakingATaxi(category);
        }

        // A cancelled order only logs. No screen opens for it.
        if (0 == auditStatus && -1 == custStatus && 0 == driverStatus) {
            LogUtils.i(TAG, "未审核，乘客取消订单");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
        }

        // A rejected order only logs and stays on the list.
        if (2 == auditStatus && 1 == custStatus && 0 == driverStatus) {
            LogUtils.i(TAG, "驳回");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
        }

        if (1 == auditStatus && 1 == custStatus && 0 == driverStatus) {
            LogUtils.i(TAG, "审核通过");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
            navigateToTakingATaxi(category);
        }

        // Cancellation after approval likewise only logs.
        if (1 == auditStatus && -1 == custStatus && 0 == driverStatus) {
            LogUtils.i(TAG, "审核通过，乘客取消订单");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
        }

        // Example: (1, 1, 1) logs that the driver has confirmed and opens TakingATaxiActivity with
        // the category as its tag.
        if (1 == auditStatus && 1 == custStatus && 1 == driverStatus) {
            LogUtils.i(TAG, "派车完成，司机确认（现在乘客不能取消订单）");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
            navigateToTakingATaxi(category);
        }

        if (1 == auditStatus && 1 == custStatus && 2 == driverStatus) {
            LogUtils.i(TAG, "司机取车");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
            navigateToTakingATaxi(category);
        }

        if (1 == auditStatus && 1 == custStatus && 3 == driverStatus) {
            LogUtils.i(TAG, "司机到达出发点");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
            navigateToTakingATaxi(category);
        }

        if (1 == auditStatus && 1 == custStatus && 4 == driverStatus) {
            LogUtils.i(TAG, "司机接到乘客");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
            navigateToTakingATaxi(category);
        }

        if (1 == auditStatus && 1 == custStatus && 5 == driverStatus) {
            LogUtils.i(TAG, "到达目的地，乘客未支付");
            switch (category) {
                case 0:
                    switch (hasDriver) {
                        case 0:

                            break;

                        case 1:

                            break;
                    }
                    break;

                case 1:

                    break;
            }
            navigateToTakingATaxi(category);
        }

        // Only (1, 2, 5) opens the details screen. The whole item travels as an extra, which the
        // putExtra overloads allow only for Parcelable or Serializable types.
        if (1 == auditStatus && 2 == custStatus && 5 == driverStatus) {
            LogUtils.i(TAG, "乘客支付完成，订单完成");
            Intent intent = new Intent(getActivity(), TravelDetailsActivity.class);
            intent.putExtra("TravelHistoryList", travelHistory);
            startActivity(intent);
        }

    }

    /**
     * 请求失败时回退页码并结束加载更多
     */
    private void restorePageAfterFailure() {
        // Page 1 is never decremented, so a failed refresh stays at 1 and the load-more footer is
        // left untouched. Example: a failure on page 3 sets pageIndex to 2 and marks the footer
        // failed, so the next load-more asks for page 3 again.
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 跳转到TakingATaxi页面
     */
    private void navigateToTakingATaxi(int pageTag) {
        // The tag tells TakingATaxiActivity which order category it was entered for.
        Intent intent = new Intent(context, TakingATaxiActivity.class);
        intent.putExtra("EnterTravelPageTag", pageTag);
        startActivity(intent);
    }

    /**
     * 网络请求回调
     */
    private class TravelHistoryCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
            // The isAdded guard stops view and resource access once the fragment is detached. It
            // clears the spinner whether the request succeeded or failed.
            if (isAdded()) {
                if (swipe_layout != null && swipe_layout.isRefreshing()) {
                    swipe_layout.setRefreshing(false);
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // getString on a detached fragment throws IllegalStateException, so the error path is
            // skipped once the fragment is no longer added.
            if (isAdded()) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                restorePageAfterFailure();
            }
        }

        @Override
        public void onResponse(Object o, int id) {
            // The cast assumes the callback delivers the raw response body as a String. A
            // different type ends in ClassCastException before handleResponse runs.
            handleResponse((String) o, id);
        }

        public void handleResponse(String response, int id) {
            if (isAdded()) {
                try {
                    // The envelope is parsed first. handleResultCode gets every code, including
                    // failures, before success is checked.
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String msg = baseBean.getMessage();
                        UserUtils.handleResultCode(context, code);

                        if (1 == code) {
                            // totalPage is refreshed on every success, so a changing total page
                            // count on the server takes effect on the next load-more.
                            totalPage = baseBean.getTotal_page();
                            // The list part of the envelope is turned back into JSON text with
                            // toString and parsed into TravelHistoryList items.
                            List<TravelHistoryList> travelList = FastJsonUtils.getBeanList(
                                    baseBean.getList().toString()
                                    , TravelHistoryList.class);
                            // pageIndex is read now, not when the request was sent, so it reflects
                            // whatever the last refresh or load-more set.
                            if (1 == pageIndex) {
                                adapter.setNewData(travelList);
                            } else {
                                adapter.addData(travelList);
                            }
                            // Marking load-more complete resets the footer so that scrolling near
                            // the end can trigger the next page.
                            adapter.loadMoreComplete();
                            // 如果没有数据，填充默认布局
                            if (0 == adapter.getData().size()) {
                                View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                                adapter.setEmptyView(emptyView);
                            }
                        } else {
                            // For any code other than 1 the server's message is shown and the page
                            // is stepped back.
                            ToastUtils.showShortToast(msg);
                            restorePageAfterFailure();
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        restorePageAfterFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    restorePageAfterFailure();
                }
            }
        }
    }
}
