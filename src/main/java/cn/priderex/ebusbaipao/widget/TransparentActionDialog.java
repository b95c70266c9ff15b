/*
 * Full-screen dialog that shows the dialog_transparent_action layout, with an action image and a
 * close button. The layout is inflated and sized in onCreate, which the platform runs when the
 * dialog is first shown or created, so getActionImage returns null before then. The close button
 * only reports to the listener. The dialog is not cancelable, so closing it is left to the
 * listener or a dismiss call.
 */
package cn.priderex.ebusbaipao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.priderex.ebusbaipao.R;

public class TransparentActionDialog extends Dialog {

    /**
     * Null until onCreate runs; protected so subclasses can reach the inflated views.
     */
    protected View contentView;
    private Context context;
    private ComfirmDialog.ConfirmListener listener;

    public TransparentActionDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
    }

    public TransparentActionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initListeners();
    }

    protected void initWindow() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_transparent_action, null);
        setContentView(contentView);

        Window dialogWindow = this.getWindow();
        // context must be an Activity; any other Context makes this cast throw.
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = m.getDefaultDisplay();
        // Multiplying by 1.0 keeps the full display width and height, so the window covers the
        // screen.
        p.width = (int) (d.getWidth() * 1.0);
        p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
        dialogWindow.setAttributes(p);
        // The back key and taps outside no longer close the dialog.
        setCancelable(false);

    }

    public ImageView getActionImage(){
        if (contentView == null) {
            // Returns null before onCreate has run, since contentView is created there.
            return null;
        }
        return (ImageView) contentView.findViewById(R.id.iv_action);
    }

    private void initListeners() {
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping close does nothing, since nothing else here closes
                // the dialog.
                if (listener != null) {
                    listener.onCancel(contentView);
                }
            }
        });
    }

    /**
     * 设置监听器
     */
    public void setActionListener(ComfirmDialog.ConfirmListener listener) {
        // The listener type is ComfirmDialog.ConfirmListener; this class calls only its onCancel.
        this.listener = listener;
    }


    /**
     * 对话框监听器
     */
    public interface ActionListener {
        void onAction(View view);

        void onCancel(View view);
    }
}
