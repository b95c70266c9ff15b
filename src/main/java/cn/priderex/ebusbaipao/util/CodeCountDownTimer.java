package cn.priderex.ebusbaipao.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The count-down of a "send code" text button: while it runs the button shows the seconds left
 * and ignores taps; at the end (or when onFinish is called to reset it) it reads "重新获取" again.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView sendView;

    public CodeCountDownTimer(TextView sendView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sendView = sendView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled on every tick, so it stays disabled even if it was enabled
        // mid-count.
        sendView.setEnabled(false);
        sendView.setClickable(false);
        // rounded up, so a 60 s count starts at "60秒后重发"
        sendView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        sendView.setEnabled(true);
        sendView.setClickable(true);
        // CountDownTimer.cancel() does not call onFinish; call it directly to restore the button.
        sendView.setText("重新获取");
    }
}
