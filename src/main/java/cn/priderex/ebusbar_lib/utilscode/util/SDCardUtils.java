/*
 * Tells whether external storage is mounted by comparing its state with MEDIA_MOUNTED; a read-only
 * mount gives false.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.os.Environment;

/**
 * External storage state.
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
