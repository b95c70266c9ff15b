/*
 * Lists the coupons the user has already used, loading them one page at a time from the
 * getUsedCoupon endpoint and appending each page as the list scrolls near its end. The delayed
 * load-more runnable, UsedCouponCallback and failLoadMore share pageIndex and totalPage.
 * failLoadMore steps pageIndex back when a later page fails, so that page is asked for again.
 * initData resets paging and builds the list before the first request, since every response path
 * uses adapter.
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
import cn.priderex.ebusbaipao.adapter.UsedCouponAdapter;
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

public class HaveBeenBaseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private LinearLayoutManager layoutManager;
    private UsedCouponAdapter adapter;

    /**
     * One-based page of the latest request; it moves forward before each load-more request and
     * back on failure.
     */
    private int pageIndex = 1;

    /**
     * Set from total_page on success; it is 0 before then, so an early load-more ends the list.
     */
    private int totalPage;
    private NetProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.have_been;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paging starts over from page 1 each time initData runs.
        pageIndex = 1;

        initRecyclerView();

        loadUsedCoupons(pageIndex);
    }

    /**
     * The argument is sent as page_index. Without a network a toast appears and a later page is
     * stepped back with the footer failed.
     */
    public void loadUsedCoupons(int pageIndex) {

        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            failLoadMore();
            return;
        }


        // The user is read on every request; with no user, uid is sent empty.
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        String uid = "";

        if (user != null) {
            uid = user.getT_user_id();
        }

        // Read from the "ebus_service" preferences on each call.
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");

        // Each request replaces the field with a new dialog; the callback shows and hides
        // whichever dialog the field holds.
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Coupon/getUsedCoupon";
        HttpRequestBuilder.create().addParams("sessionKey", sessionKey).addParams("uid", uid)
                .addParams("page_index", pageIndex+"")
                .url(url).tag(this).build().execute(new HaveBeenBaseFragment.UsedCouponCallback());
    }

    @Override
    public void onLoadMoreRequested() {
        // After 500 ms the footer ends when pageIndex has reached totalPage; otherwise the next
        // page is requested. Example: with totalPage 2 and pageIndex 1, page 2 is requested, and
        // the next load-more then ends the list.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage){
                    adapter.loadMoreEnd();
                }else{
                    pageIndex = pageIndex+1;
                    loadUsedCoupons(pageIndex);
                }
            }
        },500);

    }

    /**
     * A failed page 3 sets pageIndex to 2 and marks the footer failed; a failure on page 1 leaves
     * everything as it is.
     */
    private void failLoadMore() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    private void initRecyclerView() {


        layoutManager = new LinearLayoutManager(context);
        // Starts with no data; rows arrive only through addData in the callback.
        adapter = new UsedCouponAdapter(null);

        adapter.setOnLoadMoreListener(this,rv_list);//加载更多监听,需要的列表
        adapter.setAutoLoadMoreSize(1);//滑动到最后第几项时自动加载更多

        rv_list.setAdapter(adapter);

        rv_list.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置成垂直状态

        rv_list.setItemAnimator(new DefaultItemAnimator());

    }

    private class UsedCouponCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleResponse(((String) response), id);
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
            // Transport errors show a toast and roll back a later page.
            failLoadMore();
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Runs for every code before the success check.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        totalPage = baseBean.getTotal_page();
                        Object list = baseBean.getList();
                        // The list is turned into JSON text with toString and parsed into Coupon
                        // objects; a missing list throws inside the try.
                        List<Coupon> beanList = FastJsonUtils.getBeanList(list.toString(), Coupon.class);

                        adapter.addData(beanList);
                        adapter.loadMoreComplete();
                        // The empty view appears only when there are no rows after the append.
                        if (adapter.getData().size() == 0){
                            View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(view);
                        }
                    } else {
                        // Other codes only roll the page back and show no message; a null baseBean
                        // does nothing at all.
                        failLoadMore();
                    }
                }

            } catch (Exception e) {
                // Parse failures are only printed, so pageIndex and the footer stay as they were.
                e.printStackTrace();
            }
        }
    }
}
