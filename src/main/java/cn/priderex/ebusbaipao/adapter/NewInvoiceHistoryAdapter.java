/*
 * Binds invoice request history rows. convert casts each item to InvoiceApply, and bindInvoice
 * shows the invoice number, the amount, the creation date and a status label. The whole row is
 * registered as a child click target, so the hosting screen learns of taps on ll_root through the
 * adapter's child click listener.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.InvoiceApply;
import cn.priderex.ebusbaipao.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class NewInvoiceHistoryAdapter extends BaseQuickAdapter {
    // 实例化一个DecimalFormat对象
    DecimalFormat amountFormat = new DecimalFormat("######0.00");

    public NewInvoiceHistoryAdapter(List data) {
        super(R.layout.adapter_new_invoice_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindInvoice(helper, (InvoiceApply) item);
    }

    protected void bindInvoice(BaseViewHolder helper, InvoiceApply invoiceApply) {
        // Registering ll_root routes its clicks to the adapter's item child click listener;
        // without this call the row tap is not reported that way.
        helper.addOnClickListener(R.id.ll_root);
        TextView tvInvoiceNo = helper.getView(R.id.tv_invoice_no);// 发票编号
        TextView tvInvoiceMoney = helper.getView(R.id.tv_money);// 开票金额
        TextView tvService = helper.getView(R.id.tv_service);
        TextView tvInvoiceStatus = helper.getView(R.id.tv_invoice_status);// 发票状态
        TextView tvInvoiceTime = helper.getView(R.id.tv_invoice_time);// 开票时间

        String invoice_num = invoiceApply.getInvoice_num();// 发票编号
        int apply_status = invoiceApply.getApply_status();// 开票状态 ：-1审核不通过；0待开票；1审核通过,待邮寄；2已邮寄
        // The amount uses String.valueOf rather than amountFormat, so 12.5 shows as "12.5", not
        // "12.50".
        String money = String.valueOf(invoiceApply.getInvoice_money());
        String created_at = invoiceApply.getCreated_at();
        // created_at must match "yyyy-MM-dd HH:mm:ss". It is parsed and re-formatted so that the
        // time of day is dropped and only year-month-day is displayed.
        String time = DateUtils.format(DateUtils.parse(created_at, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");

        tvInvoiceMoney.setText(money);
        tvInvoiceNo.setText("发票编号 " + invoice_num);
        tvInvoiceTime.setText(time);

        // The status starts empty, so an apply_status outside -1..2 renders a blank label instead
        // of one left over from a recycled row.
        String status = "";
        switch (apply_status) {
            case -1:
                status = "审核不通过";
                break;
            case 0:
                status = "待开票";
                break;
            case 1:
                status = "审核通过,待邮寄";
                break;
            case 2:
                status = "已邮寄";
                break;
        }
        tvInvoiceStatus.setText(status);

    }


}
