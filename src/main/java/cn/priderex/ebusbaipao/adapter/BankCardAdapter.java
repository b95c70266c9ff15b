/*
 * Binds each bank card into a row: the bank name, a masked account number that shows only its last
 * four digits, a card-type label decoded from account_type, and bank-specific artwork.
 * BankIconLoader applies that artwork to the background and two logo views, using the bank code.
 */
package cn.priderex.ebusbaipao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.util.BankIconLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 银行卡适配器
 */
public class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder>{


    DecimalFormat format = new DecimalFormat("######0.00");
    public BankCardAdapter(List<BankCard> data) {
        super(R.layout.adapter_bank_card,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCard item) {
          fillCard(holder,item);
    }


    protected  void fillCard(BaseViewHolder holder,BankCard bankCard){
         RelativeLayout rlCardBg = holder.getView(R.id.rl_card_bg);
         ImageView ivBinkCardLogo = holder.getView(R.id.iv_bink_card_logo);
         ImageView ivRightLogo = holder.getView(R.id.iv_right_logo);
         TextView tvBankName=holder.getView(R.id.tv_bank_name);
         TextView tvCardType= holder.getView(R.id.tv_bank_card_type);
         TextView tvCardNo= holder.getView(R.id.tv_bank_card_no);
         String bankName=bankCard.getBank_name();
         String cardType=bankCard.getAccount_type();
         String cardNo=bankCard.getAccount_no();
         String bankCode=bankCard.getBank_code();
         tvBankName.setText(bankName);
         tvCardNo.setText(maskAccountNo(cardNo));
         tvCardType.setText(bankName);
         // Savings card is the default. It is kept for an empty type, for 00, for 01 (whose branch
         // changes nothing) and for any unknown code. Only 02 switches the label to credit card.
         String cardTypeName="储蓄卡";
        if(!TextUtils.isEmpty(cardType)){
            if("00".equals(cardType)){
                cardTypeName="储蓄卡";
            }else if("01".equals(cardType)){

            }else if("02".equals(cardType)){
                cardTypeName="信用卡";
            }
        }
        // This overwrites the bank name set into the same view above, so the type label is what
        // the row shows.
        tvCardType.setText(cardTypeName);
        BankIconLoader.loadBankIcon(bankCode, rlCardBg, ivBinkCardLogo, ivRightLogo);
    }

    /**
     * Keeps the last four characters after a fixed mask, so 1234567890123456 becomes **** ****
     * **** 3456. Null, or any value of four characters or fewer, gives an empty string, so a
     * four-digit number is not shown at all.
     */
    private String maskAccountNo(String accountNo) {
        if(accountNo!=null&&accountNo.length()>4){
            return"**** **** **** " + accountNo.substring(accountNo.length() - 4, accountNo.length());
        }
        return "";
    }

}
