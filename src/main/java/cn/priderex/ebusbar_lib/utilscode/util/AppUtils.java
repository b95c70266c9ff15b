/*
 * Reads this app's versionName from the PackageManager, giving "" when the package is not found or
 * the name is null.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App package information.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** versionName of this app, or "" if unknown. */
    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only, which includes versionName.
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
