/*
 * Shows the logged-in user's withdrawal records as a paged list, filtered by two checkboxes that
 * each map to a numeric record type. initData selects both types, prepares the RecyclerView and
 * requests page 1. A checkbox toggle edits the type set and restarts at page 1, and the adapter's
 * load-more hook asks for further pages. All requests go through loadPage; its ListCallback
 * replaces the rows for page 1, appends them for later pages and records the server's page count.
 * pageIndex is shared by these paths and is stepped back by loadMoreFailed when a later page
 * fails.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.adapter.ConsumeAllAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.PayInfo;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @Title: 提现界面
 */
public class ConsumeWithdrawalsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.cb_recharge_with)
    CheckBox cb_recharge_with;
    @BindView(R.id.cb_recharge_with1)
    CheckBox cb_recharge_with1;
    /**
     * Backing list given to the adapter at creation; later updates go through adapter.setNewData
     * and addData.
     */
    List<PayInfo> payInfos;
    /**
     * 1-based page of the latest request; handleResponse uses it to decide between replacing and
     * appending rows.
     */
    private int pageIndex;
    private DividerItemDecoration dividerDecoration;
    private ConsumeAllAdapter adapter;
    /**
     * Page count from the latest successful reply; it is 0 before any success, so an early
     * load-more ends at once.
     */
    private int totalPage;
    private List<Integer> selectedTypes;//记录被选中的类型

    public ConsumeWithdrawalsFragment() {
        pageIndex = 1;
        payInfos = new ArrayList<>();
        selectedTypes = new ArrayList<>();
    }

    /**
     * Remains null if UserUtils has no logged-in user; loadPage is still called with it.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consume_withdrawals;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Seeds the two codes that onCheckedChanged maps from the checkboxes, so the first request
        // sends "8,9".
        selectedTypes.add(8);
        selectedTypes.add(9);
        // Each toggle after this point edits selectedTypes and reloads from page 1.
        cb_recharge_with.setOnCheckedChangeListener(this);
        cb_recharge_with1.setOnCheckedChangeListener(this);

        LoginBean.LogonUserBean logonUser = UserUtils.getLogonUser();
        if (null != logonUser) {
            userId = logonUser.getT_user_id();
        }
        pageIndex = 1;
        setupList();
        loadPage(joinTypes(selectedTypes), userId, pageIndex);

    }

    private void setupList() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // The adapter is built once and reused if setupList runs again.
        if (null == adapter) {
            adapter = new ConsumeAllAdapter(payInfos);
        }
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        // Guard ensures the divider is added to the RecyclerView only once.
        if (null == dividerDecoration) {
            dividerDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            dividerDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_gary));
            rv_list.addItemDecoration(dividerDecoration);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms, then compares pages. With totalPage 2, pageIndex 2 ends loading, while
        // pageIndex 1 becomes 2 and page 2 is requested.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();//没有数据就不显示无需加载更多
                } else {
                    // pageIndex is raised before the response; a failed request steps it back so
                    // the same page is retried.
                    pageIndex++;
                    loadPage(joinTypes(selectedTypes), userId, pageIndex);
                }
            }
        }, 500);
    }

    /**
     * Has an effect only past page 1. If page 2 fails, pageIndex returns to 1 and the adapter
     * shows its failed state, so the next load-more retries page 2.
     */
    private void loadMoreFailed() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * With no connection it shows a toast and rolls back the page. Otherwise it posts the stored
     * session key, the user id, the comma-joined types and the page number to getAllInfoByUid,
     * tags the request with this fragment and handles the reply in a new ListCallback.
     */
    public void loadPage(String info_types, String uid, int page) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            loadMoreFailed();
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String allInfoUrl = AppConfig.BASE_URL + "api/Users/getAllInfoByUid";
            HttpRequestBuilder.newRequest()
                    .url(allInfoUrl)
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .addParams("info", info_types)
                    .addParams("page_index", page + "")
                    .tag(this)
                    .build()
                    .execute(new ListCallback());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //根据选中的复选框确定记录类型
        int cType = 0;
        // Set before the request so the reply replaces the list instead of being appended.
        pageIndex = 1;
        // An unknown id leaves cType at 0.
        switch (buttonView.getId()) {
            case R.id.cb_recharge_with:
                cType = 8;
                break;
            case R.id.cb_recharge_with1:
                cType = 9;
                break;
        }
        // Checking adds the code at most once. Unchecking removes every copy through removeType.
        if (isChecked) {
            if (!selectedTypes.contains(cType)) {
                selectedTypes.add(cType);
            }
        } else {
            if (selectedTypes.contains(cType)) {
                removeType(selectedTypes, cType);
            }
        }
        // With both boxes unchecked, joinTypes returns "0" for the empty list.
        loadPage(joinTypes(selectedTypes), userId, pageIndex);
    }

    /// <summary>
    /// 把类型转换成相应的字符串格式 "1,3,7,9"
    /// </summary>
    /// <param name="types">参与合并的数据</param>
    private String joinTypes(List<Integer> types) {
        // Order follows insertion: unchecking and re-checking the first box turns "8,9" into
        // "9,8".
        String ret = "0";//缺省为0
        if (null == types || 0 == types.size())
            return ret;
        else {
            ret = "";
            for (int i = 0; i < types.size(); i++) {
                ret += String.valueOf(types.get(i));
                if (i != types.size() - 1)//最后一个后面不加逗号
                    ret = ret + ",";
            }
        }
        return ret;
    }

    /// <summary>
    /// 移除某一个数值，支持重复数据的过滤移除
    /// </summary>
    /// <param name="collections">待删除的集合</param>
    /// <param name="needRemove">待剔除的数据</param>
    private void removeType(List<Integer> collections, int needRemove) {
        // Iterator removal lets the list shrink during traversal without a
        // ConcurrentModificationException; elements are unboxed and compared by value. A null list
        // is ignored.
        if (null != collections) {
            Iterator<Integer> iterator = collections.iterator();
            while (iterator.hasNext()) {
                int i = iterator.next();
                if (i == needRemove)
                    iterator.remove();
            }
        }
    }

    /**
     * Created once per request; its own progress dialog is shown in onBefore and dismissed in
     * onAfter.
     */
    private class ListCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object o, int id) {
            // Assumes the body is a String; any other type fails the cast.
            handleResponse((String) o, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null)
                if (!progressDialog.isShowing()) progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Rolls back the page before showing the toast, so the next load-more retries the same
            // page.
            loadMoreFailed();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void handleResponse(String responseString, int id) {
            try {
                // Exceptions from parsing or from the JSONArray cast land in the catch block and
                // only show the server error toast.
                BaseBean baseResp = FastJsonUtils.getSingleBean(responseString, BaseBean.class);
                if (baseResp != null) {
                    int code = baseResp.getCode();
                    String message = baseResp.getMessage();
                    if (1 == code) {//表示获取值成功
                        // Overwritten on every success, so onLoadMoreRequested always checks
                        // against the latest count.
                        totalPage = baseResp.getTotal_page();
                        // Re-serializes the list field so that FastJsonUtils can map each element
                        // to a PayInfo.
                        List<PayInfo> infos = FastJsonUtils.getBeanList(((JSONArray) baseResp.getList()).toJSONString(), PayInfo.class);
                        // Page 1, whether from the first load or a filter change, replaces the
                        // rows; later pages are appended.
                        if (1 == pageIndex) {//第一页
                            adapter.setNewData(infos);
                        } else {
                            adapter.addData(infos);
                        }
                        // Clears the adapter's loading state so the next scroll to the end can
                        // request another page.
                        adapter.loadMoreComplete();
                        // The empty view is attached only when no rows remain after the update.
                        if (adapter.getData().size() == 0) {
                            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(inflate);
                        }
                    } else {
                        // A code other than 1 rolls back the page and shows the server's message.
                        loadMoreFailed();
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    // A null parse result shows only the toast; pageIndex is not changed.
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
