package cn.priderex.ebusbaipao.ui.rentacar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.event.LocationEvent;
import cn.priderex.ebusbaipao.event.RentMapEvent;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;

/**
 * 租车: the rental places on the map (RentMapFragment) or as a list of the nearest ones
 * (RentNearbyFragment), switched from the title; 搜索 searches places by name. Started with the
 * server time ("serverTime", seconds) which opens the default rental window.
 */
public class RentActivity extends BaseActivity {

    private static final String TAG_MAP = "rent_map";
    private static final String TAG_NEARBY = "rent_nearby";
    private static final String PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * One day in milliseconds, so the default window runs from now to the same time tomorrow.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** Where the user is (last fix or map centre); read by RentNearbyFragment. */
    public LatLng latLng;
    /** The rental window, "yyyy-MM-dd HH:mm"; read by RentNearbyFragment. */
    public String startTime;
    public String endTime;

    private boolean mShowingList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra reads as 0, which falls back to the device clock below.
        long serverTime = getIntent().getLongExtra("serverTime", 0);
        // api/RentCar/getSysTime answers seconds; a value in millis is taken as it is
        long now = serverTime <= 0 ? System.currentTimeMillis()
                : serverTime < 100000000000L ? serverTime * 1000 : serverTime;
        // Example: serverTime 1500000000 is under 100000000000, so it is read as seconds and
        // becomes 1500000000000 ms.
        startTime = DateUtils.millis2String(now, PATTERN);
        endTime = DateUtils.millis2String(now + DAY, PATTERN);

        new CustomDialog.Builder(context)
                .setTitle("租车")
                .setRightText("列表")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        togglePage();
                    }
                })
                .setButtonText("搜索")
                .setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RentSearchActivity.class);
                        intent.putExtra("latLng", latLng);
                        startActivity(intent);
                    }
                })
                .create();

        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the manager restores the map by its tag; adding another
        // would stack a second map in fl_content.
        if (fm.findFragmentByTag(TAG_MAP) == null) {
            // a fresh map page for every rental screen (its map view belongs to this screen)
            fm.beginTransaction().add(R.id.fl_content, new RentMapFragment(), TAG_MAP).commit();
        }
    }

    /** Map <-> nearby list. The list is built anew each time, around the current position. */
    private void togglePage() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment map = fm.findFragmentByTag(TAG_MAP);
        Fragment nearby = fm.findFragmentByTag(TAG_NEARBY);
        FragmentTransaction ft = fm.beginTransaction();
        // List to map: drop the list and reveal the hidden map.
        if (mShowingList) {
            if (nearby != null) {
                ft.remove(nearby);
            }
            if (map != null) {
                ft.show(map);
            }
        } else {
            // The map is hidden, not removed, so its view and camera survive while the list is up.
            if (map != null) {
                ft.hide(map);
            }
            // Any leftover list is removed before a new one is added, so TAG_NEARBY names one
            // fragment at most.
            if (nearby != null) {
                ft.remove(nearby);
            }
            ft.add(R.id.fl_content, new RentNearbyFragment(), TAG_NEARBY);
        }
        ft.commit();
        // The flag follows the transaction and decides the next direction, so it must flip only
        // here.
        mShowingList = !mShowingList;
        View right = findViewById(R.id.toolbar_right_text);
        // If the toolbar has no such TextView, the label just stays as it was.
        if (right instanceof TextView) {
            ((TextView) right).setText(mShowingList ? "地图" : "列表");
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // A fix without coordinates keeps the previous position rather than clearing it.
        if (event != null && event.getLatLng() != null) {
            latLng = event.getLatLng();
        }
    }

    /** The map came to rest: its centre becomes the position the list and search use. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRentMapEvent(RentMapEvent event) {
        if (event == null) {
            return;
        }
        // Only non-null fields overwrite, so a partial event keeps the rest of the current state.
        if (event.getLatLng() != null) {
            latLng = event.getLatLng();
        }
        if (event.getStartTime() != null) {
            startTime = event.getStartTime();
        }
        if (event.getEndTime() != null) {
            endTime = event.getEndTime();
        }
    }

    @Override
    protected void onDestroy() {
        // the last map centre belongs to this screen; the next one starts from its own fix
        EventBus.getDefault().removeStickyEvent(RentMapEvent.class);
        super.onDestroy();
    }
}
