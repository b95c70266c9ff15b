/*
 * Lists car-rental invoices, each row showing car number, car name, amount and creation time, with
 * a check box. Its structure matches the charging-invoice adapter: the check state is stored in
 * each RentInvoice bean from the listener and restored on bind. The month helpers parse created_at
 * with "yyyy-MM-dd HH:mm:ss" to map positions to months and back.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RentInvoice;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class InvoiceRentcarAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRent(helper,(RentInvoice) item);
    }

    public InvoiceRentcarAdapter(List data) {
        super(R.layout.adapter_invoice_rentcar, data);
    }
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    protected void bindRent(final BaseViewHolder holder, RentInvoice item) {
        // Registers the row root so its taps come through the adapter's child-click callback.
        holder.addOnClickListener(R.id.ll_root);
        TextView tvInvoiceMonth = (TextView) holder.getView(R.id.tv_invoice_month);
        TextView tvCarNumber = (TextView) holder.getView(R.id.tv_car_number);
        TextView tvCarType = (TextView) holder.getView(R.id.tv_car_type);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        CheckBox cbItemChecked = (CheckBox) holder.getView(R.id.cb_item_checked);
        tvTime.setText(item.getCreated_at());
        tvCarNumber.setText(item.getCar_no());
        // The amount is printed with String.valueOf, not a money pattern, so 12.5 shows "12.5" and
        // 12.0 shows "12.0".
        tvMoney.setText(String.valueOf(item.getReal_fee()));
        // Restoring the check state from the bean on each bind keeps recycled rows consistent with
        // their data.
        cbItemChecked.setChecked(item.getHasChecked());
        tvCarType.setText(item.getCar_name());
        holder.getLayoutPosition();
        cbItemChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The holder's adapter position is read at the moment of the change, so the flag
                // lands on the item currently bound to this view.
                int position = holder.getAdapterPosition();
                RentInvoice rentInvoice = (RentInvoice) getData().get(position);
                rentInvoice.setHasChecked(isChecked);
            }
        });


    }
    /**
     * Returns the month of the row's created_at, as TimeUtils.getMonthOfYear computes it.
     */
    public int getMonthAt(int pos){
        RentInvoice item = (RentInvoice) getData().get(pos);
        return TimeUtils.getMonthOfYear(DateUtils.parseDate(item.getCreated_at(),"yyyy-MM-dd HH:mm:ss"));
    }
    /**
     * A linear search from the top that gives the first position whose month matches, or -1 when
     * none does.
     */
    public int findPositionByMonth(int month){
        int pos = -1;
        for(int i = 0;i < getItemCount();i++){
            int itemMonth = TimeUtils.getMonthOfYear(DateUtils.parseDate(((RentInvoice) getData().get(i)).getCreated_at(), "yyyy-MM-dd HH:mm:ss"));
            if (itemMonth == month){
                pos = i ;
                break;
            }
        }
        return  pos;
    }
}
