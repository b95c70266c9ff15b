package cn.priderex.ebusbaipao.util;

import android.content.Context;

import cn.priderex.ebusbaipao.BaseApplication;

/**
 * Small numbers kept across screens (e.g. the chosen row of a pop-up list).
 */
public class PrefsUtils {
    private static final String NAME = "ebus_prefs";

    /**
     * Reads the application's private "ebus_prefs" file, so callers pass no context.
     */
    public static int getInt(String key, int defValue) {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() writes in the background, but a getInt straight after already sees the new
        // value.
        BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
