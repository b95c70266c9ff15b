/*
 * Drives the profile screens under Robolectric. Each test logs in a seeded account, reaches a
 * screen by tapping, then checks both the UI and the store behind the server. openProfile is
 * shared by the edit and logout tests. It waits until the profile screen shows the server's copy
 * of the user, so later edits start from known values. Home is paused while the profile screen
 * covers it and resumed afterwards, so the mine tab can refresh. latestPopup reads the app's most
 * recent popup window, which serves both the gender wheel and the avatar source menu.
 */
package cn.priderex.ebusbaipao.home;

import android.Manifest;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.main.AboutActivity;
import cn.priderex.ebusbaipao.ui.main.EditSelfInfoActivity;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import static cn.priderex.ebusbaipao.home.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Edit profile", "Log out from the profile screen" and "About". */
public class ProfileTest extends HomeAreaBase {

    @Test
    public void editProfileSavesNameGenderAndAvatarAndMineShowsThem() {
        // Storage permission is granted before anything else so the album pick in the avatar popup
        // goes ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("13800000002", "654321");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        EditSelfInfoActivity edit = openProfile(home);
        // Pausing home mimics it being covered by the profile screen; the resume further down
        // brings it back before the mine tab is checked.
        homeController.pause();
        type(edit, R.id.et_name, "李小四");
        click(edit.getWindow().getDecorView(), R.id.rl_sex);
        // The gender popup is the latest popup after tapping the gender row. Wheel position 0 must
        // show the first label on screen and be saved as sex code 1, both checked below.
        View sexPicker = latestPopup().getContentView();
        ((WheelPicker) sexPicker.findViewById(R.id.wheel_picker)).setSelectedItemPosition(0);
        click(sexPicker, R.id.tv_confirm);
        assertEquals("男", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());
        // The avatar goes through the source popup's album row, and the upload toast must appear
        // before saving so that the img_url checked below is already set.
        click(edit.getWindow().getDecorView(), R.id.rl_upload_header);
        click(latestPopup().getContentView(), R.id.tv_album);
        waitForToast("上传头像成功");

        // The toolbar button saves the edits; a success toast and the screen finishing together
        // mark a completed save.
        click(edit.getWindow().getDecorView(), R.id.toolbar_button);
        waitForToast("保存基本信息成功");
        assertTrue(edit.isFinishing());
        JSONObject user = store.userByPhone("13800000002");
        assertEquals("李小四", user.getString("name"));
        assertEquals(1, user.getIntValue("sex"));
        String avatar = user.getString("img_url");
        // The stored URL must sit under the server's upload path, and its last segment must be a
        // key in store.uploads, e.g. baseUrl + "upload/a.jpg" gives key "a.jpg".
        assertTrue(avatar.startsWith(server.baseUrl() + "upload/"));
        assertTrue(store.uploads.containsKey(avatar.substring(avatar.lastIndexOf('/') + 1)));

        homeController.resume();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        View mine = TabsTest.page(home, 3);
        // waitFor is needed because the mine page reloads the user after resume rather than at
        // once.
        waitFor(() -> "李小四".equals(TabsTest.text(mine, R.id.tv_name)));
    }

    @Test
    public void logoutAfterConfirmClearsTheSessionAndMineShowsLoggedOut() {
        logIn("13800000002", "654321");
        // The session key is read before logging out so the test can later prove the server
        // dropped exactly that session.
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        EditSelfInfoActivity edit = openProfile(home);
        homeController.pause();

        click(edit.getWindow().getDecorView(), R.id.tvLogout);
        // Logout first shows a confirm dialog; only its OK action logs out, so the dialog text is
        // checked before tapping it.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否退出登录?"));
        click(confirm.getWindow().getDecorView(), R.id.mOkAction);
        waitForToast("注销成功");

        assertTrue(edit.isFinishing());
        // Logout must clear the local is_login flag and remove the session on the server side.
        assertFalse(new SPUtils("ebus_service").getBoolean("is_login"));
        assertFalse(store.sessions.containsKey(sessionKey));
        homeController.resume();
        // After resume the mine page shows the logged-out label in the name field.
        assertEquals("未登录", TabsTest.text(TabsTest.page(home, 3), R.id.tv_name));
    }

    @Test
    public void aboutShowsTheVersionName() {
        logIn("13800000001", "123456");
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        click(TabsTest.page(home, 3), R.id.rl_about);
        AboutActivity about = start(AboutActivity.class, assertStarted(home, AboutActivity.class));
        // The about screen must show the literal version string 1.0.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    /** Mine tab -> header row -> the profile screen, once the server's copy of the user is shown. */
    private EditSelfInfoActivity openProfile(HomeActivity home) {
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        click(TabsTest.page(home, 3), R.id.rl_header);
        EditSelfInfoActivity edit = start(EditSelfInfoActivity.class, assertStarted(home, EditSelfInfoActivity.class));
        // The name field is filled by a server fetch, so the test waits for the seeded name; the
        // gender label is then checked to be the female one.
        waitFor(() -> "李四".equals(((TextView) edit.findViewById(R.id.et_name)).getText().toString()));
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());
        return edit;
    }

    private static PopupWindow latestPopup() {
        // Shared by the gender wheel and the avatar menu; each call returns whatever popup was
        // shown last, so it must follow the tap that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
