/*
 * Binds each HistoryBean rental record to one row of the rental-history list. convert casts the
 * raw item and passes it to bindBean, which first fills in the trade number, lease and return
 * times and the fee. The status then decides the label, its colours, and whether the fee and
 * return-time rows are shown. The fee text uses the shared two-decimal amountFormat.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryRentAdapter extends BaseQuickAdapter {

    /**
     * The cast depends on the list given to the constructor holding only HistoryBean items;
     * anything else throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        HistoryBean bean = (HistoryBean) o;
        bindBean(baseViewHolder, bean);
    }

    public HistoryRentAdapter(List<HistoryBean> data) {
        super(R.layout.adapter_history_rent, data);
    }

    /**
     * This prints two fixed decimals, so a fee of 12 shows as 12.00.
     */
    DecimalFormat amountFormat = new DecimalFormat("######0.00");

    protected void bindBean(BaseViewHolder baseViewHolder, HistoryBean bean) {
        // Taps on the row root are delivered through the adapter's child-click listener.
        baseViewHolder.addOnClickListener(R.id.ll_root);
        TextView tvNumber, tvStatus, tvMoney, tvDate1, tvDate2;
        View llMoney, llDate2;

        tvNumber = (TextView) baseViewHolder.getView(R.id.tv_number);
        tvStatus = (TextView) baseViewHolder.getView(R.id.tv_status);
        tvMoney = (TextView) baseViewHolder.getView(R.id.tv_money);
        tvDate1 = (TextView) baseViewHolder.getView(R.id.tv_date1);
        tvDate2 = (TextView) baseViewHolder.getView(R.id.tv_date2);
        llMoney = baseViewHolder.getView(R.id.ll_money);
        llDate2 = baseViewHolder.getView(R.id.ll_date2);
        tvNumber.setText(bean.getTrade_no());
        tvDate1.setText(TimeUtils.formatTime(bean.getLease_at()));
        // The return time and fee are written for every status, even those whose rows the switch
        // below hides.
        tvDate2.setText(TimeUtils.formatTime(bean.getReturn_at()));
        tvMoney.setText("¥" + amountFormat.format(bean.getReal_fee()));

        // Codes -1, 0, 5, 1 and 2 hide the fee and return-time rows; codes 3, 4 and 6 show them.
        // For example, status 5 falls through to the same branch as 0 and reads as awaiting
        // pickup. A code outside these leaves the visibility, label and colours as this method
        // found them.
        switch (bean.getStatus()) {
            case -1: {
                llMoney.setVisibility(View.GONE);
                llDate2.setVisibility(View.GONE);
                tvStatus.setText("已关闭");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                break;
            }
            case 0:
            case 5: {
                llMoney.setVisibility(View.GONE);
                llDate2.setVisibility(View.GONE);
                tvStatus.setText("待提车");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_violet));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_violet));
                break;
            }
            case 1:
            case 2: {
                llMoney.setVisibility(View.GONE);
                llDate2.setVisibility(View.GONE);
                tvStatus.setText("使用中");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_violet));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_violet));
                break;
            }
            case 3: {
                llMoney.setVisibility(View.VISIBLE);
                llDate2.setVisibility(View.VISIBLE);
                tvStatus.setText("待支付");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_yellow));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_text_yellow));
                break;
            }
            case 4: {
                llMoney.setVisibility(View.VISIBLE);
                llDate2.setVisibility(View.VISIBLE);
                tvStatus.setText("完成");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
                break;
            }
            // Overtime orders put the label in red but keep the fee black, the same as a completed
            // order.
            case 6: {
                llMoney.setVisibility(View.VISIBLE);
                llDate2.setVisibility(View.VISIBLE);
                tvStatus.setText("超时订单");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_red));
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
                break;
            }
        }
    }
}
