package cn.priderex.ebusbar_lib.utilscode.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * System bar sizes.
 */
public final class BarUtils {

    private BarUtils() {
    }

    /** Height of the navigation (virtual key) bar: real display height minus usable height. */
    public static int getVirtualBarHeigh() {
        // 0 when the window service is unavailable.
        WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Real 2340 px minus usable 2208 px gives 132. Clamped so the result is never negative.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
