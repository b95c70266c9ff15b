/*
 * Nested scroll view that leaves mostly horizontal drags to its children and intercepts other
 * drags only while needScroll is true. Movement is summed from each down event, so the choice
 * rests on the whole gesture so far.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private float xDistance, yDistance, lastX, lastY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no break, the down event also falls into default, so the parent class still
                // records where the gesture starts; up and cancel take that path too.
                xDistance=yDistance=0f;
                lastX = ev.getX();
                lastY = ev.getY();
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // For example, a down at (0,0) and then moves to (10,3) and (12,9) give xDistance
                // 12 and yDistance 9, so the drag still counts as horizontal.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
               Log.e("ScrollJudge", "xDistance ：" + xDistance + "---yDistance:" + yDistance);
                // mostly horizontal movement is left to the children
                if (xDistance > yDistance) {
                    return false;
                }
                result = needScroll;
                break;
        }
        return result;
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
