// Stand-in for progress-activity 2.x ProgressFrameLayout (not served here): a FrameLayout whose XML
// children are the content; showLoading / showEmpty / showError hide them and show a state view
// built in code (spinner, or icon + title + description [+ button]); showContent brings them back.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, which reads XML styling attributes for the sizes, colours and backgrounds of
 * each state, this stub passes attrs only to FrameLayout. It builds every state view in code with
 * fixed sizes and colours.
 */
public class ProgressFrameLayout extends FrameLayout {

    // The state view currently shown over the hidden content (null in the content state).
    private View mStateView;
    // Visibility each content child had before it was hidden.
    private final Map<View, Integer> mHiddenContent = new HashMap<>();

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        removeStateView();
        for (Map.Entry<View, Integer> entry : mHiddenContent.entrySet()) {
            View child = entry.getKey();
            // A child the app changed meanwhile keeps the app's choice.
            if (child.getParent() == this && child.getVisibility() == GONE) {
                child.setVisibility(entry.getValue());
            }
        }
        mHiddenContent.clear();
    }

    public void showLoading() {
        ProgressBar progressBar = new ProgressBar(getContext());
        LinearLayout box = newStateBox();
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(48), dp(48)));
        switchTo(box);
    }

    public void showEmpty(Drawable icon, String title, String description) {
        switchTo(buildMessage(icon, title, description, null, null));
    }

    public void showError(int iconRes, String title, String description, String buttonText,
                          View.OnClickListener buttonListener) {
        Drawable icon = iconRes != 0 ? ContextCompat.getDrawable(getContext(), iconRes) : null;
        showError(icon, title, description, buttonText, buttonListener);
    }

    public void showError(Drawable icon, String title, String description, String buttonText,
                          View.OnClickListener buttonListener) {
        switchTo(buildMessage(icon, title, description, buttonText, buttonListener));
    }

    private void switchTo(View stateView) {
        removeStateView();
        hideContent();
        mStateView = stateView;
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Every content child is hidden here. The library's overloads that take ids of views to leave
     * visible are not imitated, so no child can be kept showing.
     */
    private void hideContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mStateView || mHiddenContent.containsKey(child)) {
                continue;
            }
            mHiddenContent.put(child, child.getVisibility());
            child.setVisibility(GONE);
        }
    }

    private void removeStateView() {
        if (mStateView != null) {
            removeView(mStateView);
            mStateView = null;
        }
    }

    private LinearLayout newStateBox() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(24), dp(24), dp(24), dp(24));
        // Swallows touches so the hidden content below can't be reached.
        box.setClickable(true);
        return box;
    }

    private View buildMessage(Drawable icon, String title, String description, String buttonText,
                              View.OnClickListener buttonListener) {
        LinearLayout box = newStateBox();
        if (icon != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(icon);
            box.addView(image, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(title)) {
            box.addView(newText(title, 18, Color.parseColor("#353535")));
        }
        if (!TextUtils.isEmpty(description)) {
            box.addView(newText(description, 14, Color.parseColor("#888888")));
        }
        if (!TextUtils.isEmpty(buttonText)) {
            Button button = new Button(getContext());
            button.setText(buttonText);
            button.setOnClickListener(buttonListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(16);
            box.addView(button, lp);
        }
        return box;
    }

    private TextView newText(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
