/*
 * Builds a centred horizontal row in code: an arrow image, a progress image and a "下拉刷新" label. No
 * image shows until the setters supply one. Each setter returns the header, so the calls can be
 * chained.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-to-refresh header of the home tab: an arrow, a progress image and a text.
 */
public class BSBRefreshHeader extends LinearLayout {
    private final ImageView arrowView;
    private final ImageView progressView;
    private final TextView titleView;

    public BSBRefreshHeader(Context context) {
        this(context, null);
    }

    public BSBRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        progressView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setText("下拉刷新");
        // The order of the addView calls sets the left-to-right order: arrow, then progress, then
        // text.
        addView(arrowView);
        addView(progressView);
        addView(titleView);
    }

    public BSBRefreshHeader setArrowResource(int resId) {
        arrowView.setImageResource(resId);
        return this;
    }

    public BSBRefreshHeader setProgressResource(int resId) {
        progressView.setImageResource(resId);
        return this;
    }

    public BSBRefreshHeader setTextSize(float size) {
        // The size is given in sp, so it follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }
}
