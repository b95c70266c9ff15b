package cn.priderex.ebusbaipao.ui.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.event.LocationEvent;
import cn.priderex.ebusbaipao.event.SwitchEvent;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;

/**
 * 充电: hosts the station map (ChargeMapFragment) and the nearby station list
 * (ChargeNearbyFragment). The title's right text switches between the two pages, its button opens
 * the station search. Keeps the last location fix the map posted, which the list and the search
 * start from.
 */
public class ChargeActivity extends BaseActivity {

    private static final String TAG_MAP = "charge_map";
    private static final String TAG_LIST = "charge_list";
    private static final String TEXT_TO_LIST = "列表";
    private static final String TEXT_TO_MAP = "地图";

    private ChargeMapFragment mapFragment;
    private ChargeNearbyFragment nearbyFragment;
    /** Last good location fix (LocationEvent from the map page); null until the first one. */
    private LatLng latLng;
    private CustomDialog titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar = new CustomDialog.Builder(context)
                .setTitle("充电")
                .setRightText(TEXT_TO_LIST)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isListShown()) {
                            showMap();
                        } else {
                            showList();
                        }
                    }
                })
                .setButtonText("搜索")
                .setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSearch();
                    }
                })
                .build();

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager brings the pages back under their tags. Looking
        // them up first keeps a second map from being added over the restored one.
        mapFragment = (ChargeMapFragment) fm.findFragmentByTag(TAG_MAP);
        nearbyFragment = (ChargeNearbyFragment) fm.findFragmentByTag(TAG_LIST);
        if (mapFragment == null) {
            // A page of its own per screen: the static ChargeMapFragment.getInstance() would hand
            // a second ChargeActivity a fragment still attached to the first one.
            mapFragment = new ChargeMapFragment();
            fm.beginTransaction().add(R.id.fl_content, mapFragment, TAG_MAP).commit();
        }
        // A restored list page may already be on screen, so the toggle text follows what is
        // actually shown.
        setToggleText(isListShown() ? TEXT_TO_MAP : TEXT_TO_LIST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the user's open reservation each time the screen comes back.
        if (mapFragment != null && mapFragment.isAdded()) {
            mapFragment.requestCurrentOrder();
        }
    }

    /** The last location fix of the map page, or null when there was none yet. */
    public LatLng getLatLng() {
        return latLng;
    }

    private boolean isListShown() {
        return nearbyFragment != null && nearbyFragment.isAdded();
    }

    /** Puts the nearby list over the (hidden, still running) map. */
    private void showList() {
        // Without this return, a second tap would add another list page on top of the first.
        if (isListShown()) {
            return;
        }
        // Each time a fresh list page is made, because showMap removes the old one instead of
        // hiding it.
        nearbyFragment = new ChargeNearbyFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mapFragment != null) {
            // The map is only hidden, so it keeps its state and keeps running under the list.
            ft.hide(mapFragment);
        }
        ft.add(R.id.fl_content, nearbyFragment, TAG_LIST).commit();
        setToggleText(TEXT_TO_MAP);
    }

    /** Drops the list page and shows the map again. */
    private void showMap() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (nearbyFragment != null) {
            ft.remove(nearbyFragment);
        }
        if (mapFragment != null) {
            ft.show(mapFragment);
        }
        ft.commit();
        // commit() runs later, so nearbyFragment.isAdded() could still be true right after it.
        // Clearing the field makes isListShown() false at once.
        nearbyFragment = null;
        setToggleText(TEXT_TO_LIST);
    }

    private void openSearch() {
        Intent intent = new Intent(context, ChargeSearchActivity.class);
        // latLng is still null when the map has posted no fix yet, and the search then gets a null
        // extra.
        intent.putExtra("latLng", latLng);
        startActivity(intent);
    }

    private void setToggleText(String text) {
        TextView toggle = (TextView) findViewById(R.id.toolbar_right_text);
        if (toggle != null) {
            toggle.setText(text);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /** Each good fix of the map page; the list shown without a location loads now. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationEvent(LocationEvent event) {
        if (event == null || event.getLatLng() == null) {
            return;
        }
        // Only the first fix loads a list that opened without a location. Later fixes just replace
        // latLng, and the list needs its view created before it can load.
        boolean first = latLng == null;
        latLng = event.getLatLng();
        if (first && isListShown() && nearbyFragment.getView() != null) {
            nearbyFragment.loadNearbyStations(latLng);
        }
    }

    /** The list page posts enabled = false when it goes away: the toggle offers the list again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(SwitchEvent event) {
        // The list text is restored only when the list page is really gone.
        if (event != null && !event.isEnabled() && !isListShown()) {
            setToggleText(TEXT_TO_LIST);
        }
    }
}
