/*
 * Shows short or long toasts from text or a string resource with the application context from
 * Utils, always on the main thread, whichever thread calls.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context; callable from any thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(Utils.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(Utils.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Null text shows nothing; the resource overloads resolve their string before this point,
        // so an unknown id throws there.
        if (text == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), text, duration).show();
            }
        };
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper, because a Toast must be made on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
