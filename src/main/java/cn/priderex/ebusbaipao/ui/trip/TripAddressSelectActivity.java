/*
 * Lets the user pick a city, and then ask for a pick-up or drop-off address in it. The activity
 * reads the bundled province/city JSON and flattens it into one city list. It sorts a copy of that
 * list and records where each initial letter starts. An A–Z index bar, a floating section header
 * and a RecyclerView all share that position map. A one-shot AMap location fix fills in the
 * current city. Tapping the address line sends the chosen city and the up/down tag to
 * TripAddressPoiActivity. Any AddressPoiEvent posted on the EventBus closes this screen.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ContactsListAdapter;
import cn.priderex.ebusbaipao.adapter.FloatingBarItemDecoration;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.TripProvinces;
import cn.priderex.ebusbaipao.event.AddressPoiEvent;
import cn.priderex.ebusbaipao.widget.IndexBar;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripAddressSelectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener{

    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.tvCurrentCity)
    TextView mTvCurrentCity;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBAr)
    IndexBar mIndexBAr;

    /**
     * Maps the adapter position where a run of cities with a new initial begins to that initial,
     * in ascending position order. The same instance is handed to FloatingBarItemDecoration, so it
     * must be filled before the RecyclerView is set up.
     */
    private LinkedHashMap<Integer, String> sectionInitials = new LinkedHashMap<Integer, String>();
    /**
     * Index-bar position to letter, filled from letters in setupIndexBar; only its values reach
     * the IndexBar.
     */
    private LinkedHashMap<Integer, String> indexLetters = new LinkedHashMap<>();
    /**
     * Sorted copies of the parsed cities; this is the list the adapter and the section map index
     * into.
     */
    private ArrayList<TripProvinces.TripCitys> cityList = new ArrayList<>();
    /**
     * Parsed cities in file order, after the renames and the skip done in initData.
     */
    private ArrayList<TripProvinces.TripCitys> allCities = new ArrayList<>();
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y","Z" };
    private ContactsListAdapter adapter;

    private PopupWindow letterHintPopup;
    private View letterHintView;

    private LinearLayoutManager layoutManager;
    public AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption;
    private int pageNum;
    /**
     * 0 selects the pick-up wording and 1 the drop-off wording; it is read from the launching
     * intent and forwarded to TripAddressPoiActivity.
     */
    private int upAndDownTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_address_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An unreadable asset yields an empty string; the parse below then fails or returns
        // nothing, the exception is caught, and the city list stays empty.
        String jsonStr = readAssetFile(context.getAssets());
        try {
            List<TripProvinces> provinces = FastJsonUtils.getBeanList(jsonStr,
                    TripProvinces.class);
            if(provinces != null){
                for(int i = 0; i< provinces.size(); i++){
                    List<TripProvinces.TripCitys> provinceCities = provinces.get(i).getChilds();
                    if(provinceCities != null){
                        for(int j = 0; j< provinceCities.size(); j++){
                            TripProvinces.TripCitys citys = provinceCities.get(j);
                            int code = citys.getCode();
                            // Entries with codes 1101, 1201 and 5001 get a fixed display name, and
                            // code 5002 is left out of the list.
                            if(1101 == code){
                                citys.setName("北京市");
                            }
                            if(1201 == code){
                                citys.setName("天津市");
                            }
                            if(5001 == code){
                                citys.setName("重庆市");
                            }
                            if(5002 == code){
                                continue;
                            }
                            allCities.add(citys);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for(int i = 0; i< allCities.size(); i++){
            TripProvinces.TripCitys citys = allCities.get(i);
            // New objects are built from code and name, so sorting cityList leaves allCities in
            // file order.
            TripProvinces.TripCitys c = new TripProvinces.TripCitys(citys.getCode(), citys.getName());
            cityList.add(c);
        }

        // The sort must run before the sections are built, because buildSectionInitials compares
        // neighbouring initials in list order.
        sortCities();

        initSections();

        Intent intent = getIntent();
        if(intent != null) {
            upAndDownTag = intent.getIntExtra("UpAndDownTag", 0);
        }

        setupToolbar();

        setupIndexBar();

        setupRecyclerView();

        startLocation();

        emptyHook();
    }

    private void setupIndexBar() {
        for (int i = 0; i < letters.length; i++) {
            indexLetters.put(i, letters[i]);
        }

        mIndexBAr.setNavigators(new ArrayList<>(indexLetters.values()));
        mIndexBAr.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                showLetterHint(s);
                // Walks the sections in position order and scrolls to the first one whose initial
                // equals the touched letter, case-sensitively. If no city starts with that letter,
                // the list does not move.
                for (Integer index:sectionInitials.keySet()){
                    if (sectionInitials.get(index).equals(s)){
                        layoutManager.scrollToPositionWithOffset(index,0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingLetterDown(String letter) {
                showLetterHint(letter);
            }

            @Override
            public void onTouchingLetterUp(String letter) {
                dismissLetterHint();
            }

        });
    }

    private void sortCities(){
        // The order comes from TripCitys.compareTo, which buildSectionInitials relies on to keep
        // each initial contiguous.
        Collections.sort(cityList, new HanziComparator());
    }

    /**
     * 城市比较器，使用 TripCitys 自身的比较规则
     */
    class HanziComparator implements Comparator<TripProvinces.TripCitys> {
        @Override
        public int compare(TripProvinces.TripCitys a, TripProvinces.TripCitys b) {
            return a.compareTo(b);
        }
    }

    private void setupToolbar() {

        // CustomDialog is the toolbar helper; the title is set below by the up/down tag.
        CustomDialog toolbar = new CustomDialog.Builder(context)
                .setTitle("").create();

        // Tags other than 0 and 1 leave the title and the address prompt as the layout sets them.
        switch (upAndDownTag){
            case 0:
                toolbar.setText(R.id.toolbar_title, "请选择上车地点");
                mTvAddress.setText("你在哪儿上车");
                break;
            case 1:
                toolbar.setText(R.id.toolbar_title, "请选择下车地点");
                mTvAddress.setText("你在哪儿下车");
                break;
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Receives the live sectionInitials map, so the floating headers follow whatever
        // buildSectionInitials last wrote.
        mRecyclerView.addItemDecoration(new FloatingBarItemDecoration(this, sectionInitials));
        setupAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    private void setupAdapter() {

        adapter = new ContactsListAdapter(LayoutInflater.from(this), cityList);
        adapter.setItemClickListener(new ContactsListAdapter.ItemClickListener() {

            @Override
            public void onContactSelected(TripProvinces.TripCitys city) {
                // Picking a row only fills the selected-city field; the POI screen is opened from
                // tvAddress.
                String name = city.getName();
                mTvCity.setText(name);
            }
        });
    }

    private void showLetterHint(String text) {
        // The popup and its view are inflated once and reused; later calls only change the letter
        // text.
        if (letterHintPopup == null) {
            letterHintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            letterHintPopup = new PopupWindow(letterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            letterHintPopup.setOutsideTouchable(true);
        }
        ((TextView) letterHintView.findViewById(R.id.dialog_letter_hint_textview)).setText(text);
        // Showing is deferred through post so that it runs on a later pass of the main loop, once
        // the decor view is in place.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                letterHintPopup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            }
        });
    }

    private void dismissLetterHint() {
        letterHintPopup.dismiss();
    }


    private void initSections() {
        // Guards a reassigned field; the map is normally created at declaration.
        if (sectionInitials == null) {
            sectionInitials = new LinkedHashMap<Integer, String>();
        }
        buildSectionInitials();
    }

    private void putSection(int position, String section) {
        sectionInitials.put(position, section);
    }

    private String readAssetFile(AssetManager assets){
        StringBuilder cityJson = new StringBuilder();

        String line;
        try {
            // Reads pcacode.json line by line and joins the lines without separators, which is
            // enough for JSON. An IOException returns whatever was read so far.
            BufferedReader br = new BufferedReader(new InputStreamReader(assets.open("pcacode.json")));
            while((line = br.readLine()) != null){
                cityJson.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cityJson.toString();
    }

    private void buildSectionInitials() {
        // Cleared first, so rebuilding never leaves stale positions. An empty list yields an empty
        // map.
        sectionInitials.clear();
        if (cityList.size() == 0) return;
        putSection(0, cityList.get(0).getInitial());
        for (int i = 1; i < cityList.size(); i++) {
            // For example, initials A, A, B, C, C give {0: A, 2: B, 3: C}; case is ignored when
            // comparing neighbours.
            if (!cityList.get(i - 1).getInitial().equalsIgnoreCase(cityList.get(i).getInitial())) {
                putSection(i, cityList.get(i).getInitial());
            }
        }
    }

    @OnClick({R.id.tvAddress, R.id.tvCurrentCity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                String selectedCity = mTvCity.getText().toString();
                // A non-empty selected city is required, whether it came from a list tap, the
                // location fix or the current-city shortcut.
                if(TextUtils.isEmpty(selectedCity)){
                    ToastUtils.showLongToast("请选择城市");
                    return;
                }
                Intent intent = new Intent(context, TripAddressPoiActivity.class);
                intent.putExtra("city", selectedCity);
                intent.putExtra("UpAndDownTag", upAndDownTag);
                startActivity(intent);
                break;
            case R.id.tvCurrentCity:
                String currentCity = mTvCurrentCity.getText().toString();
                // The current-city text stays empty until the location callback succeeds, so a tap
                // before then changes nothing.
                if(!TextUtils.isEmpty(currentCity)){
                    mTvCity.setText(currentCity);
                }
                break;
        }
    }

    private void startLocation(){
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(locationListener);

        locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // An address is needed because the listener reads getCity(); one fix is taken, and mock
        // locations are refused.
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(60000);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    // 定位的listener
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // An error code of 0 marks a successful fix; anything else is ignored and both city
            // fields stay as they were.
            if(amapLocation != null && amapLocation.getErrorCode() == 0){

                String city = amapLocation.getCity();
                LogUtils.i("city == " + city);
                // The views are checked for null because they are cleared when the bindings are
                // released, and the fix can arrive after that.
                if(mTvCity != null){
                    mTvCity.setText(city);
                }

                if(mTvCurrentCity != null){
                    mTvCurrentCity.setText(city);
                }
            }
        }
    };


    /**
     * Queries one page of up to 100 POIs for the keywords within adcode, using the pageNum field.
     * Results come back asynchronously in onPoiSearched.
     */
    private void searchPoi(String keywords, String adcode){
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", adcode);
        query.setPageSize(100);
        query.setPageNum(pageNum);

        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(this);

        poiSearch.searchPOIAsyn();
    }


    private void emptyHook(){

    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        LogUtils.i("rcode === " + rcode);
        LogUtils.i("PoiResult === " + poiResult);
        // On success, it walks the suggested cities from the result and logs each name.
        if(rcode == AMapException.CODE_AMAP_SUCCESS){
            List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
            if(suggestionCities != null && suggestionCities.size() > 0){
                for(int i = 0; i< suggestionCities.size(); i++){
                    SuggestionCity suggestionCity = suggestionCities.get(i);
                    TripProvinces.TripCitys cities = new TripProvinces.TripCitys(Integer.parseInt(suggestionCity.getCityCode()),
                            suggestionCity.getCityName());
                    LogUtils.i("suggestionCity.getCityName() = "+suggestionCity.getCityName());
                }
            }
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Delivered on the main thread, so finish() runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressPoiEvent(AddressPoiEvent addressPoiEvent){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
