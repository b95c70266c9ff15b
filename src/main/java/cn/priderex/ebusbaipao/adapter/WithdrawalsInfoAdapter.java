/*
 * Binds each MoneyWithdra in the list to a row that shows the amount with two decimals, the
 * formatted creation time, a status message and, when a bank card is attached, that bank's icon.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.bean.MoneyWithdra;
import cn.priderex.ebusbaipao.util.BankIconLoader;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class WithdrawalsInfoAdapter extends BaseQuickAdapter {

    DecimalFormat amountFormat= new DecimalFormat("######0.00");

    public WithdrawalsInfoAdapter(List data) {
        super(R.layout.adapter_withdrawals_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) { bindWithdrawal(helper, (MoneyWithdra) item); }

    protected void bindWithdrawal(BaseViewHolder helper, MoneyWithdra item) {

        ImageView ivBankType = helper.getView(R.id.iv_bank_type);
        TextView tvWithAmount = helper.getView(R.id.tv_with_amount);
        TextView tvWithTime = helper.getView(R.id.tv_with_time);
        TextView tvWithStatus = helper.getView(R.id.tv_with_status);

        double money = item.getMoney();
        String created_at = item.getCreated_at();
        int status = item.getStatus();

        tvWithAmount.setText(amountFormat.format(money));
        tvWithTime.setText(TimeUtils.formatTime(created_at));

        // Status 0 reads as submitted and under admin review, 1 as approved and being processed by
        // the bank, 2 as success, and both 3 and -1 as failure; any other code leaves the status
        // text empty.
        String statusInfo ="";
        switch (status) {
            case 0: statusInfo = "已提交申请，管理员审核中";break;
            case 1: statusInfo = "管理员审核通过，银行处理中";break;
            case 2: statusInfo = "提现成功";break;
            case 3: statusInfo = "提现失败";break;
            case -1: statusInfo = "提现失败";break;
        }

        tvWithStatus.setText(statusInfo);

        BankCard t_bank_card = item.getT_bank_card();
        // With no bank card the icon view is not touched, so it keeps whatever image it already
        // holds.
        if(t_bank_card!=null){
            String bank_code = t_bank_card.getBank_code();
            BankIconLoader.showBankIcon(bank_code,ivBankType);
        }
    }
}
