/*
 * Shows the logged-in user's records from the getAllInfoByUid endpoint with info fixed to "0",
 * page by page with load-more. initData reads the user id, builds the list and requests page 1.
 * onLoadMoreRequested asks for the next page until totalPage is reached. ConsumeIncomeCallback
 * shows a progress dialog while a request runs and appends each successful page to the adapter.
 * Any failure steps pageIndex back through loadMoreFailed.
 */
package cn.priderex.ebusbaipao.ui.consume;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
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

public class ConsumeIncomeFragment extends BaseFragment implements  BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    List<PayInfo> payList = new ArrayList<>();
    private ConsumeAllAdapter adapter;
    /**
     * The 1-based page that was last requested. It goes up before a load-more request and comes
     * back down in loadMoreFailed.
     */
    private int pageIndex = 1;
    /**
     * The page count from the last successful response. It is 0 before any response, so load-more
     * ends at once until one arrives.
     */
    private int totalPage;
    private String userId;

    @Override
    public int getLayoutId() {
        // The layout is fragment_consume_all, which holds only rv_list.
        return R.layout.fragment_consume_all;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean userBean = UserUtils.getLogonUser();
        if (userBean != null){
            userId = userBean.getT_user_id();
        }
        pageIndex = 1;
        initRecyclerView();
        requestConsumeList(userId,pageIndex);
    }

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Each call builds a new adapter over payList and adds a new divider to rv_list.
        adapter = new ConsumeAllAdapter(payList);
        adapter.setOnLoadMoreListener(this,rv_list);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_gary);

        divider.setDrawable(drawable);
        rv_list.addItemDecoration(divider);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page check runs after a 500 ms delay. With totalPage 2, a pageIndex of 2 ends
        // loading, while a pageIndex of 1 moves to 2 and requests that page.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) adapter.loadMoreEnd();
                else {
                    // Incremented before the request; a failed or skipped request rolls it back so
                    // that page can be retried.
                    pageIndex++;
                    requestConsumeList(userId,pageIndex);
                }
            }
        },500);
    }

    /**
     * A rollback happens only past page 1, so a failed first load leaves pageIndex and the adapter
     * unchanged.
     */
    private void loadMoreFailed() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    public void requestConsumeList(String userId, int page_index){
        // When offline, the call shows a toast and rolls back any page that load-more advanced to,
        // without sending a request.
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            loadMoreFailed();
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Users/getAllInfoByUid";
        HttpRequestBuilder.newRequest()
                .url(url)
                .addParams("sessionKey",sessionKey)
                .addParams("uid",userId)
                .addParams("info","0")
                .addParams("page_index",page_index + "")
                .tag(this)
                .build()
                .execute(new ConsumeIncomeCallback());
    }


    /**
     * A new instance is made for each request, and its dialog is shown in onBefore and dismissed
     * in onAfter.
     */
    private class ConsumeIncomeCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response,id);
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
            // A transport or HTTP failure shows a server error and rolls back the page.
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            loadMoreFailed();
        }

        public void handleResponse(String response, int id){
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response,BaseBean.class);
                if (baseBean != null){
                    int resultCode = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // UserUtils receives every result code before the check for success code 1.
                    UserUtils.handleResultCode(context, resultCode);
                    if (1 == resultCode) {
                        totalPage = baseBean.getTotal_page();

                        // The list field must be a JSONArray. It is turned back into text and
                        // parsed into PayInfo, and any other shape throws into the catch below.
                        List<PayInfo> list = FastJsonUtils.getBeanList(((JSONArray) baseBean.getList()).toJSONString(),PayInfo.class);
                        // Every successful page, page 1 included, is appended to whatever the
                        // adapter already holds.
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                        // The empty view is set only when the adapter has no rows after the
                        // append.
                        if (adapter.getData().size() == 0){
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view,null);
                            adapter.setEmptyView(emptyView);
                        }
                    }else {
                        ToastUtils.showShortToast(msg);
                        loadMoreFailed();
                    }
                }else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    loadMoreFailed();
                }
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                loadMoreFailed();
            }
        }
    }
}
