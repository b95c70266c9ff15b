// Stand-in for AigeStudio WheelPicker (not served here): a vertical wheel built from TextView rows.
// It shows a window of the data centred on the selected item; a tap on a row or a vertical drag
// changes the selection, which getCurrentItemPosition() returns and OnWheelChangeListener hears.
// The look setters (curtain, text size and colour, spacing, curve) style the rows.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends LinearLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private List mData = new ArrayList();
    private int mSelected;

    private int mVisibleItemCount = 7;
    private float mItemTextSize;
    private final int mItemTextColor = Color.parseColor("#888888");
    private int mSelectedItemTextColor = Color.BLACK;
    private int mItemSpace;
    private boolean mCurtain;
    private int mCurtainColor = 0x88FFFFFF;
    private boolean mCurved;

    private OnWheelChangeListener mOnWheelChangeListener;

    // Drag state.
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        buildRows();
    }

    // ---- data and selection ----

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        // A null list becomes empty here, unlike the library's WheelPicker, which throws a
        // NullPointerException for null data.
        if (mSelected >= mData.size()) {
            // An out-of-range selection drops to the first item here, where the library moves it
            // to the last item of the new data.
            mSelected = 0;
        }
        refreshRows();
    }

    public List getData() {
        return mData;
    }

    public int getCurrentItemPosition() {
        return mSelected;
    }

    public void setSelectedItemPosition(int position) {
        mSelected = clamp(position);
        refreshRows();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    private int clamp(int position) {
        if (mData.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(mData.size() - 1, position));
    }

    /** User-made selection: moves the wheel and tells the listener. */
    private void selectByUser(int position) {
        int target = clamp(position);
        if (target == mSelected || mData.isEmpty()) {
            return;
        }
        mSelected = target;
        refreshRows();
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(mSelected);
        }
    }

    // ---- look ----

    public void setVisibleItemCount(int count) {
        // An odd count keeps the selected row in the middle.
        mVisibleItemCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        // A count below 1 has been raised to 1 above, unlike the library, which throws an
        // ArithmeticException when the count is less than 2.
        buildRows();
    }

    public void setItemTextSize(int sizePx) {
        mItemTextSize = sizePx;
        refreshRows();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        refreshRows();
    }

    public void setItemSpace(int spacePx) {
        mItemSpace = spacePx;
        refreshRows();
    }

    public void setCurtain(boolean curtain) {
        mCurtain = curtain;
        refreshRows();
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
        refreshRows();
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        refreshRows();
    }

    // ---- rows ----

    private void buildRows() {
        removeAllViews();
        for (int i = 0; i < mVisibleItemCount; i++) {
            final int offset = i - mVisibleItemCount / 2;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectByUser(mSelected + offset);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshRows();
    }

    private void refreshRows() {
        int half = mVisibleItemCount / 2;
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            int offset = i - half;
            int index = mSelected + offset;
            boolean present = index >= 0 && index < mData.size();
            row.setText(present ? String.valueOf(mData.get(index)) : "");
            row.setEnabled(present);
            // A curved wheel shrinks and fades the rows away from the middle.
            float scale = mCurved ? Math.max(0.6f, 1f - 0.12f * Math.abs(offset)) : 1f;
            // The library draws a curved wheel by tilting its rows in 3D, while this stub only
            // shrinks and fades them.
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize * scale);
            row.setAlpha(mCurved ? Math.max(0.4f, 1f - 0.2f * Math.abs(offset)) : 1f);
            row.setTextColor(offset == 0 ? mSelectedItemTextColor : mItemTextColor);
            row.setPadding(0, mItemSpace / 2, 0, mItemSpace / 2);
            row.setBackgroundColor(offset == 0 && mCurtain ? mCurtainColor : Color.TRANSPARENT);
        }
    }

    // ---- drag ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDrag();
                }
                int rowHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                float dy = mLastY - ev.getY();
                if (mOnWheelChangeListener != null) {
                    mOnWheelChangeListener.onWheelScrolled((int) dy);
                }
                if (rowHeight > 0 && Math.abs(dy) >= rowHeight) {
                    // Dragging up by one row height moves to the next item.
                    int steps = (int) (dy / rowHeight);
                    mLastY -= steps * rowHeight;
                    selectByUser(mSelected + steps);
                }
                return true;
            // Lifting the finger leaves the selection where the drag put it and goes straight to
            // idle, unlike the library, which flings and settles on an item and reports
            // SCROLL_STATE_SCROLLING while it does.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOnWheelChangeListener != null) {
                        mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag() {
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }

    public interface OnWheelChangeListener {

        /** The wheel moved by this many pixels during a drag. */
        void onWheelScrolled(int offset);

        /** The user selected the item at this position. */
        void onWheelSelected(int position);

        /** SCROLL_STATE_DRAGGING when a drag starts, SCROLL_STATE_IDLE when it ends. */
        void onWheelScrollStateChanged(int state);
    }
}
