/*
 * Returns the display width and height in pixels from the display metrics of the application
 * context in Utils, read again on each call.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

/**
 * Screen size in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
