package cn.priderex.ebusbaipao.util;

import android.os.SystemClock;

/**
 * Guards against double taps: isFastClick() is true when the previous accepted click was less
 * than a second ago. The time only moves forward between two real taps; a clock that did not
 * move (or went back) never counts as fast.
 */
public class ClickUtils {

    private static final long MIN_CLICK_DELAY_MILLIS = 1000L;
    /**
     * -1 means no click yet, so the first click is never fast.
     */
    private static long lastClickTime = -1L;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting through sleep and does not change when the user sets the
        // clock.
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastClickTime;
        if (lastClickTime >= 0 && diff > 0 && diff < MIN_CLICK_DELAY_MILLIS) {
            return true;
        }
        // Only accepted clicks move the mark. Taps at 0, 500 and 1000 ms are accepted, rejected
        // and accepted.
        lastClickTime = now;
        return false;
    }
}
