/*
 * Checks the three coupon tabs of DiscountCouponActivity, each a fragment held by the ViewPager's
 * DiscointAdapter. page collects the texts of one tab's fragment view. It returns an empty list
 * while that view does not exist yet, so the tests poll it with waitFor after switching tabs. One
 * test copies a used coupon 25 times for another user and scrolls the used tab until its adapter
 * holds 10, then 20, then 25 items.
 */
package cn.priderex.ebusbaipao.coupon;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.DiscointAdapter;
import cn.priderex.ebusbaipao.ui.main.DiscountCouponActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "My coupons in three tabs": unused, used and expired coupons, paged. */
public class MyCouponsTest extends AppTestBase {

    private static List<String> page(DiscountCouponActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_viewpager);
        View view = ((DiscointAdapter) pager.getAdapter()).getItem(index).getView();
        // A null view means the fragment has no view yet; the empty list lets the waitFor
        // condition fail until it has one.
        return view == null ? java.util.Collections.<String>emptyList() : texts(view);
    }

    @Test
    public void usedTabPagesThroughEveryPage() {
        List<JSONObject> used = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Each copy of coupon 9402 gets an id from 97000 to 97024 and belongs to user 10003.
            JSONObject c = (JSONObject) store.find("userCoupons", "t_coupon_id", "9402").clone();
            c.put("t_coupon_id", String.valueOf(97000 + i));
            c.put("t_user_id", "10003");
            used.add(c);
        }
        synchronized (store) {
            // All copies are added in one step under the store's lock before login.
            store.userCoupons.addAll(used);
        }
        logIn("13800000003", "abc123");
        DiscountCouponActivity activity = start(DiscountCouponActivity.class, null);
        activity.findViewById(R.id.rb_have_been_used).performClick();
        ViewPager pager = activity.findViewById(R.id.vp_viewpager);
        // Index 1 is the used tab, selected just above.
        RecyclerView list = ((DiscointAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // With pages of ten, 25 coupons arrive as 10, then 20, then the last 5.
        for (int size : new int[]{10, 20, 25}) {
            // the end of each page asks for the next one (after the fragment's 500 ms pause)
            waitFor(() -> {
                // Scrolling to the last loaded row on each check reaches the end of the page that
                // just arrived.
                list.scrollToPosition(rows.getData().size() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return rows.getData().size() == size;
            });
        }
    }

    @Test
    public void tabsShowUnusedUsedAndExpiredCoupons() {
        logIn("13800000001", "123456");
        DiscountCouponActivity activity = start(DiscountCouponActivity.class, null);
        waitFor(() -> page(activity, 0).contains("充电满30减5券"));
        assertTrue(page(activity, 0).contains("满30可用"));
        assertTrue(page(activity, 0).contains("使用范围：全平台"));
        // A coupon from the expired tab must not show among unused ones.
        assertFalse(page(activity, 0).contains("出行立减8元券"));

        activity.findViewById(R.id.rb_have_been_used).performClick();
        waitFor(() -> page(activity, 1).contains("租车满100减20券"));
        assertTrue(page(activity, 1).contains("有效期至：2024-02-16"));

        activity.findViewById(R.id.rb_past_due).performClick();
        waitFor(() -> page(activity, 2).contains("出行立减8元券"));
        assertTrue(page(activity, 2).contains("有效期至：2023-12-11"));
        assertFalse(page(activity, 2).contains("充电满30减5券"));
    }
}
