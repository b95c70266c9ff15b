/*
 * A two-button dialog built from the dialog_common layout. Its confirm and cancel taps go to a
 * ComfirmDialog.ConfirmListener, and findChildView gives callers direct access to any view inside
 * it.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseDialog;

public class CommonDialog extends BaseDialog {


    /**
     * Typed as ComfirmDialog's listener, so any ConfirmListener implementation can be passed to
     * setListener.
     */
    private ComfirmDialog.ConfirmListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    /**
     * Each handler checks the listener at tap time, so one can be attached after init.
     */
    @Override
    public void initEvent() {
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
    }

    public void setListener(ComfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when the id is not in the inflated layout. Callers must cast the result and
     * check it themselves.
     */
    public View findChildView(@IdRes int id){
        return view.findViewById(id);
    }


    public interface CommonListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
