/*
 * Row widget that shows a fare breakdown, the total, time and mileage fees, from an
 * OrderSuccessPayInfoEntity, falling back to 0.00 for any value whose text is empty.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.OrderSuccessPayInfoEntity;
import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;

public class RowMapSumOfMoneyFinishJourney extends BaseRowView {
    @BindView(R.id.mLlVisibleGone)
    LinearLayout mLlVisibleGone;
    @BindView(R.id.mTvSumOfMoney)
    TextView mTvSumOfMoney;
    @BindView(R.id.mTvMoneyOfMinute)
    TextView mTvMoneyOfMinute;
    @BindView(R.id.mTvMoneyOfKm)
    TextView mTvMoneyOfKm;

    public RowMapSumOfMoneyFinishJourney(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_sum_of_money_finish_journey;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * entity must be non-null: its getters are called with no check, so null throws
     * NullPointerException.
     */
    public void setText(OrderSuccessPayInfoEntity entity) {
        // String concatenation yields each fee's text form; a null object fee becomes the text
        // null, which is not empty and so is shown as is.
        String sumOfMoney = entity.getTotalFee() + "";
        String moneyOfMinute = entity.getTimeFee() + "";
        String moneyOfKm = entity.getMileageFee() + "";
        if (!StringUtils.isEmpty(sumOfMoney)) {
            mTvSumOfMoney.setText(sumOfMoney);
        } else {
            // Each field falls back independently, so one empty fee does not affect the others.
            mTvSumOfMoney.setText("0.00");
        }
        if (!StringUtils.isEmpty(moneyOfMinute)) {
            mTvMoneyOfMinute.setText(moneyOfMinute);
        } else {
            mTvMoneyOfMinute.setText("0.00");
        }
        if (!StringUtils.isEmpty(moneyOfKm)) {
            mTvMoneyOfKm.setText(moneyOfKm);
        } else {
            mTvMoneyOfKm.setText("0.00");
        }
    }
}
