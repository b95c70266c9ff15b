// Stand-in for lib-zxing (not served here): the camera scanner fragment, as a plain device. It
// shows the given layout and, each time it is resumed, "scans" the text set by a test's call
// CaptureFragment.setNextScanText(text) (used once) or else system property "standin.scan.text";
// the text goes to AnalyzeCallback.onAnalyzeSuccess(qr image of the text, text) on the main
// looper. With neither set the camera sees no code and nothing is reported.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private static final int FRAME_SIZE = 400;

    private static String nextText;
    private static CaptureFragment resumed;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback analyzeCallback;

    /** The next scan reads this text (used once); delivered at once if a scanner is showing. */
    public static void setNextScanText(String text) {
        nextText = text;
        if (resumed != null && resumed.getActivity() != null
                && resumed.getActivity().getApplication() == currentApplication(resumed)) {
            resumed.scan();
        }
    }

    /** The running application; a scanner left resumed by an earlier one (test) is not used. */
    private static Object currentApplication(CaptureFragment fallback) {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return fallback.getActivity().getApplication();
        }
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.analyzeCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? 0 : args.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        // With no layout argument this shows an empty frame, whereas the library inflates its own
        // default scanner layout.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = this;
        scan();
    }

    @Override
    public void onPause() {
        if (resumed == this) {
            resumed = null;
        }
        super.onPause();
    }

    private void scan() {
        String text = nextText;
        nextText = null;
        if (text == null) {
            text = System.getProperty("standin.scan.text");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        final String scanned = text;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback == null || !isResumed()) {
                    return;
                }
                Bitmap frame = CodeUtils.createImage(scanned, FRAME_SIZE, FRAME_SIZE, null);
                analyzeCallback.onAnalyzeSuccess(frame, scanned);
            }
        });
    }
}
