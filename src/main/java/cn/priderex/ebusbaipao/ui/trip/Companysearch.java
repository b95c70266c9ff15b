/*
 * Shows a paged list of companies fetched from the server and returns the tapped company to the
 * caller as a result. initData starts the page-1 request, then sets up the RecyclerView with its
 * load-more adapter and the item click handler. Scrolling near the end calls onLoadMoreRequested,
 * which either ends paging or increments currentPage and fetches again. A successful response
 * appends rows. A failed response rolls currentPage back. After every response, onAfter turns
 * load-more back on.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.ProgressDialog;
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
import cn.priderex.ebusbaipao.adapter.CompanyDepartmentSearchAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;

public class Companysearch extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list_search)
    RecyclerView rv_list_search;
    private LinearLayoutManager layoutManager;
    private CompanyDepartmentSearchAdapter adapter;
    /**
     * This is the page number sent as page_index, starting at 1. It goes up before each later
     * fetch and back down when that fetch fails.
     */
    private int currentPage = 1;
    /**
     * Set from total_page on each successful response and 0 until then. For example, if load-more
     * fires before any success, currentPage 1 >= 0 ends paging at once.
     */
    private int totalPages;
    private ProgressDialog progressDialog;


    @Override
    public int getLayoutId() {
        return R.layout.company_department_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        loadCompanies();
        initRecyclerView();
        setItemClickListener();
    }


    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        // A null list is treated as empty by BaseQuickAdapter, so getData().size() is 0 until the
        // first page arrives.
        adapter = new CompanyDepartmentSearchAdapter(null);
        adapter.setOnLoadMoreListener(this, rv_list_search);
        // A size of 1 asks for the next page once scrolling comes within one item of the end of
        // the list.
        adapter.setAutoLoadMoreSize(1);
        rv_list_search.setAdapter(adapter);
        rv_list_search.setLayoutManager(layoutManager);
        layoutManager.setOrientation(layoutManager.VERTICAL);//设置方向（横向、竖向）
        rv_list_search.setItemAnimator(new DefaultItemAnimator());
    }

    public void loadCompanies(){

        // With no network this returns before any request, so none of the callbacks below run and
        // the dialog field is left unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        progressDialog = new NetProgressDialog(context);
        // The stored session key and the current page number are the only two parameters of the
        // request.
        String session = new SPUtils("ebus_service").getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Company/getAllCompany";
        // execute runs the request asynchronously and reports back through the callback methods
        // below.
        HttpRequestBuilder.newRequest().url(url).addParam("sessionKey", session).addParam("page_index", String.valueOf(currentPage)).build().execute(new BaseCallback() {
            @Override
            public void onResponse(Object response, int i) {
                handleResponse((String) response, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                if (adapter != null) {
                    // With no rows yet, this was the first page, so the empty view is shown.
                    // Otherwise a load-more failed. For example, a failed page 3 sets currentPage
                    // back to 2, so the next load-more asks for page 3 again.
                    if (adapter.getData().size() == 0) {
                        View empty = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                        adapter.setEmptyView(empty);
                    } else {
                        currentPage--;
                        adapter.loadMoreComplete();
                        adapter.loadMoreFail();
                    }
                }
            }

            public void handleResponse(String result, int i) {
                try {
                    // The response is first parsed as a BaseBean envelope. Its code decides
                    // whether the list field is read.
                    BaseBean baseBean = FastJsonUtils.getSingleBean(result, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String msg = baseBean.getMessage();
                        // handleResultCode sees every response code before this method decides
                        // whether the call succeeded.
                        UserUtils.handleResultCode(context, code);
                        if (1 == code) {
                            // totalPages is refreshed on every successful page, so
                            // onLoadMoreRequested compares against the latest count from the
                            // server.
                            totalPages = baseBean.getTotal_page();
                            // The list field is turned back into a JSON string and parsed again as
                            // CompanyBean items.
                            List<CompanyBean> orderListBeans = FastJsonUtils
                                    .getBeanList(baseBean.getList().toString(),
                                            CompanyBean.class);
                            adapter.addData(orderListBeans);
                            adapter.loadMoreComplete();
                            // The empty view is shown only if the data is still empty after this
                            // page is added, so only when the first page has no rows.
                            if (adapter.getData().size() == 0) {
                                View empty = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                                adapter.setEmptyView(empty);
                            }
                        } else {
                            // For any code other than 1, the server's message is shown and the
                            // list stays as it is.
                            ToastUtils.showShortToast(msg);
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onAfter(int i) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // onAfter runs after every response, success or error, and keeps load-more on, so
                // further pages can be requested by scrolling.
                adapter.setEnableLoadMore(true);
            }
        });
    }

    public void initTitleBar() {
        final CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("搜索公司")
                .create();
    }

    @Override
    public void onLoadMoreRequested() {
        // The 500 ms delay comes before the page check. currentPage and totalPages are read when
        // the Runnable runs, not when load-more is requested.
        rv_list_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with totalPages 3, currentPage 3 calls loadMoreEnd, while
                // currentPage 2 becomes 3 and fetches that page.
                if (currentPage >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    currentPage++;
                    loadCompanies();
                }
            }
        }, 500);
    }

    public void setItemClickListener(){
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // This fires only for child views that the adapter registers as clickable, not for
                // a tap anywhere in the row.
                CompanyBean item = (CompanyBean)adapter.getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller must read the extra with exactly this key string.
                bundle.putSerializable(" indent_item_data", item);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED and no company.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
