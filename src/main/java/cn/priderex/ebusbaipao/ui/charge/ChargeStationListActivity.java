/*
 * Shows the charging piles of one station, passed in the launching intent, as a paged list, and
 * opens the pre-charge screen for a tapped pile. initData reads the station, sets up the title bar
 * and the list, and requests page 1. Each load-more request from the adapter then advances
 * pageIndex and fetches the next page until totalPage is reached. The inner callback appends
 * parsed piles to the adapter, and failures go through onPageFailed, which rolls pageIndex back so
 * the same page is asked for again. pageIndex and totalPage are the paging state shared by the
 * request, the callback and the load-more handler.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChargeStationListAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.Eplie;
import cn.priderex.ebusbaipao.util.UserUtils;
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

public class ChargeStationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    private ChargeStationListAdapter adapter;

    /**
     * Station passed by the caller under "chargstation"; if it is null the title is left unset and
     * requests send an empty station_id.
     */
    private Chargstation chargeStation;
    /**
     * Backing list handed to the adapter; pages are appended through adapter.addData, not by
     * writing to this list directly.
     */
    private List<Eplie> eplieList = new ArrayList<>();

    /**
     * Page count from the last successful response. It stays 0 until one arrives, so a load-more
     * request before then ends loading at once because pageIndex 1 >= 0.
     */
    private int totalPage;
    /**
     * One-based index of the page requested most recently; raised before each load-more request
     * and lowered again by onPageFailed.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_station;
    }

    @Override
    public void initData(Bundle bundle) {

        chargeStation = (Chargstation) getIntent().getSerializableExtra("chargstation");

        initTitleBar();
        initRecycler();
        setupItemClick();

        // initRecycler must already have run here, since the offline path of loadPage calls
        // adapter.loadMoreFail through onPageFailed.
        pageIndex = 1;
        loadPage(pageIndex);

    }

    /**
     * Sets the title to the station name when a station was passed and makes the back view close
     * the activity.
     */
    private void initTitleBar() {

        if (chargeStation != null) {
            title_bar.setTitleText(chargeStation.getEstationname());
        }

        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initRecycler() {
        swipe_layout.setOnRefreshListener(this);
        // Pull-to-refresh is wired to this activity but switched off, so onRefresh is not reached
        // by a swipe.
        swipe_layout.setEnabled(false);
        swipe_layout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new ChargeStationListAdapter(eplieList);
        // The adapter calls onLoadMoreRequested when the user scrolls near the end; with a preload
        // size of 1 this fires once the last data item is shown.
        adapter.setOnLoadMoreListener(this, rv_list);
        adapter.setAutoLoadMoreSize(1);

        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);

        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }


    /**
     * Requests one page of piles for the station. The parameter shadows the field, so the value
     * sent is the argument, while onPageFailed adjusts the field. Without a connection it fails at
     * once through onPageFailed and sends nothing.
     */
    public void loadPage(int pageIndex) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            onPageFailed();
        } else {


            // Built by concatenation so a null station leaves an empty string; otherwise the
            // station id is appended as text.
            String station_id = "";
            if (chargeStation != null) {
                station_id += chargeStation.getE_chargstation_id();
            }

            // The session key is read from the "ebus_service" preferences on every request, so a
            // key stored after login is picked up without restarting the screen.
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/Epile/getEpilesByStation";
            // Each request gets its own ListResponseCallback, which handles both the parsed page
            // and network errors.
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("station_id", station_id)
                    .addParam("page_index", pageIndex + "")
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ListResponseCallback());
        }
    }


    /**
     * Undoes the increment made in onLoadMoreRequested so the next load-more asks for the same
     * page again. For example, a failed page 3 sets pageIndex back to 2, while page 1 is never
     * lowered. The adapter then shows its load-failed footer.
     */
    private void onPageFailed() {
        if (pageIndex > 1) {
            pageIndex--;
        }
        adapter.loadMoreFail();
    }

    /**
     * Turns one page response into list items or a failure; onBefore and onAfter do nothing.
     */
    private class ListResponseCallback extends BaseCallback {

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

        /**
         * Network or transport errors show the generic server message and roll the page back.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            onPageFailed();
        }

        /**
         * Expects an envelope with code, message, total_page and list. handleResultCode runs first
         * for every code, and code 1 is success. Any other code shows the server's message and
         * rolls the page back. A null bean or a parse exception only shows the generic toast and
         * does not call onPageFailed, so pageIndex is not rolled back in those two cases.
         */
        public void parseResponse(String response, int id) {

            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {

                        // Refreshed on every successful page, so the load-more limit follows the
                        // latest count from the server.
                        totalPage = bean.getTotal_page();

                        // The list field is cast to a fastjson JSONArray and serialized again so
                        // it can be mapped to Eplie objects; any other shape throws
                        // ClassCastException, which the catch below handles.
                        List<Eplie> list = FastJsonUtils.getBeanList(((JSONArray) bean.getList()).toString(), Eplie.class);

                        // addData appends this page after the earlier ones; loadMoreComplete then
                        // lets the adapter ask for the next page again.
                        adapter.addData(list);
                        adapter.loadMoreComplete();

                        //加载空布局
                        if (adapter.getData().size() == 0) {
                            // The empty layout is set only when the total after appending is zero,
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

    @Override
    public void onRefresh() {
        // Load-more is turned off and back on around clearing the spinner; no data is reloaded and
        // the pages already shown stay.
        adapter.setEnableLoadMore(false);
        swipe_layout.setRefreshing(false);
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs 500 ms later on the list's handler and checks against the latest totalPage. With
        // totalPage 3, the calls raise pageIndex 1 to 2 and 2 to 3, and the call after that
        // reaches loadMoreEnd, which shows the no-more footer.
        rv_list.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadPage(pageIndex);
                }

            }
        }, 500);
    }

    /**
     * Routes clicks on a row's child views by pile type: some types open the pre-charge screen
     * directly, others first offer a choice in a popup.
     */
    public void setupItemClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's data, which holds the Eplie objects appended from
                // each page.
                final Eplie eplie = (Eplie) adapter.getData().get(position);

                // Types 0 and 2 go straight to the pre-charge screen with point "00"; types 1 and
                // 3 open the popup first. Any other value does nothing.
                switch (eplie.getEpiletype()) {

                    case 0:
                    case 2:
                        // The listed pile object itself is changed before it is put in the intent,
                        // so that item keeps the point chosen last.
                        eplie.setEpilepoint("00");
                        Intent i = new Intent(context, ChargePrePlieActivity.class);
                        i.putExtra("chargstation", chargeStation);
                        i.putExtra("eplie", eplie);
                        startActivity(i);
                        break;


                    case 1:
                    case 3:

                        showPopupWindow(eplie);
                        break;
                }

            }
        });
    }


    /**
     * Shows a bottom popup with two options. Each option sets its own point, "01" for tv_a and
     * "02" for tv_b, on the pile, opens the pre-charge screen with the station and the pile, and
     * then dismisses the popup.
     */
    private void showPopupWindow(final Eplie eplie) {

        View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_charge_pile, null);

        final TextView tv_a = (TextView) menuView.findViewById(R.id.tv_a);
        final TextView tv_b = (TextView) menuView.findViewById(R.id.tv_b);

        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Made focusable and given a background drawable so that touches outside the popup and the
        // back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x1000000));
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        // ll_root serves only as the anchor for showing the popup at the bottom center of the
        // screen, with no offset.
        popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ChargePrePlieActivity.class);

                eplie.setEpilepoint("01");
                intent.putExtra("chargstation", chargeStation);
                intent.putExtra("eplie", eplie);
                startActivity(intent);

                popupWindow.dismiss();
            }
        });

        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ChargePrePlieActivity.class);

                eplie.setEpilepoint("02");
                intent.putExtra("chargstation", chargeStation);
                intent.putExtra("eplie", eplie);
                startActivity(intent);

                popupWindow.dismiss();


            }
        });


    }
}
