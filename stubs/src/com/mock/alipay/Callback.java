// Stand-in for the mock-alipay password input (com.mock.alipay; not served here): what
// PasswordKeypad reports to the screen that shows it.
package com.mock.alipay;

public interface Callback {

    /** "忘记密码?" was tapped. */
    void onForgetPassword();

    /** All digits were typed; the screen checks them (then calls setPasswordState). */
    void onInputCompleted(CharSequence password);

    /** setPasswordState(true) was called: the password was accepted. */
    void onPasswordCorrectly();

    /** The keypad was closed without a result. */
    void onCancel();
}
