/*
 * Lists the logged-in user's unlock records in a RecyclerView and opens a detail screen for a
 * tapped record. initData sets the title, requests the records for the user's id, then builds the
 * adapter and its click listener. LoadListCallback parses the reply and appends the records to the
 * adapter, adding an empty view when none arrive. The request carries the session key from the
 * "ebus_service" preferences, and a progress dialog shows while it runs.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.UnlockMoneyAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.UnlockAmount;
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

public class UnlockAmountListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Created in initRecyclerView and used by both the item click listener and LoadListCallback.
     */
    private UnlockMoneyAdapter adapter;
    private List<UnlockAmount> amountList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_amount_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        // With no logged-in user nothing is requested, so the list stays blank and no empty view
        // is set.
        LoginBean.LogonUserBean userBean = UserUtils.getLogonUser();
        if (userBean != null){
            loadUnlockAmounts(userBean.getT_user_id());
        }
        initRecyclerView();
        // Must follow initRecyclerView, because it registers the listener on the adapter created
        // there.
        setItemClickListener();
    }

    private void initTitleBar() {
        titleBar.setTitleText("解锁记录");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new UnlockMoneyAdapter(amountList);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(layoutManager);
        // VERTICAL is also the LinearLayoutManager default, so this call only makes the
        // orientation explicit.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * @desc 加载解锁金额列表
     */
    private void loadUnlockAmounts(String t_user_id) {
        // When offline, only a toast is shown and no empty view is added.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            // Records are selected by the user id, sent as the tuid parameter together with the
            // session key.
            String url = AppConfig.BASE_URL+"api/UnlockAmount/getUidselectAll";
            HttpRequestBuilder.newBuilder()
                    .addParam("sessionKey",sessionKey)
                    .addParam("tuid",t_user_id)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new LoadListCallback());
        }
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's record is taken from the adapter's current data by position and
                // passed on whole under the key UnlockAmount.
                UnlockAmount unlockAmount = (UnlockAmount) adapter.getData().get(position);
                Intent intent = new Intent(context, UnlockAmountWaitActivity.class);
                intent.putExtra("UnlockAmount",unlockAmount);
                startActivity(intent);
            }
        });
    }

    /**
     * One instance per request, each with its own progress dialog built from the activity context
     * when the request is issued.
     */
    private class LoadListCallback extends BaseCallback {

        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep a repeated call from showing or dismissing the dialog
            // twice.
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
            // A failed call shows only the generic server error toast and leaves the list as it
            // was.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Runs for every parsed code, before the success check.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The list field is cast to a fastjson JSONArray and serialized back to
                        // text, so getBeanList can map it onto UnlockAmount. A null list or
                        // another type throws here and ends in the generic server error toast
                        // through the catch.
                        String jsonString = ((JSONArray) baseBean.getList()).toJSONString();
                        List<UnlockAmount> listBeans = FastJsonUtils.getBeanList(jsonString, UnlockAmount.class);
                        // Appends rather than replaces, so the records are added to whatever the
                        // adapter already holds.
                        adapter.addData(listBeans);
                        // The empty view is set only when the adapter has no rows after the
                        // append, for example when the reply's list is [].
                        if (adapter.getData().size() == 0){
                            View errorView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view,null);
                            adapter.setEmptyView(errorView);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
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
