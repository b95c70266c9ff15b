/*
 * Covers what the home tab shows and where its banners, popup and news rows lead. Tests seed or
 * change the shared store under its lock before starting the home screen, then wait for the
 * relevant views. They then settle so late answers cannot change what is asserted. The popup test
 * counts TransparentActionDialogs across all dialogs shown, to prove a second home screen skips
 * the popup once it is closed. The news tests compare the three rows on the home tab with the four
 * in the full list, and an emptied store with the list's empty view.
 */
package cn.priderex.ebusbaipao.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.main.BannerActivity;
import cn.priderex.ebusbaipao.ui.main.GetCouponActivity;
import cn.priderex.ebusbaipao.ui.main.LatestNewsActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.widget.TransparentActionDialog;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Home tab overview" (banners, recent-activity popup, news rows, order badges), "Banner
 * tap" and "News".
 */
public class HomeTabTest extends HomeAreaBase {

    @Test
    public void homeTabShowsBannersNewsAndOrderBadges() {
        logIn("13800000001", "123456");
        JSONObject unpaidCharge = new JSONObject();
        // A charge order with status 2 for user 10001 is the only current order, so only the
        // charge badge lights.
        unpaidCharge.put("t_e_charge_request_id", "99001");
        unpaidCharge.put("t_user_id", "10001");
        unpaidCharge.put("status", 2);
        synchronized (store) {
            store.chargeOrders.add(unpaidCharge);
        }
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView news = home.findViewById(R.id.recyclerViewNews);
        TextView chargeBadge = home.findViewById(R.id.tv_charge_badge);
        // Waits on both the news rows and the badge, since they fill in separately.
        waitFor(() -> news.getChildCount() == 3 && chargeBadge.getVisibility() == View.VISIBLE);
        settle();

        // The badge counts the one order.
        assertEquals("1", chargeBadge.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_rent_badge).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_travel_badge).getVisibility());
        // The pull-to-refresh header text is not on screen once loading is done.
        assertTrue(!texts(home.getWindow().getDecorView()).contains("下拉刷新"));
        assertTrue(texts(news).containsAll(Arrays.asList("新增20座快充站投入运营", "分时租车开通异地还车", "企业用车服务上线")));
        // The home tab shows three of the four news items; the fourth appears only in the full
        // list.
        assertTrue(!texts(news).contains("春节期间客服时间调整"));
        MZBannerView<?> banner = home.findViewById(R.id.mzBannerView);
        // The banner's first child is its ViewPager, with one page per banner.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void loggedOutHomeKeepsBadgesHiddenWhenTheServerRefusesTheSession() {
        HomeActivity home = startHome();
        settle();

        // Logged out, none of the four badges appears.
        for (int id : new int[]{R.id.tv_rent_badge, R.id.tv_charge_badge, R.id.tv_precharge_badge, R.id.tv_travel_badge}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void recentActivityPopupOpensCouponsAndOnceClosedStaysAway() {
        HomeActivity home = startHome();
        // The popup appears only once its answer arrives, so it is awaited.
        TransparentActionDialog popup = waitForDialog(TransparentActionDialog.class);
        settle();
        popup.getActionImage().performClick();
        assertStarted(home, GetCouponActivity.class);

        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
        // Closing stores 211 in the recent_activity preferences. The rest of the test shows that a
        // later home screen then skips the popup.
        assertEquals("211", new SPUtils("recent_activity").getString("recent_activity"));

        // getShownDialogs keeps every dialog shown so far, so an unchanged count proves the second
        // home screen showed no popup.
        int shown = popupsShown();
        startHome();
        settle();
        assertEquals(shown, popupsShown());
    }

    @Test
    public void bannerTapsOpenThePageTheCouponsAndTheRecharge() {
        HomeActivity home = startHome();
        settle();
        ViewPager pager = (ViewPager) ((MZBannerView<?>) home.findViewById(R.id.mzBannerView)).getChildAt(0);
        // The banner adapter is set once the banner answer arrives; three pages are expected.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        pager.getChildAt(0).performClick();
        Intent web = assertStarted(home, BannerActivity.class);
        pager.getChildAt(1).performClick();
        assertStarted(home, GetCouponActivity.class);
        // Jumping without animation and then idling lays out page 2, whose view is taken as the
        // pager's last child.
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertStarted(home, RechargeWalletActivity.class);

        BannerActivity page = start(BannerActivity.class, web);
        assertTrue(texts(page.findViewById(R.id.title_bar)).contains("春季出行节"));
        WebView webView = page.findViewById(R.id.web_view);
        // The banner page loads the activity page under the server base URL.
        assertEquals(server.baseUrl() + "Content/html/activity_spring.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void newsRowOpensItsPageAndMoreListsAllNews() {
        synchronized (store) {
            // Without event_type, the second news row opens nothing when tapped.
            store.news.get(1).remove("event_type");
        }
        HomeActivity home = startHome();
        RecyclerView news = home.findViewById(R.id.recyclerViewNews);
        news.getChildAt(0).findViewById(R.id.ll_root).performClick();
        Intent page = assertStarted(home, WebViewActivity.class);
        assertEquals(server.baseUrl() + "Content/html/news_1.html", page.getStringExtra("WebUrl"));
        news.getChildAt(1).findViewById(R.id.ll_root).performClick();
        assertNull(nextStarted(home));

        click(home.getWindow().getDecorView(), R.id.ll_more);
        LatestNewsActivity all = start(LatestNewsActivity.class, assertStarted(home, LatestNewsActivity.class));
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The full list holds all four news items; scrolling to index 3 binds the last one so its
        // title can be found.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(3);
        waitFor(() -> texts(list).contains("春节期间客服时间调整"));
    }

    @Test
    public void latestNewsShowsTheEmptyViewWhenThereIsNoNews() {
        synchronized (store) {
            store.news.clear();
        }
        LatestNewsActivity all = start(LatestNewsActivity.class, null);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // With no news, the list shows a single empty view, which lacks the news-content field.
        waitFor(() -> list.getChildCount() == 1);
        assertNull(list.getChildAt(0).findViewById(R.id.tv_new_context));
    }

    /**
     * Counts across every dialog Robolectric has recorded as shown, not just the one now showing.
     */
    private static int popupsShown() {
        int n = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof TransparentActionDialog) n++;
        }
        return n;
    }
}
