/*
 * Lists a company's departments page by page and hands the one the user taps back to the screen
 * that opened it. initData reads CompanyId from the launching intent and sends the first request,
 * then builds the list and its click handler. The response callbacks use the adapter, so it must
 * exist before any response is handled. Paging state lives in currentPage and totalPage:
 * onLoadMoreRequested raises currentPage and calls loadDepartments again, each response overwrites
 * both values from the server, and a failed load-more lowers currentPage again.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.DepartmentSearchAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.DepartmentBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;

/**
 * 搜索部门
 */

public class DepartmentSearch extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.rv_list_search)
  RecyclerView rv_list_search;
  private DepartmentSearchAdapter adapter;
  /**
   * Page count reported by the last successful response; it stays 0 until one arrives.
   */
  private int totalPage;
  /**
   * One-based page index; it starts at the first page and is overwritten by the server's
   * current_page_index.
   */
  private int currentPage = 1;
  private LinearLayoutManager layoutManager;
  /**
   * Kept so that every load-more queries the same company as the first request.
   */
  private String companyId;
  private ProgressDialog progressDialog;

  public View.OnClickListener finishClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      DepartmentSearch.this.finish();
    }
  };

  @Override public void initData(Bundle savedInstanceState) {
    setupTitle();
    Intent intent = getIntent();
    // Without an intent no request is made and companyId stays null.
    if (intent != null) {
      companyId = intent.getStringExtra("CompanyId");
      loadDepartments(companyId);
    }
    setupRecyclerView();
    setupItemClickListener();
  }

  private void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(context);
    adapter = new DepartmentSearchAdapter(null);
    adapter.setOnLoadMoreListener(this, rv_list_search);
    adapter.setAutoLoadMoreSize(1);
    rv_list_search.setAdapter(adapter);
    rv_list_search.setLayoutManager(layoutManager);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_list_search.setItemAnimator(new DefaultItemAnimator());
  }


  public void loadDepartments(String companyId) {
    // When offline, a toast is shown and no request is sent, so no callback runs for this call.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }

    progressDialog = new NetProgressDialog(context);

    // The session key comes from the "ebus_service" preferences and goes with every page request.
    SPUtils instance = new SPUtils("ebus_service");
    String sessionId = instance.getString("sessionKey");

    String url = AppConfig.BASE_URL + "api/Dept/GetDeptByCompany";

    // currentPage is sent as page_index, so each load-more asks for the next page.
    HttpRequestBuilder.get().url(url).addParams("sessionKey", sessionId).addParams("companyid", companyId)
        .addParams("page_index", currentPage + "").build().
        execute(new BaseCallback() {


          public void handleResponse(String response, int id) {
            try {
              BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
              if (baseBean != null) {
                // The server's page numbers replace the local ones, so a later increment starts
                // from the page the server says it returned.
                totalPage = baseBean.getTotal_page();
                currentPage = baseBean.getCurrent_page_index();

                int code = baseBean.getCode();
                String message = baseBean.getMessage();

                // handleResultCode sees every code, including success, before the branch below.
                UserUtils.handleResultCode(context, code);
                // Code 1 is the only success case; any other code shows the server's message and
                // adds no rows.
                if (1 == code) {

                  List<DepartmentBean> requestList =
                      FastJsonUtils.getBeanList(baseBean.getList().toString(), DepartmentBean.class);
                  // An empty page ends the load-more footer for good, while a non-empty page only
                  // completes the current load.
                  if (requestList == null || requestList.size() == 0) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                  } else if (adapter != null) {
                    adapter.loadMoreComplete();
                  }

                  if (adapter != null) {
                    adapter.addData(requestList);
                    // The empty view is set only when, after this page is appended, the adapter
                    // still holds no rows, which means the first page was empty.
                    if (adapter.getData().size() == 0) {
                      View emptyView = LayoutInflater.from(context)
                          .inflate(R.layout.adapter_empty_view, null);
                      adapter.setEmptyView(emptyView);
                    }
                  }
                } else {//TODO  其他错误code
                  ToastUtils.showShortToast(message);
                }
              } else {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
              }
            } catch (Exception e) {
              e.printStackTrace();
              ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
          }

          @Override public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            if (adapter != null) {
              // With no rows loaded, the failure is shown as the empty view; with rows, it was a
              // load-more, so the page index is stepped back (for example 3 to 2) and the footer
              // shows the failed state, so a retry asks for the same page.
              if (adapter.getData().size() == 0) {

                View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view,
                    null);
                adapter.setEmptyView(emptyView);
              } else {
                currentPage--;
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
              }
            }
          }

          @Override public void onResponse(Object response, int id) {
            // The raw response body is expected to be a String.
            handleResponse((String) response, id);
          }

          @Override public void onAfter(int id) {
            // Runs after both success and error, so the progress dialog is closed either way.
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
          }
        });
  }

  @Override public int getLayoutId() {
    return R.layout.company_department_search;
  }


  public void setupTitle() {
    CustomDialog dialog =
        new CustomDialog.Builder(context).setTitle("\u641c\u7d22\u90e8\u95e8")
            .build();
  }

  /**
   * The page number is raised before the check. With total_page 3 and current page 2, it becomes
   * 3, and because 3 >= 3 is true, the last page is still requested.
   */
  @Override public void onLoadMoreRequested() {
    currentPage++;
    LogUtils.i("total_page = " + totalPage);
    LogUtils.i("current_page_index = " + currentPage);
    // Past the last page the footer is closed instead. For example, with total_page 3 and current
    // page 3, the index becomes 4, 3 >= 4 is false, and load-more is turned off.
    if (totalPage >= currentPage) {
      adapter.setEnableLoadMore(true);
      // A zero delay still posts the request to a later turn of the main loop, outside the
      // adapter's load-more callback.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          loadDepartments(companyId);
        }
      }, 0);
    } else {
      adapter.setEnableLoadMore(false);
      adapter.loadMoreEnd();
    }
  }

  //RecyclerView集合item点击事件
  public void setupItemClickListener() {
    // Only child views that the adapter registers for clicks trigger this listener; a tap
    // elsewhere on a row does nothing.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DepartmentBean departmentBean = (DepartmentBean) adapter.getItem(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The key includes its leading space, so the receiving screen must read it with exactly
        // this string.
        bundle.putSerializable(" indent_item_data", departmentBean);
        intent.putExtras(bundle);
        // RESULT_OK together with finish delivers the chosen department to onActivityResult of the
        // screen that started this one.
        DepartmentSearch.this.setResult(RESULT_OK, intent);
        DepartmentSearch.this.finish();
      }
    });
  }


}
