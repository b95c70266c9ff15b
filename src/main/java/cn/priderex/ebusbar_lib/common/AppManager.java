package cn.priderex.ebusbar_lib.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities, fed by the base activities (add in onCreate, remove in
 * onDestroy). Used to close screens by class, and to close them all on exit.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    /**
     * Oldest first, newest last. Not synchronized.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Duplicates are ignored, so a screen is listed once even if added twice.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently opened activity still in the stack, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity of the class. They leave the stack first, so a finish()
     * that calls back here does not loop.
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> matches = new ArrayList<>();
        for (Activity a : activities) {
            // Exact class match: subclasses are not finished.
            if (a.getClass().equals(cls)) {
                matches.add(a);
            }
        }
        activities.removeAll(matches);
        for (Activity a : matches) {
            // Skips screens already finishing, so finish() is not called twice.
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /** Finishes every open activity, newest first. */
    private void finishAllActivity() {
        List<Activity> all = new ArrayList<>(activities);
        // Cleared before finishing, so the removeActivity calls from onDestroy find nothing left
        // to remove.
        activities.clear();
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity a = all.get(i);
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * Leaves the app: finishes all activities. The process is left to the system (no
     * System.exit, which would also end a test run).
     */
    public void exitApp(Context context) {
        finishAllActivity();
    }
}
