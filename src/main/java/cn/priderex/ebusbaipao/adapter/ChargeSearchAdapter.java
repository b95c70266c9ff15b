package cn.priderex.ebusbaipao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.LabeledPair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows one LabeledPair label per row of adapter_charge_search.
 */
public class ChargeSearchAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be LabeledPair instances, or this cast throws.
        LabeledPair pair = (LabeledPair) item;
        convertSearch(helper,pair);
    }

    public ChargeSearchAdapter(@Nullable List data) {
        super(R.layout.adapter_charge_search, data);
    }


    protected void convertSearch(BaseViewHolder helper,LabeledPair labeledPair){
        // ll_root and iv_search_del are both registered as click targets, so the row and its
        // delete icon are handled the same way.
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.iv_search_del);
        String label = labeledPair.getLabel();
        TextView text = (TextView) helper.getView(R.id.tv_search_text);
        text.setText(label);
    }
}
