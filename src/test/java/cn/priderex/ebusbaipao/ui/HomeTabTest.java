package cn.priderex.ebusbaipao.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job "Home tab overview": banners, news rows and order badges as the stand-in server computes
 * them.
 */
public class HomeTabTest extends AppTestBase {

    @Test
    public void homeTabShowsBannersNewsAndOrderBadges() {
        logIn("13800000001", "123456");
        JSONObject unpaidCharge = new JSONObject();
        unpaidCharge.put("t_e_charge_request_id", "99001");
        unpaidCharge.put("t_user_id", "10001");
        unpaidCharge.put("status", 2);
        synchronized (store) {
            store.chargeOrders.add(unpaidCharge);
        }
        try {
            HomeActivity home = start(HomeActivity.class, null);
            RecyclerView news = home.findViewById(R.id.recyclerViewNews);
            TextView chargeBadge = home.findViewById(R.id.tv_charge_badge);
            waitFor(() -> news.getChildCount() == 3 && chargeBadge.getVisibility() == View.VISIBLE);

            assertEquals("1", chargeBadge.getText().toString());
            assertEquals(View.GONE, home.findViewById(R.id.tv_rent_badge).getVisibility());
            assertTrue(texts(news).containsAll(Arrays.asList("新增20座快充站投入运营", "分时租车开通异地还车", "企业用车服务上线")));
            assertTrue(!texts(news).contains("春节期间客服时间调整"));
            MZBannerView<?> banner = home.findViewById(R.id.mzBannerView);
            assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        } finally {
            synchronized (store) {
                store.chargeOrders.remove(unpaidCharge);
            }
        }
    }

    @Test
    public void loggedOutHomeKeepsBadgesHiddenWhenTheServerRefusesTheSession() {
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView news = home.findViewById(R.id.recyclerViewNews);
        waitFor(() -> news.getChildCount() == 3);

        for (int id : new int[]{R.id.tv_rent_badge, R.id.tv_charge_badge, R.id.tv_precharge_badge, R.id.tv_travel_badge}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
    }
}
