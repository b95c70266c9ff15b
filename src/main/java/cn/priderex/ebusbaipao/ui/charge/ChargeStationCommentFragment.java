/*
 * Shows the charging piles of one station as a paged RecyclerView list with load-more. initData
 * reads the station from the arguments and requests page 1, then builds the adapter.
 * EpileListCallback parses each reply, stores the total page count and appends the items to the
 * adapter. pageIndex is shared between the load-more listener and the callback: it is advanced
 * before each extra request and stepped back when that request is skipped or fails, so the same
 * page can be asked for again. The adapter null checks cover a load issued before
 * setupRecyclerView has run.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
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
 * A simple {@link Fragment} subclass.
 */
public class ChargeStationCommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned by the companion binding class from R.id.recyclerView and set back to null on
     * unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView with epiles as its initial data, so it stays null until then.
     */
    private ChargeStationListAdapter adapter;
    private List<Eplie> epiles = new ArrayList<>();
    private Chargstation station;
    /**
     * Current 1-based page, last one requested.
     */
    private int pageIndex=1;
    /**
     * Taken from total_page of each successful reply; it is 0 until one arrives, so a load-more
     * before that sees 1 >= 0 and ends loading.
     */
    private int totalPages;

    /**
     * The bundle is expected to hold a Serializable Chargstation under the key "mChargstation".
     */
    public static ChargeStationCommentFragment newInstance(Bundle bundle) {
        ChargeStationCommentFragment fragment = new ChargeStationCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_station_pic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // get bundle
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null, and then no request is made at all.
            station = (Chargstation) bundle.getSerializable("mChargstation");
        }
        if (station != null) {
            // The request is asynchronous and is issued before the adapter exists.
            loadPage(pageIndex);
        }
        setupRecyclerView();
    }

    @Override
    public void onLoadMoreRequested() {
        // A zero delay still defers the check to a later pass of the UI message loop instead of
        // running it inside the adapter's own callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: totalPages 3 and pageIndex 3 ends loading; with pageIndex 2 the index
                // becomes 3 and page 3 is requested.
                if (pageIndex >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadPage(pageIndex);
                }
            }
        }, 0);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new ChargeStationListAdapter(epiles);

        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Asks the adapter to fire load-more when one item from the end of the list.
        adapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Pages are 1-based; the request is skipped with a toast when offline, and a skipped
     * load-more page is stepped back so it can be requested again.
     */
    public void loadPage(int page){
        // check network
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // Page 1 has no load-more state to fail; for a later page the index steps back so the
            // next load-more asks for the same page.
            if (page > 1 && adapter != null) {
                pageIndex = page - 1;
                adapter.loadMoreFail();
            }
        } else {
            // Sent as an empty string when there is no station.
            String stationId = "";
            if (station != null) {
                stationId = station.getE_chargstation_id() + "";
            }

            // The session key is read from the "ebus_service" preferences.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            // 请求参数
            String url = AppConfig.BASE_URL + "api/Epile/getEpilesByStation";
            // The request is tagged with this fragment, and EpileListCallback handles its result.
            HttpRequestBuilder.builder()
                    .addParam("sessionKey", sessionKey)
                    .addParam("station_id", stationId)
                    .addParam("page_index", page + "")
                    .addParam("epiletype", "0,1")
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new EpileListCallback());
        }
    }

    /**
     * Reads and writes the outer fragment's pageIndex, totalPages and adapter.
     */
    private class EpileListCallback extends BaseCallback {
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
            // Example: if page 3 fails, pageIndex returns to 2 and the adapter shows a failed
            // load-more; a page-1 failure leaves the index at 1.
            if (pageIndex > 1 && adapter != null) {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            // BaseCallback hands the body over as Object; it is treated as the raw JSON string.
            parseResponse((String) response, id);
        }

        public void parseResponse(String response, int id) {
            try {
                // A parse failure is caught below and only shows the server error toast.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int resultCode = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Runs for every result code, before the success check.
                    UserUtils.handleResultCode(context, resultCode);

                    // A code of 1 marks success; any other code shows the server message.
                    if (1 == resultCode) {
                        totalPages = baseBean.getTotal_page();
                        // The list field is taken as a fastjson JSONArray, then turned back into
                        // text and parsed into Eplie beans.
                        JSONArray jsonArray = (JSONArray) baseBean.getList();
                        List<Eplie> beanList = FastJsonUtils.getBeanList(jsonArray.toString(), Eplie.class);
                        adapter.addData(beanList);
                        adapter.loadMoreComplete();
                        // The empty view is set only when, after this page, the adapter holds no
                        // items at all.
                        if (adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context)
                                    .inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                        // Same step-back as in onError, so a later load-more retries this page.
                        if (pageIndex > 1 && adapter != null) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }
                } else {
                    // A reply that does not parse into a bean only shows a toast.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
