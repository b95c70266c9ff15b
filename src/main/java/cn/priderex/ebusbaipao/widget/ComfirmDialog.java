/*
 * A two-button confirmation dialog built from the dialog_comfirm layout, with a settable message.
 * It also declares ConfirmListener, which CommonDialog and ChargingDialog use as their listener
 * type.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseDialog;

public class ComfirmDialog extends BaseDialog {

    private ConfirmListener listener;

    public ComfirmDialog(Context context) {
        super(context);
    }

    public ComfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comfirm;
    }

    /**
     * Writes to the tv_msg view inside the inherited inflated view, so call it only after that
     * view exists.
     */
    public void setMessage(String msg) {
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_msg);
        tvMessage.setText(msg);
    }

    /**
     * Taps are forwarded only while a listener is set, and the field is read at click time.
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

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Missing ids and non-TextView ids are ignored without error.
     */
    public void setTextById(int id, String text) {
        View tv = view.findViewById(id);
        if (tv != null && tv instanceof TextView) {
            ((TextView) tv).setText(text);
        }
    }

    /**
     * Shared by several dialogs in this package, so changing its methods affects all of them.
     */
    public interface ConfirmListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
