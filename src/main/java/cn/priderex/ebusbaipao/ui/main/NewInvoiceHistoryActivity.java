/*
 * Shows the user's invoice history as a paged list. initData fetches page 1, and the adapter's
 * load-more callback fetches further pages until pageIndex reaches totalPage from the last
 * response. Each page is a GET carrying the stored session key and the user id.
 * InvoiceHistoryCallback unwraps the BaseBean envelope, appends the page's items through the
 * adapter and steps pageIndex back on failure, so the next load-more asks for the same page again.
 * Tapping a child view inside a row opens InvoiceParticularsActivity with that row's InvoiceApply.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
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
import cn.priderex.ebusbaipao.adapter.NewInvoiceHistoryAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.InvoiceApply;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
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

public class NewInvoiceHistoryActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private NewInvoiceHistoryAdapter adapter;
    private NetProgressDialog  progressDialog ;
    /**
     * The list the adapter is built on; later pages are added through the adapter rather than to
     * this list directly.
     */
    private List<InvoiceApply> invoiceList = new ArrayList<>();
    /**
     * Page last requested, starting at 1. It is raised before each load-more request and lowered
     * again when that request fails.
     */
    private int pageIndex = 1 ;
    private LoginBean.LogonUserBean user;
    /**
     * Page count from the latest successful response. It stays 0 until one arrives, so a load-more
     * before then ends loading, since 1 >= 0.
     */
    private int totalPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_invoice_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the first load because loadInvoices takes the user id from this field.
        user = UserUtils.getLogonUser();
        initTitleBar();
        // Must run before loadInvoices, because the offline branch and the callbacks both use
        // adapter.
        initRecyclerView();
        loadInvoices(pageIndex);
        initItemClickListener();
    }

    private void initTitleBar() {
        new CustomDialog.Builder(context).setTitle("开票历史").create();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new NewInvoiceHistoryAdapter(invoiceList);
        adapter.setOnLoadMoreListener(this, rv_list);
        adapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The parameter is the page sent to the server, while the offline branch changes the field.
     * For a page after the first it undoes the increment made in onLoadMoreRequested and marks the
     * load as failed, so the adapter can retry it.
     */
    public void loadInvoices(int pageIndex) {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (this.pageIndex > 1){
                this.pageIndex--;
                adapter.loadMoreFail();
            }
        }else {
            // With no logged-in user the request is still sent, with an empty uid.
            String userID = "";
            if (user != null){
                userID = user.getT_user_id();
            }
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            // A new dialog is made for each request; the callback's onBefore shows it and onAfter
            // dismisses it.
            progressDialog = new NetProgressDialog(context);
            String requestUrl = AppConfig.BASE_URL+"api/Invoice/getInvoices";
            HttpRequestBuilder.get()
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", userID)
                    .addParams("page_index", pageIndex+"")
                    .url(requestUrl)
                    .tag(NewInvoiceHistoryActivity.this)
                    .build()
                    .execute(new InvoiceHistoryCallback());
        }
    }

    /**
     * Runs around one page request: onBefore and onAfter bracket it with the progress dialog, and
     * onResponse treats the body as a String.
     */
    private class InvoiceHistoryCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String)response,id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Same rollback as the offline case. loadMoreFail is called even for page 1.
            if (pageIndex > 1){
                pageIndex--;
            }
            adapter.loadMoreFail();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }
        /**
         * Code 1 means success, and handleResultCode sees every code first. The list is cast to a
         * JSONArray, so a missing or differently shaped list ends in the catch and shows the
         * server error toast. The empty view is set only when the adapter holds no rows after
         * appending, for example when page 1 comes back empty.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null){
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context,code);
                    if(1 == code){
                        totalPage = baseBean.getTotal_page();
                        JSONArray jsonArray = (JSONArray) baseBean.getList();
                        List<InvoiceApply> beanList = FastJsonUtils.getBeanList(jsonArray.toString(), InvoiceApply.class);
                        adapter.addData(beanList);
                        adapter.loadMoreComplete();
                        if (adapter.getData().size() == 0){
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                    }else{
                        ToastUtils.showShortToast(message);
                    }
                }else{
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * Waits 500 ms, then either ends paging or asks for the next page. With totalPage 3: at
     * pageIndex 3 loading ends, and at pageIndex 2 the index becomes 3 and page 3 is requested.
     */
    @Override
    public void onLoadMoreRequested() {
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage){
                    adapter.loadMoreEnd();
                }else {
                    pageIndex++ ;
                    loadInvoices(pageIndex);
                }

            }
        }, 500);

    }


    /**
     * position indexes the adapter's data, so the row item is passed to the details screen as the
     * "invoiceApply" extra.
     */
    public void initItemClickListener(){
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InvoiceApply invoiceApply = (InvoiceApply)adapter.getItem(position);
                Intent intent = new Intent(context,InvoiceParticularsActivity.class);
                intent.putExtra("invoiceApply",invoiceApply);
                startActivity(intent);
            }
        });
    }
}
