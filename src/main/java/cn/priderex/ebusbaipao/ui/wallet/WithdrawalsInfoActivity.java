/*
 * Shows the logged-in user's withdrawal records in a vertical list, and opens a detail screen when
 * a row is tapped. initData prepares the title, the list and the click listener, then requests the
 * records for the current user id with the stored session key. The callback shows a progress
 * dialog while the request runs and parses the JSON reply. On a success code it swaps the list
 * into the adapter; on any other code, or on a failure, it shows a toast. The adapter and the
 * withdrawals field are shared between setup, the callback and the click handler.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.WithdrawalsInfoAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MoneyWithdra;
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

public class WithdrawalsInfoActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private WithdrawalsInfoAdapter withdrawalsAdapter;
    private List<MoneyWithdra> withdrawals = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawals_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();
        // Must run after initRecyclerView, because setListeners dereferences withdrawalsAdapter,
        // which is only assigned there.
        setListeners();

        LoginBean.LogonUserBean currentUser = UserUtils.getLogonUser();
        // With no logged-in user no request is sent, and the list stays on the empty ArrayList it
        // was built with.
        if (currentUser != null) {
            loadWithdrawals(currentUser.getT_user_id());
        }
    }


    /* 初始化标题栏 */
    private void initTitleBar() {
        CustomDialog customDialog = new CustomDialog.Builder(context).setTitle("\u63d0\u73b0\u8bb0\u5f55").build();
    }


    /* 初始化recyclerView */
    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter starts on the same empty list object the field holds; the callback later
        // replaces both with the parsed list.
        withdrawalsAdapter = new WithdrawalsInfoAdapter(withdrawals);
        withdrawalsAdapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(withdrawalsAdapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }


    /* 加载提现记录 */
    public void loadWithdrawals(String userId) {
        //1.判断是否联网
        boolean connected = NetworkUtils.isConnected();
        // When offline the method toasts and returns before any request, so no progress dialog
        // appears and the list is left unchanged.
        if (!connected) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        //2.从sp中拿出sessionKey
        SPUtils spUtils = new SPUtils("ebus_service");
        // The session key comes from the "ebus_service" preferences file and is sent along with
        // the uid as request parameters.
        String sessionKey = spUtils.getString("sessionKey");

        //3.发送请求
        String url = AppConfig.BASE_URL + "api/Moneywith/getmoneydra";//提现记录
        // The request is tagged with this activity, and the reply is handled by a new
        // WithdrawalsInfoCallback created for each call.
        HttpRequestBuilder.newBuilder()
                .addParam("sessionKey", sessionKey)
                .addParam("uid", userId)
                .url(url)
                .tag(this)
                .build()
                .execute(new WithdrawalsInfoCallback());
    }


    /* 类：提现记录回调 */
    private class WithdrawalsInfoCallback extends BaseCallback {
        /**
         * Each callback instance owns its own progress dialog: onBefore shows it and onAfter
         * dismisses it, and each method checks isShowing first so it never shows or dismisses
         * twice.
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
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            // The library hands over the body as an Object, and it is cast to String here; a body
            // of another type would throw a ClassCastException outside the try in parseResponse.
            parseResponse((String) response, id);
        }

        public void parseResponse(String resp, int id) {
            //1.提现记录
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(resp, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // The result code is passed to the shared handler for every reply before this
                    // method checks for success.
                    UserUtils.handleResultCode(context, code);

                    // Only code 1 counts as success; for any other code the server's own message
                    // is shown as a toast.
                    if (1 == code) {
                        // If the list payload is not a JSONArray, the cast throws, and the catch
                        // below shows the generic server error toast.
                        JSONArray jsonArray = (JSONArray) baseBean.getList();
                        // The field is reassigned to the parsed list, so the click handler reads
                        // the same objects the adapter now shows.
                        withdrawals = FastJsonUtils.getBeanList(jsonArray.toString(), MoneyWithdra.class);
                        if (withdrawalsAdapter != null) {
                            withdrawalsAdapter.setNewData(withdrawals);
                        }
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


    /* 设置监听 */
    public void setListeners() {
        withdrawalsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list most recently
                // passed to setNewData.
                MoneyWithdra withdra = (MoneyWithdra) adapter.getData().get(position);
                Intent intent = new Intent(context, WithdrawalsDetailActivity.class);
                // MoneyWithdra is passed whole as an extra, which requires it to be Serializable
                // or Parcelable for putExtra to accept it.
                intent.putExtra("MoneyWithdra", withdra);
                startActivity(intent);
            }
        });
    }
}
