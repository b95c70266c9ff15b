/*
 * Binds each BankCard in the card picker to a row with a bank icon, the bank name, a masked card
 * number and a checkbox that mirrors the card's selection flag. The adapter is raw, so convert
 * casts every item to BankCard, and a list holding any other type throws ClassCastException while
 * binding.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.util.BankIconLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * <pre>
 *     description:   选择银行卡adapter
 * </pre>
 */
public class SelectBankCardAdapter extends BaseQuickAdapter {

    DecimalFormat decimalFormat = new DecimalFormat("######0.00");

    public SelectBankCardAdapter(List data) {
        super(R.layout.adapter_selcet_bank_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        //绑定银行卡数据
        bindCard(helper, (BankCard) item);
    }

    /**
     * 绑定银行卡数据
     */
    protected void bindCard(BaseViewHolder helper, BankCard bean) {
        ImageView iv_bank_type = helper.getView(R.id.iv_bank_type);
        TextView tv_bank_type = helper.getView(R.id.tv_bank_type);
        TextView tv_bank_no = helper.getView(R.id.tv_bank_no);
        CheckBox cb_ischeck = helper.getView(R.id.cb_ischeck);

        String bank_name = bean.getBank_name();//银行名称
        String bank_no = bean.getAccount_no();//银行卡号
        boolean check_state = bean.getHasSelected();
        String bankCode = bean.getBank_code();
        tv_bank_type.setText(bank_name);
        // Shows only the last four characters, e.g. "123456789" becomes "尾号6789". A null number,
        // or one of four characters or fewer, sets no text.
        if (bank_no != null && bank_no.length() > 4) {
            tv_bank_no.setText("尾号" + bank_no.substring(bank_no.length() - 4, bank_no.length()));
        }
        cb_ischeck.setChecked(check_state);
        // The icon is chosen by BankIconLoader from bank_code.
        BankIconLoader.setBankIcon(bankCode, iv_bank_type);
    }
}
