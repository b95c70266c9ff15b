/*
 * Shows a paged list of the logged-in user's payment records, filtered by whichever of three type
 * check boxes are ticked. initData preselects type 1, wires the boxes, reads the user id and asks
 * for page 1. Each box change rebuilds selectedTypes, resets to page 1 and asks again.
 * requestConsumeList posts the session key, uid, comma-joined type codes and page number to
 * getAllInfoByUid, and a ConsumeConCallback shows a progress dialog while the request runs. A
 * successful page 1 replaces the adapter data and later pages are appended, while any failure
 * steps pageIndex back so that load-more can try the same page again.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;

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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ConsumeConFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created only once, in the first initRecyclerView call, and reused if that method runs again.
     */
    private ConsumeAllAdapter adapter;
    /**
     * The backing list given to the adapter when the adapter is first created.
     */
    List<PayInfo> payList = new ArrayList<>();
    /**
     * The 1-based page that was last requested. It goes up before a load-more request and comes
     * back down in onLoadMoreFailed.
     */
    private int pageIndex = 1;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.cb_con_rent)
    CheckBox cb_con_rent;
    @BindView(R.id.cb_con_charge)
    CheckBox cb_con_charge;
    @BindView(R.id.cb_con_trip)
    CheckBox cb_con_trip;

    /**
     * The page count from the last successful response. It stays 0 until one arrives, so an early
     * load-more sees 1 >= 0 and ends loading.
     */
    private int totalPage;
    /**
     * Stays null when UserUtils finds no logged-in user, and is then passed unchanged as uid.
     */
    private String userId;
    /**
     * Kept in a field so the divider decoration is added only once; each extra addItemDecoration
     * call would draw another divider.
     */
    private DividerItemDecoration divider;
    /**
     * The checked type codes in the order they were ticked, without duplicates. joinTypes turns
     * them into the info parameter, for example [1,3] gives "1,3".
     */
    private List<Integer> selectedTypes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consume_con;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Type 1 is the code that onCheckedChanged gives the rent box, so the first request
        // filters by it.
        selectedTypes.add(1);
        cb_con_rent.setOnCheckedChangeListener(this);
        cb_con_charge.setOnCheckedChangeListener(this);
        cb_con_trip.setOnCheckedChangeListener(this);
        LoginBean.LogonUserBean userBean = UserUtils.getLogonUser();
        if (userBean != null) {
            userId = userBean.getT_user_id();
        }
        // Starting from page 1 makes handleResponse replace the adapter data rather than append to
        // it.
        pageIndex = 1;
        initRecyclerView();
        requestConsumeList(joinTypes(selectedTypes), userId, pageIndex);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        if (adapter == null) {
            adapter = new ConsumeAllAdapter(payList);
        }
        // Makes this fragment receive onLoadMoreRequested when rv_list scrolls to the end.
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        // The null check keeps a repeated call from stacking a second divider on rv_list.
        if (divider == null) {
            divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable drawable = getResources().getDrawable(R.drawable.divider_gary);

            divider.setDrawable(drawable);
            rv_list.addItemDecoration(divider);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page check runs after a 500 ms delay. With totalPage 3, a pageIndex of 3 ends
        // loading, while a pageIndex of 2 becomes 3 and requests that page.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage)
                    adapter.loadMoreEnd();
                else {
                    pageIndex++;
                    requestConsumeList(joinTypes(selectedTypes), userId, pageIndex);
                }
            }
        }, 500);
    }

    public void requestConsumeList(String info, String userId, int page_index) {
        // When offline, the call stops before any request is sent and rolls back the page that
        // load-more had just advanced to.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            onLoadMoreFailed();
            return;
        }
        // The session key is read again from the "ebus_service" preferences on every request.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Users/getAllInfoByUid";
        // The request is tagged with this fragment, and its callbacks run through
        // ConsumeConCallback.
        HttpRequestBuilder.newRequest()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("uid", userId)
                .addParams("info", info)
                .addParams("page_index", page_index + "")
                .tag(this)
                .build()
                .execute(new ConsumeConCallback());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An id that matches none of the boxes leaves the type at 0. The codes are rent 1, trip 2
        // and charge 3.
        int type = 0;
        switch (buttonView.getId()) {
            case R.id.cb_con_rent:
                type = 1;
                break;
            case R.id.cb_con_trip:
                type = 2;
                break;
            case R.id.cb_con_charge:
                type = 3;
                break;
        }
        // Any change to the filter restarts at page 1, so the response replaces the list instead
        // of extending it.
        pageIndex = 1;
        if (isChecked) {
            // The contains checks keep selectedTypes free of duplicates and skip removing a code
            // that is not in the list.
            if (!selectedTypes.contains(type)) {
                selectedTypes.add(type);
            }
        } else {
            if (selectedTypes.contains(type)) {
                removeType(selectedTypes,type);
            }
        }
        requestConsumeList(joinTypes(selectedTypes), userId, pageIndex);
    }

    /**
     * Joins codes with commas, or returns "0" for null or empty. Example: [1,3] gives "1,3"; [2]
     * gives "2". A comma is written before every code except the first.
     */
    private String joinTypes(List<Integer> types) {
        String typesStr = "0";
        if (types != null && types.size() != 0) {
            typesStr = "";
            for (int i = 0; i < types.size(); i++) {
                if (i > 0) typesStr += ",";
                typesStr += String.valueOf(types.get(i));
            }
        }
        return typesStr;
    }

    /**
     * A rollback happens only past page 1. A failed load of page 3 goes back to 2 and marks the
     * adapter's load-more as failed, while a failed page 1 leaves both unchanged.
     */
    private void onLoadMoreFailed() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Removes every entry equal to type. It goes through the iterator because removing from the
     * list during a for-each loop would throw ConcurrentModificationException.
     */
    private void removeType(List<Integer> types, int type){
        if (types != null){
            for (Iterator<Integer> typeIt = types.iterator(); typeIt.hasNext();){
                int t = typeIt.next();
                if (t == type){
                    typeIt.remove();
                }
            }
        }
    }

    /**
     * A new instance is made for each request, each with its own progress dialog.
     */
    private class ConsumeConCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            // The raw response is cast to String before it is parsed.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The dialog is shown before the request and dismissed in onAfter, and the isShowing
            // checks stop a repeated show or dismiss.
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
            // A transport or HTTP failure is treated like a failed page and rolls back pageIndex.
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            onLoadMoreFailed();
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response,BaseBean.class);
                if (baseBean != null) {
                    int resultCode = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // UserUtils receives every result code, including failure codes, before
                    // success is checked.
                    UserUtils.handleResultCode(context, resultCode);
                    // Only code 1 counts as success. Any other code shows the server message and
                    // rolls back the page.
                    if (1 == resultCode) {
                        totalPage = baseBean.getTotal_page();

                        // The list field is cast to JSONArray, turned back into text and parsed
                        // into PayInfo objects. Any other shape throws, and the catch below
                        // handles it.
                        List<PayInfo> list = FastJsonUtils.getBeanList(((JSONArray) baseBean.getList()).toJSONString(), PayInfo.class);
                        if (1 == pageIndex) adapter.setNewData(list);
                        else adapter.addData(list);
                        adapter.loadMoreComplete();
                        // The empty view is set only when the adapter holds no rows after the
                        // update.
                        if (adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view,null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                        onLoadMoreFailed();
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    onLoadMoreFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                onLoadMoreFailed();
            }
        }
    }
}
