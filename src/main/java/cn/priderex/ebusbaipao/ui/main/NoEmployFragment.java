/*
 * Shows a paged list of the logged-in user's coupons, fetched from the server one page at a time
 * and appended to a RecyclerView adapter. initData resets the page counter, builds the list and
 * asks for page 1. When the adapter asks for more, onLoadMoreRequested either ends paging or
 * raises pageIndex and asks for the next page. WaitUseCouponCallback shows and hides a progress
 * dialog around each request, parses the reply, stores totalPage and appends the coupons.
 * pageIndex and totalPage are shared by these paths, and the failure paths lower pageIndex again
 * so the same page is asked for next time.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.AlreadyEmployAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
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
 * @description: 待使用
 */

public class NoEmployFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned and cleared by NoEmployFragment_ViewBinding.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * 1-based number of the last page requested.
     */
    private int pageIndex = 1;
    /**
     * Page count from the latest parsed reply; it stays 0 until a reply arrives, so a load-more
     * request before then ends paging at once (1 >= 0).
     */
    private int totalPage;
    private LinearLayoutManager layoutManager;
    private AlreadyEmployAdapter adapter;
    /**
     * A new dialog is created for each connected load, and the callback shows and dismisses
     * whichever instance is current.
     */
    private NetProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.no_employ;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reset so that each run of initData starts again from the first page.
        pageIndex = 1;
        // The adapter has to exist before loadCoupons, because both the offline branch and the
        // callback use it.
        initRecyclerView();
        loadCoupons(pageIndex);
    }

    /**
     * 加载优惠券
     */
    public void loadCoupons(int pageIndex) {
        // Offline, no request is sent. For a load-more page (this.pageIndex above 1) the counter
        // is lowered so the next try asks for the same page, e.g. 3 back to 2; for the first page
        // only the toast is shown. The parameter shadows the field, which is why this.pageIndex is
        // named explicitly.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (this.pageIndex > 1) {
                this.pageIndex--;
                adapter.loadMoreFail();
            }
        } else {
            LoginBean.LogonUserBean logonUserBean = UserUtils.getLogonUser();
            // With no logged-in user an empty uid is sent instead of stopping the request.
            String uid = logonUserBean != null ? logonUserBean.getT_user_id() : "";

            // The session key is read from the shared preferences file named ebus_service.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");

            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Coupon/getWaitUseCoupon";
            // page_index is sent as a decimal string, and the request is tagged with this
            // fragment.
            HttpRequestBuilder.newBuilder()
                    .addParam("sessionKey", sessionKey)
                    .addParam("uid", uid)
                    .addParam("page_index", pageIndex+"")
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new WaitUseCouponCallback());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The decision runs 500 ms later and reads totalPage from the latest reply. With totalPage
        // 3 and pageIndex 3, loadMoreEnd is called; with pageIndex 2, it becomes 3 and page 3 is
        // requested.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    // pageIndex is raised before the request is sent; a failed load lowers it
                    // again and marks the load failed.
                    pageIndex++;
                    loadCoupons(pageIndex);
                }
            }
        }, 500);
    }


    private class WaitUseCouponCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int requestId) {
            // The response object is cast to String before parsing.
            parseResponse((String) response, requestId);
        }

        @Override
        public void onBefore(Request request, int requestId) {
            // The isShowing checks keep show and dismiss from acting on a dialog that is already
            // in the wanted state.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int requestId) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int requestId) {
            // After the toast, a network or server error lowers a load-more page the same way the
            // offline branch does.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            failLoadMore();
        }

        /**
         * Page 1 is never lowered, so a failed first load leaves pageIndex at 1 and nothing is
         * marked failed.
         */
        private void failLoadMore() {
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }

        public void parseResponse(String response, int requestId) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    // totalPage is taken from every parsed reply, before the code is checked.
                    totalPage = baseBean.getTotal_page();
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Every code is passed to handleResultCode, the success code included.
                    UserUtils.handleResultCode(context,code);
                    // Only code 1 counts as success; any other code shows the server message and
                    // is rolled back like a network error.
                    if (1 == code) {
                        // The list is turned back into text with toString and parsed again as
                        // Coupon objects.
                        List<Coupon> coupons = FastJsonUtils.getBeanList(baseBean.getList().toString(),
                                Coupon.class);
                        adapter.addData(coupons);
                        // Marks this load as finished so the adapter can request the next page.
                        adapter.loadMoreComplete();
                        // The empty view is set only when the adapter holds no items after this
                        // page was added, for example when page 1 returns an empty list.
                        if (adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        ToastUtils.showLongToast(message);
                        failLoadMore();
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged; pageIndex and the load-more state are left
                // unchanged.
                e.printStackTrace();
            }

        }

    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        // Created with no data; every page is appended through addData.
        adapter = new AlreadyEmployAdapter(null);
        // Registers this fragment as rv_list's load-more listener, which leads to
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv_list);
        // A threshold of 1 makes the adapter ask for more once the list is scrolled to within one
        // item of its end.
        adapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }
}
