/*
 * Lets the user type a destination, shows AMap input tips as selectable addresses, and keeps
 * recent picks in a local greenDAO history table. initData first builds the history list from the
 * DAO, then the suggestion list and listeners, and then starts location updates. Each edit hides
 * the history and sends an async tips query; onGetInputtips posts the result to a main-looper
 * Handler, which rebuilds addressList, the list shared with addAdapter. Choosing a suggestion
 * inserts or refreshes its history record, posts an AddressPoiEvent on the event bus and closes
 * the screen. onDestroy drops pending tip messages and releases the location client.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.DestinationAddAdapter;
import cn.priderex.ebusbaipao.adapter.DestinationHisAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.AddressPoi;
import cn.priderex.ebusbaipao.bean.TimedRecord;
import cn.priderex.ebusbaipao.event.AddressPoiEvent;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbaipao.util.RecycleViewLineItemDecoration;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.model.greendao.DestinationSearchDao;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * <br> ClassName:  DestinationSearchActivity
 * <br> Description: 手动输入目的地搜索提示页面
 * <p>
 * <br>
 */
public class DestinationSearchActivity extends BaseActivity
        implements AMapLocationListener, Inputtips.InputtipsListener {

    private static final int MSG_RESERVED = 2;
    @BindView(R.id.mEtSearch)
    AutoCompleteTextView mEtSearch;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;
    @BindView(R.id.mTitlebar)
    TitleBar mTitlebar;
    @BindView(R.id.mTvHistoryClear)
    TextView mTvHistoryClear;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewHistory)
    RecyclerView mRecyclerViewHistory;
    @BindView(R.id.mLlHis)
    ScrollView mLlHis;
    private DestinationHisAdapter historyAdapter;
    private DestinationAddAdapter addAdapter;
    /**
     * Latest fix from the location client; each update overwrites these values.
     */
    private double latitude;
    private double longitude;
    private AMapLocation lastLocation;
    public AMapLocationClient locationClient;
    /**
     * This list is shared with addAdapter and refilled in place, so adapter positions match its
     * indexes.
     */
    private List<AddressPoi> addressList = new ArrayList<>();
    /**
     * loadHistory replaces this list with the query result; the history listeners read rows by
     * adapter position from it.
     */
    private List<TimedRecord> historyList = new ArrayList<>();
    private DestinationSearchDao dao;
    private static final int MSG_INPUTTIPS = 1;
    /**
     * Bound to the main looper so that tip results are applied on the UI thread. It is set to null
     * in onDestroy so that later results are dropped.
     */
    private Handler handler = new Handler(BaseApplication.getInstance().getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INPUTTIPS:
                    List<Tip> tips = (List<Tip>) msg.obj;
                    addressList.clear();
                    // Tips without a point are skipped, so the list can be shorter than the tips.
                    // For example, 10 tips with 3 lacking coordinates give 7 rows.
                    for (int i = 0; i < tips.size(); i++) {
                        Tip tip = tips.get(i);
                        if (tip != null) {
                            LatLonPoint latlon = tip.getPoint();
                            if (latlon != null) {
                                addressList.add(new AddressPoi(
                                        tips.get(i).getName(),
                                        tips.get(i).getDistrict(),
                                        latlon.getLatitude(),
                                        latlon.getLongitude()
                                ));
                            }
                        }
                    }
                    addAdapter.setData(addressList);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_destination_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: loadHistory needs historyAdapter, the history listeners need dao, and
        // setupListeners attaches a click handler to addAdapter, which setupAddressRecycler
        // creates.
        setupHistoryRecycler();
        loadHistory();
        setupHistoryListeners();

        setupAddressRecycler();
        setupListeners();
        startLocation();
    }

    private void setupHistoryListeners() {
        mTvHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空历史
                dao.deleteAll();
                historyList.clear();
                historyAdapter.setData(historyList);
                mLlHis.setVisibility(View.GONE);
            }
        });
        historyAdapter.setOnItemClickListener(new DestinationHisAdapter.OnHistoryClickListener() {
            @Override
            public void onItemClick(int position) {
                // Setting the text fires the TextWatcher, which starts a tips query for that
                // title.
                mEtSearch.setText(historyList.get(position).getTitle());
                mLlHis.setVisibility(View.GONE);
            }

            @Override
            public void onDeleteClick(int position) {
                TimedRecord record = historyList.get(position);
                // The row is removed from the database before it leaves the list, so the position
                // still points at the same record for both.
                dao.delete(record);

                historyList.remove(position);
                historyAdapter.setData(historyList);

                if (historyList.size() <= 0) {
                    mLlHis.setVisibility(View.GONE);
                }

            }
        });
    }

    private void loadHistory() {

        // dao is assigned here and used by the click handlers set up later, so this must run
        // before any of them fires.
        dao = DaoManager.getInstance().getDaoSession().getDestinationSearchDao();

        String searchName = "";
        // At most five records are read, ordered by CrateTime with the newest first.
        historyList = dao.queryBuilder()
                .where(DestinationSearchDao.Properties.DestinationAddressTitle
                        .like("%" + searchName + "%"))
                .offset(0).limit(5)
                .orderDesc(DestinationSearchDao.Properties.CrateTime)
                .list();
        // The history section is shown only when records exist; otherwise it keeps its layout
        // visibility.
        if (historyList.size() > 0) {
            mLlHis.setVisibility(View.VISIBLE);
        }

        historyAdapter.setData(historyList);

    }


    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 2000 * 15 = 30000 ms, so a new fix is requested every 30 seconds.
        locationOption.setInterval(2000 * 15);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void setupListeners() {
        mTitlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which empties the suggestions, and
                // history is then shown again if any exists.
                mEtSearch.setText("");
                if (historyList.size() > 0) {
                    mLlHis.setVisibility(View.VISIBLE);
                }
            }
        });

        addAdapter.setOnItemClickListener(new DestinationAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String title = addressList.get(position).name;
                String msg = addressList.get(position).district;

                // A history entry is identified by its title together with its district.
                // greenDAO's unique() throws if more than one row matches.
                TimedRecord record = dao.queryBuilder()
                        .where(DestinationSearchDao.Properties.DestinationAddressTitle.eq(title),
                                DestinationSearchDao.Properties.DestinationAddressMsg.eq(msg)).unique();
                if (null == record) {
                    // 插入数据库
                    record = new TimedRecord();
                    record.setTitle(title);
                    // The district string is stored in the record's code field.
                    record.setCode(msg);
                    record.setStartTime(System.currentTimeMillis());
                    dao.insert(record);
                } else {
                    // 更新表使用时间
                    record.setStartTime(System.currentTimeMillis());
                    dao.update(record);
                }
                // The selected address is sent to subscribers before the screen closes.
                EventBus.get().post(
                        new AddressPoiEvent(addressList.get(position), 1));

                finish();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text hides the history section.
                mLlHis.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the suggestions without sending a query.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    addressList.clear();
                    addAdapter.setData(addressList);
                } else {
                    String newText = s.toString().trim();
                    // Each edit sends its own asynchronous request; results come back through
                    // onGetInputtips.
                    InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, null);
                    inputtipsQuery.setCityLimit(true);
                    Inputtips inputtips = new Inputtips(DestinationSearchActivity.this, inputtipsQuery);
                    inputtips.setInputtipsListener(DestinationSearchActivity.this);
                    inputtips.requestInputtipsAsyn();
                }
            }
        });

    }

    private void setupHistoryRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewHistory.setLayoutManager(layoutManager);
        // Both lists use the same 15 dp line decoration.
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(15));
        mRecyclerViewHistory.addItemDecoration(decoration);
        historyAdapter = new DestinationHisAdapter(context, historyList);
        mRecyclerViewHistory.setAdapter(historyAdapter);
    }

    private void setupAddressRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(15));
        mRecyclerView.addItemDecoration(decoration);
        addAdapter = new DestinationAddAdapter(DestinationSearchActivity.this, addressList);
        mRecyclerView.setAdapter(addAdapter);
    }


    /**
     * 高德地图 定位监听到回调的数据
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Each callback replaces the previous fix.
        lastLocation = amapLocation;
        latitude = amapLocation.getLatitude();
        longitude = amapLocation.getLongitude();
    }

    /**
     * 高德地图  地点搜索回调的数据
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only successful lookups are forwarded. Failed lookups, and results that arrive after
        // onDestroy has cleared the handler, are dropped.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_INPUTTIPS;
            msg.obj = tipList;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending tip lists are removed before the handler is cleared, so none is applied
            // after the screen is destroyed.
            handler.removeMessages(MSG_INPUTTIPS);
            handler = null;
        }
        if (locationClient != null) {
            // The client is stopped and then destroyed, releasing its resources along with this
            // screen.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
