/*
 * Row view on the driver's map screen that shows a trip's fee, mileage and trip time as plain
 * text. initViewId names the layout, and the three TextViews are ButterKnife-bound fields, so
 * setText relies on that binding having run first.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusPayInfoEntity;

/**
 * 地图界面 司机端显示行程计费（费用、公里数、分钟数）的界面
 */

public class RowMapViewDriverShowBilling extends BaseRowView {
    @BindView(R.id.mTvDriverShowBilling)
    TextView mTvDriverShowBilling;
    @BindView(R.id.mTvDriverShowJourneyKm)
    TextView mTvDriverShowJourneyKm;
    @BindView(R.id.mTvDriverShowJourneyMinute)
    TextView mTvDriverShowJourneyMinute;


    public RowMapViewDriverShowBilling(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_driver_shouw_billing;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }


    // -----------------------------------------------以下是可以调用方法-----------------------------------------------


    public void setText(DriverOrderStatusPayInfoEntity payInfo) {
        // A null entity leaves the texts shown before untouched.
        if (payInfo != null) {
            mTvDriverShowBilling.setText("" + payInfo.getTotalFee());
            mTvDriverShowJourneyKm.setText("" + payInfo.getTotalMilleage());
            double tripTime = payInfo.getTripTime();
            // tripTime is a double, so a trip time of 15 is shown as "15.0", with no rounding or
            // unit added.
            mTvDriverShowJourneyMinute.setText("" + tripTime);

        }
    }
}
