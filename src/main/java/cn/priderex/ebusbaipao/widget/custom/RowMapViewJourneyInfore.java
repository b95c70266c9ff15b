/*
 * Row that shows a trip's total mileage and trip time from an OrderSuccessPayInfoEntity, with a
 * tappable area whose clicks go to a caller's listener. initViewId names the layout, and
 * RowMapViewJourneyInfore_ViewBinding fills the @BindView fields, so setText and the listener
 * setter need that binding first. Both setText overloads ignore a null entity and leave the
 * current text unchanged.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.OrderSuccessPayInfoEntity;

public class RowMapViewJourneyInfore extends BaseRowView {
    @BindView(R.id.mTvResidueKm)
    //应剩余KM数
    TextView mTvResidueKm;
    @BindView(R.id.mTvTimeConsuming)
    //耗时
    TextView mTvTimeConsuming;
    @BindView(R.id.mLlVisibleGone)
    RelativeLayout mLlVisibleGone;

    @BindView(R.id.mVLine)
    View mVLine;
    @BindView(R.id.mLlOwn)
    LinearLayout mLlOwn;
    public RowMapViewJourneyInfore(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_journey_infor;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }

    public void setText(OrderSuccessPayInfoEntity infoEntity) {
        if (null != infoEntity) {
            double residueKm = infoEntity.getTotalMilleage();
            double timeConsuming = infoEntity.getTripTime();
            // The double becomes text by string concatenation, so 12 shows as "12.0"; no rounding
            // or unit is added.
            mTvResidueKm.setText("" + residueKm);
            mTvTimeConsuming.setText("" + timeConsuming);
        }
    }

    /**
     * The wrapper reads listener at click time, so a null listener throws NullPointerException
     * only when the area is tapped.
     */
    public void setLlVisibleGoneListener(final View.OnClickListener listener) {
        mLlVisibleGone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
    }
    /**
     * With isRealTime true only the trip time is rewritten, and mVLine and mLlOwn are hidden, so
     * mTvResidueKm keeps its old text. With false both views are shown again and both values
     * rewritten; for example, a mileage of 8.5 and a trip time of 20 give "8.5" and "20.0".
     */
    public void setText(OrderSuccessPayInfoEntity infoEntity,boolean isRealTime){
        if (null != infoEntity) {
            double residueKm = infoEntity.getTotalMilleage();
            double timeConsuming = infoEntity.getTripTime();
            if (isRealTime) {
                mTvTimeConsuming.setText("" + timeConsuming);
                mVLine.setVisibility(View.GONE);
                mLlOwn.setVisibility(View.GONE);
            } else {
                mVLine.setVisibility(View.VISIBLE);
                mLlOwn.setVisibility(View.VISIBLE);
                mTvResidueKm.setText("" + residueKm);
                mTvTimeConsuming.setText("" + timeConsuming);
            }
        }
    }
}
