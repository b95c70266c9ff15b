/*
 * Checks the bottom tabs of the home screen and the screens the mine page opens. Tabs are reached
 * by clicking their radio buttons, and each tab's content view is read through page, which takes
 * the fragment from the pager's adapter by index. Logged-out, verified and unverified users each
 * get their own test, because the mine tab's rows branch on login and verification state. text is
 * a small helper reused by the profile test for reading a TextView by id.
 */
package cn.priderex.ebusbaipao.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.MallFragment;
import cn.priderex.ebusbaipao.ui.main.AboutActivity;
import cn.priderex.ebusbaipao.ui.main.ActivitionActivity;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationAuditActivity;
import cn.priderex.ebusbaipao.ui.main.EditSelfInfoActivity;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbaipao.ui.main.MessageActivity;
import cn.priderex.ebusbaipao.ui.main.UpdateLoginPwdActivity;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.ui.rentacar.NewOrderActivity;
import cn.priderex.ebusbaipao.ui.trip.PassengerAuditActivity;
import cn.priderex.ebusbaipao.ui.trip.PassengerAuthenticationActivity;
import cn.priderex.ebusbaipao.ui.wallet.PayManagerActivity;
import cn.priderex.ebusbaipao.util.UserUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Mall tab", "Discover tab" and "Mine tab". */
public class TabsTest extends HomeAreaBase {

    @Test
    public void mallTabLoadsTheShopPage() {
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_mall);

        // Mall is pager index 1 and its title must change to the mall label.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(texts(home.findViewById(R.id.home_title)).contains("商城"));
        WebView page = page(home, 1).findViewById(R.id.web_view);
        // The mall fragment's WebView must have loaded exactly MallFragment.SHOP_URL.
        assertEquals(MallFragment.SHOP_URL, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void discoverTabCountsUnreadPushesAndOpensMessagesAndActivities() {
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_diacover);
        View discover = page(home, 2);
        // The unread counter starts at 0.
        assertEquals("0", ((TextView) discover.findViewById(R.id.tv_my_msg)).getText().toString());

        // Delivering one push must raise the counter to 1 and make the red dot visible; the update
        // is not immediate, hence waitFor.
        PushAgent.deliverMessage("停电通知", "国贸充电站今晚检修", "");
        waitFor(() -> "1".equals(((TextView) discover.findViewById(R.id.tv_my_msg)).getText().toString()));
        assertEquals(View.VISIBLE, discover.findViewById(R.id.msg_point).getVisibility());

        click(discover, R.id.rl_my_msg);
        assertStarted(home, MessageActivity.class);
        click(discover, R.id.rl_my_action);
        assertStarted(home, ActivitionActivity.class);
    }

    @Test
    public void mineTabSendsALoggedOutUserToLogin() {
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_mine);

        // A logged-out tap on mine opens login, and the pager stays on index 0, though page 3
        // already exists and shows the logged-out label.
        assertStarted(home, LoginActivity.class);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(texts(page(home, 3)).contains("未登录"));
    }

    @Test
    public void mineTabShowsTheUserFromTheServerAndItsRowsOpenTheirScreens() {
        logIn("13800000001", "123456");
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        View mine = page(home, 3);
        // The mine page fills from a server fetch, so the test waits for the seeded name before
        // reading the other fields.
        waitFor(() -> "张三".equals(text(mine, R.id.tv_name)));

        assertEquals("13800000001", text(mine, R.id.tv_phone));
        // Wallet balance is shown with a yuan sign and two decimals, e.g. 100 becomes ¥100.00.
        assertEquals("¥100.00", text(mine, R.id.tv_my_wallet));
        assertEquals("已认证", text(mine, R.id.tv_id_auto));
        assertEquals("示例交通集团", text(mine, R.id.tv_company));
        ImageView gender = mine.findViewById(R.id.iv_gender);
        // The gender icon is matched by the drawable resource it was created from.
        assertEquals(R.drawable.icon_gender_male, shadowOf(gender.getDrawable()).getCreatedFromResId());

        // Each pair holds a row id and the activity its tap must start; the loop below clicks
        // every pair in turn against the same home activity.
        Object[][] rows = {
                {R.id.rl_header, EditSelfInfoActivity.class}, {R.id.rl_my_order, NewOrderActivity.class},
                {R.id.rl_my_wallet, WalletActivity.class}, {R.id.rl_pay_manager, PayManagerActivity.class},
                {R.id.rl_id_auto, AutonymIdentificationAuditActivity.class}, {R.id.rl_company, PassengerAuditActivity.class},
                {R.id.mRlChangePW, UpdateLoginPwdActivity.class}, {R.id.rl_about, AboutActivity.class}};
        for (Object[] row : rows) {
            click(mine, (Integer) row[0]);
            assertStarted(home, (Class<?>) row[1]);
        }
        // Help and protocol both open WebViewActivity and differ only in the WebUrl extra.
        click(mine, R.id.rl_help);
        assertEquals(UserUtils.HELP_URL, assertStarted(home, WebViewActivity.class).getStringExtra("WebUrl"));
        click(mine, R.id.mRlProtocol);
        assertEquals(UserUtils.PROTOCOL_URL, assertStarted(home, WebViewActivity.class).getStringExtra("WebUrl"));
    }

    @Test
    public void mineTabSendsAnUnverifiedUserToTheVerificationForms() {
        logIn("13800000002", "654321");
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        View mine = page(home, 3);
        waitFor(() -> "李四".equals(text(mine, R.id.tv_name)));

        // An unverified user sees the unverified label on both rows, and those rows open the
        // verification forms instead of the audit screens.
        assertEquals("未认证", text(mine, R.id.tv_id_auto));
        assertEquals("未认证", text(mine, R.id.tv_company));
        click(mine, R.id.rl_id_auto);
        assertStarted(home, AutonymIdentificationActivity.class);
        click(mine, R.id.rl_company);
        assertStarted(home, PassengerAuthenticationActivity.class);
    }

    /** The view of the home screen's tab page (0 home, 1 mall, 2 discover, 3 mine). */
    static View page(HomeActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /**
     * Throws if the id is missing from root or is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
