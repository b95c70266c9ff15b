/*
 * Walks the pay-password screens in the order the app links them. SetPayPwdActivity checks an SMS
 * code, or UpdatePayPwdActivity checks the current password, and either one starts
 * SetPayPwdActivity1. That screen passes the typed password in its intent to SetPayPwdActivity2,
 * which sends it once the second entry matches. Each next screen is started by hand from the
 * intent the previous one recorded. Results are read from the user's extendone field in the store
 * and from whether PayManagerActivity's set row is clickable.
 */
package cn.priderex.ebusbaipao.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mock.alipay.view.PasswordView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.wallet.PayManagerActivity;
import cn.priderex.ebusbaipao.ui.wallet.SetPayPwdActivity;
import cn.priderex.ebusbaipao.ui.wallet.SetPayPwdActivity1;
import cn.priderex.ebusbaipao.ui.wallet.SetPayPwdActivity2;
import cn.priderex.ebusbaipao.ui.wallet.UpdatePayPwdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs "Set the pay password (and again when forgotten)" and "Change the pay password": SMS code
 * or the current password first, then the new one twice on the password keyboard.
 */
public class PayPasswordTest extends WalletTestSupport {

    private Intent waitForNext(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it polled, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        // Fails unless the recorded intent targets the expected screen.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private void type(Activity activity, String digits) {
        // Digits go through the on-screen password keyboard, as a user enters them.
        typeDigits(activity.findViewById(R.id.password_keyboard), digits);
    }

    /** The new password typed twice: SetPayPwdActivity1, then SetPayPwdActivity2 sends it. */
    private SetPayPwdActivity2 enterNewPasswordTwice(Intent toFirst, String password) {
        SetPayPwdActivity1 first = start(SetPayPwdActivity1.class, toFirst);
        type(first, password);
        Intent toSecond = waitForNext(first, SetPayPwdActivity2.class);
        // The first entry hands the password to the second screen in the "password" extra.
        assertEquals(password, toSecond.getStringExtra("password"));
        SetPayPwdActivity2 second = start(SetPayPwdActivity2.class, toSecond);
        type(second, password);
        // The success toast follows the second entry, and both screens must then be finishing.
        waitForToast("支付密码设置成功");
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        return second;
    }

    private SetPayPwdActivity sendCode() {
        logIn(PHONE, PWD);
        SetPayPwdActivity verify = start(SetPayPwdActivity.class, null);
        tap(verify.findViewById(R.id.tv_send_code));
        TextView desc = verify.findViewById(R.id.tv_send_desc);
        // Waits for the sent-code text naming the user's phone; the button then counts down from
        // 60 seconds.
        waitFor(() -> "本操作需要短信确认，验证码已发送至手机：13800000001，请按提示操作。".equals(desc.getText().toString()));
        assertEquals("60秒后重发", ((TextView) verify.findViewById(R.id.tv_send_code)).getText().toString());
        return verify;
    }

    @Test
    public void payPasswordIsSetFromPayManagerWithTheSmsCode() {
        logIn(PHONE, PWD);
        PayManagerActivity manager = start(PayManagerActivity.class, null);
        // Gives the screen time to learn whether a password exists; the set row is clickable only
        // while none does.
        settle(300);
        assertTrue(manager.findViewById(R.id.rl_setting_paypws).isClickable());
        tap(manager.findViewById(R.id.rl_setting_paypws));
        assertEquals(SetPayPwdActivity.class.getName(), nextStarted(manager).getComponent().getClassName());

        SetPayPwdActivity verify = sendCode();
        ((EditText) verify.findViewById(R.id.et_phone_code)).setText(store.smsCode(PHONE));
        tap(verify.findViewById(R.id.btn_next));
        enterNewPasswordTwice(waitForNext(verify, SetPayPwdActivity1.class), "135790");

        assertTrue(verify.isFinishing());
        // The new password is read back from the user's extendone field.
        assertEquals("135790", user(UID).getString("extendone"));
        PayManagerActivity again = start(PayManagerActivity.class, null);
        waitFor(() -> !again.findViewById(R.id.rl_setting_paypws).isClickable());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        SetPayPwdActivity verify = sendCode();
        ((EditText) verify.findViewById(R.id.et_phone_code)).setText("000000");
        tap(verify.findViewById(R.id.btn_next));
        waitForToast("验证码错误");
        assertEquals(null, nextStarted(verify));
    }

    @Test
    public void aSecondEntryThatDiffersIsClearedForANewTry() {
        logIn(PHONE, PWD);
        // Opens the second screen directly with a first entry of 135790, then types 135791 to
        // force a mismatch.
        Intent intent = new Intent().putExtra("password", "135790");
        SetPayPwdActivity2 second = start(SetPayPwdActivity2.class, intent);
        type(second, "135791");
        assertEquals("两次输入的密码不一致，重新输入", ShadowToast.getTextOfLatestToast());
        PasswordView box = second.findViewById(R.id.password_inputBox);
        // The mismatch clears the box, so the next digit starts a fresh entry rather than being
        // added to the old one.
        assertEquals("", box.getPassword());

        type(second, "1");
        assertEquals("1", box.getPassword());
        assertFalse(second.isFinishing());
    }

    @Test
    public void payPasswordIsChangedAfterTheServerChecksTheCurrentOne() {
        // A current password is stored before login, so the manager treats one as already set.
        user(UID).put("extendone", "112233");
        logIn(PHONE, PWD);
        PayManagerActivity manager = start(PayManagerActivity.class, null);
        waitFor(() -> !manager.findViewById(R.id.rl_setting_paypws).isClickable());
        // With a password set, the forget row opens the SMS screen and the update row opens the
        // current-password screen.
        tap(manager.findViewById(R.id.rl_forget_paypws));
        assertEquals(SetPayPwdActivity.class.getName(), nextStarted(manager).getComponent().getClassName());
        tap(manager.findViewById(R.id.rl_update_paypws));
        assertEquals(UpdatePayPwdActivity.class.getName(), nextStarted(manager).getComponent().getClassName());

        UpdatePayPwdActivity update = start(UpdatePayPwdActivity.class, null);
        // The server checks the current password before SetPayPwdActivity1 is started.
        type(update, "112233");
        enterNewPasswordTwice(waitForNext(update, SetPayPwdActivity1.class), "445566");
        assertTrue(update.isFinishing());
        assertEquals("445566", user(UID).getString("extendone"));
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() {
        user(UID).put("extendone", "112233");
        logIn(PHONE, PWD);
        UpdatePayPwdActivity update = start(UpdatePayPwdActivity.class, null);
        // A wrong current password gives a toast, and no next screen is started.
        type(update, "000000");
        waitForToast("支付密码错误");
        assertEquals(null, nextStarted(update));
    }
}
