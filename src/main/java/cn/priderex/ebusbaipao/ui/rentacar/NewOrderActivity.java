/*
 * Shows the signed-in user's car-rental orders as a paged list with pull-to-refresh, and opens a
 * different screen depending on the status of the tapped order. Each resume resets the list to
 * page 1 and fetches it again, and scrolling to the end asks for the next page until totalPage is
 * reached. requestOrders posts sessionKey, uid and page_index to the getRequests endpoint, and
 * parseResponse replaces the adapter data for page 1 or appends it for later pages. pageIndex,
 * totalPage and historyAdapter are shared by these callbacks, and a failed load-more moves
 * pageIndex back so the same page is asked for again.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.HistoryRentAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.ui.main.IndentDetailsActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.AutoSwipeRefreshLayout;
import cn.priderex.ebusbaipao.widget.title.TitleBar2;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 租车订单
 */
public class NewOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipe_layout;

    private HistoryRentAdapter historyAdapter;
    /**
     * Current page, counted from 1; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so a load-more
     * before then ends paging at once.
     */
    private int totalPage;
    /**
     * Stays null when the user is not logged in or the stored JSON cannot be parsed; requestOrders
     * then sends an empty uid.
     */
    private LoginBean.LogonUserBean loginUser;
    private LinearLayoutManager layoutManager;
    private DividerItemDecoration divider;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_rent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBar2 titleBar2 = new TitleBar2(context);
        titleBar2.setMiddleTitle("订单");
        // initRecyclerView must run before initItemClickListener, because it creates
        // historyAdapter, which the listener is attached to.
        initRecyclerView();
        initItemClickListener();
        loadLoginUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turning on the spinner is queued on the view's message queue rather than done inline, so
        // it runs after onResume returns; onRefresh below starts the fetch at once.
        swipe_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        }, 0);
        // Every resume, including a return from one of the order screens, reloads from page 1.
        onRefresh();
    }

    /**
     * 加载当前登录用户信息
     */
    private void loadLoginUser() {
        // Uses the same "ebus_service" store that requestOrders reads sessionKey from; login_info
        // is parsed only when is_login is true and the string is non-empty, and a parse failure is
        // only logged.
        SPUtils spUtils = new SPUtils("ebus_service");
        boolean isLogin = spUtils.getBoolean("is_login");
        if (isLogin) {
            String loginParam = spUtils.getString("login_info");
            if (!TextUtils.isEmpty(loginParam)) {
                try {
                    loginUser = FastJsonUtils.getSingleBean(loginParam, LoginBean
                            .LogonUserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void initItemClickListener() {
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The order status picks the next screen; for statuses 1 and 6 the monthly-rent
                // type and pay flags refine the choice.
                HistoryBean item = (HistoryBean) adapter.getItem(position);
                int status = item.getStatus();

                int monthly_rent_type = item.getMonthly_rent_type();
                int monthly_rent_pay = item.getMonthly_rent_pay();

                // Open the screen that matches the order's status
                switch (status) {
                    case 0:
                    case 5:
                        Intent carDetailsIntent = new Intent(context, OrderDetailActivity.class);
                        startActivity(carDetailsIntent);
                        break;
                    case 1:
                        // Status 1 with type 1 and pay 0 opens OrderDetailActivity; any other
                        // pair, for example type 0, opens RentOrderActivity.
                        if (1 == monthly_rent_type && 0 == monthly_rent_pay) {
                            Intent confirmOrIntent = new Intent(context, OrderDetailActivity.class);
                            startActivity(confirmOrIntent);
                        } else {
                            Intent confirmOrIntent = new Intent(context, RentOrderActivity.class);
                            startActivity(confirmOrIntent);
                        }
                        break;
                    case 2:
                        Intent confirmOrder2Intent = new Intent(context, RentOrderActivity.class);
                        startActivity(confirmOrder2Intent);
                        break;
                    case 3:
                        Intent payIntent = new Intent(context, RentOrderPayActivity.class);
                        startActivity(payIntent);
                        break;
                    case 4:
                        // Only status 4 passes the tapped item and a flag to the next screen; the
                        // other branches start their screen with no extras.
                        Intent orderDetailIntent = new Intent(context, IndentDetailsActivity.class);
                        orderDetailIntent.putExtra(" indent_item_data", item);
                        orderDetailIntent.putExtra("IS_NEW_ORDER_COMING", true);
                        startActivity(orderDetailIntent);
                        break;
                    case 6:
                        // Status 6 opens RentOrderActivity only when both flags are 1; otherwise,
                        // like any status outside 0 to 6, the tap does nothing.
                        if (1 == monthly_rent_type && 1 == monthly_rent_pay) {
                            Intent returnCarIntent = new Intent(context, RentOrderActivity.class);
                            startActivity(returnCarIntent);
                        }
                        break;
                }
            }

        });
    }

    private void initRecyclerView() {
        swipe_layout.setOnRefreshListener(this);
        swipe_layout.setColorSchemeColors(Color.rgb(47, 223, 189));
        layoutManager = new LinearLayoutManager(context);
        // The adapter starts with no data; load-more is tied to rv_list so it fires when the list
        // is scrolled to its end.
        historyAdapter = new HistoryRentAdapter(null);
        historyAdapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(historyAdapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        // The guard keeps a second call from adding another divider to rv_list.
        if (divider == null) {
            divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.divider_gary1));
            rv_list.addItemDecoration(divider);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps old rows from showing during the fetch, and pageIndex 1 makes
        // parseResponse replace the data rather than append it.
        historyAdapter.setNewData(null);
        pageIndex = 1;
        requestOrders();
    }


    @Override
    public void onLoadMoreRequested() {
        // The decision is posted to the next pass of the message loop. Example: with totalPage 3
        // and pageIndex 3 paging ends; with pageIndex 2 it becomes 3 and page 3 is requested.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    historyAdapter.loadMoreEnd();
                } else {
                    pageIndex += 1;
                    requestOrders();
                }
            }
        }, 0);
    }

    /**
     * 当前用户的订车列表
     */
    public void requestOrders() {
        // When offline a load-more (pageIndex above 1) is undone and marked failed, so a retry
        // asks for the same page; for page 1 there is nothing to undo.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (pageIndex > 1) {
                pageIndex -= 1;
                historyAdapter.loadMoreFail();
            }
            return;
        }
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        String uid = loginUser != null ? loginUser.getT_user_id() : "";
        String url = AppConfig.BASE_URL + "api/RentCar/getRequests";
        HttpRequestBuilder.create().url(url).addParams("sessionKey", sessionKey).addParams("uid", uid)
                .addParams("page_index", "" + pageIndex).tag(this).build()
                .execute(new BaseCallback() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        // The null check matters because unbinding sets swipe_layout to null and
                        // this callback can arrive afterwards.
                        if (swipe_layout != null && swipe_layout.isRefreshing()) {
                            swipe_layout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((String) response, id);
                    }

                    private void parseResponse(String response, int id) {
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response,
                                    BaseBean.class);
                            if (baseBean != null) {
                                // handleResultCode sees every code, failing ones included, before
                                // the branch; only code 1 counts as success.
                                int code = baseBean.getCode();
                                String codeMessage = baseBean.getMessage();
                                UserUtils.handleResultCode(context, code);
                                if (1 == code) {
                                    totalPage = baseBean.getTotal_page();
                                    List<HistoryBean> historyList = FastJsonUtils.getBeanList
                                            (baseBean.getList().toString(), HistoryBean.class);
                                    // Page 1 replaces the list and later pages are appended; for
                                    // example, if each page had 10 rows, the adapter would hold 20
                                    // after page 2.
                                    if (1 == pageIndex) {
                                        historyAdapter.setNewData(historyList);
                                    } else {
                                        historyAdapter.addData(historyList);
                                    }
                                    historyAdapter.loadMoreComplete();
                                    // The empty view is installed only when the merged data has no
                                    // rows.
                                    if (historyAdapter.getData().size() <= 0) {
                                        View inflate = LayoutInflater.from(context).inflate(R
                                                .layout.adapter_empty_view, null);
                                        historyAdapter.setEmptyView(inflate);
                                    }
                                } else {
                                    ToastUtils.showShortToast(codeMessage);
                                }
                            } else {
                                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        // Same rollback as the offline path: the page that failed is requested
                        // again on the next load-more.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                            historyAdapter.loadMoreFail();
                        }
                    }
                });
    }


}
