/*
 * Exercises login and the login-password change against the test server's store and the app's
 * shared preferences. The first test reaches login from the Mine tab of a lifecycle-controlled
 * HomeActivity and pauses and resumes it around the login. The second walks the login refusals in
 * the order the screen checks them. The password tests either change the stored password or hit
 * each validation toast in turn and leave it unchanged. type sets text on an EditText directly.
 */
package cn.priderex.ebusbaipao.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbaipao.ui.main.UpdateLoginPwdActivity;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Log in" and "Change login password". */
public class AccountTest extends HomeAreaBase {

    @Test
    public void loginStoresTheSessionClosesAndMineShowsTheUser() {
        // Built through a controller so the test can pause it while login is in front and resume
        // it afterwards, as a real return from the login screen would.
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        // Tapping Mine while logged out is what starts the login screen.
        LoginActivity login = start(LoginActivity.class, assertStarted(home, LoginActivity.class));
        homeController.pause();

        type(login, R.id.et_user, "13800000003");
        type(login, R.id.et_pwd, "abc123");
        // Ticking remember-password is what makes the phone and password get stored below.
        click(login.getWindow().getDecorView(), R.id.cb_remember_pwd);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        waitForToast("登录成功");

        assertTrue(login.isFinishing());
        SPUtils sp = new SPUtils("ebus_service");
        assertTrue(sp.getBoolean("is_login"));
        // The stored session key resolves in the server store to user 10003, the account of this
        // phone.
        assertEquals("10003", store.sessions.get(sp.getString("sessionKey")));
        assertEquals("王五", JSON.parseObject(sp.getString("login_info")).getString("name"));
        assertEquals("13800000003", sp.getString("login_phone"));
        assertEquals("abc123", sp.getString("login_pwd"));
        // The push alias is set only after the login answer arrives, so it is awaited rather than
        // asserted.
        waitFor(() -> "10003".equals(PushAgent.currentAlias("user_id")));

        // After resuming, Mine is polled until it shows the logged-in user's name.
        homeController.resume();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        View mine = TabsTest.page(home, 3);
        waitFor(() -> "王五".equals(TabsTest.text(mine, R.id.tv_name)));
    }

    @Test
    public void loginRefusalsEachGiveTheirToast() {
        LoginActivity login = start(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        // Checks fire in this order: empty phone, empty password, then the server's verdict on the
        // pair.
        click(root, R.id.btn_login);
        waitForToast("手机号不能为空");
        type(login, R.id.et_user, "13800000003");
        click(root, R.id.btn_login);
        waitForToast("密码不能为空");
        type(login, R.id.et_pwd, "wrong1");
        click(root, R.id.btn_login);
        waitForToast("账号或密码错误");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same tap gives the network error toast instead of the
        // server's answer.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(root, R.id.btn_login);
        waitForToast(login.getString(R.string.net_error_msg));
        // None of the failed attempts set is_login.
        assertTrue(!new SPUtils("ebus_service").getBoolean("is_login"));
    }

    @Test
    public void changeLoginPasswordFromMine() {
        logIn("13800000003", "abc123");
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        // Mine is page 3 of the home pager; its change-password row starts UpdateLoginPwdActivity.
        click(TabsTest.page(home, 3), R.id.mRlChangePW);
        UpdateLoginPwdActivity change = start(UpdateLoginPwdActivity.class, assertStarted(home, UpdateLoginPwdActivity.class));
        type(change, R.id.et_old_pwd, "abc123");
        type(change, R.id.et_pwd, "xyz789");
        type(change, R.id.et_re_pwd, "xyz789");
        click(change.getWindow().getDecorView(), R.id.btn_register);
        waitForToast("修改登录密码成功");

        assertTrue(change.isFinishing());
        // The server store now holds the new password for this phone.
        assertEquals("xyz789", store.userByPhone("13800000003").getString("password"));
    }

    @Test
    public void changeLoginPasswordChecksEachFieldAndTheServerTheOldOne() {
        logIn("13800000003", "abc123");
        UpdateLoginPwdActivity change = start(UpdateLoginPwdActivity.class, null);
        View root = change.getWindow().getDecorView();
        // Client checks fire in order: old password empty, new password outside 6 to 20
        // characters, repeat empty, repeat different. Only after those does the server compare the
        // old password.
        click(root, R.id.btn_register);
        waitForToast("请输入旧密码");
        type(change, R.id.et_old_pwd, "abc999");
        // Three characters is below the six-character minimum.
        type(change, R.id.et_pwd, "xyz");
        click(root, R.id.btn_register);
        waitForToast("请填写6-20位密码");
        type(change, R.id.et_pwd, "xyz789");
        click(root, R.id.btn_register);
        waitForToast("请再次填写密码");
        type(change, R.id.et_re_pwd, "xyz788");
        click(root, R.id.btn_register);
        waitForToast("两次填写的密码不一样");
        type(change, R.id.et_re_pwd, "xyz789");
        click(root, R.id.btn_register);
        // abc999 passed every local check and is refused only by the server.
        waitForToast("原密码错误");
        assertEquals("abc123", store.userByPhone("13800000003").getString("password"));
    }

    /**
     * Sets text straight on the EditText, so no key events or focus changes are produced.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
