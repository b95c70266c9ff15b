/*
 * Shows the logged-in user's consumption records as a paged vertical list with load-more. initData
 * reads the user id, resets to page 1, sets up the RecyclerView and requests the first page. The
 * adapter's load-more callback then asks for the next page until pageIndex reaches totalPage from
 * the last successful response. ListResponseCallback shows a progress dialog around each request.
 * It replaces the rows for page 1 and appends them for later pages. On a network error or a
 * non-success code it steps pageIndex back so the same page can be asked for again.
 */
package cn.priderex.ebusbaipao.ui.consume;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ConsumeAllAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.PayInfo;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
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
 * fragment 全部消费记录
 */
public class ConsumeAllFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;


    private DividerItemDecoration divider;
    private ConsumeAllAdapter adapter;
    /**
     * Stays null when no logon user is found; it is still passed to loadList as the uid parameter.
     */
    private String userId;

    //消费记录列表
    List<PayInfo> payInfoList = new ArrayList<>();
    /**
     * Taken from the last successful response and 0 before one arrives. A load-more request before
     * then ends at once, because pageIndex 1 >= 0.
     */
    private int totalPage;
    /**
     * Page numbers start at 1. onLoadMoreRequested advances the value before requesting a page,
     * and the failure paths step it back.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consume_all;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean bean = UserUtils.getLogonUser();
        if (bean != null) {
            userId = bean.getT_user_id();
        }
        // Starting from page 1 makes handleResponse replace the adapter's data rather than append
        // to it.
        pageIndex = 1;
        initRecyclerView();
        loadList(userId, pageIndex);
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        adapter = new ConsumeAllAdapter(payInfoList);
        // With this listener the adapter calls onLoadMoreRequested when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        // The divider field survives repeated setup, so the decoration is added to the list only
        // once per fragment instance.
        if (divider == null) {
            divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.divider_gary));
            rv_list.addItemDecoration(divider);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The check runs 500 ms later, on the UI thread, through the list view's post queue.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and pageIndex 3 the adapter is told there is no more
                // data. With pageIndex 2 it becomes 3 and page 3 is requested.
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadList(userId, pageIndex);
                }
            }
        }, 500);
    }

    /**
     * 数据请求
     */
    public void loadList(String userId, final int pageIndex) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // When offline, page 1 only shows the toast. For a later page the increment from
            // onLoadMoreRequested is undone and the load-more footer is marked as failed.
            if (pageIndex > 1) {
                ConsumeAllFragment.this.pageIndex--;
                adapter.loadMoreFail();
            }
        } else {
            // The session key is read again from the ebus_service preferences on every request.
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Users/getAllInfoByUid";
            // The request is tagged with this fragment, and the page number is sent as a string
            // alongside a fixed info list.
            HttpRequestBuilder.newRequest().url(url)
                    .addParam("sessionKey", sessionKey)
                    .addParam("uid", userId)
                    .addParam("info", "1,5,6,8,9,10,11")
                    .addParam("page_index", pageIndex + "")
                    .tag(this).build()
                    .execute(new ListResponseCallback());
        }
    }


    /**
     * 请求回调
     */
    private class ListResponseCallback extends BaseCallback {
        /**
         * A new dialog is made for each callback instance, so each request gets its own dialog.
         */
        Dialog progressDialog = new NetProgressDialog(context);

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
            // This reads the fragment's field at the time of the error, not the page number that
            // was requested.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
            // isAdded is checked first because getString needs the fragment to be attached to its
            // activity.
            if (isAdded()) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // handleResultCode is called with every code before the success check below.
                    UserUtils.handleResultCode(context, code);
                    // Only code 1 is treated as success here; any other code shows the server
                    // message and rolls the page back.
                    if (1 == code) {
                        totalPage = baseBean.getTotal_page();
                        // The list is cast to JSONArray, turned back into JSON text and parsed as
                        // PayInfo. A failed cast or a null list lands in the catch below, which
                        // only shows a toast.
                        JSONArray payInfoArray = (JSONArray) baseBean.getList();
                        List<PayInfo> payInfos = FastJsonUtils.getBeanList(payInfoArray.toJSONString(), PayInfo.class);
                        // Example: a response for page 1 replaces the rows, and a response for
                        // page 2 is appended after them.
                        if (1 == pageIndex) {
                            adapter.setNewData(payInfos);
                        } else {
                            adapter.addData(payInfos);
                        }
                        // This resets the load-more footer so the next scroll to the end can
                        // trigger another request.
                        adapter.loadMoreComplete();
                        // The empty view is set only when the adapter holds no rows after this
                        // update.
                        if (adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }
                } else {
                    // When the response cannot be parsed into a BaseBean, pageIndex is left
                    // unchanged.
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
