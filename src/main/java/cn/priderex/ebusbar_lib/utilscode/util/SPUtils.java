package cn.priderex.ebusbar_lib.utilscode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences file of the given name, opened with the application context.
 */
public class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(String name) {
        // MODE_PRIVATE limits the file to this app. Instances built with the same name share one
        // file.
        sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stored string, or "" when missing. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /** Stored boolean, or false when missing. */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * apply() writes to disk in the background; a read right after already sees the new value.
     */
    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
