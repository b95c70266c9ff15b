/*
 * Lists campaigns fetched from the server and opens the matching screen when one is tapped.
 * initData sets up the title bar, the list and its click handler, then starts the request.
 * ActivitionCallback shows a progress dialog around the request, parses the reply into a BaseBean
 * and, on code 1, replaces the adapter data with the parsed Activition list. A tap first
 * classifies the item as upcoming, running or ended from its server-supplied times; only a running
 * item opens a screen chosen by its activity type.
 */
package cn.priderex.ebusbaipao.ui.main;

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
import cn.priderex.ebusbaipao.adapter.ActvitionAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Activition;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ActivitionActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private ActvitionAdapter activitionAdapter;
    /**
     * Starts empty and is handed to the adapter when it is built; later results replace the
     * adapter data through setNewData.
     */
    private List<Activition> activities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_activition;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initRecyclerView must run before initListeners, which registers the click listener on
        // activitionAdapter and would hit a null adapter otherwise.
        initTitleBar();
        initRecyclerView();
        initListeners();
        loadActivitions();
    }

    private void initTitleBar() {
        titleBar.setTitleText("活动");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        activitionAdapter = new ActvitionAdapter(activities);
        activitionAdapter.setAutoLoadMoreSize(1);

        rvList.setAdapter(activitionAdapter);
        rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setItemAnimator(new DefaultItemAnimator());

        // Draws white 10 dp item decorations between rows.
        rvList.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_white),
                SizeUtils.dp2px(10), SizeUtils.dp2px(10), -1));

        // Load-more is turned off, so the list shows only what a single request returns.
        activitionAdapter.setEnableLoadMore(false);
    }

    private void initListeners() {
        activitionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {
                // The item is read from the adapter's current data, which is the list last passed
                // to setNewData.
                Activition activition = (Activition) mAdapter.getData().get(position);
                int status = getActivitionStatus(activition);
                if (-1 == status) {
                    ToastUtils.showLongToast("活动还未开始，期待您的到来");
                } else if (1 == status) {
                    ToastUtils.showLongToast("您来晚了，该活动已经结束");
                } else {
                    // Type 1 opens GetCouponActivity and type 2 opens YaoYiYaoActivity, each
                    // carrying the item as an extra; the two use different keys, "Activition" and
                    // "activition", which the receiving screens must read exactly. Any other type
                    // does nothing.
                    switch (activition.getActivity_type()) {
                        case 1:
                            Intent intent = new Intent(context, GetCouponActivity.class);
                            intent.putExtra("Activition", activition);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent yaoyiyaoIntent = new Intent(context, YaoYiYaoActivity.class);
                            yaoyiyaoIntent.putExtra("activition", activition);
                            startActivity(yaoyiyaoIntent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     *
     * @param activition
     * @return -1 活动未开始 0 进行中 1 已结束 -2 数据异常
     */
    public int getActivitionStatus(Activition activition) {
        // Defaults to -2 only when the item is null; otherwise one of the three branches below
        // sets it.
        int type;
        if (activition == null) {
            type = -2;
        } else {
            String star_at = activition.getStar_at();
            String end_at = activition.getEnd_at();
            String sys_time = activition.getSys_time();

            // Both spans are measured from the item's own sys_time, so the result follows the
            // server's clock rather than the device's.
            long starMillis = TimeUtils.getTimeSpan1(sys_time, star_at, 1000);
            long endMillis = TimeUtils.getTimeSpan1(sys_time, end_at, 1000);
            // Worked through the branches: a start span of -5 gives -1; a start span of 0 with an
            // end span of -1 gives 0; a start span of 3 with an end span of 0 gives 1.
            if (starMillis < 0) {
                type = -1;
            } else if (starMillis >= 0 && endMillis < 0) {
                type = 0;
            } else {
                type = 1;
            }
        }
        return type;
    }

    public void loadActivitions(){
        // With no connection only a toast is shown, no request is sent and the list keeps its
        // current contents.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key stored in the "ebus_service" preferences is sent as the sessionKey
            // parameter.
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/Coupon/getAppCouponActivity";
            // Each call builds a new ActivitionCallback, so every request has its own progress
            // dialog.
            HttpRequestBuilder.newBuilder()
                    .url(url)
                    .addParam("sessionKey", sessionKey)
                    .tag(this)
                    .build()
                    .execute(new ActivitionCallback());
        }
    }

    private class ActivitionCallback extends BaseCallback {
        /**
         * Created along with the callback, on the same context the activity uses.
         */
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            // The cast assumes the base callback delivers the response body as a String.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Guards against showing the same dialog twice.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a failed request only a toast appears; the adapter data is left unchanged.
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        /**
         * Code 1 re-serialises the list field with toString and parses it into Activition objects;
         * any other code shows the server's message; a null bean or any exception during parsing
         * shows the generic server error.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Runs for every code before the success check, so failure codes reach it as
                    // well as code 1.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        List<Activition> beanList =
                                FastJsonUtils.getBeanList(baseBean.getList().toString(), Activition.class);
                        activitionAdapter.setNewData(beanList);
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                // Catching here keeps a malformed reply from propagating out of the callback; the
                // user sees the generic error instead.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
