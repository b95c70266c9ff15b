/*
 * Centred dialog sized to a fraction of the screen, offering two confirm choices and a close icon,
 * each reported to an OnDialogLinstener. onCreate first inflates the layout and sizes the window
 * in init, then wires the clicks in initEvent, which reads the view that init stored.
 */
package cn.priderex.ebusbaipao.widget.picker;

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
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

public class RiseTypeDialog extends Dialog {
    protected View view;
    private Context context;
    private OnDialogLinstener onDialogLinstener;

    /**
     * context must be an Activity, because init casts it to reach its window manager.
     */
    public RiseTypeDialog(Context context) {
        super(context,R.style.ConfirmDialog);
        this.context = context;
    }

    public RiseTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initEvent();
    }

    protected void init() {
        setContentView(view = LayoutInflater.from(context).inflate(
                R.layout.dialog_type, null));
        //设置窗口样式
        Window window = this.getWindow();
        // Throws ClassCastException when the dialog was built with a non-Activity context.
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display d =  m.getDefaultDisplay();
        // Example: a 1080x1920 display gives a 702x480 window.
        p.width = (int) (d.getWidth() * 0.65);
        p.height = (int) (d.getHeight() * 0.25);
        window.setAttributes(p);
        this.setCancelable(true);
    }
    /**
     * None of the three handlers dismisses the dialog; without a listener the buttons do nothing,
     * and only the back press (cancelable) closes it.
     */
    private void  initEvent(){
        ImageView ivClose=view.findViewById(R.id.iv_close);
        TextView tvConfirm1=view.findViewById(R.id.tv_confirm1);
        TextView tvConfirm2=view.findViewById(R.id.tv_confirm2);
        tvConfirm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDialogLinstener!=null){
                    onDialogLinstener.onConfirm1(v);
                }
            }
        });
        tvConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDialogLinstener!=null){
                    onDialogLinstener.onConfirm2(v);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDialogLinstener!=null){
                    onDialogLinstener.onCancel(v);
                }

            }
        });

    }

    public interface OnDialogLinstener{
        void onConfirm1(View view);
        void onConfirm2(View view);
        void onCancel(View view);
    }

    /**
     * Works only after onCreate has run, since view is null before; resId must name a TextView or
     * the cast throws.
     */
    public TextView getWidgetView(int resId){
        return (TextView) view.findViewById(resId);
    }
    public void setOnDialogLinstener(OnDialogLinstener onDialogLinstener) {
        this.onDialogLinstener = onDialogLinstener;
    }
}
