/*
 * Shows a list of plain strings, one per row, in the tv_title view of adapter_incident. A null
 * list is allowed by the annotation on the constructor.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IncidentAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element must be a String, or this cast throws.
        bindIncident(helper,(String) item);
    }

    public IncidentAdapter(@Nullable List data) {
        super(R.layout.adapter_incident, data);
    }

    protected void bindIncident(BaseViewHolder holder, String item) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(item);
    }
}
