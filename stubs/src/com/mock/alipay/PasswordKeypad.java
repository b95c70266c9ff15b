// Stand-in for the mock-alipay password input (com.mock.alipay; not served here): a bottom dialog
// with a title, the digit boxes (PasswordView), an error line, "忘记密码?" and a number pad
// (PasswordKeyboard). When all digits are typed it calls Callback.onInputCompleted and waits for
// the screen's verdict: setPasswordState(false, msg) shows msg and clears the boxes,
// setPasswordState(true) calls Callback.onPasswordCorrectly.
package com.mock.alipay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mock.alipay.view.PasswordKeyboard;
import com.mock.alipay.view.PasswordView;

public class PasswordKeypad extends DialogFragment implements PasswordKeyboard.PasswordInputListener {

    private int mPasswordCount = 6;
    private Callback mCallback;

    // The digits typed so far; reset each time the keypad is shown.
    private final StringBuilder mInput = new StringBuilder();
    // True from a full entry until the screen gives its verdict: further keys are ignored.
    private boolean mWaitingForResult;

    private PasswordView mPasswordView;
    private TextView mErrorView;

    public void setPasswordCount(int count) {
        mPasswordCount = Math.max(1, count);
        if (mPasswordView != null) {
            mPasswordView.setPasswordCount(mPasswordCount);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** true: the password was accepted; false: it was not, the boxes are cleared. */
    public void setPasswordState(boolean correct) {
        setPasswordState(correct, null);
    }

    /** As setPasswordState(boolean); msg (if any) is shown in the error line. */
    public void setPasswordState(boolean correct, String msg) {
        mWaitingForResult = false;
        if (correct) {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
            }
            if (mCallback != null) {
                mCallback.onPasswordCorrectly();
            }
            return;
        }
        mInput.setLength(0);
        if (mPasswordView != null) {
            mPasswordView.clearPassword();
        }
        if (mErrorView != null && !TextUtils.isEmpty(msg)) {
            mErrorView.setText(msg);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // Callers may dismiss a keypad that was never shown or is already gone.
        if (isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mInput.setLength(0);
        mWaitingForResult = false;

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(requireActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Title bar: close (X) on the left, title in the middle.
        FrameLayout bar = new FrameLayout(requireActivity());
        TextView close = text("\u2715", 18, Color.parseColor("#888888"));
        close.setPadding(dp(16), dp(12), dp(16), dp(12));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            }
        });
        bar.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView title = text("请输入支付密码", 17, Color.parseColor("#353535"));
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(bar);

        mPasswordView = new PasswordView(requireActivity());
        mPasswordView.setPasswordCount(mPasswordCount);
        LinearLayout.LayoutParams boxLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxLp.setMargins(dp(24), dp(16), dp(24), 0);
        root.addView(mPasswordView, boxLp);

        mErrorView = text("", 14, Color.parseColor("#E64340"));
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setPadding(0, dp(8), 0, 0);
        mErrorView.setVisibility(View.GONE);
        root.addView(mErrorView);

        TextView forget = text("忘记密码?", 14, Color.parseColor("#1E88E5"));
        forget.setPadding(dp(24), dp(12), dp(24), dp(12));
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onForgetPassword();
                }
            }
        });
        LinearLayout.LayoutParams forgetLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgetLp.gravity = Gravity.END;
        root.addView(forget, forgetLp);

        PasswordKeyboard keyboard = new PasswordKeyboard(requireActivity());
        keyboard.setOnPasswordInputListener(this);
        root.addView(keyboard);
        return root;
    }

    @Override
    public void onPasswordInput(String key) {
        if (mWaitingForResult) {
            return;
        }
        if (PasswordKeyboard.KEY_DELETE.equals(key)) {
            if (mInput.length() > 0) {
                mInput.setLength(mInput.length() - 1);
            }
        } else if (key.length() == 1 && Character.isDigit(key.charAt(0))) {
            mInput.append(key);
            mErrorView.setVisibility(View.GONE);
        }
        mPasswordView.setPassword(mInput);
        if (mInput.length() == mPasswordCount) {
            mWaitingForResult = true;
            if (mCallback != null) {
                mCallback.onInputCompleted(mInput.toString());
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPasswordView = null;
        mErrorView = null;
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(requireActivity());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
