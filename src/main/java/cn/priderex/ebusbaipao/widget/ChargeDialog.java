/*
 * A two-button dialog built from the dialog_charge layout, with a settable message line. Confirm
 * and cancel taps go to a ChargeListener when one is set.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseDialog;

public class ChargeDialog extends BaseDialog {

    private ChargeListener listener;

    public ChargeDialog(Context context) {
        super(context);
    }

    public ChargeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_charge;
    }

    /**
     * Uses the inherited inflated view, so it only works once that view exists, and the layout
     * must contain tv_msg.
     */
    public void setMessage(String msg) {
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_msg);
        tvMessage.setText(msg);
    }

    /**
     * Both handlers read the listener when tapped, and a tap with no listener does nothing.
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

    public void setListener(ChargeListener listener) {
        this.listener = listener;
    }

    /**
     * Silently skips ids that are absent or that do not refer to a TextView.
     */
    public void setTextById(int id, String text) {
        View tv = view.findViewById(id);
        if (tv != null && tv instanceof TextView) {
            ((TextView) tv).setText(text);
        }
    }

    public interface ChargeListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
