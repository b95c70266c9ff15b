/*
 * Parses JSON text into one bean or a list of beans with fastjson's JSON class. Null input returns
 * null at once, and any parse exception is logged at warn level with the target class name and
 * also returns null, so callers get the same null for absent and unreadable text.
 */
package cn.priderex.ebusbar_lib.utilscode;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to beans with fastjson. Untyped fields (Object) stay fastjson JSONObject / JSONArray /
 * String. Null or unparsable input gives null.
 */
public final class FastJsonUtils {
    private static final String TAG = "FastJsonUtils";

    private FastJsonUtils() {
    }

    public static <T> T getSingleBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            Log.w(TAG, "cannot parse " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static <T> List<T> getBeanList(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            Log.w(TAG, "cannot parse list of " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }
}
