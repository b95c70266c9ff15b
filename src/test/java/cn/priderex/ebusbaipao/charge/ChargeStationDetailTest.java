/*
 * Robolectric tests drive the charge station detail screen and the collected-stations list against
 * the shared server store from ChargeTestBase. openDetail starts the detail activity for a
 * station. page finds a tab fragment by class, pileRows flattens the texts of each pile row, and
 * collectIcon reads which drawable the collect button shows. Screens load asynchronously, so each
 * test waits with waitFor or waitForToast before it asserts. The collect helper reads the store
 * directly, under its lock, to confirm what the server recorded.
 */
package cn.priderex.ebusbaipao.charge;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.ui.charge.ChargeCollectionActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeRateActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationCommentFragment;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationDetailActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationDetailFragment;
import cn.priderex.ebusbaipao.ui.charge.ChargeStationPicFragment;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Station detail" and "Collect and un-collect a station; My collected stations list". */
public class ChargeStationDetailTest extends ChargeTestBase {

    /**
     * Starts the detail screen with the station under "mChargstation" and a distance of 2.5 under
     * "Dist". The first test expects that distance to show as "2.50km".
     */
    private ChargeStationDetailActivity openDetail(Chargstation station) {
        Intent intent = new Intent().putExtra("mChargstation", station).putExtra("Dist", 2.5);
        return start(ChargeStationDetailActivity.class, intent);
    }

    /**
     * Returns the first fragment of the given class. Throwing AssertionError instead of returning
     * null makes a missing tab fail right here, with its class name, rather than as a null pointer
     * later.
     */
    private static <F extends Fragment> F page(ChargeStationDetailActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Builds one string per adapter row from its view holder's texts, such as "[1号桩, 60kW, 单枪：,
     * 空闲]". findViewHolderForAdapterPosition returns null for a row that is not laid out, so
     * callers first wait until the child count covers every row.
     */
    private static List<String> pileRows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(texts(list.findViewHolderForAdapterPosition(i).itemView).toString());
        }
        return out;
    }

    /**
     * Reads the resource id that Robolectric's drawable shadow recorded for the collect button's
     * current image. This tells the collected icon apart from the uncollected one.
     */
    private static int collectIcon(ChargeStationDetailActivity activity) {
        ImageView icon = activity.findViewById(R.id.iv_right1);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheStationItsPileTabsRatesPhoneAndShare() {
        ChargeStationDetailActivity activity = openDetail(station("7001"));
        // The station fields are filled only after the detail request returns, so the address is
        // used as the sign that loading has finished.
        waitFor(() -> text(activity, R.id.tv_address).equals("北京市朝阳区建国门外大街1号"));

        assertEquals("国贸充电站（示例交通集团）", text(activity, R.id.tv_all_name));
        assertEquals("010-65001234", text(activity, R.id.tv_phone));
        assertEquals("2.50km", text(activity, R.id.tv_change_dist));
        assertEquals("30", text(activity, R.id.tv_free_time));
        // The peak, flat and valley prices, in the order of their view ids.
        assertEquals(Arrays.asList("2.00", "1.70", "1.20"),
                Arrays.asList(text(activity, R.id.mTvSum_Feng), text(activity, R.id.mTvSum_Ping), text(activity, R.id.mTvSum_Gu)));
        MZBannerView<?> pictures = activity.findViewById(R.id.mzBannerView);
        // The banner's first child is its ViewPager, so a page count of 2 means both station
        // pictures were bound.
        assertEquals(2, ((ViewPager) pictures.getChildAt(0)).getAdapter().getCount());
        // Each tab title carries its free and total pile counts, so "(2/2)" on both tabs shows
        // that both pile lists have loaded.
        waitFor(() -> text(activity, R.id.tv_tab2).equals("直流桩(2/2)") && text(activity, R.id.tv_tab3).equals("交流桩(2/2)"));

        // The direct-current rows are read from ChargeStationPicFragment's list and the
        // alternating-current rows from ChargeStationCommentFragment's list.
        RecyclerView dc = page(activity, ChargeStationPicFragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView ac = page(activity, ChargeStationCommentFragment.class).getView().findViewById(R.id.recyclerView);
        // Both the adapter counts and the laid-out child counts must reach 2, because pileRows
        // needs a view holder for every row.
        waitFor(() -> rows(dc) == 2 && rows(ac) == 2 && dc.getChildCount() >= 2 && ac.getChildCount() >= 2);
        assertEquals("[1号桩, 60kW, 单枪：, 空闲]", pileRows(dc).get(0));
        // A pile with two guns lists the label and state of each gun. A single-gun pile has only
        // one label.
        assertEquals("[2号桩, 60kW, A枪：, 空闲, B枪：, 空闲]", pileRows(dc).get(1));
        assertEquals("[4号桩, 7kW, A枪：, 故障, B枪：, 空闲]", pileRows(ac).get(1));

        tap(activity.findViewById(R.id.tv_fee_rote));
        Intent rates = nextStarted(activity);
        assertEquals(ChargeRateActivity.class.getName(), rates.getComponent().getClassName());
        // The rate screen is started from the captured intent to check that it actually renders
        // its fee text.
        assertTrue(texts(start(ChargeRateActivity.class, rates).findViewById(android.R.id.content)).toString().contains("电费加服务费"));
        activity.findViewById(R.id.tv_phone).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65001234", dial.getDataString());
        // The share button gives no intent to check, only its success toast.
        activity.findViewById(R.id.iv_right).performClick();
        waitForToast("分享成功啦");
    }

    @Test
    public void unknownStationShowsTheRetryPage() {
        Chargstation gone = station("7001");
        // Every field stays as in the known station except the id, so the only cause of the retry
        // page is a station the server does not have.
        gone.setE_chargstation_id("7999");
        ChargeStationDetailActivity activity = openDetail(gone);
        waitFor(() -> findText(page(activity, ChargeStationDetailFragment.class).getView(), "点击重试") != null);
        assertTrue(texts(page(activity, ChargeStationDetailFragment.class).getView()).contains("充电站不存在"));
    }

    @Test
    public void collectThenUncollectAStation() {
        ChargeStationDetailActivity activity = openDetail(station("7001"));
        // The button must already show the uncollected icon before the click. Otherwise the click
        // could act before the initial collect state arrives.
        waitFor(() -> text(activity, R.id.tv_address).length() > 0 && collectIcon(activity) == R.drawable.icon_collection);

        activity.findViewById(R.id.iv_right1).performClick();
        waitForToast("收藏成功");
        assertEquals(R.drawable.icon_collection_2, collectIcon(activity));
        // The screen's icon alone is not enough, so the store confirms that a collect record now
        // exists for this user and station.
        assertNotNull(collect("7001"));

        activity.findViewById(R.id.iv_right1).performClick();
        waitForToast("取消收藏成功");
        assertEquals(R.drawable.icon_collection, collectIcon(activity));
        assertNull(collect("7001"));
    }

    @Test
    public void uncollectingWhatTheServerNoLongerHoldsShowsItsMessage() {
        ChargeStationDetailActivity activity = openDetail(station("7002"));
        waitFor(() -> text(activity, R.id.tv_address).length() > 0 && collectIcon(activity) == R.drawable.icon_collection_2);
        // Deleting the record behind the screen's back makes the server disagree with the
        // collected icon. The lock is the one collect also takes.
        synchronized (store) {
            store.list("collects").remove(collect("7002"));
        }

        activity.findViewById(R.id.iv_right1).performClick();
        waitForToast("未收藏");
        // The server rejects the uncollect, so the icon stays on the collected image.
        assertEquals(R.drawable.icon_collection_2, collectIcon(activity));
    }

    @Test
    public void collectedStationsListOpensTheDetail() {
        // The distance "15.51km" is measured from this position.
        Intent intent = new Intent().putExtra("LatLng", new LatLng(39.9087, 116.4605));
        ChargeCollectionActivity activity = start(ChargeCollectionActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for a laid-out child as well as the adapter count, because row() reads views
        // from the first row.
        waitFor(() -> rows(list) == 1 && list.getChildCount() >= 1);

        assertEquals("中关村充电站", ((TextView) row(list, 0, R.id.tv_station_name)).getText().toString());
        assertEquals("15.51km", ((TextView) row(list, 0, R.id.tv_station_km)).getText().toString());
        assertEquals("对外开放", ((TextView) row(list, 0, R.id.tv_charge_status)).getText().toString());
        row(list, 0, R.id.ll_estation).performClick();
        assertEquals(ChargeStationDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void collectedStationsWithoutNetworkStopTheSpinner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen take its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        ChargeCollectionActivity activity = start(ChargeCollectionActivity.class, new Intent());
        // Running the queued main-thread work lets any refresh end before the spinner is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    /**
     * Returns the "collects" record for USER_ID and the given station, or null if there is none.
     * It holds the store lock while it iterates.
     */
    private JSONObject collect(String stationId) {
        synchronized (store) {
            for (JSONObject c : store.list("collects")) {
                if (USER_ID.equals(c.getString("t_user_id")) && stationId.equals(c.getString("data_id"))) {
                    return c;
                }
            }
            return null;
        }
    }
}
