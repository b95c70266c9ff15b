package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

/**
 * The shake game's miss: tv_yao_desc tells why (no prize, no shakes left); tv_btn is wired by
 * the caller through getDialogView.
 * Backing out of the dialog reports the listener's onCancel.
 */
public class YaoYiYaoFailDialog extends Dialog {

    private final View dialogView;
    private ComfirmDialog.ConfirmListener listener;

    public YaoYiYaoFailDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_yaoyiyao_fail, null);
        setContentView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tv_yao_desc)).setText("~很遗憾，这次没有摇到优惠券~");
        ((TextView) dialogView.findViewById(R.id.tv_btn)).setText("再摇一次");
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel(dialogView);
                }
            }
        });
    }

    public View getDialogView() {
        return dialogView;
    }

    public void setListener(ComfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }
}
