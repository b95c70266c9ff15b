/*
 * Turns typed text into place suggestions. Each change in edit_search starts an AMap input-tips
 * request, and the result passes through a Handler that rewrites the shared tip list shown in the
 * list view. Tapping a row posts an AddressPoiEvent carrying the chosen AddressPoi and the
 * caller's up/down tag, then closes the screen. A location client runs alongside and records the
 * latest fix. onDestroy stops location and discards pending or later tip results.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.PoiAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.AddressPoi;
import cn.priderex.ebusbaipao.event.AddressPoiEvent;
import cn.priderex.ebusbaipao.widget.TitleBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class POISearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, AMapLocationListener, Inputtips.InputtipsListener {
    private static final String TAG = "MainAty";
    @BindView(R.id.POI_titleBar)
    TitleBar POI_titleBar;
    @BindView(R.id.edit_search)
    AutoCompleteTextView edit_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.lv_search_list)
    ListView lv_search_list;
    @BindView(R.id.tv_near_search)
    TextView tv_near_search;


    public AMapLocationClient locationClient;
    private double latitude;
    private double longitude;
    private AMapLocation lastLocation;
    /**
     * Both are static so the static InputtipsHandler can reach them; setupAdapter wraps the same
     * list again on each new screen, so rows left from an earlier screen remain until the next
     * text change clears or refills them.
     */
    private static List<AddressPoi> tipList = new ArrayList<>();
    private static PoiAdapter tipAdapter;
    // 输入提示结果的Handler，接收到结果后刷新界面
    private InputtipsHandler searchHandler;
    /**
     * Read from the "UpAndDownTag" extra, 0 when absent, and returned unchanged in the posted
     * event.
     */
    private int upDownTag;



    @Override
    public int getLayoutId() {
        return R.layout.poi_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Created before the listeners are attached, since onGetInputtips forwards results only
        // while this is non-null.
        searchHandler = new InputtipsHandler(POISearchActivity.this);
        Intent intent = getIntent();
        if (intent != null)
            upDownTag = intent.getIntExtra("UpAndDownTag", 0);
        lv_search_list.setOnItemClickListener(this);
        edit_search.addTextChangedListener(this);
        startLocation();
        tv_cancel.setOnClickListener(clearClickListener);
        initTitleBar();
        setupAdapter();
    }

    private void setupAdapter() {
        tipAdapter = new PoiAdapter(this, tipList);
        lv_search_list.setAdapter(tipAdapter);
    }

    private void startLocation() {
        // Kept in a field so onDestroy can stop and release it; it requests high-accuracy fixes
        // with a 30000 ms interval, delivered to onLocationChanged.
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(30000);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        lastLocation = aMapLocation;
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();

    }

    public void initTitleBar() {

        POI_titleBar.getBackView().setOnClickListener(cancelClickListener);
    }


    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting empty text fires afterTextChanged, which clears the list, so this button
            // empties both the field and the results.
            edit_search.setText("");
        }
    };
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaves without posting an event, so the caller receives no address.
            finish();
        }
    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or empty text clears the rows at once without a request; for example, deleting the
        // last character empties the list.
        if (editable == null) {
            tipList.clear();
            tipAdapter.notifyDataSetChanged();
        } else {
            String newText = editable.toString();
            if (TextUtils.isEmpty(newText)) {
                tipList.clear();
                tipAdapter.notifyDataSetChanged();
            } else {
                // Only the query is trimmed: text of just spaces passes the empty check above and
                // is sent as an empty query.
                newText = editable.toString().trim();
                // 初始化查询条件
                InputtipsQuery inputquery = new InputtipsQuery(newText, null);
                inputquery.setCityLimit(true);
                // 初始化Inputtips对象
                Inputtips inputTips = new Inputtips(POISearchActivity.this, inputquery);
                // 当输入语句变化时，会调用Inputtips.InputtipsListener的onGetInputtips方法
                inputTips.setInputtipsListener(this);
                // Each change starts its own request and none is cancelled here; the result
                // arrives in onGetInputtips.
                inputTips.requestInputtipsAsyn();
            }
        }
    }


    /**
     * 输入提示回调
     *
     * @param tipList
     * @param rCode
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only a success code is forwarded; any other code leaves the previous list on screen.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && searchHandler != null) {
            // 正确返回
            Message msg = searchHandler.obtainMessage();
            msg.what = 0x64;
            // This tipList is the callback parameter, which hides the static field of the same
            // name.
            msg.obj = tipList;
            searchHandler.sendMessage(msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter is built on tipList, so position i picks the row the handler added; the cast
        // expects AddressPoi items.
        AddressPoi dataBean = (AddressPoi) tipAdapter.getItem(i);
        cn.priderex.ebusbar_lib.bus.EventBus.getInstance().post(new AddressPoiEvent(dataBean, upDownTag));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates first, then releases the client and clears the field so this block runs
        // only once.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (searchHandler != null) {
            // Removing queued messages and nulling the handler keeps results out of the closed
            // screen: a pending message is dropped, and a later onGetInputtips sees null and skips
            // sending.
            searchHandler.removeMessages(0x64);
            searchHandler = null;

        }
    }


    /**
     * 处理搜索关键字结果
     */
    static class InputtipsHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued message does not keep a closed screen in memory.
         */
        WeakReference<Activity> activityRef;

        InputtipsHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x64:
                    List<Tip> tips = (List<Tip>) msg.obj;
                    // The list is rebuilt in full, skipping null tips and tips without a point;
                    // for example, three tips where one lacks coordinates give two rows.
                    tipList.clear();
                    for (int i = 0; i < tips.size(); i++) {
                        Tip tip = tips.get(i);
                        if (tip == null) continue;
                        LatLonPoint latLonPoint = tip.getPoint();
                        if (latLonPoint != null)
                            tipList.add(new AddressPoi(tip.getName(), tip.getDistrict(), latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    }

                    tipAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
