/*
 * Binds each ChargeOrder to one row of the charging-history list. convert casts the raw item and
 * hands it to bindOrder, which shows the trade number, formatted creation time, station, pile code
 * and real fee. It then sets the status label and both text colours from the numeric status. Money
 * uses the shared two-decimal amountFormat.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryChargeAdapter extends BaseQuickAdapter {

    /**
     * Items arrive as Object because the adapter is raw, so the cast relies on the constructor's
     * List<ChargeOrder>; any other type throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        ChargeOrder bean = (ChargeOrder) o;
        bindOrder(baseViewHolder, bean);
    }

    public HistoryChargeAdapter(List<ChargeOrder> data) {
        super(R.layout.adapter_history_charge, data);
    }

    /**
     * This always prints two decimals and at least one integer digit: a fee of 5 prints as 5.00
     * and 0.5 prints as 0.50.
     */
    DecimalFormat amountFormat = new DecimalFormat("######0.00");


    protected void bindOrder(BaseViewHolder baseViewHolder, ChargeOrder order) {
        // Taps on the row are delivered through the adapter's child-click listener for the root
        // view id.
        baseViewHolder.addOnClickListener(R.id.ll_root);

        TextView tvChargeOrderNo, tvChargeOrderStatus, tvChargeOrderStation, tvChargeOrderPileNo, tvChargeOrderAtTime, tvRealyAmount;
        tvChargeOrderNo = (TextView) baseViewHolder.getView(R.id.tv_charge_order_no);
        tvChargeOrderStatus = (TextView) baseViewHolder.getView(R.id.tv_charge_order_status);
        tvChargeOrderStation = (TextView) baseViewHolder.getView(R.id.tv_charge_order_station);
        tvChargeOrderPileNo = (TextView) baseViewHolder.getView(R.id.tv_charge_order_pile_no);
        tvChargeOrderAtTime = (TextView) baseViewHolder.getView(R.id.tv_charge_order_at_time);
        tvRealyAmount = (TextView) baseViewHolder.getView(R.id.tv_realy_amount);

        String tradeNo = order.getTrade_no();
        String created_at = order.getCreated_at();
        String estationname = order.getEstationname();
        String epilecode = order.getEpilecode();
        double real_fee = order.getReal_fee();
        tvChargeOrderNo.setText(tradeNo);
        tvChargeOrderAtTime.setText(TimeUtils.formatTime(created_at));
        tvChargeOrderStation.setText(estationname);
        tvChargeOrderPileNo.setText("电桩号:" + epilecode);
        tvRealyAmount.setText("¥" + amountFormat.format(real_fee));

        order.getRequest_type();
        int status = order.getStatus();
        order.getPaystatus();
        // Status codes map to done (3), awaiting payment (2), in use (1) and closed (-1). Only a
        // completed order shows the amount in black; the others tint it the same colour as the
        // label. Any other code leaves the label text and both colours untouched by this method.
        if (3 == status) {
            tvChargeOrderStatus.setText("完成");
            tvChargeOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
            tvRealyAmount.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
        } else if (2 == status) {
            tvChargeOrderStatus.setText("待支付");
            tvChargeOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_yellow));
            tvRealyAmount.setTextColor(mContext.getResources().getColor(R.color.color_text_yellow));
        } else if (1 == status) {
            tvChargeOrderStatus.setText("使用中");
            tvChargeOrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_violet));
            tvRealyAmount.setTextColor(mContext.getResources().getColor(R.color.text_violet));
        } else if (-1 == status) {
            tvChargeOrderStatus.setText("已关闭");
            tvChargeOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
            tvRealyAmount.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
        }
    }
}
