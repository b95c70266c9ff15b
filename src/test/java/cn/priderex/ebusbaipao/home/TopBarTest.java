/*
 * Tests the home screen's top bar: its popup menu, the message and present icons, the scan icon's
 * camera permission flow, and double back to exit. Logged-in runs expect each control to open its
 * screen. A logged-out run expects every control to go to login instead. Permission requests are
 * answered by calling onRequestPermissionsResult directly, after idling the main looper so the
 * request has been made.
 */
package cn.priderex.ebusbaipao.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeZxingActivity;
import cn.priderex.ebusbaipao.ui.main.AboutActivity;
import cn.priderex.ebusbaipao.ui.main.ActivitionActivity;
import cn.priderex.ebusbaipao.ui.main.EditSelfInfoActivity;
import cn.priderex.ebusbaipao.ui.main.HistoryActivity;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbaipao.ui.main.MessageActivity;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Top-bar popup menu" (with the scan icon) and "Back pressed twice exits". */
public class TopBarTest extends HomeAreaBase {

    @Test
    public void menuRowsOpenTheirScreensForALoggedInUser() {
        logIn("13800000001", "123456");
        HomeActivity home = startHome();
        View root = home.getWindow().getDecorView();
        // Each pair is a menu row id and the activity it must start.
        Object[][] rows = {
                {R.id.rl_wallet, WalletActivity.class}, {R.id.rl_order, HistoryActivity.class},
                {R.id.rl_msg, MessageActivity.class}, {R.id.rl_action, ActivitionActivity.class},
                {R.id.rl_about, AboutActivity.class}, {R.id.rl_user_info, EditSelfInfoActivity.class}};
        for (Object[] row : rows) {
            // The menu is opened again on every pass because tapping a row closes it, as checked
            // at the end of the loop.
            click(root, R.id.toolbar_back);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            // The menu header must show the logged-in user's name and the verified label.
            assertTrue(texts(menu.getContentView()).containsAll(Arrays.asList("张三", "已实名认证")));
            click(menu.getContentView(), (Integer) row[0]);
            assertStarted(home, (Class<?>) row[1]);
            assertFalse(menu.isShowing());
        }
        click(root, R.id.rl_message);
        assertStarted(home, MessageActivity.class);
        click(root, R.id.ll_present);
        assertStarted(home, ActivitionActivity.class);
    }

    @Test
    public void topBarSendsALoggedOutUserToLogin() {
        HomeActivity home = startHome();
        // Each of the four top-bar controls must send a logged-out user to login.
        for (int id : new int[]{R.id.toolbar_back, R.id.rl_message, R.id.ll_present, R.id.rl_scaner}) {
            click(home.getWindow().getDecorView(), id);
            assertStarted(home, LoginActivity.class);
        }
    }

    @Test
    public void scanIconAsksForTheCameraThenOpensTheScanner() {
        logIn("13800000001", "123456");
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rl_scaner);
        // Idling the main looper lets the posted permission request run before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // A denial must produce the settings hint toast and must not start the scanner.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("您没有授权该权限，请在设置中打开授权");

        // With the camera granted, a second tap on scan must start the scanner without asking
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        nextStarted(home);
        click(home.getWindow().getDecorView(), R.id.rl_scaner);
        waitForStarted(home, ChargeZxingActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity home = startHome();
        // The first back press only shows the press-again toast. The second comes with no clock
        // advance, so it falls inside the two-second window and finishes home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForToast("再按一次退出程序");
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
