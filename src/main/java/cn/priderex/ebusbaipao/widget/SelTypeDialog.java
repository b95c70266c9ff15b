/*
 * Two-button dialog built on BaseDialog. It supplies the dialog_sel_type layout, forwards confirm
 * and cancel taps to an OptionListener, and lets callers fill in the message or any TextView by
 * id. setMessage and setViewText read views from the inherited view field, so that view must exist
 * before they are called.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseDialog;

public class SelTypeDialog extends BaseDialog {

    private OptionListener listener;

    public SelTypeDialog(Context context) {
        super(context);
    }

    public SelTypeDialog(Context context, int style) {
        super(context, style);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_sel_type;
    }

    public void setMessage(String message) {
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(message);
    }

    @Override
    public void initEvent() {
        // The click handlers only forward to the listener. Nothing here closes the dialog, and
        // with no listener set a tap does nothing.
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm(view);
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel(view);
                }
            }
        });
    }

    /**
     * 设置监听器
     */
    public void setListener(OptionListener listener) {
        // Can be set before or after initEvent, since the handlers read the field at click time.
        this.listener = listener;
    }


    /**
     * 对话框监听器
     */
    public interface OptionListener {
         void onConfirm(View view);
         void onCancel(View view);
    }

    /**
     * 设置显示文本
     * @param resId 文本ID
     * @param text 显示文本内容
     */
    public void setViewText(int resId, String text) {
        // Returns silently when the id is absent or is not a TextView, so callers need not check
        // the layout first.
        View view = this.view.findViewById(resId);
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        ((TextView) view).setText(text);
    }

}
