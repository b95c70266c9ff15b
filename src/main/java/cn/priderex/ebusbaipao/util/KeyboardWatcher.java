package cn.priderex.ebusbaipao.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from how much of the window's visible area it
 * covers.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private OnKeyboardChangeListener listener;
    private boolean showing;

    /**
     * Registers at once. Call release() when the activity ends, or the observer keeps this object
     * and its listener.
     */
    public KeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardWatcher setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Before the first layout the height is 0 and there is no share to measure against.
        if (screenHeight <= 0) {
            return;
        }
        // Example: screen 1920 px, visible bottom 1100 gives 820 px covered, above 1920 / 4 = 480,
        // so the keyboard counts as showing.
        int keyboardHeight = screenHeight - visible.bottom;
        // More than a quarter of the screen covered: the keyboard is up.
        boolean nowShowing = keyboardHeight > screenHeight / 4;
        // Only transitions are reported; relayouts in the same state stay silent.
        if (nowShowing != showing) {
            showing = nowShowing;
            if (listener != null) {
                listener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }

    /** Stops watching. */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean isShowing, int keyboardHeight);
    }
}
