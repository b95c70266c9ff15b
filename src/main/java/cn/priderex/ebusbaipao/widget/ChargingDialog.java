/*
 * A fixed-size, non-cancelable dialog built from the dialog_charging layout. It is centred at 65%
 * of the screen width and 25% of its height. Callers reach its labels through findTextById once
 * the dialog has been created.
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
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

public class ChargingDialog extends Dialog {


    private ComfirmDialog.ConfirmListener listener;
    protected View contentView;
    private Context context;

    /**
     * Without an explicit theme, the ConfirmDialog style is applied.
     */
    public ChargingDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
    }

    public ChargingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    /**
     * Runs from onCreate, so contentView stays null until the dialog is first created, normally by
     * show(). The context must be an Activity. On a 720x1280 display the window is 468x320.
     * setCancelable(false) means back presses and outside touches do not dismiss it.
     */
    protected void initWindow() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_charging, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        Activity activity = (Activity) context;
        WindowManager m = activity.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = m.getDefaultDisplay();
        p.width = (int) (d.getWidth() * 0.65);
        p.height = (int) (d.getHeight() * 0.25);
        dialogWindow.setAttributes(p);
        setCancelable(false);
    }


    /**
     * Casts the result to TextView. It requires onCreate to have run, since contentView is set
     * there.
     */
    public TextView findTextById(int id) {
        return (TextView) contentView.findViewById(id);
    }


    public void setListener(ComfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ChargingListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
