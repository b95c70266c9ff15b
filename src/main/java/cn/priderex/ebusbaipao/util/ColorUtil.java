/*
 * Resolves a colour resource id to its colour int through the application instance, so callers
 * need no Context.
 */
package cn.priderex.ebusbaipao.util;

import android.support.v4.content.ContextCompat;

import cn.priderex.ebusbaipao.BaseApplication;

/**
 * Colours of the app's resources.
 */
public class ColorUtil {

    /**
     * Looks the colour up in the application instance's resources, not in any screen's own
     * context.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getInstance(), resId);
    }
}
