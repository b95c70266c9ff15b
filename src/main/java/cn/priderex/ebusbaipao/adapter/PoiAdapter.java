/*
 * Shows address POI entries in a list view, each row displaying the entry's name as title and its
 * district as text. The list is kept by reference from the constructor, and count and item lookups
 * treat a null list as empty.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.AddressPoi;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
    private List<AddressPoi> pois;
    private Context context;

    public PoiAdapter(Context context, List<AddressPoi> pois) {
        this.pois = pois;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (pois == null) ? 0 : pois.size();
    }


    @Override
    public Object getItem(int position) {
        return (pois == null) ? null : pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        if (convertView == null) {
            holder = new PoiViewHolder();

            // Inflating against the parent without attaching gives the row the parent's layout
            // parameters, while the list view itself adds the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_poi, parent, false);

            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.textView = (TextView) convertView.findViewById(R.id.item_text);

            convertView.setTag(holder);
        } else {
            // Recycled rows bring their holder as the tag, skipping view lookups.
            holder = (PoiViewHolder) convertView.getTag();
        }

        holder.titleView.setText(pois.get(position).name);
        holder.textView.setText(pois.get(position).district);
        return convertView;
    }

    class PoiViewHolder {
        TextView titleView;
        TextView textView;
    }
}
