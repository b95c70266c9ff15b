package cn.priderex.ebusbaipao.util;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The count-down of the send-code button: shows the seconds left and keeps the button and the
 * phone field disabled until it ends.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView sendView;
    private final EditText phoneView;

    public CountDownTimerUtils(TextView sendView, EditText phoneView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sendView = sendView;
        this.phoneView = phoneView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled again on every tick, not once at start, so both views stay locked for the whole
        // count.
        sendView.setEnabled(false);
        phoneView.setEnabled(false);
        // Integer division rounds down: 4,999 ms left shows "4秒后重发".
        sendView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        sendView.setEnabled(true);
        phoneView.setEnabled(true);
        sendView.setText("重新获取");
    }
}
