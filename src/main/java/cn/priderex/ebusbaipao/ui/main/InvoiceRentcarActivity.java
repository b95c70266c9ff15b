/*
 * Fetches a paged list of rental orders from the server, lets the user tick all of them at once
 * through the bottom checkbox, and sends the ticked orders' ids and summed fee to either a special
 * or a normal invoice screen. initData first reads the stored login user, then requests page 1,
 * and then builds the list and its listeners. The adapter's load-more callback raises currentPage
 * and requests the next page. InvoiceCallback appends each page it receives, or steps currentPage
 * back through onLoadFailed when a request fails. currentPage, totalPages, progressDialog and
 * invoiceAdapter are shared by these callbacks.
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
import cn.priderex.ebusbaipao.adapter.InvoiceRentcarAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.RentInvoice;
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
 * 租车开票：选择未开发票的订单
 */

public class InvoiceRentcarActivity extends BaseActivity implements BaseQuickAdapter
        .RequestLoadMoreListener {

    @BindView(R.id.cb_bottom_checked)
    CheckBox cb_bottom_checked;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Handed to the adapter at setup; the rest of the code reads rows through
     * invoiceAdapter.getData() rather than through this field.
     */
    private List<RentInvoice> invoices = new ArrayList<>();
    private InvoiceRentcarAdapter invoiceAdapter;
    private LoginBean.LogonUserBean loginUser;//登录用户

    /**
     * One-based page index. onLoadMoreRequested raises it before a request and onLoadFailed lowers
     * it again when that request fails, so it tracks the last page asked for.
     */
    private int currentPage = 1;//当前页数
    /**
     * Set from total_page on each successful response. It starts at 0, so a load-more before any
     * page has succeeded sees 1 >= 0 and ends paging.
     */
    private int totalPages;//总页数
    /**
     * Replaced on each loadInvoices call and shown or dismissed by InvoiceCallback's onBefore and
     * onAfter.
     */
    private NetProgressDialog progressDialog;//进度提示框

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_rentcar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must come before loadInvoices, which reads the user's id from loginUser for its request.
        loadLoginUser();
        // Runs before setupRecyclerView creates the adapter; in the offline branch onLoadFailed
        // runs at once, and it allows for a null adapter.
        loadInvoices(currentPage);

        initTitleBar();

        setupRecyclerView();
        setupListeners();
    }

    private void initTitleBar() {
        CustomDialog dialogSelectType = new CustomDialog.Builder(context)
                .setTitle("选择发票")
                .build();

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        invoiceAdapter = new InvoiceRentcarAdapter(invoices);
        // Registers this activity as the load-more listener, so the adapter can call
        // onLoadMoreRequested for rv_list.
        invoiceAdapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(invoiceAdapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration
                .VERTICAL));
    }

    private void loadLoginUser() {
        // The login JSON is read from the ebus_service preferences; if it is empty or fails to
        // parse, loginUser keeps its previous value, which is null on the first call.
        String loginInfo = new SPUtils("ebus_service").getString("login_info");
        if (!TextUtils.isEmpty(loginInfo)) {
            try {
                loginUser = FastJsonUtils.getSingleBean(loginInfo, LoginBean.LogonUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one page, given as a one-based index, sending the stored session key and the user's
     * id. The result reaches InvoiceCallback, which appends it to the adapter.
     */
    public void loadInvoices(int pageIndex) {
        // When offline, a toast is shown, the paging state is restored and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            onLoadFailed();
        } else {
            String buss_user_id = loginUser.getT_user_id();
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");

            // A new dialog is assigned to the shared field on each call, so the callback's
            // onBefore and onAfter act on the dialog from the latest request.
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Invoice/getRentNoInvoice";
            HttpRequestBuilder
                    .newRequest()
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", buss_user_id)
                    .addParams("page_index", "" + pageIndex)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new InvoiceCallback());

        }
    }

    /**
     * BaseQuickAdapter加载更多回调
     */
    @Override
    public void onLoadMoreRequested() {
        // The page check runs after a 500 ms delay. For example, with totalPages 3, calls at
        // currentPage 1 and 2 request pages 2 and 3, and the call at currentPage 3 ends paging
        // with loadMoreEnd.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage >= totalPages) {
                    invoiceAdapter.loadMoreEnd();
                } else {
                    currentPage++;
                    loadInvoices(currentPage);
                }
            }
        }, 500);
    }

    /**
     * Undoes the increment from onLoadMoreRequested so the next load-more asks for the same page
     * again. For example, if page 3 fails, currentPage goes from 3 to 2 and the retry raises it
     * back to 3. The value never drops below 1.
     */
    private void onLoadFailed() {
        if (currentPage > 1) {
            currentPage--;
        }
        if (invoiceAdapter != null) {
            invoiceAdapter.loadMoreFail();
        }
    }

    public void setupListeners() {
        invoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        //全选&全不选
        cb_bottom_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the checked flag on every row loaded so far to the box's state, then
                // redraws the whole list. Pages that have not been loaded yet are not touched.
                List<RentInvoice> allInvoice = invoiceAdapter.getData();
                if (allInvoice != null) {
                    for (int i = 0; i < allInvoice.size(); i++) {
                        RentInvoice invoice = allInvoice.get(i);
                        invoice.setHasChecked(isChecked);
                    }
                    invoiceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.tv_next})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Both invoice choices total the checked rows the same way and differ only in the
                // activity they open.
                final InvoiceDialog invoiceDialog = new InvoiceDialog(context);
                invoiceDialog.show();
                invoiceDialog.setClickListener(new InvoiceDialog.ClickListener() {
                    @Override
                    public void onSpecialInvoiceClick(View v) {//开具专用发票
                        List<RentInvoice> allInvoice = invoiceAdapter.getData();
                        if (allInvoice == null || allInvoice.size() == 0) {
                            ToastUtils.showShortToast("数据为空");
                        } else {
                            // Only checked rows count. For example, rows with real_fee 100.0
                            // (checked), 50.0 (unchecked) and 20.5 (checked) give totalMoney 120.5
                            // and two ids.
                            double totalMoney = 0.0;
                            ArrayList<String> ids = new ArrayList<String>();
                            for (int i = 0; i < allInvoice.size(); i++) {
                                RentInvoice invoice = allInvoice.get(i);
                                String t_rent_request_id = invoice.getT_rent_request_id();
                                if (invoice.getHasChecked()) {
                                    totalMoney += invoice.getReal_fee();
                                    ids.add(t_rent_request_id);
                                }
                            }

                            // An exact comparison with 0.0: it catches the case where no row is
                            // checked and the case where the checked fees add up to zero. In both
                            // cases the dialog stays open.
                            if (0.0 == totalMoney) {
                                ToastUtils.showShortToast("开具发票的金额为0");
                            } else {
                                Intent intent = new Intent(context, NewInvoiceSpecialActivity
                                        .class);
                                // The amount goes as a double extra, buss_type as 1, and the ids
                                // in the same order as the rows that were ticked.
                                intent.putExtra("invoiceAmount", totalMoney);
                                intent.putExtra("buss_type", 1);
                                intent.putStringArrayListExtra("request_ids", ids);
                                startActivity(intent);
                                // The dialog is dismissed only after the next screen starts, so an
                                // empty list or a zero total leaves it open for another choice.
                                invoiceDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onNormalInvoiceClick(View v) {//普通发票
                        List<RentInvoice> allInvoice = invoiceAdapter.getData();
                        if (allInvoice == null || allInvoice.size() == 0) {
                            ToastUtils.showShortToast("数据为空");
                        } else {
                            double totalMoney = 0.0;
                            ArrayList<String> ids = new ArrayList<String>();
                            for (int i = 0; i < allInvoice.size(); i++) {
                                RentInvoice invoice = allInvoice.get(i);
                                String t_rent_request_id = invoice.getT_rent_request_id();
                                if (invoice.getHasChecked()) {
                                    totalMoney += invoice.getReal_fee();
                                    ids.add(t_rent_request_id);
                                }
                            }

                            // Same zero-total rule as the special-invoice path; the dialog stays
                            // open.
                            if (0.0 == totalMoney) {
                                ToastUtils.showShortToast("开具发票的金额为0");
                            } else {
                                Intent intent = new Intent(context, NewInvoiceNormalActivity
                                        .class);
                                intent.putExtra("invoiceAmount", totalMoney);
                                intent.putExtra("buss_type", 1);
                                intent.putStringArrayListExtra("request_ids", ids);
                                startActivity(intent);
                                invoiceDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancelClick(View v) {
                        invoiceDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 请求网络回调
     */
    private class InvoiceCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            // The raw response is passed on as a String; all parsing and failure handling happen
            // in handleResponse.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(final Request request, final int id) {
            // These guards keep the dialog from being shown twice, or dismissed when it is not
            // showing.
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
            // A network or server failure gives a server-error toast and rolls the page back
            // through onLoadFailed.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            onLoadFailed();
        }

        public void handleResponse(String response, int id) {
            try {
                // A null bean, an exception and any code other than 1 each end in onLoadFailed, so
                // currentPage is stepped back on every failure path.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    // UserUtils.handleResultCode sees every code. Only code 1 is treated as
                    // success; any other code shows the server message.
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The list is cast to JSONArray, turned back into text and parsed into
                        // RentInvoice rows; a failed cast or parse falls into the catch block.
                        JSONArray jsonArray = (JSONArray) baseBean.getList();
                        totalPages = baseBean.getTotal_page();
                        List<RentInvoice> pageInvoices = FastJsonUtils.getBeanList(jsonArray
                                .toString(), RentInvoice.class);
                        // addData appends, so pages build up in order; loadMoreComplete then lets
                        // the adapter ask for the next page.
                        invoiceAdapter.addData(pageInvoices);
                        invoiceAdapter.loadMoreComplete();

                        // The empty view is set only when the adapter holds no rows after the
                        // append, for example when page 1 comes back with an empty list.
                        if (invoiceAdapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout
                                    .adapter_empty_view, null);
                            invoiceAdapter.setEmptyView(emptyView);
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
    }
}
