/*
 * Row widget that inflates the view_finish_journey_estimate layout and exposes its clickable
 * LinearLayout through a chainable click-listener setter.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;

public class RowFinishJourneyEstimate extends BaseRowView {
    @BindView(R.id.mLlEstimate)
    LinearLayout mLlEstimate;

    public RowFinishJourneyEstimate(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_finish_journey_estimate;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {

    }
    /**
     * Forwards clicks on mLlEstimate to listener and returns this for chaining; it needs the
     * binding already done, which the BaseRowView constructor ensures.
     */
    private RowFinishJourneyEstimate onClickListener(View.OnClickListener listener) {
        mLlEstimate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }
}
