package cn.priderex.ebusbaipao.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread every few seconds between start() and stop(), so a screen
 * can poll the state of an order.
 */
public class RefreshStatusUtil {
    /** Time between two ticks. */
    public static final long INTERVAL_MS = 5000;

    /**
     * Main looper, so ticks run on the UI thread whichever thread calls start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshStatusListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick already queued when stop() or release() ran does nothing.
            if (!running || listener == null) {
                return;
            }
            listener.onRefreshStatus();
            // The listener may have stopped the ticks itself.
            if (running) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public RefreshStatusUtil(Context context, OnRefreshStatusListener listener) {
        this.listener = listener;
    }

    /** Starts ticking (the first tick comes after one interval); a second start restarts the count. */
    public void start() {
        if (listener == null) {
            return;
        }
        running = true;
        // Removing first leaves only one pending tick, so repeated start() calls never double the
        // rate.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops for good and drops the listener. */
    public void release() {
        // Stops first, so no queued tick can run once the listener is gone.
        stop();
        listener = null;
    }

    public interface OnRefreshStatusListener {
        void onRefreshStatus();
    }
}
