package cn.priderex.ebusbar_lib.utilscode.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the utilscode helpers. BaseApplication calls init(this).
 */
public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Utils() {
    }

    public static void init(Context ctx) {
        // The application context is kept so the static field does not hold an activity. A context
        // without one is kept as it is.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The application context; falls back to the running Application if init() was not called. */
    public static Context getContext() {
        if (context == null) {
            try {
                // Reflection on a hidden framework class. Any failure leaves context null and ends
                // in the exception below.
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
                // no application yet
            }
        }
        if (context == null) {
            throw new IllegalStateException("Utils.init(Context) was not called");
        }
        return context;
    }
}
