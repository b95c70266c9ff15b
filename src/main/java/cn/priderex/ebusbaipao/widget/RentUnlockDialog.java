package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

/**
 * A one-button notice (tv_msg + tv_confirm1). By default it tells that the deposit is being
 * unlocked (rent code 1085); callers may put their own texts through getWidgetView. The button
 * reports onConfirm1; backing out of the dialog reports onCancel.
 */
public class RentUnlockDialog extends Dialog {

    private final View view;
    private OnDialogLinstener listener;

    public RentUnlockDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_rent_unlock, null);
        setContentView(view);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm1);
        tvMsg.setText("您的押金正在申请解冻中，暂时无法租车，可前往查看或取消解冻申请");
        tvConfirm.setText("查看解冻记录");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm1(v);
                } else {
                    dismiss();
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel(view);
                }
            }
        });
    }

    /** A view of the dialog by id (tv_msg, tv_confirm1), or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getWidgetView(int id) {
        return (T) view.findViewById(id);
    }

    public void setOnDialogLinstener(OnDialogLinstener listener) {
        this.listener = listener;
    }

    public interface OnDialogLinstener {
        void onConfirm1(View view);

        void onCancel(View view);
    }
}
