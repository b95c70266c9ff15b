// Stand-in for RxPermissions 0.9.x (RxJava 1; not served here), over Android's permission API:
// request(...) emits one Boolean (true iff every permission is granted), then completes.
// Already granted -> true at once. Otherwise, when the context is a FragmentActivity, a headless
// fragment asks through requestPermissions and emits the user's answer; with no activity to ask
// through, it emits false.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    // Fragments committed but maybe not attached yet, so a second request finds the same one.
    // Weak values too: a fragment holds its activity, which would keep the key alive.
    private static final Map<FragmentActivity, WeakReference<PermissionFragment>> sFragments = new WeakHashMap<>();

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    /** The context may be an activity (needed to ask the user) or any other context. */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        final Context context = mContext;
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (allGranted(context, permissions)) {
                    return Observable.just(true);
                }
                FragmentActivity activity = findActivity(context);
                if (activity == null || activity.isFinishing()) {
                    return Observable.just(false);
                }
                AsyncSubject<Boolean> result = AsyncSubject.create();
                PermissionFragment fragment = getFragment(activity);
                if (fragment == null) {
                    return Observable.just(false);
                }
                fragment.ask(permissions, result);
                return result;
            }
        });
    }

    private static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static PermissionFragment getFragment(FragmentActivity activity) {
        WeakReference<PermissionFragment> known = sFragments.get(activity);
        PermissionFragment fragment = known != null ? known.get() : null;
        if (fragment != null) {
            return fragment;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PermissionFragment) {
            fragment = (PermissionFragment) found;
        } else {
            if (fm.isDestroyed()) {
                return null;
            }
            fragment = new PermissionFragment();
            // Not commitNow: the caller may be inside a fragment transaction of this manager.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        sFragments.put(activity, new WeakReference<>(fragment));
        return fragment;
    }

    /** Headless fragment that asks the system and hands the answer to the waiting subject. */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<AsyncSubject<Boolean>> mPending = new SparseArray<>();
        // Asks made before the fragment was attached, sent from onCreate.
        private final SparseArray<String[]> mUnsent = new SparseArray<>();
        private int mNextRequestCode = 1;

        void ask(String[] permissions, AsyncSubject<Boolean> result) {
            int requestCode = mNextRequestCode;
            // Fragment request codes must fit in the lower 16 bits.
            mNextRequestCode = mNextRequestCode >= 0xff ? 1 : mNextRequestCode + 1;
            mPending.put(requestCode, result);
            if (getHost() != null) {
                requestPermissions(permissions, requestCode);
            } else {
                mUnsent.put(requestCode, permissions);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (int i = 0; i < mUnsent.size(); i++) {
                requestPermissions(mUnsent.valueAt(i), mUnsent.keyAt(i));
            }
            mUnsent.clear();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> result = mPending.get(requestCode);
            if (result == null) {
                return;
            }
            mPending.remove(requestCode);
            boolean granted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
            }
            result.onNext(granted);
            result.onCompleted();
        }
    }
}
