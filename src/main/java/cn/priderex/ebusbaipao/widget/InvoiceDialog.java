/*
 * Presents a centred, cancelable dialog from dialog_invoice that offers a special or a normal
 * invoice plus a close icon, and reports the choice through a ClickListener. onCreate inflates and
 * sizes the window before it binds the three click handlers, which need contentView. The listener
 * is read at tap time, so setting or replacing it after show takes effect at once.
 */
package cn.priderex.ebusbaipao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

public class InvoiceDialog extends Dialog {
    private ClickListener clickListener;
    protected View contentView;
    private Context context;

    public InvoiceDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
    }

    public InvoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        bindListeners();
    }

    protected void setupView() {
        // No parent is passed, so the root's own layout size is dropped and the width set below
        // governs.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_invoice, null);
        setContentView(contentView);
        Window window = this.getWindow();
        // Any Context that is not an Activity throws ClassCastException here when the dialog is
        // first created.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width is 65 percent of the display width, truncated; a 720-pixel display gives
        // (int)(720 * 0.65) = 468 pixels.
        layoutParams.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.65);//设置宽度
        window.setAttributes(layoutParams);
        setCancelable(true);
    }

    private void bindListeners() {
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView confirms1 = (TextView) contentView.findViewById(R.id.tv_confirm1);
        TextView confirms2 = (TextView) contentView.findViewById(R.id.tv_confirm2);
        confirms1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_confirm1 maps to the special invoice and tv_confirm2 to the normal one; no
                // handler dismisses the dialog, so the listener must do so if that is wanted.
                if (clickListener != null)
                    clickListener.onSpecialInvoiceClick(view);
            }
        });
        confirms2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onNormalInvoiceClick(view);

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onCancelClick(view);
            }
        });
    }

    /**
     * Works only after onCreate has set contentView; before that it throws NullPointerException.
     */
    public TextView findTextView(int id) {
        return (TextView) contentView.findViewById(id);
    }

    public interface ClickListener {
        void onSpecialInvoiceClick(View view);

        void onNormalInvoiceClick(View view);

        void onCancelClick(View view);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
