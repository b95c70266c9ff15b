package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import cn.priderex.ebusbaipao.R;

/**
 * A dialog without frame or dim: a see-through cover that keeps taps off the screen below while
 * it shows.
 */
public class TransparentDialog extends Dialog {

    public TransparentDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        setCancelable(false);
    }
}
