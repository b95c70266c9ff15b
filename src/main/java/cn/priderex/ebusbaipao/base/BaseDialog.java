package cn.priderex.ebusbaipao.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.priderex.ebusbaipao.R;

/**
 * Base of the app's dialogs: the layout is inflated and set at construction, so callers may touch
 * its views before show().
 */
public abstract class BaseDialog extends Dialog {
    protected View view;
    protected Context context;

    public BaseDialog(Context context) {
        this(context, R.style.ConfirmDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Inflated without a parent, so the root's layout_ width and height are dropped. The width
        // is set on the window in init instead.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        // init and initEvent run inside the base constructor, before subclass field initialisers.
        // They must not rely on subclass fields.
        init();
        initEvent();
    }

    /** Sizes the window: 80% of the screen width, centred. */
    protected void init() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // E.g. 1080 px wide -> 864 px; the cast drops any fraction.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public abstract int getLayoutId();

    public abstract void initEvent();
}
