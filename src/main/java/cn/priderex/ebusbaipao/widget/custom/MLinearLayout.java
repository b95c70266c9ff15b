/*
 * LinearLayout that consumes every touch event reaching its own onTouchEvent, so touches its
 * children leave unhandled stop here instead of passing to views behind it.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MLinearLayout extends LinearLayout {
    public MLinearLayout(Context context) {
        super(context);
    }

    public MLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Returning true for ACTION_DOWN makes this view receive the rest of the gesture; none of it
     * triggers clicks on this layout, since the superclass handler is never called.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费所有触摸事件
        return true;
    }


}
