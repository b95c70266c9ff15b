/*
 * Lists a station's charging piles in pages inside a fragment, with the request filtered by
 * epiletype "2,3". The station comes from the arguments under "mChargstation". initData requests
 * page 1 only when a station is present and then sets up the list. Later pages come from
 * onLoadMoreRequested, which advances pageIndex until totalPage. The response callback appends
 * each page and, on failure, rolls pageIndex back so the same page is asked for again. This
 * fragment handles no item clicks.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChargeStationListAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.Eplie;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ChargeStationPicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ChargeStationListAdapter adapter;
    private Chargstation station;
    /**
     * Backing list given to the adapter; pages are added through adapter.addData.
     */
    private List<Eplie> eplieList = new ArrayList<>();

    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int totalPage;
    /**
     * One-based index of the page requested most recently; raised by onPageFailed's counterpart in
     * onLoadMoreRequested and lowered on failure.
     */
    private int pageIndex = 1;

    /**
     * The caller's bundle becomes the fragment's arguments and should hold the station under
     * "mChargstation".
     */
    public static ChargeStationPicFragment newInstance(Bundle bundle) {
        ChargeStationPicFragment fragment = new ChargeStationPicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_station_pic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            station = (Chargstation) bundle.getSerializable("mChargstation");
        }

        // The first request goes out before initRecycler creates the adapter; its result arrives
        // later through the callback, and the offline path for page 1 does not touch the adapter.
        // Without a station nothing is requested and the list stays empty.
        if (station != null) {
            loadPage(pageIndex);
        }
        initRecycler();
    }




    @Override
    public void onLoadMoreRequested() {
        // Posted with no delay, so the page check runs on a later pass of the main thread rather
        // than inside the adapter's own call. For example, when pageIndex equals totalPage the
        // footer switches to the end state.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadPage(pageIndex);
                }
            }
        }, 0);
    }

    /**
     * Attaches the adapter and its load-more listener; a preload size of 1 asks for the next page
     * once the last item is shown.
     */
    private void initRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new ChargeStationListAdapter(eplieList);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setAutoLoadMoreSize(1);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);

        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Same request as the station list screen, with an extra epiletype filter of "2,3". Without a
     * connection it rolls back and marks load-more failed only past page 1, so an offline first
     * page leaves the adapter untouched.
     */
    public void loadPage(int pageIndex) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (pageIndex > 1) {
                // this.pageIndex is the field; the parameter of the same name holds the page that
                // was requested.
                this.pageIndex--;
                adapter.loadMoreFail();
            }
        } else {

            String station_id = "";
            if (station != null) {
                station_id += station.getE_chargstation_id();
            }

            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/Epile/getEpilesByStation";
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("station_id", station_id)
                    .addParam("page_index", pageIndex + "")
                    .addParam("epiletype", "2,3")
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new EpileListCallback());
        }
    }

    /**
     * Handles one page response for this fragment; onBefore and onAfter do nothing.
     */
    private class EpileListCallback extends BaseCallback {

        private Dialog progressDialog;

        public EpileListCallback(){
            progressDialog = new NetProgressDialog(context);
        }
        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            onPageFailed();
        }

        /**
         * Same rollback as the activity: a failed page 2 sets pageIndex back to 1, and page 1
         * stays at 1. The adapter then shows its load-failed footer.
         */
        private void onPageFailed() {
            if (pageIndex > 1) {
                pageIndex--;
            }
            adapter.loadMoreFail();
        }

        /**
         * Code 1 is success and any other code shows the server message and rolls back;
         * handleResultCode runs first for every code. A null bean or an exception only shows the
         * generic toast, without a rollback.
         */
        public void parseResponse(String response, int id) {

            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {

                        totalPage = bean.getTotal_page();

                        // The list field is cast to a fastjson JSONArray and serialized again for
                        // mapping to Eplie; a different shape throws and lands in the catch below.
                        List<Eplie> list = FastJsonUtils.getBeanList(((JSONArray) bean.getList()).toString(), Eplie.class);

                        adapter.addData(list);
                        adapter.loadMoreComplete();

                        //加载空布局
                        if (adapter.getData().size() == 0) {
                            // The empty layout is set only when nothing has been appended yet,
                            // which happens when the first page comes back with no piles.
                            View v = LayoutInflater.from(context)
                                    .inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(v);
                        }

                    } else {
                        ToastUtils.showShortToast(msg);
                        onPageFailed();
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
