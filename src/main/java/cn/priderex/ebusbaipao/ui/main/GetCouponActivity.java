/*
 * Lists coupons the user can claim and lets them claim one by tapping its claim area. When started
 * with an Activition extra, it loads that campaign's coupons from one endpoint. Otherwise it loads
 * the general list one page at a time and appends each page as the list scrolls near its end. The
 * load-more runnable, the list callback and loadMoreFailed all share pageIndex and totalPage, and
 * loadMoreFailed steps pageIndex back when a request fails. A claim records the tapped row in
 * clickedPosition so that AddCouponCallback can update that row once the server answers with code
 * 1.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.GetCouponAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Activition;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The activity is its own load-more listener: the adapter calls onLoadMoreRequested when the list
 * nears its end.
 */
public class GetCouponActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private GetCouponAdapter adapter;

    /**
     * Handed to the adapter when the adapter is built; rows are added later through
     * adapter.addData, not directly here.
     */
    private List<Coupon> coupons = new ArrayList<>();

    private NetProgressDialog progressDialog;

    /**
     * One-based page number of the latest list request. It moves forward just before a load-more
     * request and back in loadMoreFailed, so a failed page is asked for again on the next
     * load-more.
     */
    private int pageIndex = 1;

    /**
     * Set from total_page on each successful list response. It is 0 until the first success, so a
     * load-more before then ends the list because 1 >= 0.
     */
    private int totalPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_coupon;
    }

    /**
     * Read once in initData; when it is null, list requests send an empty uid and claims send an
     * empty tuserid.
     */
    private LoginBean.LogonUserBean user;

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Without an intent or this extra, activity stays null and the general paged list is
        // loaded.
        if (intent != null) {
            activity = (Activition) intent.getSerializableExtra("Activition");
        }

        user = UserUtils.getLogonUser();

        initTitleBar();

        initRecyclerView();

        // Must come after initRecyclerView, because both the response path and the failure path
        // use adapter.
        loadCoupons(pageIndex, activity);

        // Attaches to adapter, so it also relies on initRecyclerView having run.
        setItemClickListener();
    }

    private void initTitleBar() {
        title_bar.setTitleText("领取优惠券");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new GetCouponAdapter(coupons);

        adapter.setOnLoadMoreListener(this, rv_list);
        adapter.setAutoLoadMoreSize(1);

        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置成垂直状态
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms, then either ends the footer or asks for the next page. Example: with
        // totalPage 3, a pageIndex of 3 shows the end of the list, while a pageIndex of 2 becomes
        // 3 and page 3 is requested.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex = pageIndex + 1;
                    loadCoupons(pageIndex, activity);
                }
            }
        }, 500);
    }

    /**
     * Only a later page is rolled back. Example: a failed request for page 3 sets pageIndex to 2
     * and marks the footer failed, so the next load-more asks for page 3 again; a failure on page
     * 1 changes nothing here.
     */
    private void loadMoreFailed() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Filled in initData; a non-null value switches loadCoupons to the per-campaign endpoint.
     */
    private Activition activity;

    /**
     * With an activity, the request carries activity_id and no page_index, so later pages ask the
     * same endpoint with the same parameters. With no network it shows a toast, steps a later
     * page back and fails the footer, and sends nothing.
     */
    public void loadCoupons(int pageIndex, Activition activity) {

        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            loadMoreFailed();
            return;
        }

        // Stays empty when no user is logged in, and the request is still sent.
        String uid = "";
        if (user != null) {
            uid = user.getT_user_id();
        }

        // Read from the "ebus_service" preferences on every call, so a session key saved later is
        // picked up by the next request.
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");

        // Each call replaces the field with a new dialog; the callbacks show and dismiss whichever
        // dialog the field holds when they run.
        progressDialog = new NetProgressDialog(context);
        String url;
        if (activity == null) {
            url = AppConfig.BASE_URL + "api/Coupon/getUserNeedCoupon";
            HttpRequestBuilder.create()
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .addParams("page_index", pageIndex + "")
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new GetCouponActivity.CouponListCallback());
        } else {
            url = AppConfig.BASE_URL + "api/Coupon/getAPPActivityCoupon";
            HttpRequestBuilder.create()
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .addParams("activity_id", activity.getActivity_id())
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new GetCouponActivity.CouponListCallback());
        }
    }

    /**
     * Claims one coupon for a user by ids. Without a network it only shows a toast, and unlike
     * loadCoupons there is no page state to roll back. The reply goes to AddCouponCallback, which
     * reads clickedPosition to find the row.
     */
    public void addCoupon(String tcouponid, String tuserid) {

        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        String uid = "";
        if (user != null) {
            uid = user.getT_user_id();
        }

        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");

        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Coupon/addCouponUser";
        HttpRequestBuilder.create()
                .addParams("sessionKey", sessionKey)
                .addParams("tcouponid", tcouponid)
                .addParams("tuserid", tuserid)
                .url(url)
                .tag(this)
                .build()
                .execute(new GetCouponActivity.AddCouponCallback());
    }

    /**
     * Set on each claim tap and read by AddCouponCallback on success; a second tap before the
     * first reply arrives changes which row gets updated.
     */
    private int clickedPosition;

    private void setItemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only taps on the claim area react; other child views of the row are ignored
                // here.
                if (view.getId() == R.id.ll_get_coupon) {
                    clickedPosition = position;
                    Coupon coupon = (Coupon) adapter.getData().get(position);
                    String t_user_id = coupon.getT_user_id();
                    int couponnum = coupon.getCouponnum();
                    // A claim is sent only when the coupon has no t_user_id (null or empty) and
                    // couponnum is not 0. Example: couponnum 5 with no user id sends a claim;
                    // couponnum 0, or any user id already set, sends nothing.
                    if (TextUtils.isEmpty(t_user_id) && couponnum != 0) {
                        String tcouponid = coupon.getT_coupon_id();
                        String tuserid = "";
                        if (user != null) {
                            tuserid = user.getT_user_id();
                        }
                        addCoupon(tcouponid, tuserid);
                    }
                }
            }
        });
    }

    /**
     * Drives the list request: it shows the dialog before the request, hides it afterwards, and
     * passes the body to handleCouponListResponse.
     */
    private class CouponListCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            // The body is cast to String before parsing.
            handleCouponListResponse(((String) response), id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A transport failure also steps a later page back, the same as a failed result code.
            loadMoreFailed();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Code 1 means success. Other codes are passed to UserUtils.handleResultCode first and
         * then toasted. A list that is not a JSONArray throws, and the catch turns that into the
         * server-error toast.
         */
        public void handleCouponListResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Called for every code, including 1, before the success branch runs.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // Refreshed on every success, so load-more checks against the last page
                        // count the server sent.
                        totalPage = baseBean.getTotal_page();

                        // The list is cast to JSONArray, turned back into JSON text and parsed
                        // into Coupon objects.
                        List<Coupon> beanList = FastJsonUtils.getBeanList(((JSONArray) baseBean.getList()).toString(), Coupon.class);

                        // Appends rather than replaces, so page 2 goes after page 1 in the same
                        // list.
                        adapter.addData(beanList);
                        adapter.loadMoreComplete();
                        // The empty view is set only when no rows exist after the append, for
                        // example when page 1 returns an empty array.
                        if (adapter.getData().size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(view);
                        }

                    } else {
                        loadMoreFailed();
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    loadMoreFailed();
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadMoreFailed();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * Drives the claim request with the same dialog handling; its failures only show a toast and
     * leave paging untouched.
     */
    private class AddCouponCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleAddResponse(((String) response), id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleAddResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // On success the tapped row is updated locally instead of the list being
                        // reloaded. A non-empty t_user_id makes the click check skip this row from
                        // now on, and couponnum drops by one, e.g. from 5 to 4.
                        // notifyDataSetChanged then redraws every row.
                        Coupon coupon = (Coupon) adapter.getData().get(clickedPosition);
                        coupon.setT_user_id("11");
                        coupon.setCouponnum(coupon.getCouponnum()-1);
                        adapter.notifyDataSetChanged();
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
