package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.picker.RiseTypeDialog;

/**
 * Choice of the rent type for a car: 时租 (onConfirm1) or 月租 (onConfirm2), close = onCancel.
 * The same two-choice dialog as RiseTypeDialog (listener, buttons, ids), shown with the rental
 * texts of dialog_rent_type.
 */
public class RentTypeDialog extends RiseTypeDialog {

    public RentTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rent_type, null));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            p.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }
        setCancelable(true);
    }
}
