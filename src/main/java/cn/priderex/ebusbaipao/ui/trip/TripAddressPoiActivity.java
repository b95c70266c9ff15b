/*
 * Lets the user pick a pickup or drop-off address by typing. Each non-empty edit sends an
 * asynchronous input-tips query for the city passed in the intent, and the tips callback refills
 * the list shown by the recycler view. Tapping a row posts an AddressPoiEvent carrying the chosen
 * address and the up/down tag on the event bus, then closes the screen. initData reads the intent
 * extras before building the title, list and text watcher, and all of these steps touch bound
 * views, so they must follow view binding. A separate POI search path only writes its results to
 * the log.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.TripAddressPoiAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.AddressPoi;
import cn.priderex.ebusbaipao.event.AddressPoiEvent;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TripAddressPoiActivity extends BaseActivity implements Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.etAddress)
    EditText mEtAddress;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * City name from the intent. It is passed unchanged to every tips query, so a null or empty
     * value still reaches the search even though the label shows a fallback.
     */
    private String city;
    /**
     * 标识是上车还是下车, 下车是 1
     */
    private int upAndDownTag;
    /**
     * Rows for the list. The tips callback clears and refills this same instance, then notifies
     * the adapter that was built with it.
     */
    List<AddressPoi> addressList = new ArrayList<>();
    private TripAddressPoiAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_address_poi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            this.city = intent.getStringExtra("city");
            // A missing extra defaults to 0, the pickup case.
            this.upAndDownTag = intent.getIntExtra("UpAndDownTag", 0);
            mTvCity.setText(city);
        }

        // Covers both a missing intent and an intent without a city, and overrides the null text
        // set above.
        if (TextUtils.isEmpty(city)) {
            mTvCity.setText("全国");
        }

        setupTitle();
        setupRecyclerView();
        setupSearchWatcher();
    }


    private void setupTitle() {
        CustomDialog dialog = new CustomDialog.Builder(context).setTitle("").build();
        // A tag of 0 selects the pickup hint and 1 the drop-off hint; any other tag leaves the
        // layout's hint unchanged.
        switch (upAndDownTag) {
            case 0:
                dialog.setText(R.id.toolbar_title, "请选择上车地点");
                mEtAddress.setHint("你在哪儿上车");
                break;
            case 1:
                dialog.setText(R.id.toolbar_title, "请选择下车地点");
                mEtAddress.setHint("你在哪儿下车");
                break;
        }
    }

    @OnClick({R.id.tvCity, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing the text fires afterTextChanged with an empty string, which returns early,
            // so the list keeps its last results.
            case R.id.iv_clear:
                mEtAddress.setText("");
                break;
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new TripAddressPoiAdapter(addressList);
        adapter.setOnItemClickListener(this);
        adapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
    }

    private void setupSearchWatcher() {
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty change starts a new request with no delay between keystrokes.
                // Typing four characters sends four queries, and each successful reply replaces
                // the list.
                if (editable == null) {
                    return;
                }
                final String keyword = String.valueOf(editable.toString());
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                TripAddressPoiActivity.this.requestTips(keyword, city);
            }
        });
    }

    /**
     * 关键字查询
     *
     * @param keyword 关键字
     */
    private void requestTips(String keyword, String city) {
        InputtipsQuery inputquery = new InputtipsQuery(keyword, city);
        // Limits tips to the given city. Results arrive in onGetInputtips because this activity is
        // the listener.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * poi搜索
     *
     * @param content 关键字
     * @param city    城市
     */
    private void searchPois(String content, String city) {
        PoiSearch.Query query = new PoiSearch.Query(content, "", city);
        // Asks for page number 0 with up to 100 items and an empty type filter; results go to
        // onPoiSearched.
        query.setPageSize(100);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    /**
     * 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddressPoi addressPoi = (AddressPoi) adapter.getItem(position);
        // The tag tells the receiver whether the address is for pickup or drop-off. finish follows
        // the post, so the screen closes after the event is sent.
        EventBus.getInstance().post(new AddressPoiEvent(addressPoi, upAndDownTag));
        finish();
    }


    /**
     * 关键字查询回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // The list is cleared only on success, so a failed request keeps the previous rows and
            // just shows a toast.
            addressList.clear();
            for (int i = 0; i < tipList.size(); i++) {
                Tip tip = tipList.get(i);
                String name = tip.getName();
                String district = tip.getDistrict();

                LatLonPoint latLonPoint = tip.getPoint();
                // Tips without coordinates are skipped. With 5 tips of which 2 have no point, the
                // list shows 3 rows.
                if (latLonPoint != null) {
                    addressList.add(new AddressPoi(name, district, latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
            }

            adapter.notifyDataSetChanged();

        } else {
            ToastUtils.showLongToast("网络异常，请稍候重试");
        }
    }

    /**
     * poi搜索回调
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {


        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回


            // A successful result with no POI list returns quietly. Otherwise each item's area,
            // business area, city, direction and province are only written to the log, and the
            // list is not changed.
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            if (poiItems == null) {
                return;
            }
            for (int i = 0; i < poiItems.size(); i++) {
                PoiItem poiItem = poiItems.get(i);
                String adName = poiItem.getAdName(); // 区域名称
                String businessArea = poiItem.getBusinessArea();    // 商圈
                String cityName = poiItem.getCityName(); // 城市名称
                String direction = poiItem.getDirection(); // 方向
                String provinceName = poiItem.getProvinceName();
                String title = poiItem.getTitle();
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                LogUtils.i("adName = ", adName);
                LogUtils.i("businessArea = ", businessArea);
                LogUtils.i("cityName = ", cityName);
                LogUtils.i("direction = ", direction);
                LogUtils.i("provinceName = ", provinceName);
            }

        } else {
            ToastUtils.showLongToast("网络异常，请稍候重试");
        }
    }

    /**
     * poi搜索回调
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

        // Only logs the single item.
        LogUtils.i("poiItem == " + poiItem);
    }


}
