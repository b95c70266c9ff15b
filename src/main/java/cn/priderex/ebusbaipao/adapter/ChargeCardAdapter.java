/*
 * Binds each charging card into a row showing its code, its balance, and a name and colour scheme
 * picked by its pay type. Pay type 0 gets white text on the fillet_0 background with the white
 * logo. Types 1 and 2 share grey text on the fillet_1 background with the regular logo, and differ
 * only in their name. A tap anywhere on the card root is reported through the adapter's
 * child-click listener.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Cardrecharge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeCardAdapter extends BaseQuickAdapter<Cardrecharge, BaseViewHolder>{

    DecimalFormat format = new DecimalFormat("######0.00");

    public ChargeCardAdapter(List<Cardrecharge> data) {
        super(R.layout.adapter_charge_card, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Cardrecharge item) {
        fillCard(holder, item);
    }


    protected void fillCard(BaseViewHolder holder, Cardrecharge cardrecharge) {

        // Registering ll_root makes a tap on the whole card reach the screen's child-click
        // listener, together with this row's position.
        holder.addOnClickListener(R.id.ll_root);
        TextView tvCardNo = holder.getView(R.id.tv_charge_card_no);
        TextView tvCardName = holder.getView(R.id.tv_charge_card_name);
        TextView tvCardAmount = holder.getView(R.id.tv_charge_card_amount);
        RelativeLayout rlCardBg = holder.getView(R.id.rl_card_bg);
        ImageView ivLogo = holder.getView(R.id.iv_charge_card_logo);

        String cardno = cardrecharge.getCardcode();
        double cardamount = cardrecharge.getCardmoney();
        int cardtype = cardrecharge.getCardpaytype();
        tvCardNo.setText(cardno);
        // The balance always shows two decimals, so 5 becomes 余额：5.00.
        tvCardAmount.setText("余额："+format.format(cardamount));
        // A pay type other than 0, 1 or 2 matches no case. The name, background, logo and text
        // colours then stay as the layout or a recycled row left them.
        switch (cardtype) {
//        充电卡
            case 0:
                tvCardName.setText("充电卡");
                rlCardBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.charge_card_shape_rect_fillet_0));
                ivLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pc_logo_white));
                tvCardNo.setTextColor(mContext.getResources().getColor(R.color.color_white));
                tvCardName.setTextColor(mContext.getResources().getColor(R.color.color_white));
                tvCardAmount.setTextColor(mContext.getResources().getColor(R.color.color_white));
                break;
//        赠送卡
            case 1:
                tvCardName.setText("赠送卡");
                rlCardBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.charge_card_shape_rect_fillet_1));
                ivLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo));
                tvCardNo.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                tvCardName.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                tvCardAmount.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                break;
//        离线卡
            case 2:
                tvCardName.setText("离线卡");
                rlCardBg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.charge_card_shape_rect_fillet_1));
                ivLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo));
                tvCardNo.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                tvCardName.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                tvCardAmount.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                break;
        }
    }
}
