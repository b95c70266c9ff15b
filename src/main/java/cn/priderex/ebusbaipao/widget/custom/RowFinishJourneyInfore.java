/*
 * Row widget showing a finished trip's mileage, duration, total fee and amount paid, filled from
 * an OrderSuccessPayInfoEntity.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.OrderSuccessPayInfoEntity;
import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;

public class RowFinishJourneyInfore extends BaseRowView {
    @BindView(R.id.mTvFinishJourneyInforeKm)
    TextView mTvFinishJourneyInforeKm;
    @BindView(R.id.mTvFinishJourneyInforeMinute)
    TextView mTvFinishJourneyInforeMinute;
    /**
     * Bound to id mTvMoneyOfSun; the field name differs from the id.
     */
    @BindView(R.id.mTvMoneyOfSun)
    TextView mTvMoneyOfSum;
    @BindView(R.id.mTvPayMoney)
    TextView mTvPayMoney;

    public RowFinishJourneyInfore(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_finish_journey_infore;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {


    }

    public void setText(OrderSuccessPayInfoEntity entity) {
        // A null entity leaves all four texts as the layout set them.
        if (entity != null){
            // Concatenating with an empty string gives each value's string form; a null object
            // result becomes the text null, which passes the emptiness checks below.
            String km = entity.getTotalMilleage() + "";
            String minute = entity.getTripTime() + "";
            String moneyOfSum = entity.getTotalFee() + "";
            String payMoney = entity.getRealFee() + "";

            // Each text view is updated independently, so an empty value keeps that view's
            // previous text while the others change.
            if (!StringUtils.isEmpty(km)) {
                mTvFinishJourneyInforeKm.setText(km);
            }
            if (!StringUtils.isEmpty(minute)) {
                mTvFinishJourneyInforeMinute.setText(minute);
            }
            if (!StringUtils.isEmpty(moneyOfSum)) {
                mTvMoneyOfSum.setText(moneyOfSum);
            }

            if (!StringUtils.isEmpty(payMoney)) {
                mTvPayMoney.setText(payMoney);
            }
        }

    }
}
