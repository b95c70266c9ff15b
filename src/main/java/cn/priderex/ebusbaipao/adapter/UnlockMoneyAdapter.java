/*
 * Binds each UnlockAmount in the list to a row that shows its creation time as given, its money
 * formatted with two decimals, and a status icon picked from its status code.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.UnlockAmount;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class UnlockMoneyAdapter extends BaseQuickAdapter {

    /**
     * No grouping, at least one integer digit and exactly two decimals, e.g. 12.5 becomes "12.50"
     * and 0.456 becomes "0.46".
     */
    DecimalFormat amountFormat= new DecimalFormat("######0.00");

    public UnlockMoneyAdapter(List data) {
        super(R.layout.adapter_unlock_money, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) { bindAmount(helper, (UnlockAmount) item); }

    protected void bindAmount(BaseViewHolder helper, UnlockAmount item) {

        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvLockAmount = helper.getView(R.id.tv_lock_amount);
        ImageView ivStauts = helper.getView(R.id.iv_lock_status);

        int status = item.getStatus();
        String created_at = item.getCreated_at();
        double money = item.getMoney();

        tvTime.setText(created_at);
        tvLockAmount.setText(amountFormat.format(money));

        // Status 0 to 3 pick the fail, doing, done and cancel icons, and any other value falls
        // back to the doing icon, so this starting value is always replaced.
        int id = R.drawable.group_fail;
        switch (status) {
            case 0:
                id = R.drawable.group_fail;
                break;
            case 1:
                id = R.drawable.group_doing;
                break;
            case 2:
                id = R.drawable.group_done;
                break;
            case 3:
                id = R.drawable.group_cancel;
                break;
            default:
                id = R.drawable.group_doing;
                break;
        }
        ivStauts.setImageResource(id);
    }
}
