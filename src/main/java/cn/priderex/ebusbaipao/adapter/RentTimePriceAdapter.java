package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RentFeeSet;

/**
 * The hourly price grid of a rental fee rule: one cell per hour of the day (t_fee_set_time 1..24,
 * 24 = the hour from midnight) with its price (t_fee_value, per minute or per km).
 */
public class RentTimePriceAdapter extends BaseQuickAdapter<RentFeeSet, BaseViewHolder> {

    /**
     * One formatter per adapter, because DecimalFormat is not thread-safe.
     */
    private final DecimalFormat mDf = new DecimalFormat("0.00");

    public RentTimePriceAdapter(List<RentFeeSet> data) {
        super(R.layout.adapter_rent_time_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentFeeSet item) {
        TextView tvTime = helper.getView(R.id.tv_fee_time);
        TextView tvValue = helper.getView(R.id.tv_fee_value);
        // slot n prices the hour from n o'clock (24 = midnight): 24 -> 00:00-01:00, 23 -> 23:00-24:00
        int start = item.getT_fee_set_time() % 24;
        tvTime.setText(String.format("%02d:00-%02d:00", start, start + 1));
        // Always two decimals, rounded half-even by default: 1.5 -> "1.50", 0.125 -> "0.12".
        tvValue.setText(mDf.format(item.getT_fee_value()));
    }
}
