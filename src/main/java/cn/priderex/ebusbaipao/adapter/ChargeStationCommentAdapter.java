package cn.priderex.ebusbaipao.adapter;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ChargReview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Every item must be a ChargReview; the row binding only registers ll_root as a click target and
 * sets no text.
 */
public class ChargeStationCommentAdapter extends BaseQuickAdapter {

    DecimalFormat format = new DecimalFormat("######0.00");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ChargReview review = (ChargReview) item;
        convertReview(helper,review);
    }

    public ChargeStationCommentAdapter(List data) {
        super(R.layout.adapter_charge_station_comment, data);
    }


    protected void convertReview(BaseViewHolder helper,ChargReview item){
        helper.addOnClickListener(R.id.ll_root);

    }

}
