package cn.priderex.ebusbaipao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.priderex.ebusbaipao.R;

/**
 * The coupon pop-up (new user, recharge, real name): callers fill its views through getView; the
 * close button reports onCancel.
 */
public class RegisterActionDialog extends Dialog {
    private final View view;
    private ComfirmDialog.ConfirmListener listener;

    public RegisterActionDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_register_action, null);
        setContentView(view);
        setCancelable(false);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setOnDialogLinstener(ComfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }
}
