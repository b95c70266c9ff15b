/*
 * Shows the signed-in user's car-rental orders as a paged list with pull-to-refresh and load-more,
 * and opens a rental screen chosen from the order's status and monthly-rent fields when a child
 * view is tapped. initData starts no request itself; loading comes from onRefresh, which runs on
 * pull-to-refresh and each time onResume is called. loadRentOrders sends the page held in the
 * pageIndex field, and its anonymous callback replaces the rows for page 1 or appends later pages.
 * onLoadFailed takes back the pageIndex step on every failure path: offline, request error,
 * unreadable body, non-success code and exceptions.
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
import cn.priderex.ebusbaipao.adapter.HistoryRentAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.ui.rentacar.OrderDetailActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.AutoSwipeRefreshLayout;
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
 * 历史行程 - 租车
 */

public class HistoryRentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by HistoryRentFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_layout)
    AutoSwipeRefreshLayout swipe_layout;

    private LinearLayoutManager layoutManager;//布局管理器
    private DividerItemDecoration divider;//分割线
    private HistoryRentAdapter adapter;//列表适配器
    /**
     * loadRentOrders takes no page argument and reads this field, so it must be set before each
     * call and must not change until the response arrives.
     */
    private int pageIndex = 1;//加载更多的页码
    /**
     * Null when not logged in or the saved JSON fails to parse; the uid then goes out empty.
     */
    private LoginBean.LogonUserBean user;

    /**
     * Stays 0 until a successful response arrives, so any load-more before that ends the list.
     */
    private int totalPages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_rent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();

        initItemClickListener();

        loadLoginUser();
        // Only shows the spinner; onAfter or the offline branch hides it once the load started by
        // onRefresh finishes.
        swipe_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        }, 0);
    }

    /**
     * 初始化布局
     */
    private void initRecyclerView() {

        swipe_layout.setOnRefreshListener(this);
        swipe_layout.setColorSchemeColors(Color.rgb(47, 223, 189));


        layoutManager = new LinearLayoutManager(context);

        // Starts with no rows; the callback fills them through setNewData and addData.
        adapter = new HistoryRentAdapter(null);
        adapter.setOnLoadMoreListener(this, rv_list);//设置加载

        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // The null check keeps this method from adding a second divider while divider is already
        // set.
        if (divider == null) {
            divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable drawable = getResources().getDrawable(R.drawable.divider_gary1);
            divider.setDrawable(drawable);
            rv_list.addItemDecoration(divider);
        }
    }

    /**
     * 列表点击事件
     */
    public void initItemClickListener() {
        // Reacts only to clicks on child views the adapter registers.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryBean indent = (HistoryBean) adapter.getItem(position);
                int status = indent.getStatus();
                Intent intent;
                //月租类型
                int monthly_rent_type = indent.getMonthly_rent_type();
                //月租支付类型: 0 - 未支付，1已支付
                int monthly_rent_pay = indent.getMonthly_rent_pay();
                // Status 0 and 5 open OrderDetailActivity. Status 1 opens it only for an unpaid
                // monthly order (type 1, pay 0), and otherwise opens RentOrderActivity. Status 2
                // opens RentOrderActivity, 3 opens RentOrderPayActivity, and 4 opens
                // IndentDetailsActivity with the order. Status 6 opens RentOrderActivity only for
                // a paid monthly order. Example: status 6 with pay 0 does nothing. Only the status
                // 4 branch passes the order on.
                switch (status) {
                    case 0://未付预付款
                    case 5://后台创建订单
                        intent = new Intent(context, OrderDetailActivity.class);
                        startActivity(intent);
                        break;
                    case 1://已付预付款
                        //订单类型为月租且月租未支付
                        //去支付
                        if (1 == monthly_rent_type && monthly_rent_pay == 0) {
                            intent = new Intent(context, OrderDetailActivity.class);
                            startActivity(intent);
                        } else {
                            //支付成功后的订单也去租车订单界面
                            intent = new Intent(context, RentOrderActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2://租车订单
                        intent = new Intent(context, RentOrderActivity.class);
                        startActivity(intent);
                        break;
                    case 3://完成订单
                        intent = new Intent(context, RentOrderPayActivity.class);
                        startActivity(intent);
                        break;
                    case 4://取消订单
                        //跳转到已取消行程
                        intent = new Intent(context, IndentDetailsActivity.class);
                        intent.putExtra(" indent_item_data", indent);
                        startActivity(intent);
                        break;
                    case 6://到点取成功
                        //月租且月租已支付，则前往租车订单界面
                        if (1 == monthly_rent_type && 1 == monthly_rent_pay) {
                            intent = new Intent(context, RentOrderActivity.class);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requests the page held in pageIndex; the callback reads the same field to choose between
     * replacing and appending rows.
     */
    public void loadRentOrders() {
        // When offline, no request is made and onAfter does not run, so the spinner is stopped
        // here.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            swipe_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe_layout.setRefreshing(false);
                }
            }, 0);
            // Rolls back a load-more step; an offline first page changes no state besides the
            // spinner.
            onLoadFailed();
        } else {
            // Reads the same "ebus_service" preferences file that loadLoginUser reads.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String user_id = null == user ? "" : user.getT_user_id();

            String url = AppConfig.BASE_URL + "api/RentCar/getRequests";
            HttpRequestBuilder.newRequest().url(url)
                    .addParam("sessionKey", sessionKey)
                    .addParam("uid", user_id)
                    .addParam("page_index", pageIndex + "")
                    .tag(this)
                    .build()
                    .execute(new BaseCallback() {

                                 @Override
                                 public void onBefore(Request request, int id) {

                                 }

                                 @Override
                                 public void onResponse(Object response, int id) {
                                     handleResponse((String) response, id);
                                 }

                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     // Runs before the isAdded check, so pageIndex is rolled back
                                     // even after the fragment has been detached; only the toast
                                     // needs an attached fragment.
                                     onLoadFailed();
                                     if (isAdded()) {
                                         ToastUtils.showLongToast(getString(R.string.server_error_msg));
                                     }
                                 }

                                 public void handleResponse(String response, int id) {

                                     if (isAdded()) {
                                         try {
                                             // An unreadable body gives null and is treated as a
                                             // failure, which rolls pageIndex back.
                                             BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                                             if (null == singleBean) {
                                                 if (isAdded()) {
                                                     ToastUtils.showLongToast(getString(R.string.server_error_msg));
                                                 }
                                                 onLoadFailed();
                                                 return;
                                             }

                                             int code = singleBean.getCode();
                                             String message = singleBean.getMessage();
                                             //按返回码统一处理
                                             UserUtils.handleResultCode(context, code);

                                             switch (code) {
                                                 //成功
                                                 case 1:
                                                     // Refreshed on each successful page, so the latest
                                                     // response decides where load-more stops.
                                                     totalPages = singleBean.getTotal_page();

                                                     //订单列表
                                                     List<HistoryBean> orderList = FastJsonUtils.getBeanList(
                                                             singleBean.getList().toString(), HistoryBean.class);

                                                     // Example: after a pull-to-refresh, pageIndex is 1
                                                     // and the rows are replaced; after a load-more to
                                                     // page 2, the rows are appended.
                                                     if (1 == pageIndex) {
                                                         adapter.setNewData(orderList);
                                                     } else {
                                                         adapter.addData(orderList);
                                                     }
                                                     adapter.loadMoreComplete();
                                                     //设置listview的空布局
                                                     if (adapter.getData().size() <= 0) {
                                                         View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                                                         adapter.setEmptyView(view);
                                                     }

                                                     break;
                                                 //其他错误消息
                                                 default:
                                                     if (isAdded()) {
                                                         ToastUtils.showShortToast(message);
                                                     }
                                                     // Unlike a success, an error code also takes back
                                                     // the page step, so the same page is requested next
                                                     // time.
                                                     onLoadFailed();
                                                     break;
                                             }

                                         } catch (Exception e) {
                                             e.printStackTrace();
                                             // Parsing or cast failures roll back the page step
                                             // just like an error code does.
                                             onLoadFailed();
                                             if (isAdded()) {
                                                 ToastUtils.showLongToast(getString(R.string.server_error_msg));
                                             }
                                         }
                                     }
                                 }

                                 @Override
                                 public void onAfter(int id) {
                                     // Runs whatever the result was; the null check covers views
                                     // that unbind has already cleared.
                                     if (isAdded()) {
                                         if (swipe_layout != null && swipe_layout.isRefreshing()) {
                                             swipe_layout.setRefreshing(false);
                                         }
                                     }
                                 }
                             }
                    );
        }
    }

    /**
     * Leaves user unchanged when not logged in, when no info is saved, or when parsing throws.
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
     * Example: pageIndex 2 drops to 1 and the footer shows a failure; at pageIndex 1 nothing
     * changes.
     */
    private void onLoadFailed() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Clears the rows and starts again at page 1.
        adapter.setNewData(null);
        pageIndex = 1;
        loadRentOrders();
    }


    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPages 2 and pageIndex 1, the field becomes 2 and page 2 is
                // requested; at pageIndex 2, the no-more footer is shown.
                if (pageIndex >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    // Advanced before the request and restored on failure.
                    pageIndex++;
                    loadRentOrders();
                }
            }
        }, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume throws away appended pages and reloads from page 1.
        onRefresh();
    }
}
