// Stand-in for WaveLoadingView (me.itangqi.waveloadingview; not served here): a circle filled with
// a sine wave up to the progress value (0-100) and a centre title; startAnimation moves the wave.
// The centre title (or the progress) is also its content description.
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The library reads wave colour, border, titles and progress from its XML attributes. This stub
 * ignores attrs beyond View, keeps only a centre title, and always draws a circle in fixed
 * colours, starting at progress 50.
 */
public class WaveLoadingView extends View {

    private int mProgressValue = 50;
    private int mAmplitudeRatio = 50;
    private long mAnimDuration = 2000;
    private String mCenterTitle;
    private float mWaveShift;
    private ValueAnimator mAnimator;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWavePaint.setColor(Color.parseColor("#2FDFBD"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor("#2FDFBD"));
        mBorderPaint.setStrokeWidth(dp(2));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                getResources().getDisplayMetrics()));
        updateDescription();
    }

    /** Fill level, 0-100. */
    public void setProgressValue(int progressValue) {
        // The new level is drawn at once on the next frame. The library animates the water level
        // from the old value to the new one instead.
        mProgressValue = Math.max(0, Math.min(100, progressValue));
        updateDescription();
        invalidate();
    }

    /** Wave height, 0-100 (100 = a tenth of the view's height). */
    public void setAmplitudeRatio(int amplitudeRatio) {
        mAmplitudeRatio = Math.max(0, Math.min(100, amplitudeRatio));
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        mCenterTitle = centerTitle;
        updateDescription();
        invalidate();
    }

    /** Time for one wave length to pass, in milliseconds. */
    public void setAnimDuration(long duration) {
        mAnimDuration = duration;
        if (mAnimator != null) {
            mAnimator.setDuration(duration);
        }
    }

    public void startAnimation() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mWaveShift = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        mAnimator.setDuration(mAnimDuration);
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /** Stops the wave where a full cycle ends. */
    public void endAnimation() {
        if (mAnimator != null) {
            mAnimator.end();
        }
    }

    /** Stops the wave where it is. */
    public void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    private void updateDescription() {
        setContentDescription(mCenterTitle != null ? mCenterTitle : mProgressValue + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.min(w, h) / 2f - mBorderPaint.getStrokeWidth();

        canvas.save();
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(mClipPath);

        // Water line from the progress; a sine wave along it, shifted by the animation.
        float level = h - h * mProgressValue / 100f;
        float amplitude = h / 10f * mAmplitudeRatio / 100f;
        mWavePath.reset();
        mWavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * (x / (double) w + mWaveShift);
            mWavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(w, h);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, radius, mBorderPaint);
        String text = mCenterTitle != null ? mCenterTitle : "";
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        mTextPaint.setColor(mProgressValue > 50 ? Color.WHITE : Color.parseColor("#353535"));
        canvas.drawText(text, cx, baseline, mTextPaint);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
