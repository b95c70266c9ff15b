/*
 * A row view bound to four text views, the ResidueKm, WholeJourneyKm, PlanMinute and ResidueMinute
 * IDs. initView is empty and the class defines no setters, so it writes no text of its own.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;

public class RowViewOSOrderStartInfor extends BaseRowView {
    /**
     * Not private, because the binding class in this package assigns these fields directly.
     */
    @BindView(R.id.mTvOS_OrderStartInfor_ResidueKm)
    TextView mTvOSOrderStartInforResidueKm;
    @BindView(R.id.mTvOS_OrderStartInfor_WholeJourneyKm)
    TextView mTvOSOrderStartInforWholeJourneyKm;
    @BindView(R.id.mTvOS_OrderStartInfor_PlanMinute)
    TextView mTvOSOrderStartInforPlanMinute;
    @BindView(R.id.mTvOS_OrderStartInfor_ResidueMinute)
    TextView mTvOSOrderStartInforResidueMinute;

    public RowViewOSOrderStartInfor(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_os_order_start_infor;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }
}
