/*
 * Row whose single bound LinearLayout acts as a tap target; initViewId names its layout, and
 * setLlVisibleGoneListener forwards that view's clicks to a caller's listener.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;

public class RowMapVisible extends BaseRowView {
    @BindView(R.id.mLlVisibleGone)
    LinearLayout mLlVisibleGone;
    public RowMapVisible(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_click_gone;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }
    /**
     * Each call replaces the view's previous click listener; the wrapper passes the clicked view
     * through unchanged.
     */
    public void setLlVisibleGoneListener(final View.OnClickListener listener) {
        mLlVisibleGone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
    }
}
