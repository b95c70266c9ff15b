package cn.priderex.ebusbaipao.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Minute countdown of a charging reservation: rewrites the TextView as "还剩：N min" (N in red)
 * on every tick, rounding up to whole minutes, and 0 at the end. A new countdown on the same
 * TextView cancels the one running there, so reloading the reservation does not stack timers.
 */
public class ReserveCountDown extends CountDownTimer {

    /**
     * Weak keys, so a TextView whose screen is gone can still be collected even if its entry was
     * never removed.
     */
    private static final Map<TextView, ReserveCountDown> RUNNING = new WeakHashMap<>();

    private final Activity activity;
    private final TextView textView;

    public ReserveCountDown(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        // The map is static and WeakHashMap is not thread-safe, so every access is synchronized.
        synchronized (RUNNING) {
            // Registering in the constructor, not in start(), cancels the old timer even if the
            // new one is never started.
            ReserveCountDown previous = RUNNING.put(textView, this);
            if (previous != null) {
                previous.cancel();
            }
        }
        if (textView != null) {
            textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The screen is gone: the countdown stops and lets go of its view.
                    v.removeOnAttachStateChangeListener(this);
                    cancel();
                    synchronized (RUNNING) {
                        // Removes the entry only if a newer countdown has not already replaced
                        // this one.
                        if (RUNNING.get(textView) == ReserveCountDown.this) {
                            RUNNING.remove(textView);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole minutes: 61,000 ms left shows 2, 60,000 shows 1, and 1 ms shows 1. So
        // 0 appears only in onFinish.
        show((millisUntilFinished + 60 * 1000L - 1) / (60 * 1000L));
    }

    @Override
    public void onFinish() {
        show(0);
        synchronized (RUNNING) {
            // Same guard as on detach, so a newer countdown on this view keeps its entry.
            if (RUNNING.get(textView) == this) {
                RUNNING.remove(textView);
            }
        }
    }

    private void show(long minutes) {
        // The text of a finishing screen is left as it is.
        if (textView == null || (activity != null && activity.isFinishing())) {
            return;
        }
        String html = "<font> 还剩：<font><font color='#eb0000'>" + minutes + "</font><font>min</font>";
        textView.setText(Html.fromHtml(html));
    }
}
