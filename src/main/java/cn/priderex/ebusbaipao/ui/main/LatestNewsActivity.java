/*
 * Shows one list of news entries, fetched once from the server when the screen opens. initData
 * builds the list and its adapter and then requests entries for the app_news index. BannerCallback
 * shows a progress dialog around the request, replaces the adapter's data with the parsed entries,
 * and sets an empty view when there are none. Failures only show toasts; there is no paging and no
 * retry.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.LatestNewsAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class LatestNewsActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;

    /**
     * Empty list given to the adapter at setup; each successful response replaces it.
     */
    private List<Banner> banners = new ArrayList<>();
    private LatestNewsAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_latest_news;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("最新动态")
                .build();

        // The adapter must exist before loadBanners, because the callback writes its results into
        // it.
        setupRecyclerView();

        loadBanners("app_news", 1);

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        bannerAdapter = new LatestNewsAdapter(banners);
        mRecyclerView.setAdapter(bannerAdapter);
        // Tells RecyclerView that changes in the adapter's contents do not change the
        // RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * call_index is sent to the server as a parameter. flag becomes the request id and reaches
     * each callback method as id, though no callback method uses it.
     */
    public void loadBanners(String call_index, int flag) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            new SPUtils("ebus_service").getString("sessionKey");
            // Only call_index is added as a parameter, so this request carries no session key or
            // user id.
            String url = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";
            HttpRequestBuilder
                    .newRequest()
                    .id(flag)
                    .url(url)
                    .addParams("call_index", call_index)
                    .tag(this)
                    .build()
                    .execute(new BannerCallback());
        }
    }


    /**
     * 请求网络回调
     */
    private class BannerCallback extends BaseCallback {
        /**
         * Each BannerCallback builds its own dialog when it is created, so each request has a
         * separate progress dialog.
         */
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(final Request request, final int id) {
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
            // On failure the list keeps whatever it showed before, and only a long toast appears.
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // handleResultCode sees every code before the success check.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The parsed list replaces both the field and the adapter's data.
                        // setNewData swaps the data rather than appending it, so a repeat request
                        // would not duplicate entries.
                        banners = FastJsonUtils.getBeanList(baseBean.getList().toString(), Banner.class);
                        bannerAdapter.setNewData(banners);

                        // The empty view is set only when the response parsed to zero entries.
                        if (bannerAdapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout
                                    .adapter_empty_view, null);
                            bannerAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                // A failed parse of the body or of its list ends here, and the earlier list stays
                // on screen.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
