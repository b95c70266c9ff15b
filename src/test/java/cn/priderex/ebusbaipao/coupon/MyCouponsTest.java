package cn.priderex.ebusbaipao.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.DiscointAdapter;
import cn.priderex.ebusbaipao.ui.main.DiscountCouponActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job "My coupons in three tabs": unused, used and expired coupons of the seed user. */
public class MyCouponsTest extends AppTestBase {

    private static List<String> page(DiscountCouponActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_viewpager);
        View view = ((DiscointAdapter) pager.getAdapter()).getItem(index).getView();
        return view == null ? java.util.Collections.<String>emptyList() : texts(view);
    }

    @Test
    public void tabsShowUnusedUsedAndExpiredCoupons() {
        logIn("13800000001", "123456");
        DiscountCouponActivity activity = start(DiscountCouponActivity.class, null);
        waitFor(() -> page(activity, 0).contains("充电满30减5券"));
        assertTrue(page(activity, 0).contains("满30可用"));
        assertTrue(page(activity, 0).contains("使用范围：全平台"));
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
