/*
 * Covers registration and password reset, which share the two-step screens. Step one
 * (RegisterActivity) takes the phone and SMS code; step two (Register2Activity) takes the password
 * and the agreement tick. The reg_action extra tells the flows apart: 1 for registering, 2 for
 * forgot password. sendCodeAndGoOn runs step one for both flows and returns the intent that opens
 * step two. The last test walks every local check on both steps in order and ends at the server's
 * code check.
 */
package cn.priderex.ebusbaipao.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.main.DiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbaipao.ui.main.Register2Activity;
import cn.priderex.ebusbaipao.ui.main.RegisterActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.widget.RegisterActionDialog;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import static cn.priderex.ebusbaipao.home.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs "Register in two steps", "Coupon popup after register" and "Forgot password": from the
 * login screen the home screen opened.
 */
public class RegisterTest extends HomeAreaBase {

    /**
     * This phone is not a seeded account; the check test asserts it is still absent after its
     * failed attempt.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void registerCreatesTheAccountLogsInAndOffersTheNewUserCoupon() {
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.rb_mine);
        LoginActivity login = start(LoginActivity.class, assertStarted(home, LoginActivity.class));
        click(login.getWindow().getDecorView(), R.id.ll_register);
        Intent step1 = assertStarted(login, RegisterActivity.class);
        // Registration is launched with reg_action 1; the forgot-password link further down uses
        // 2.
        assertEquals(1, step1.getIntExtra("reg_action", 0));
        Register2Activity step2 = start(Register2Activity.class, sendCodeAndGoOn(step1, NEW_PHONE));
        type(step2, R.id.et_pwd, "pass1234");
        type(step2, R.id.et_re_pwd, "pass1234");
        click(step2.getWindow().getDecorView(), R.id.cb_reg_check);
        click(step2.getWindow().getDecorView(), R.id.btn_register);

        // The coupon dialog appears only after a successful register, so waiting for it also waits
        // for the account to exist in the store.
        RegisterActionDialog popup = waitForDialog(RegisterActionDialog.class);
        JSONObject user = store.userByPhone(NEW_PHONE);
        assertEquals("pass1234", user.getString("password"));
        // A new account is stored with this default city.
        assertEquals("成都市", user.getString("mobile_city"));
        // Both step two and the login screen finish, returning the user to home.
        assertTrue(step2.isFinishing() && login.isFinishing());
        // The login_info saved in shared preferences must carry the same t_user_id as the new
        // server record, showing the user was logged in automatically.
        assertEquals(user.getString("t_user_id"), JSONObject.parseObject(new SPUtils("ebus_service").getString("login_info")).getString("t_user_id"));
        View view = popup.getView();
        assertEquals("新用户注册专享优惠券", ((TextView) view.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("10", ((TextView) view.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("满50使用", ((TextView) view.findViewById(R.id.tv_limit_amount)).getText().toString());

        // The use button opens the coupon list from home and dismisses the popup.
        view.findViewById(R.id.tv_use_confirm).performClick();
        assertStarted(home, DiscountCouponActivity.class);
        assertFalse(popup.isShowing());
    }

    @Test
    public void forgotPasswordResetsItAndLogsInWithTheNewOne() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login.getWindow().getDecorView(), R.id.tv_forget_pwd);
        Intent step1 = assertStarted(login, RegisterActivity.class);
        assertEquals(2, step1.getIntExtra("reg_action", 0));
        Register2Activity step2 = start(Register2Activity.class, sendCodeAndGoOn(step1, "13800000003"));
        type(step2, R.id.et_pwd, "newpw123");
        type(step2, R.id.et_re_pwd, "newpw123");
        click(step2.getWindow().getDecorView(), R.id.cb_reg_check);
        click(step2.getWindow().getDecorView(), R.id.btn_register);

        // Resetting the password also logs in with it, shown by the success toast, the is_login
        // flag and the login screen finishing.
        waitForToast("登录成功");
        assertEquals("newpw123", store.userByPhone("13800000003").getString("password"));
        assertTrue(new SPUtils("ebus_service").getBoolean("is_login"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachRegisterCheckGivesItsToast() {
        // Step one is started directly with empty fields, so sending a code fails first on the
        // phone check and registering fails on the code check.
        RegisterActivity step1 = start(RegisterActivity.class, new Intent().putExtra("reg_action", 1));
        View root1 = step1.getWindow().getDecorView();
        click(root1, R.id.tv_send_code);
        waitForToast("输入手机号码");
        click(root1, R.id.btn_register);
        waitForToast("输入手机验证码");

        // Step two gets code 000000 so every local check can pass and the server's code check runs
        // last.
        Intent next = new Intent().putExtra("reg_action", 1).putExtra("Phone", NEW_PHONE).putExtra("ValidateCode", "000000");
        Register2Activity step2 = start(Register2Activity.class, next);
        View root2 = step2.getWindow().getDecorView();
        click(root2, R.id.tv_agreement);
        assertTrue(assertStarted(step2, WebViewActivity.class).getStringExtra("WebUrl").endsWith("/system/agreement"));
        // Checks fire in this order: a 5-character password fails the 6-20 length rule, then
        // mismatched passwords, then the unticked agreement, then the server rejects the code.
        type(step2, R.id.et_pwd, "12345");
        click(root2, R.id.btn_register);
        waitForToast("请填写6-20位密码");
        type(step2, R.id.et_pwd, "pass1234");
        type(step2, R.id.et_re_pwd, "pass1235");
        click(root2, R.id.btn_register);
        waitForToast("两次填写的密码不一样");
        type(step2, R.id.et_re_pwd, "pass1234");
        click(root2, R.id.btn_register);
        waitForToast("您还未接受诺安用户协议");
        click(root2, R.id.cb_reg_check);
        click(root2, R.id.btn_register);
        waitForToast("验证码错误");
        // A rejected code must leave no account behind.
        assertEquals(null, store.userByPhone(NEW_PHONE));
    }

    /** Step one: the phone, the SMS code (60 s count-down) and on to step two. */
    private Intent sendCodeAndGoOn(Intent step1Intent, String phone) {
        RegisterActivity step1 = start(RegisterActivity.class, step1Intent);
        View root = step1.getWindow().getDecorView();
        type(step1, R.id.et_phone, phone);
        click(root, R.id.tv_send_code);
        waitForToast("验证码发送成功");
        TextView send = step1.findViewById(R.id.tv_send_code);
        // The count-down label may read 60 or 59, since one tick may already have passed.
        assertTrue(send.getText().toString().matches("(60|59)秒后重发"));
        assertFalse(send.isEnabled());

        // The code is read from the store's record for this phone, so it matches what the server
        // will accept.
        type(step1, R.id.et_validate_code, store.smsCode(phone));
        click(root, R.id.btn_register);
        Intent step2 = assertStarted(step1, Register2Activity.class);
        assertEquals(phone, step2.getStringExtra("Phone"));
        return step2;
    }
}
