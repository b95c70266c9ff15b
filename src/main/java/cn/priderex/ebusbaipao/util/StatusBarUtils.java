package cn.priderex.ebusbaipao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under a transparent status bar and keeps its header below the bar.
 */
public class StatusBarUtils {

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag draws its own scrim over the bar; it is cleared so the transparent
        // colour shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content now lays out under the status bar; setStatusBarPadding keeps the header below
        // it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Moves the view's content down by the status bar height. */
    public static void setStatusBarPadding(Context context, View view) {
        // Adds to the current top padding, so calling this twice moves the content down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimen.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
