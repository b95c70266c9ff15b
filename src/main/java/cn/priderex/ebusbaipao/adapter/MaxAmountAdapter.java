/*
 * Renders one row per rental fee cap. convert casts each list item to RentFeeLimit, and
 * bindFeeLimit writes the item's start and end hours, its cap formatted to two decimals and a
 * cross-day label into the row's views. An item of any other type fails the cast.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RentFeeLimit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 车辆封顶金额设置adapter
 */
public class MaxAmountAdapter extends BaseQuickAdapter {
    /**
     * The pattern "######0.00" always shows two decimals and at least one integer digit, so 5
     * becomes "5.00" and 0.456 becomes "0.46".
     */
    DecimalFormat amountFormat = new DecimalFormat("######0.00");

    public MaxAmountAdapter(List data) {
        super(R.layout.adapter_max_amount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
            bindFeeLimit(helper, (RentFeeLimit) item);
    }

    protected void bindFeeLimit(BaseViewHolder helper , RentFeeLimit rentFeeLimit) {
        int start_at = rentFeeLimit.getStart_at();
        int end_at = rentFeeLimit.getEnd_at();
        double fee_limit = rentFeeLimit.getFee_limit();
        int cross_day = rentFeeLimit.getCross_day();

        TextView tvTimeStart = helper.getView(R.id.tv_time_start);
        TextView tvTimeEnd = helper.getView(R.id.tv_time_end);
        TextView tvIsDay = helper.getView(R.id.tv_is_day);
        TextView tvMaxAmount = helper.getView(R.id.tv_max_amount);

        // Hours are shown as whole hours only, so a start_at of 8 renders as "8:00".
        tvTimeStart.setText(start_at+":00");
        tvTimeEnd.setText(end_at+":00");
        tvMaxAmount.setText(amountFormat.format(fee_limit));

        // Only 0 reads as not crossing the day; any other value, such as 1 or -1, shows the
        // cross-day label.
        if(cross_day == 0){
            tvIsDay.setText("不跨天");
        }else{
            tvIsDay.setText("跨天");
        }
    }

}
