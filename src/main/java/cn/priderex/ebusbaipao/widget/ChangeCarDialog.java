/*
 * A centred dialog built from the dialog_change_car layout. It is sized to 90% of the screen width
 * and 70% of its height, and hands its RecyclerView to the caller to fill. Confirm and cancel taps
 * are forwarded to a ChangeCarListener, and unset listeners are ignored.
 */
package cn.priderex.ebusbaipao.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseDialog;

public class ChangeCarDialog extends BaseDialog {

    private ChangeCarListener listener;

    public ChangeCarDialog(Context context) {
        super(context);
    }

    public ChangeCarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The stored context is cast to Activity to reach its window manager, so this dialog needs an
     * Activity context. On a 1080x1920 display the window becomes 972x1344, with each size
     * truncated to an int.
     */
    @Override
    protected void init() {
        super.init();
        Window dialogWindow = getWindow();
        Activity activity = (Activity) context;
        WindowManager m = activity.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = m.getDefaultDisplay();
        p.width = (int) (d.getWidth() * 0.9);
        p.height = (int) (d.getHeight() * 0.7);
        dialogWindow.setAttributes(p);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_car;
    }

    /**
     * Looks the view up on every call. The caller is responsible for its adapter and layout
     * manager.
     */
    public RecyclerView getRecyclerView() {
        return (RecyclerView) view.findViewById(R.id.rv_list);
    }

    /**
     * The listener field is read at tap time, so setListener may be called before or after these
     * handlers are attached.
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

    public void setListener(ChangeCarListener listener) {
        this.listener = listener;
    }

    /**
     * Ids that are missing from the layout, or that are not TextViews, are silently ignored.
     */
    public void setTextById(int id, String text) {
        View tv = view.findViewById(id);
        if (tv != null && tv instanceof TextView) {
            ((TextView) tv).setText(text);
        }
    }

    public interface ChangeCarListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
