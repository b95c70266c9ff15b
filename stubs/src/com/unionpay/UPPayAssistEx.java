// Stand-in for the UnionPay payment plugin (not served here): a plain billing service that
// answers unpaid. startPay() returns 0 (plugin present) and then hands the calling activity its
// onActivityResult(10, RESULT_OK, data) on the main looper, with extra "pay_result" = "fail".
// Only a test's own call UPPayAssistEx.answerPaidForNextCall() makes the next payment answer
// "success" (once). The result is handed over by reflection, as the real plugin screen is absent.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /** Request code the plugin answers with. */
    private static final int REQUEST_CODE = 10;

    private static boolean paidNext;

    private UPPayAssistEx() {
    }

    /** Test hook: the next startPay answers "success". */
    public static synchronized void answerPaidForNextCall() {
        paidNext = true;
    }

    private static synchronized boolean takePaid() {
        boolean p = paidNext;
        paidNext = false;
        return p;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        final Activity activity = (Activity) context;
        final String result = takePaid() ? "success" : "fail";
        // Unlike the real plugin, no payment screen opens, so the calling activity is never paused
        // or resumed around the result. Its onActivityResult runs while it is still in the
        // foreground.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", result);
                deliver(activity, data);
            }
        });
        return 0;
    }

    /** Nothing to install: the stand-in plugin is always present. */
    public static void installUPPayPlugin(Context context) {
    }

    private static void deliver(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (InvocationTargetException e) {
                // The activity's own failure: let it surface as it would from the framework.
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                Log.w("UPPayAssistEx", "cannot deliver pay result", e);
                return;
            }
        }
    }
}
