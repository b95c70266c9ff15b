/*
 * Binds each RechargeButton in the wallet top-up grid to one row of adapter_wallet_recharge,
 * showing its amount, a state image and an optional activity note. BaseQuickAdapter calls convert
 * for every visible row and reuses the holder views, so each view set here has to be set again for
 * every item.
 */
package cn.priderex.ebusbaipao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RechargeButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 充值汽车钱包金额Adapter
 */

public class RechargeWalletAdapter extends BaseQuickAdapter<RechargeButton,BaseViewHolder> {
    public RechargeWalletAdapter( List<RechargeButton> data) {
        super(R.layout.adapter_wallet_recharge, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeButton rechargeButton) {
        TextView tv = helper.getView(R.id.tvRecharge);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        ImageView ivPic = helper.getView(R.id.ivPic);
        tv.setText(String.valueOf(rechargeButton.money));
        // A hasChecked of 0 loads nor_url with the normal placeholder, and 1 loads pre_url with
        // the pressed placeholder; any other value starts no image load.
        switch (rechargeButton.hasChecked){
            case 0:
                Glide.with(mContext).load(rechargeButton.nor_url).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.bg_no_ac_n).dontAnimate()
                        .into(ivPic);
                break;
            case 1:
                Glide.with(mContext).load(rechargeButton.pre_url).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.bg_no_ac_p).dontAnimate()
                        .into(ivPic);
                break;
        }
        // An empty or null activity_one hides the note with GONE so it takes no space; the else
        // branch sets VISIBLE again because the row may be reused from a hidden item.
        if (TextUtils.isEmpty(rechargeButton.activity_one)){
            tvDesc.setVisibility(View.GONE);
        }else {
            tvDesc.setText(rechargeButton.activity_one);
            tvDesc.setVisibility(View.VISIBLE);
        }
    }
}
