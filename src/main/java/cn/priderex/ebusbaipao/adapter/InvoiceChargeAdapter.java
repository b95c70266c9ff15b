/*
 * Lists charging invoices, each row showing station name, amount and creation time, with a check
 * box. The check state lives in each ChargeInvoice bean, and the listener writes it back there, so
 * selections survive view recycling. getMonthAt and findPositionByMonth parse created_at with the
 * same "yyyy-MM-dd HH:mm:ss" pattern. A caller can use them to relate list positions to calendar
 * months, for example to scroll to a month.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ChargeInvoice;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class InvoiceChargeAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCharge(helper,(ChargeInvoice) item);
    }

    public InvoiceChargeAdapter(List data) {
        super(R.layout.adapter_invoice_charge, data);
    }
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    protected void bindCharge(final BaseViewHolder holder, ChargeInvoice item) {
        // Taps on the row root are reported through the adapter's child-click callback.
        holder.addOnClickListener(R.id.ll_root);
        TextView tvInvoiceMonth = (TextView) holder.getView(R.id.tv_invoice_month);
        TextView tvCarNumber = (TextView) holder.getView(R.id.tv_car_number);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        CheckBox cbItemChecked = (CheckBox) holder.getView(R.id.cb_item_checked);
        String created_at = item.getCreated_at();
        double real_fee = item.getReal_fee();
        tvTime.setText(created_at);
        tvCarNumber.setText(item.getEstationname());
        // The "######0.00" pattern always shows two decimals and at least one integer digit, so
        // 12.5 prints "12.50" and 0 prints "0.00".
        tvMoney.setText(moneyFormat.format(real_fee));
        // The box is set from the bean on every bind, so a recycled view shows the current item's
        // state, not the previous row's.
        cbItemChecked.setChecked(item.getHasChecked());
        holder.getLayoutPosition();
        cbItemChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the box changes, not captured at bind time, so the
                // write goes to whichever item the holder currently shows.
                int position = holder.getAdapterPosition();
                ChargeInvoice chargeInvoice = (ChargeInvoice) getData().get(position);
                chargeInvoice.setHasChecked(isChecked);
            }
        });

    }
    /**
     * Parses the item's created_at and returns its month as computed by TimeUtils.getMonthOfYear.
     */
    public int getMonthAt(int pos){
        ChargeInvoice item = (ChargeInvoice) getData().get(pos);
        return TimeUtils.getMonthOfYear(DateUtils.parseDate(item.getCreated_at(),"yyyy-MM-dd HH:mm:ss"));
    }
    /**
     * Scans from the top and returns the first row whose month equals month, or -1 if none does.
     * It parses every created_at it passes, so the cost grows with the list length.
     */
    public int findPositionByMonth(int month){
        int pos = -1;
        for(int i = 0;i < getItemCount();i++){
            int itemMonth = TimeUtils.getMonthOfYear(DateUtils.parseDate(((ChargeInvoice) getData().get(i)).getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
            if (itemMonth == month){
                pos = i ;
                break;
            }
        }
        return  pos;
    }
}
