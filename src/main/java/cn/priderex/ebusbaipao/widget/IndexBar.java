/*
 * Splits its height into equal cells, one per letter, draws each letter centred in its cell, and
 * maps a touch height back to a cell index. touchedIndex holds the highlighted cell. On a touch
 * down the listener gets both down and changed; moving into another cell gives changed; up or
 * cancel gives up and clears the highlight. setNavigators replaces the letters and redraws.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of letters beside a list: touching it reports the letter under the finger
 * (down, each change, up) so the list can jump to that section.
 */
public class IndexBar extends View {
    /**
     * The letters from top to bottom. They are held in this view's own list, so later changes to
     * the caller's list do not show.
     */
    private final List<String> navigators = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * A value of -1 means no cell is touched; any other value is the cell drawn in black.
     */
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNavigators(List<String> letters) {
        navigators.clear();
        if (letters != null) {
            navigators.addAll(letters);
        }
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (navigators.isEmpty()) {
            return;
        }
        // For example, a height of 520 with 26 letters gives cells 20 px tall.
        float cell = (float) getHeight() / navigators.size();
        for (int i = 0; i < navigators.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.BLACK : Color.DKGRAY);
            // Centres the glyph in its cell. Ascent is negative, so subtracting the mean of
            // descent and ascent moves the baseline below the cell centre by about half the glyph
            // height.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(navigators.get(i), getWidth() / 2f, y, paint);
        }
    }

    /** Index of the letter at height y, kept inside the list. */
    private int indexAt(float y) {
        if (navigators.isEmpty() || getHeight() <= 0) {
            return -1;
        }
        // For example, y = 250 on a height of 520 with 26 letters gives 12, the thirteenth letter.
        // A finger dragged above or below the bar gives an index outside the list, which is
        // clamped to the first or last letter.
        int index = (int) (y / getHeight() * navigators.size());
        return Math.max(0, Math.min(navigators.size() - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getY());
        // With no letters or no height the touch is not consumed. If that happens on a touch down,
        // no later events of that gesture arrive.
        if (index < 0) {
            return false;
        }
        // The letter is read before the switch, so a touch up reports the letter under the finger
        // when it lifts, not the one first pressed.
        String letter = navigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedIndex = index;
                if (listener != null) {
                    listener.onTouchingLetterDown(letter);
                    listener.onTouchingLetterChanged(letter);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves that stay within the same cell do not repeat the change callback or
                // redraw.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) {
                    listener.onTouchingLetterUp(letter);
                }
                invalidate();
                return true;
            default:
                // Other actions, such as a second finger, are still consumed so the gesture stays
                // with the bar.
                return true;
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);

        void onTouchingLetterDown(String letter);

        void onTouchingLetterUp(String letter);
    }
}
