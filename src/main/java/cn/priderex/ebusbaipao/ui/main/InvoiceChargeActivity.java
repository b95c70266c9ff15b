/*
 * Lists the logged-in user's charging orders that have no invoice yet, lets the user tick some or
 * all of them, and sends the chosen orders on to an invoice form. initData reads the saved login,
 * requests page 1, then builds the RecyclerView and listeners. Each later page is requested when
 * the adapter asks for more, and ChargeListCallback either appends the results or, on any failure,
 * rolls currentPage back. currentPage, totalPage and progressDialog are shared between the
 * activity and the callback. The next button opens an InvoiceDialog whose two invoice choices sum
 * the ticked orders' real_fee and pass it, with their request ids, to the matching form.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.InvoiceChargeAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.ChargeInvoice;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.InvoiceDialog;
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

/**
 * Description:充电开票列表页面，选择未开票的充电订单后申请开票
 */
public class InvoiceChargeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.cb_bottom_checked)
    CheckBox cb_bottom_checked;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private List<ChargeInvoice> invoices = new ArrayList<>();
    private InvoiceChargeAdapter adapter;

    private int serverTotalPage;
    //当前选择的页码
    private int currentPage = 1;
    /**
     * Page count from the last successful response; onLoadMoreRequested stops paging once
     * currentPage reaches it. serverTotalPage receives the same value.
     */
    private int totalPage;
    private LoginBean.LogonUserBean logonUser;
    /**
     * A new dialog is made on every requestInvoices call; the callback's onBefore and onAfter show
     * and dismiss whichever instance is current.
     */
    private NetProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_rentcar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here: requestInvoices reads logonUser, so the login must be loaded first.
        // The offline branch of requestInvoices touches the adapter only when currentPage is above
        // 1, so calling it before initRecyclerView creates the adapter works on this first call,
        // where currentPage is 1.
        loadLoginUser();
        requestInvoices(currentPage);
        initTitleBar();
        initRecyclerView();
        bindListeners();
    }

    private void initTitleBar() {
        CustomDialog customDialog = new CustomDialog.Builder(context).setTitle("充电开票").create();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new InvoiceChargeAdapter(invoices);
        // Registers this activity as the load-more listener, so scrolling to the end of rv_list
        // calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        rv_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    private void loadLoginUser() {
        // login_info holds the user as JSON in the ebus_service preferences; if it is empty or
        // fails to parse, logonUser is left null.
        SPUtils spUtils = new SPUtils("ebus_service");
        String login_info = spUtils.getString("login_info");
        if (!TextUtils.isEmpty(login_info)) {
            try {
                logonUser = FastJsonUtils.getSingleBean(login_info, LoginBean.LogonUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取充电开票列表信息
     *
     * @param page
     */
    public void requestInvoices(final int page) {
        // Sends the stored sessionKey, the user id and the page number as a string, tagged with
        // this activity; the results arrive in ChargeListCallback.
        if (NetworkUtils.isConnected()) {
            String uid = logonUser.getT_user_id();
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Invoice/getChargeNoInvoice";
            HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("uid", uid).addParam("page_index", page + "").url(url).tag(this).build()
                    .execute(new ChargeListCallback());
        } else {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // When offline during load-more, this undoes the increment made in onLoadMoreRequested
            // so the same page is asked for next time, and marks the footer as failed so it can
            // retry. For the first page currentPage is 1, and neither step runs.
            if (currentPage > 1) {
                currentPage--;
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * 获取充电开票列表回调
     */
    private class ChargeListCallback extends BaseCallback {

        /**
         * The response is cast to String, so the callback expects the body as raw text.
         */
        @Override
        public void onResponse(Object response, int id) {
            //请求成功后，显示页面，目前只处理成功情况下的页面显示
            handleResponse((String) response, id);//调用成功回调
        }

        @Override
        public void onBefore(Request request, int id) {
            // The checks keep an already visible dialog from being shown again and a hidden one
            // from being dismissed.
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
        public void onError(Call call, Exception e, int i) {
            // Any transport error shows the generic server error and rolls the page back through
            // onLoadFailed.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            onLoadFailed();
        }

        /**
         * 处理服务器返回的数据
         */
        public void handleResponse(String response, int requestId) {
            try {
                // A code of 1 means success. Any other code shows the server message, while a null
                // bean or any exception, including a failed cast below, shows the generic error.
                // Every failure path ends in onLoadFailed.
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    // handleResultCode sees every code, including failures, before the success
                    // branch is taken.
                    UserUtils.handleResultCode(context, code);//此方法可以根据不同的返回码做不同的判断
                    if (1 == code) {
                        serverTotalPage = bean.getTotal_page();
                        // getList is cast to a fastjson JSONArray and serialised again so
                        // FastJsonUtils can map each element to ChargeInvoice.
                        JSONArray list = (JSONArray) bean.getList();
                        totalPage = bean.getTotal_page();
                        List<ChargeInvoice> beanList = FastJsonUtils.getBeanList(list.toString(), ChargeInvoice.class);
                        // Appends instead of replacing, so the list grows page by page in request
                        // order; loadMoreComplete then lets the adapter ask for the next page.
                        adapter.addData(beanList);
                        adapter.loadMoreComplete();
                        // The empty view is set only when the adapter still holds no items after
                        // this append, which happens when page 1 comes back empty.
                        if (adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                        onLoadFailed();
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    onLoadFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                onLoadFailed();
            }
        }

        /**
         * 请求失败时回退页码，并让列表可以再次加载
         */
        private void onLoadFailed() {
            // Example: a load-more raised currentPage from 2 to 3 and then failed, so it drops
            // back to 2 and the next scroll requests page 3 again. On page 1 it stays at 1.
            // loadMoreFail runs either way.
            if (currentPage > 1) {
                currentPage--;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms, then either ends paging or requests the next page. Example: with totalPage
        // 3, currentPage 1 becomes 2 and page 2 is requested; at currentPage 3, loadMoreEnd is
        // called and nothing is sent.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    currentPage++;
                    requestInvoices(currentPage);
                }
            }
        }, 500);
    }

    public void bindListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //设置每一项是否选择的状态改变
        cb_bottom_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets every item now in the adapter to the checkbox state and redraws the list;
                // pages appended later keep the flag they were parsed with.
                List<ChargeInvoice> datas = adapter.getData();
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setHasChecked(isChecked);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.tv_next})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_next://下一步
                // The dialog offers a special and a normal invoice; both handlers gather the
                // selection the same way and differ only in the activity they open.
                final InvoiceDialog invoiceDialog = new InvoiceDialog(context);
                invoiceDialog.show();
                invoiceDialog.setClickListener(new InvoiceDialog.ClickListener() {
                    @Override
                    public void onSpecialInvoiceClick(View view) {
                        // Sums real_fee and collects request ids over ticked items only. Example:
                        // ticked orders of 12.5 and 7.5 give invoiceAmount 20.0 and two ids.
                        List<ChargeInvoice> datas = adapter.getData();
                        if (datas != null && datas.size() != 0) {
                            ArrayList<String> request_ids = new ArrayList<>();
                            double invoiceAmount = 0; //选择的所有订单的总金额()
                            //先传递金额和选中的订单ID
                            for (int i = 0; i < datas.size(); i++) {
                                ChargeInvoice chargeInvoice = datas.get(i);
                                String e_charge_request_id = chargeInvoice.getE_charge_request_id();
                                boolean hasChecked = chargeInvoice.getHasChecked();
                                if (hasChecked) {//订单选中状态
                                    double real_fee = chargeInvoice.getReal_fee();
                                    invoiceAmount = invoiceAmount + real_fee;
                                    request_ids.add(e_charge_request_id);
                                }
                            }
                            // A total of exactly 0, as when nothing is ticked, shows a toast and
                            // returns with the dialog still open.
                            if (0 == invoiceAmount) {
                                ToastUtils.showShortToast("开具发票的金额为0");
                                return;
                            }
                            //跳转到编辑开票信息页面
                            Intent intent = new Intent(context, NewInvoiceSpecialActivity.class);
                            intent.putExtra("invoiceAmount", invoiceAmount);
                            // buss_type 3 travels with the amount and the id list to the form
                            // activity; the dialog closes only after the form has been started.
                            intent.putExtra("buss_type", 3);
                            intent.putStringArrayListExtra("request_ids", request_ids);
                            startActivity(intent);
                            invoiceDialog.dismiss();
                        } else {
                            ToastUtils.showShortToast("数据为空");
                            return;
                        }
                    }

                    @Override
                    public void onNormalInvoiceClick(View view) {
                        // Same steps as onSpecialInvoiceClick, but the selection goes to
                        // NewInvoiceNormalActivity.
                        List<ChargeInvoice> datas = adapter.getData();
                        if (datas != null && datas.size() != 0) {
                            ArrayList<String> request_ids = new ArrayList<>();
                            double invoiceAmount = 0; //选择的所有订单的总金额()
                            //先传递金额和选中的订单ID
                            for (int i = 0; i < datas.size(); i++) {
                                ChargeInvoice chargeInvoice = datas.get(i);
                                String e_charge_request_id = chargeInvoice.getE_charge_request_id();
                                boolean hasChecked = chargeInvoice.getHasChecked();
                                if (hasChecked) {//订单选中状态
                                    double real_fee = chargeInvoice.getReal_fee();
                                    invoiceAmount = invoiceAmount + real_fee;
                                    request_ids.add(e_charge_request_id);
                                }
                            }
                            if (0 == invoiceAmount) {
                                ToastUtils.showShortToast("开具发票的金额为0");
                                return;
                            }
                            //跳转到编辑开票信息页面
                            Intent intent = new Intent(context, NewInvoiceNormalActivity.class);
                            intent.putExtra("invoiceAmount", invoiceAmount);
                            intent.putExtra("buss_type", 3);
                            intent.putStringArrayListExtra("request_ids", request_ids);
                            startActivity(intent);
                            invoiceDialog.dismiss();
                        } else {
                            ToastUtils.showShortToast("数据为空");
                            return;
                        }

                    }

                    @Override
                    public void onCancelClick(View view) {
                        // Cancel only closes the dialog; ticked items stay ticked.
                        invoiceDialog.dismiss();
                    }
                });
                break;
        }
    }
}
