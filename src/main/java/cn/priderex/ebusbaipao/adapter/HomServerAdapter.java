/*
 * Shows each HomServer entry as an icon and a name in the adapter_hom_server row layout. convert
 * casts the item and passes it to bindServer, which reads both values from the bean.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.HomServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomServerAdapter extends BaseQuickAdapter {
    public HomServerAdapter(List data) {
        super(R.layout.adapter_hom_server, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindServer(helper,(HomServer) item);
    }

    protected void bindServer(BaseViewHolder holder, HomServer item) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvIconName = (TextView) holder.getView(R.id.tv_icon_name);
        // getServerIcon is passed to setImageResource, so it must return a drawable resource id,
        // not a URL or a bitmap.
        ivIcon.setImageResource(item.getServerIcon());
        tvIconName.setText(item.getServerName());
    }
}
