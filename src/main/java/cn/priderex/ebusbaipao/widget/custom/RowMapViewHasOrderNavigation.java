/*
 * Row view on the driver's map screen showing the destination, an expected time, remaining
 * kilometres and minutes, and a start-navigation button. setNavigationListener forwards taps on
 * the button to the caller. The two setText overloads copy an order entity's values into the bound
 * TextViews; they differ in how they treat the mLlIsOwnCar block and the kilometre text. Every
 * method depends on the ButterKnife binding having set the fields.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusDataEntity;

/**
 * 地图界面 司机端显示目的地、剩余公里数和剩余分钟数的view
 */

public class RowMapViewHasOrderNavigation extends BaseRowView {

    @BindView(R.id.mTvDriverHO_Destination)
    TextView mTvDriverHODestination;//目的地
    @BindView(R.id.mLlDriverHO_StartNavigation)
    LinearLayout mLlDriverHOStartNavigation;//开始导航
    @BindView(R.id.mTvDriverHO_ArriveAtDestinationBeforeTime)
    TextView mTvDriverHOArriveAtDestinationBeforeTime;//预估到达时间
    @BindView(R.id.mTvDriverHO_SurplusKm)
    TextView mTvDriverHOSurplusKm;//剩余公里数
    @BindView(R.id.mTvDriverHO_SurplusMinute)
    TextView mTvDriverHOSurplusMinute;//剩余分钟数
    @BindView(R.id.mLlIsOwnCar)
    LinearLayout mLlIsOwnCar;

    public RowMapViewHasOrderNavigation(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_has_order_navigation;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }


    // -----------------------------------------------以下是可调用的方法----------------------------------------------

    public void setNavigationListener(final View.OnClickListener listener) {
        // The wrapper dereferences listener only at tap time, so it must be non-null before the
        // button is pressed.
        mLlDriverHOStartNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }


    public void setText(DriverOrderStatusDataEntity entity) {
        if (entity != null) {
            // This overload makes mLlIsOwnCar visible whenever entity is non-null, undoing a GONE
            // set earlier by the flag overload.
            mLlIsOwnCar.setVisibility(View.VISIBLE);
            String destination = entity.getDestination();//目的地
            String preBeginTime = entity.getPreBeginTime();//预计到达时间
            // Both numbers come from the nested pay info, which this code needs to be non-null.
            double totalKm = entity.getPayInfo().getTotalMilleage();//总里程
            double totalMinute = entity.getPayInfo().getTripTime();//剩余分钟数

            if (!TextUtils.isEmpty(destination)) {
                mTvDriverHODestination.setText(destination);
            } else {
                mTvDriverHODestination.setText("0.00");
            }

            if (!TextUtils.isEmpty(preBeginTime)) {
                mTvDriverHOArriveAtDestinationBeforeTime.setText(preBeginTime);
            } else {
                mTvDriverHOArriveAtDestinationBeforeTime.setText("0.00");
            }

            if (!TextUtils.isEmpty(totalKm + "")) {
                // A double always prints with a decimal part, so a distance of 3 km reads "3.0".
                mTvDriverHOSurplusKm.setText(totalKm + "");
            }
            if (!TextUtils.isEmpty(totalMinute + "")) {
                mTvDriverHOSurplusMinute.setText(totalMinute + "");
            }

        }
    }


    /**
     * Differs from the one-argument setText in two ways: it never writes the kilometre text, and a
     * true flag hides mLlIsOwnCar while a false flag leaves its visibility as it was.
     */
    public void setText(DriverOrderStatusDataEntity entity, boolean flag) {
        if (entity != null) {
            String destination = entity.getDestination();//目的地
            String preBeginTime = entity.getPreBeginTime();//预计到达时间
            entity.getPayInfo().getTotalMilleage();
            double totalMinute = entity.getPayInfo().getTripTime();//剩余分钟数


            if (!TextUtils.isEmpty(destination)) {
                mTvDriverHODestination.setText(destination);
            } else {
                mTvDriverHODestination.setText("0.00");
            }

            if (!TextUtils.isEmpty(preBeginTime)) {
                mTvDriverHOArriveAtDestinationBeforeTime.setText(preBeginTime);
            } else {
                mTvDriverHOArriveAtDestinationBeforeTime.setText("0.00");
            }

            if (flag) {
                mLlIsOwnCar.setVisibility(View.GONE);

            }

            // The minute text is written as in the other overload; for example, 7.5 minutes shows
            // "7.5".
            if (!TextUtils.isEmpty(totalMinute + "")) {
                mTvDriverHOSurplusMinute.setText(totalMinute + "");
            }

        }
    }

}
