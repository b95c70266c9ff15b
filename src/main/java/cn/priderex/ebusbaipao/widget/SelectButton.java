/*
 * Custom view that switches between two fixed bitmaps, icon_now and icon_appoint, each time it is
 * pressed, and exposes the current state through getIsNow and setIsNow. Its size is taken from the
 * icon_now bitmap rather than from the parent's constraints. onDraw paints the bitmap that matches
 * the state at the top-left corner. The constructor also reads text and colour attributes from the
 * SelectButton styleable.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.priderex.ebusbaipao.R;

public class SelectButton extends View {
    private int firstColor = 0xFFFFFFFF;
    private int secondColor = 0xFF00FF00;
    private int textSize = 20;
    private String firstText;
    private String secondText;
    private Bitmap nowBitmap;
    private Bitmap appointBitmap;
    /**
     * true draws icon_now, false draws icon_appoint; the view starts as true.
     */
    private boolean isNow = true;

    public SelectButton(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
        /*从自定义属性中取出设置的值（或默认值）*/
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectButton);
        firstText = (String) a.getText(R.styleable.SelectButton_sbFirstText);
        secondText = (String) a.getText(R.styleable.SelectButton_sbSecondText);
        firstColor = a.getColor(R.styleable.SelectButton_sbFirstColor,
                firstColor);
        secondColor = a.getColor(R.styleable.SelectButton_sbSecondColor,
                secondColor);
        textSize = a.getInt(R.styleable.SelectButton_sbTextSize, textSize);
        // Recycling returns the TypedArray to the pool, so it must come after the last read.
        a.recycle();
    }

    public SelectButton(Context context) {
        this(context, null);
    }

    public SelectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        nowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_now);
        appointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_appoint);
        // The measure specs are ignored, so the view is always exactly as large as icon_now. An
        // icon_appoint bitmap of another size is cut off or leaves empty space.
        setMeasuredDimension(nowBitmap.getWidth(), nowBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isNow) {
            canvas.drawBitmap(nowBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(appointBitmap, 0, 0, null);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Flipping on ACTION_DOWN and returning true consumes the press, so the state
                // changes as soon as the finger touches, not on release.
                setIsNow(!isNow);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setIsNow(boolean isNow) {
        this.isNow = isNow;
        // invalidate schedules onDraw so the other bitmap appears.
        invalidate();
    }

    public boolean getIsNow() {
        return isNow;
    }
}
