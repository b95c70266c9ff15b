package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

/**
 * The shake game's prize: the won coupon (tv_bold_amount, tv_bold_type, tv_conpon_*), filled by the
 * caller through getDialogView; tv_btn is wired by the caller too.
 * Backing out of the dialog reports the listener's onCancel.
 */
public class YaoYiYaoActionDialog extends Dialog {

    private final View dialogView;
    private ComfirmDialog.ConfirmListener listener;

    public YaoYiYaoActionDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_yaoyiyao_action, null);
        setContentView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tv_btn)).setText("去我的优惠券查看");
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
