/*
 * Supplies rows from the linkage_color layout for a list of LinkageFirstData items. Each row's
 * tv_model view is registered as a clickable child, so the hosting screen learns which row was
 * tapped through the adapter's child-click callback.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.LinkageFirstData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class LinkageFirstAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A data list holding other types fails at this cast.
        bindLinkage(helper,(LinkageFirstData)item);
    }

    public LinkageFirstAdapter(List data) {
        super(R.layout.linkage_color,data);
    }
    DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    protected void bindLinkage(BaseViewHolder holder, LinkageFirstData item) {
        // Only tv_model is registered for child clicks, so taps elsewhere in the row do not reach
        // that callback.
        holder.addOnClickListener(R.id.tv_model);

        TextView tvNumber = (TextView) holder.getView(R.id.tv_number);
        TextView tvName = (TextView) holder.getView(R.id.tv_model);

    }
}
