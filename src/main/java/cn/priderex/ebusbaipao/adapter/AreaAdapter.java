/*
 * Lists area beans as selectable rows, marking the one whose check value is 1 with a visible
 * indicator and green text while the rest stay black with the indicator hidden. The list is held
 * by reference from the constructor, so callers change the beans' check values themselves and then
 * call refresh to redraw.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.AreaBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private Context context;
    private List<AreaBean> areas;

    public AreaAdapter(Context context, List<AreaBean> areas) {
        this.areas = areas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return areas != null ? areas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AreaViewHolder();
            convertView = View.inflate(context, R.layout.adapter_onekey_sos1, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_area_name);
            viewHolder.checkedView = convertView.findViewById(R.id.view_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AreaViewHolder) convertView.getTag();
        }
        AreaBean areaBean = areas.get(position);
        String areaName = areaBean.getAreaName();
        int check = areaBean.getCheck();
        viewHolder.nameView.setText(areaName);
        // Both branches set visibility and color because a recycled row keeps the previous row's
        // state; a row going from checked to unchecked would otherwise stay green. Any value other
        // than 1, such as 0 or 2, counts as unchecked.
        if (1 == check) {
            viewHolder.checkedView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_bg_green1));
        } else {
            viewHolder.checkedView.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_text_black));
        }
        return convertView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    private class AreaViewHolder {
        TextView nameView;
        View checkedView;
    }
}
