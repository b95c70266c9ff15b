/*
 * Builds a confirmation dialog from the view_bp_audit layout and shows it at once. Callers then
 * restyle it through chained setters that each return this. The constructor wires both buttons to
 * dismiss. The listener-taking setPositiveButton, setNegativeButton and setSingleButton variants
 * replace those handlers with ones that run the caller's listener and then dismiss. An optional
 * ValueAnimator, created lazily by the two-argument setSubMessage, rewrites the sub-message each
 * frame. It is cancelled by the dismiss listener and restarted by show().
 */
package cn.priderex.ebusbaipao.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

public class RequestDialog {

    /**
     * Kept only to resolve color resources in setPositiveButtonColor and setNegativeButtonColor.
     */
    private Context mContext;
    /**
     * The wrapped platform dialog; it is already showing once the constructor returns, and the
     * button handlers close it through this reference.
     */
    private Dialog dialog;

    private TextView mMsgLabel;
    private TextView mMsgContent;
    private TextView mOkAction;
    private TextView mCancelAction;
    /** 界面中间竖分割线 */
    private View mLineView;
    /**
     * Final because it is assigned once in the constructor; only setSingleButtonNoBottomLabel
     * changes its visibility.
     */
    private final LinearLayout mLlBottomLabel;

    public RequestDialog(Context context) {

        this.mContext = context;
        // 加载布局
        View view = View.inflate(context, R.layout.view_bp_audit, null);
        // 初始化dialog
        dialog = new Dialog(context);
        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Taps outside the window do not close it; the back key still cancels because the dialog
        // stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Stops the animation whenever the dialog goes away, by dismiss or by cancel, so
                // show() can start it again later. The null check covers dialogs that never called
                // the animated setSubMessage.
                if (valueAnimator != null) valueAnimator.cancel();
            }
        });
        // The dialog is shown here, before any setter runs, so later setters modify a dialog that
        // is already visible.
        dialog.show();
        // 设置控件尺寸
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings; only width,
        // height and gravity are overridden.
        params.copyFrom(dialog.getWindow().getAttributes());
        // Width comes from the x480 dimension resource converted to whole pixels, while height
        // wraps the content.
        params.width = context.getResources().getDimensionPixelOffset(R.dimen.x480);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);



        // Every later setter uses these references, so the layout must contain each of these ids;
        // a missing one leaves a null field that fails when its setter runs.
        mMsgLabel = (TextView) view.findViewById(R.id.mMessageLabel);
        mMsgContent = (TextView) view.findViewById(R.id.mMessageContent);
        mOkAction = (TextView) view.findViewById(R.id.mOkAction);
        mCancelAction = (TextView) view.findViewById(R.id.mCancelAction);
        mLineView = view.findViewById(R.id.mLineView);
        mLlBottomLabel = (LinearLayout) view.findViewById(R.id.mLlBottomLabel);

        // These default handlers only close the dialog. A view keeps one click listener, so any
        // setter that installs a handler on a button replaces them.
        view.findViewById(R.id.mCancelAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.mOkAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 设置显示内容
     */
    public RequestDialog setMessage(CharSequence message) {
        // Writes to the main label, not the sub-message; the label keeps the gravity declared in
        // the layout.
        mMsgLabel.setText(message);
        return this;
    }

    /**
     * 设置显示内容
     */
    public RequestDialog setMessage(CharSequence message, int gravity) {
        mMsgLabel.setText(message);
        // gravity takes Gravity flags such as Gravity.CENTER.
        mMsgLabel.setGravity(gravity);
        return this;
    }

    /**
     * 设置确认按钮点击
     */
    public RequestDialog setPositiveButton(final View.OnClickListener listener) {

        // The caller's listener runs before dismiss, so it still sees the dialog open; listener
        // must be non-null or the click throws.
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * 设置确认按钮可以指定显示文本和点击事件
     */
    public RequestDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Sets the OK label, then installs the same listener-then-dismiss handler as the
        // one-argument form.
        mOkAction.setText(text);
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置确认按钮可以指定显示文本和点击事件
     */
    public RequestDialog setPositiveButton(int textId, final View.OnClickListener listener) {
        // textId must be a string resource id; otherwise this matches the String overload.
        mOkAction.setText(textId);
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮点击事件
     */
    public RequestDialog setNegativeButton(final View.OnClickListener listener) {
        // Mirrors setPositiveButton for the cancel button: the listener runs, then the dialog
        // closes.
        mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮可以指定显示文本和点击事件
     */
    public RequestDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mCancelAction.setText(text);
        mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮可以指定显示文本和点击事件
     */
    public RequestDialog setNegativeButton(int textId) {
        // Changes only the cancel label; the reinstalled handler just dismisses, matching the
        // constructor's default.
        mCancelAction.setText(textId);
        mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置单个确定按钮（和分割线）
     */
    public RequestDialog setSingleButton() {
        // Hides the cancel button and the divider and gives the OK button its single-button
        // background; the existing OK click handler is left unchanged.
        mCancelAction.setVisibility(View.GONE);
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mLineView.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置单个确定按钮（无分割线）,可选择是否显示底部标志
     */
    public RequestDialog setSingleButtonNoBottomLabel(int textId, boolean isShow) {
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        // isShow controls only the bottom label's visibility; the button changes match
        // setSingleButton, and the OK text comes from a string resource.
        if (isShow) {
            mLlBottomLabel.setVisibility(View.VISIBLE);
        } else {
            mLlBottomLabel.setVisibility(View.GONE);
        }
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mOkAction.setText(textId);
        return this;
    }

    /**
     * 设置单个确定按钮带点击事件
     */
    public RequestDialog setSingleButton(String text, final View.OnClickListener listener) {
        // Combines the setSingleButton layout changes with caller text and a listener-then-dismiss
        // handler.
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mOkAction.setText(text);
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置单个确定按钮带点击事件
     */
    public RequestDialog setSingleButton(int textId, final View.OnClickListener listener) {
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mOkAction.setText(textId);
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置没有按钮
     */
    public RequestDialog setNullButton() {
        // With both buttons and the divider gone there is nothing to tap; only dismiss(), cancel()
        // or the back key close the dialog.
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mOkAction.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置确定字体颜色
     */
    public RequestDialog setPositiveButtonColor(int resId) {
        // resId must be a color resource id; it is resolved to a color value through the context's
        // resources.
        mOkAction.setTextColor(mContext.getResources().getColor(resId));
        return this;
    }

    /**
     * 设置取消字体颜色
     */
    public RequestDialog setNegativeButtonColor(int resId) {
        mCancelAction.setTextColor(mContext.getResources().getColor(resId));
        return this;
    }

    /**
     * dialog是否显示
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 取消dialog
     */
    public void dismiss() {
        // Does nothing when the dialog is already hidden.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Unlike dismiss, cancel first notifies the dialog's cancel listener. Both paths reach the
     * dismiss listener that stops the animator.
     */
    public void cancel() {
        if (dialog.isShowing())
            dialog.cancel();
    }

    /**
     * 弹出dialog
     */
    public RequestDialog show() {
        dialog.show();
        // After a dismiss the dismiss listener has cancelled the animator, which then reports not
        // started, so showing again restarts the animation.
        if (valueAnimator != null && !valueAnimator.isStarted()) valueAnimator.start();
        return this;
    }

    /**
     * 设置附加显示内容
     */
    public RequestDialog setSubMessage(String message) {
        // Null or empty text makes the view INVISIBLE rather than GONE, so the layout keeps its
        // space.
        mMsgContent.setVisibility(TextUtils.isEmpty(message) ? View.INVISIBLE : View.VISIBLE);
        mMsgContent.setText(message);
        return this;
    }

    /**
     * Created on the first call to the animated setSubMessage and reused by later calls; null
     * means that method was never called.
     */
    private ValueAnimator valueAnimator;
    /**
     * Each frame is three characters wide, so the text length stays constant as dots are added.
     */
    private String[] dotFrames = {".  ", ".. ", "..."};

    /**
     * 设置附加显示内容, 可选择是否动画
     */
    public RequestDialog setSubMessage(final String message, final boolean isAnimation) {
        mMsgContent.setVisibility(TextUtils.isEmpty(message) ? View.INVISIBLE : View.VISIBLE);

        // The animator emits ints from 0 to 3 over one second; reusing an existing instance keeps
        // one timer per dialog.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
        }
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Example: with message "Loading" and value 2 the text becomes "Loading...". Value
                // 3, reached at the end of each cycle, wraps through the modulo to frame 0, ".  ".
                int value = (int) valueAnimator.getAnimatedValue();
                if (isAnimation) {
                    mMsgContent.setText(message + dotFrames[value % dotFrames.length]);
                } else {
                    // Without animation the plain message is rewritten on every frame.
                    mMsgContent.setText(message);
                }
            }
        });
        // The animator repeats until the dialog is dismissed, even when isAnimation is false.
        valueAnimator.start();

        return this;
    }
}
