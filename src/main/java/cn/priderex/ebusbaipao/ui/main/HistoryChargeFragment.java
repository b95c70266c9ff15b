/*
 * Shows the signed-in user's charging orders as a paged list with pull-to-refresh and
 * scroll-to-load-more, and opens a charging or details screen when a row's child view is tapped.
 * initData builds the list, reads the stored user, shows the spinner and calls onRefresh, which
 * clears the rows and requests page 1. onLoadMoreRequested asks for the next page until totalPages
 * is reached, and OrderListCallback replaces the rows for page 1 or appends later pages. pageIndex
 * and totalPages are shared by these paths: pageIndex is advanced before a load-more request and
 * stepped back by loadMoreFailed when the device is offline or the request errors.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.adapter.HistoryChargeAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.AutoSwipeRefreshLayout;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 历史行程 - 充电
 */

public class HistoryChargeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Set by HistoryChargeFragment_ViewBinding from the inflated layout, and set back to null by
     * its unbind.
     */
    @BindView(R.id.rv_list) RecyclerView rv_list;
    @BindView(R.id.swipe_layout) AutoSwipeRefreshLayout swipe_layout;

    private LinearLayoutManager layoutManager;//布局管理器
    private DividerItemDecoration divider;//分割线
    private HistoryChargeAdapter adapter;//列表适配器
    /**
     * One-based page of the latest request; handleResponse reads this field, not the page it was
     * asked for, to choose between replacing and appending rows.
     */
    private int pageIndex = 1;//加载更多的页码
    //充电行程列表
    List<ChargeOrder> orders = new ArrayList<>();
    /**
     * Stays null when not logged in or the saved JSON fails to parse, and then requests send an
     * empty uid.
     */
    private LoginBean.LogonUserBean user;

    /**
     * Stays 0 until a successful response arrives, so a load-more before that ends the list at
     * once (pageIndex 1 >= 0).
     */
    private int totalPages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_charge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first: initItemClickListener and onRefresh both use the adapter created here.
        initRecyclerView();

        initItemClickListener();

        // Needs to run before onRefresh, because loadOrders reads user to build the uid parameter.
        loadLoginUser();

        pageIndex = 1;

        // Posted, so it runs later on the main thread. When offline, loadOrders posts
        // setRefreshing(false) after this, and because posted runnables run in order, the spinner
        // ends up off.
        swipe_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        },0);

        onRefresh();

    }

    /**
     * 初始化列表布局
     */
    private void initRecyclerView() {
        swipe_layout.setOnRefreshListener(this);
        swipe_layout.setColorSchemeColors(Color.rgb(47, 223, 189));

        layoutManager = new LinearLayoutManager(context);

        adapter = new HistoryChargeAdapter(orders);
        // Registers this fragment, so the adapter calls onLoadMoreRequested when the list needs
        // more rows.
        adapter.setOnLoadMoreListener(this,rv_list);//设置加载
        adapter.setAutoLoadMoreSize(1);

        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // The null check stops a second divider from being added if this method runs again while
        // divider is still set.
        if (divider == null) {
            divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable drawable = getResources().getDrawable(R.drawable.divider_gary1);
            divider.setDrawable(drawable);
            rv_list.addItemDecoration(divider);
        }
    }

    /**
     * 列表点击事件
     * 完成的订单进入订单详情页面
     */
    public void initItemClickListener() {
        // Reacts to clicks on child views the adapter registers, not to taps on the whole row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChargeOrder order = (ChargeOrder) adapter.getItem(position);
                int status = order.getStatus();
                Intent intent;
                // Status 1 and 2 both open ChargingInActivity, with chargeType 2 or 3, and close
                // the host activity; status 3 opens ChargeDetailsActivity and keeps this screen;
                // any other status does nothing.
                switch (status){
                    case 1://充电中
                        intent = new Intent(context, ChargingInActivity.class);
                        intent.putExtra("chargeType",2);
                        intent.putExtra("ChargeOrder",order);
                        startActivity(intent);
                        // context is the host activity, so finishing it removes the history screen
                        // from the back stack.
                        context.finish();
                        break;
                    case 2://费用结算中
                        intent = new Intent(context, ChargingInActivity.class);
                        intent.putExtra("chargeType",3);
                        intent.putExtra("ChargeOrder", order);
                        startActivity(intent);
                        context.finish();
                        break;
                    case 3://充电完成
                        intent = new Intent(context, ChargeDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The order goes under the same "ChargeOrder" key in all three branches.
                        bundle.putSerializable("ChargeOrder",order);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 读取充电行程列表
     */
    public void loadOrders(int pageIndex){
        // When offline, only a toast is shown and no request is made, so onAfter never runs and the
        // spinner and load-more footer are reset here.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            swipe_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe_layout.setRefreshing(false);
                }
            },0);
            // Only load-more pages are rolled back; an offline first load leaves the list empty
            // with no footer change.
            loadMoreFailed();
        } else {
            // Reads the same "ebus_service" preferences file that loadLoginUser reads.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String user_id = null == user?"":user.getT_user_id();

            String url  = AppConfig.BASE_URL + "api/Echarg/getChargeRequestByUser";
            // The parameter is sent as page_index, while handleResponse checks the field; every
            // caller passes the field, so the two agree.
            HttpRequestBuilder.newRequest().url(url)
                    .addParam("sessionKey",sessionKey)
                    .addParam("uid",user_id)
                    .addParam("page_index",pageIndex + "")
                    .tag(this)
                    .build()
                    .execute(new OrderListCallback());
        }
    }

    /**
     * Leaves user unchanged when not logged in, when no info is saved, or when parsing throws; the
     * exception is only printed.
     */
    private void loadLoginUser() {
        SPUtils sp = new SPUtils("ebus_service");
        boolean is_login = sp.getBoolean("is_login");
        //已登录时读取保存的用户信息
        if (is_login) {
            String login_info = sp.getString("login_info");
            if (!TextUtils.isEmpty(login_info)) {
                try {
                    user = FastJsonUtils.getSingleBean(login_info, LoginBean.LogonUserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 刷新控件下拉刷新
     */
    @Override
    public void onRefresh() {
        // Empties the shown rows before page 1 is requested, so old orders are not shown during
        // the refresh.
        adapter.setNewData(null);
        pageIndex = 1;
        loadOrders(pageIndex);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Runs on the list's message queue rather than directly inside the adapter's callback.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPages 3 and pageIndex 3, the no-more footer is shown; with
                // pageIndex 2, the field becomes 3 and page 3 is requested.
                if (pageIndex >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    // The field is advanced before the request. A page that fails offline or with
                    // a request error is rolled back, so the next scroll retries it.
                    pageIndex++;
                    loadOrders(pageIndex);
                }
            }
        },0);
    }

    /**
     * Example: pageIndex 3 becomes 2 and the footer shows a failure; a failure at pageIndex 1
     * changes nothing.
     */
    private void loadMoreFailed() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 充电行程列表-回调接口
     */
    private class OrderListCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {

        }

        /**
         * The response body is cast to String before parsing.
         */
        @Override
        public void onResponse(Object response, final int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Calling getString on a fragment that is no longer attached throws, so the work is
            // skipped once the fragment has left its activity.
            if (isAdded()) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                loadMoreFailed();
            }
        }

        public void handleResponse(String response, final int id) {
            if (isAdded()) {
                try {
                    // If the envelope cannot be read, an error is shown and the method returns
                    // without rolling back pageIndex or changing the footer.
                    BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                    if (null == singleBean){
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        return;
                    }

                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    //按返回码统一处理
                    UserUtils.handleResultCode(context, code);

                    switch (code) {
                        //成功
                        case 1:
                            // Refreshed on each successful page, so the last response always
                            // decides where load-more stops.
                            totalPages = singleBean.getTotal_page();

                            //订单列表
                            List<ChargeOrder> orderList = FastJsonUtils.getBeanList(
                                    singleBean.getList().toString(), ChargeOrder.class);
                            if(1 == pageIndex){
                                adapter.setNewData(orderList);
                            }else {
                                adapter.addData(orderList);
                            }
                            // Clears the loading state so the next scroll can request another
                            // page.
                            adapter.loadMoreComplete();

                            //设置listview的空布局
                            if (adapter.getData().size() == 0) {
                                View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                                adapter.setEmptyView(view);
                            }

                            break;
                        //其他错误消息
                        default:
                            // Any code other than 1 shows the server's message without rolling
                            // back pageIndex.
                            ToastUtils.showShortToast(message);
                            break;
                    }

                } catch (Exception e) {
                    // Parsing and cast failures land here and show the generic server error.
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }
        }

        @Override
        public void onAfter(int id) {
            // Runs whatever the result was; the null check covers views that unbind has already
            // cleared.
            if (isAdded()){
                if (swipe_layout != null && swipe_layout.isRefreshing()) {
                    swipe_layout.setRefreshing(false);
                }
            }
        }
    }

}
