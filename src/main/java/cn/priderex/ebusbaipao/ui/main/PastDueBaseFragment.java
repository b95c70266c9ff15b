/*
 * Shows the logged-in user's past-due coupons in a paged, vertical RecyclerView that loads more
 * when the user scrolls. initData resets to page 1, builds the list and requests that page. Each
 * loadPage call posts the session key, user id and page number to the coupon endpoint, and a
 * CouponCallback shows a progress dialog while the request runs. Each parsed response appends its
 * coupons to the adapter and records the server's total page count. onLoadMoreRequested compares
 * that count with pageIndex to decide between fetching the next page and ending load-more.
 * pageIndex is shared state: it is raised before a load-more request and lowered again if that
 * request fails.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.DeletedCouponAdapter;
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

public class PastDueBaseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private DeletedCouponAdapter couponAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Number of the last page requested, counted from 1. If a load-more for page 2 fails, onError
     * drops it back to 1, so the next scroll asks for page 2 again.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the most recently parsed response. It stays 0 until a response
     * arrives, so an early load-more sees 1 >= 0 and ends loading.
     */
    private int totalPage;

    /**
     * Replaced on every loadPage call, so the callback shows and dismisses whichever dialog
     * belongs to the latest request.
     */
    private NetProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.past_due;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restarting at 1 keeps paging in step with a freshly built, empty adapter.
        pageIndex = 1;
        initRecyclerView();
        loadPage(pageIndex);
    }

    public void loadPage(int page) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            LoginBean.LogonUserBean loginUser = UserUtils.getLogonUser();
            // With no logged-in user the request is still sent, with an empty uid.
            String userId = loginUser != null ? loginUser.getT_user_id() : "";
            String sessionkey = new SPUtils("ebus_service").getString("sessionKey");

            // Created before the request is built, so the field already holds this request's
            // dialog when onBefore checks it.
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Coupon/getPastDueCoupon";

            // Sends a request whose callback runs onBefore, then onResponse or onError, then
            // onAfter; the dialog is shown in the first and dismissed in the last.
            HttpRequestBuilder.newRequest()
                    .addParam("sessionKey", sessionkey)
                    .addParam("uid", userId)
                    .addParam("page_index", "" + page)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new PastDueBaseFragment.CouponCallback());
        }
    }

    /**
     * Works directly on the fragment's pageIndex, totalPage, couponAdapter and progressDialog
     * fields; it keeps no state of its own.
     */
    private class CouponCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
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
            // Undoes the increment made in onLoadMoreRequested, but never goes below 1, so a
            // failure on the first load leaves pageIndex at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            // Marks the current load-more attempt as failed on the adapter, so scrolling can
            // trigger it again.
            couponAdapter.loadMoreFail();
        }

        public void parseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    // Updated before the success check, so a response with any code that carries a
                    // total page count still changes the paging limit.
                    totalPage = baseBean.getTotal_page();
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Runs for every parsed response code, before the success branch below.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The list object is converted to text and parsed again into Coupon beans.
                        String result = baseBean.getList().toString();
                        List<Coupon> coupons = FastJsonUtils.getBeanList(result, Coupon.class);
                        // Appends rather than replaces, so pages build up in the order they were
                        // requested.
                        couponAdapter.addData(coupons);
                        couponAdapter.loadMoreComplete();
                        // Only true when nothing has been loaded yet; for example, page 1
                        // returning [] shows the empty layout.
                        if (couponAdapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            couponAdapter.setEmptyView(emptyView);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged; the adapter's load-more state is left as it was.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The decision is delayed by 500 ms. For example, pageIndex 3 with totalPage 3 ends
        // loading, while pageIndex 2 requests page 3.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    couponAdapter.loadMoreEnd();
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShortToast(getString(R.string.net_error_msg));
                    couponAdapter.loadMoreFail();
                } else {
                    // The counter is raised before the request; onError lowers it again if the
                    // request fails.
                    pageIndex++;
                    loadPage(pageIndex);
                }
            }
        }, 500);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        // Starts with no data; every page is appended later through addData.
        couponAdapter = new DeletedCouponAdapter(null);
        // Registers this fragment as the adapter's load-more listener for rv_list, which is how
        // onLoadMoreRequested gets called.
        couponAdapter.setOnLoadMoreListener(this, rv_list);
        couponAdapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(couponAdapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }

}
