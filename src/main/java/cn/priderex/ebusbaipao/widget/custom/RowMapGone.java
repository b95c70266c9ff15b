/*
 * Row widget that inflates the view_map_view_click_gone layout and lets a caller attach a click
 * handler to its LinearLayout.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;

public class RowMapGone extends BaseRowView {
    @BindView(R.id.mLlVisibleGone)
    LinearLayout mLlVisibleGone;

    public RowMapGone(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_click_gone;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {

    }

    public void setLlVisibleGoneListener(View.OnClickListener listener) {
        // Wraps the listener so clicks on mLlVisibleGone reach it; calling again replaces the
        // previous wrapper, since a view holds one click listener.
        mLlVisibleGone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
