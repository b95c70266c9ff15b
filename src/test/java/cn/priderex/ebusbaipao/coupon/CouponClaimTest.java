/*
 * Drives GetCouponActivity against the test server's store. openList starts one instance of the
 * screen and waits until an expected coupon title shows, and rowWith finds the row view holding a
 * text. A null intent opens the banner list, while campaign builds the intent for one activity's
 * list. The first test claims a coupon on one open list and then again on another, expecting the
 * server's refusal toast. The second test empties a template's count before login and checks the
 * user ends with no coupons.
 */
package cn.priderex.ebusbaipao.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Activition;
import cn.priderex.ebusbaipao.ui.main.GetCouponActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Claim coupons from a coupon activity or banner; claiming twice gives the server's message". */
public class CouponClaimTest extends AppTestBase {

    /**
     * Only the list's attached child views are searched, so a row scrolled out of view is not
     * found; the first child whose texts contain the string wins, and no match fails the test.
     */
    private View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private RecyclerView openList(Intent intent, String rowText) {
        GetCouponActivity screen = start(GetCouponActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Returning only once rowText shows keeps later row lookups from racing the screen's load.
        waitFor(() -> texts(list).contains(rowText));
        return list;
    }

    private static Intent campaign(String id) {
        Activition activition = new Activition();
        activition.setActivity_id(id);
        activition.setActivity_type(1);
        // The bean travels under the key "Activition"; openList with a null intent gives the
        // banner list instead.
        return new Intent().putExtra("Activition", activition);
    }

    @Test
    public void claimingACampaignCouponTwiceGivesTheServersMessage() {
        logIn("13800000002", "654321");
        // Both lists are opened before any claim, so the banner list still shows the coupon as
        // unclaimed when it is tapped later.
        RecyclerView banner = openList(null, "充电满30减5券");
        RecyclerView activity = openList(campaign("9501"), "出行立减8元券");

        rowWith(activity, "充电满30减5券").findViewById(R.id.ll_get_coupon).performClick();
        waitFor(() -> texts(rowWith(activity, "充电满30减5券")).contains("已领取"));

        // the banner list still offers it: the server refuses the second claim
        rowWith(banner, "充电满30减5券").findViewById(R.id.ll_get_coupon).performClick();
        waitForToast("您已领取过该优惠券");
        assertTrue(texts(rowWith(banner, "充电满30减5券")).contains("立即\n领取"));
    }

    @Test
    public void soldOutCouponCannotBeClaimed() {
        synchronized (store) {
            // Changed under the store's lock and before login, so the list loads the template with
            // a count of zero.
            store.find("couponTemplates", "t_coupon_id", "403").put("couponnum", 0);
        }
        logIn("13800000002", "654321");
        RecyclerView list = openList(null, "租车满100减20券");
        View row = rowWith(list, "租车满100减20券");
        assertTrue(texts(row).contains("抢光了"));

        row.findViewById(R.id.ll_get_coupon).performClick();
        waitFor(() -> true);
        // User 10002 is the logged-in account; a count of zero shows the tap on the sold-out row
        // created no coupon for it.
        assertEquals(0, store.userCoupons.stream().filter(c -> "10002".equals(c.getString("t_user_id"))).count());
    }
}
