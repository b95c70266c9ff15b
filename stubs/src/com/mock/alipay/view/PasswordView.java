// Stand-in for the mock-alipay password input (com.mock.alipay; not served here): a row of boxes,
// one per digit (6 by default), with a dot in each box already typed. It only shows what it is
// given through setPassword; the digits are never drawn.
package com.mock.alipay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PasswordView extends View {

    private int mPasswordCount = 6;
    private String mPassword = "";

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(1));
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setColor(Color.BLACK);
        updateDescription();
    }

    public int getPasswordCount() {
        return mPasswordCount;
    }

    public void setPasswordCount(int count) {
        mPasswordCount = Math.max(1, count);
        setPassword(mPassword);
        requestLayout();
    }

    /** Copies the text (up to the digit count) and shows one dot per character. */
    public void setPassword(CharSequence password) {
        String text = password == null ? "" : password.toString();
        if (text.length() > mPasswordCount) {
            text = text.substring(0, mPasswordCount);
        }
        mPassword = text;
        updateDescription();
        invalidate();
    }

    public String getPassword() {
        return mPassword;
    }

    public void clearPassword() {
        setPassword("");
    }

    private void updateDescription() {
        // Screen readers (and tests) get one dot per typed digit, as drawn.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mPassword.length(); i++) {
            dots.append('\u2022');
        }
        setContentDescription(dots.toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(48) * mPasswordCount, widthMeasureSpec);
        int height = resolveSize(width / mPasswordCount, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / mPasswordCount;
        float half = mBorderPaint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        for (int i = 1; i < mPasswordCount; i++) {
            canvas.drawLine(box * i, 0, box * i, getHeight(), mBorderPaint);
        }
        float radius = Math.min(box, getHeight()) / 8f;
        for (int i = 0; i < mPassword.length(); i++) {
            canvas.drawCircle(box * i + box / 2f, getHeight() / 2f, radius, mDotPaint);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
