/*
 * Returns the device's ANDROID_ID secure setting, read through the content resolver of the context
 * that Utils.getContext() gives.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.annotation.SuppressLint;
import android.provider.Settings;

/**
 * Device identity.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
