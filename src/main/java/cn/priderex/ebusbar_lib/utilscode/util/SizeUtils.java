package cn.priderex.ebusbar_lib.utilscode.util;

/**
 * dp to px with the display density.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        float density = Utils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds half up: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * density + 0.5f);
    }
}
