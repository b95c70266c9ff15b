package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;

import cn.priderex.ebusbaipao.R;

/**
 * The photo dialog of the real-name audit screen (which only holds a field of this type).
 */
public class LookPhotoDialog extends Dialog {

    public LookPhotoDialog(Context context) {
        // The window takes its look from the ConfirmDialog style.
        super(context, R.style.ConfirmDialog);
    }
}
