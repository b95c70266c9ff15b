// Stand-in for BadgeView (com.itingchunyu.badgeview; not served here): a small TextView badge laid
// over the top-right corner of a target view (the target is re-parented into a FrameLayout that
// takes its place). It shows the count it is given ("99+" above 99) and hides on setShown(false).
package com.itingchunyu.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeTextView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mTopPadding;
    private int mRightPadding;
    private int mCount;

    // The chainable styling handed out by setBadgeCount.
    private final BadgeViewUtil mUtil = new BadgeViewUtil() {
        @Override
        public BadgeViewUtil setShown(boolean shown) {
            BadgeTextView.this.setVisibility(shown && mCount > 0 ? VISIBLE : GONE);
            return this;
        }

        @Override
        public BadgeViewUtil setBackgroundColor(int color) {
            mBackground.setColor(color);
            BadgeTextView.this.setBackground(mBackground);
            return this;
        }

        @Override
        public BadgeViewUtil setmDefaultRadius(int radius) {
            mBackground.setCornerRadius(radius);
            BadgeTextView.this.setBackground(mBackground);
            return this;
        }

        @Override
        public BadgeViewUtil setmDefaultTopPadding(int padding) {
            mTopPadding = padding;
            applyMargins();
            return this;
        }

        @Override
        public BadgeViewUtil setmDefaultRightPadding(int padding) {
            mRightPadding = padding;
            applyMargins();
            return this;
        }
    };

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        mBackground.setColor(Color.RED);
        mBackground.setCornerRadius(dp(8));
        setBackground(mBackground);
        setVisibility(GONE);
    }

    /** Puts the badge over the target's top-right corner (only once per target). */
    public void setTargetView(View target) {
        if (target == null) {
            return;
        }
        ViewParent current = getParent();
        if (current instanceof ViewGroup && current == target.getParent()) {
            return;
        }
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(this);
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        FrameLayout holder;
        if (group instanceof FrameLayout && group.getTag() == BadgeTextView.class) {
            holder = (FrameLayout) group;
        } else {
            // The holder takes the target's place and layout params; the target fills it.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            holder = new FrameLayout(getContext());
            holder.setTag(BadgeTextView.class);
            group.addView(holder, index, params);
            holder.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        holder.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        applyMargins();
    }

    /** Shows the count (hidden at 0) and returns the styling chain. */
    public BadgeViewUtil setBadgeCount(int count) {
        mCount = Math.max(0, count);
        setText(mCount > 99 ? "99+" : String.valueOf(mCount));
        setVisibility(mCount > 0 ? VISIBLE : GONE);
        return mUtil;
    }

    private void applyMargins() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.topMargin = mTopPadding;
            lp.rightMargin = mRightPadding;
            lp.setMarginEnd(mRightPadding);
            setLayoutParams(lp);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
