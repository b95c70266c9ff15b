/*
 * Thin wrappers over android.util.Log at info, debug and error level; the one-argument forms log
 * under the fixed tag "ebus", and each message goes through String.valueOf, so a null message is
 * logged as the text "null".
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.util.Log;

/**
 * android.util.Log with a default tag.
 */
public final class LogUtils {
    private static final String TAG = "ebus";

    private LogUtils() {
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
