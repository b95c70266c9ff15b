/*
 * Draws the normal radio button first, and then, when showSmallDot is set, a red dot near the
 * top-right corner. setShowSmallDot redraws at once, so the dot appears or disappears without
 * waiting for another change.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A bottom-tab radio button that can show a small red dot at its top right.
 */
public class MainRadioButton extends RadioButton {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showSmallDot;

    public MainRadioButton(Context context) {
        this(context, null);
    }

    public MainRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setShowSmallDot(boolean showSmallDot) {
        this.showSmallDot = showSmallDot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showSmallDot) {
            // The radius is 4dp in pixels, for example 8 px at density 2. The centre sits three
            // quarters of the way across and two radii down, which leaves one radius of space
            // above the dot.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() * 3 / 4f, radius * 2, radius, dotPaint);
        }
    }
}
