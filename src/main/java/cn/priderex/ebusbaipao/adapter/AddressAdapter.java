/*
 * Feeds a list of address beans into a list view, showing each entry's title and text in a
 * two-line row. setAddresses supplies the data, and the count, item and view callbacks all read
 * that same list, reusing recycled rows through a view holder kept in the row's tag.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.AddressBean;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 地址列表适配器
 */

public class AddressAdapter extends BaseAdapter {
    private List<AddressBean> addresses;

    private LayoutInflater inflater;

    /**
     * Only the inflater is kept here; the list comes from setAddresses, which must run before the
     * list view asks for a count.
     */
    public AddressAdapter(Context context, List<PoiItem> poiResult) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference and does not notify observers.
     */
    public void setAddresses(List<AddressBean> addresses) {
        this.addresses = addresses;
    }


    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        // A recycled row already carries its holder as the tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            viewHolder = new AddressViewHolder();

            convertView = inflater.inflate(R.layout.list_poi, null);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }


        viewHolder.titleView.setText(addresses.get(position).getTitle());
        viewHolder.textView.setText(addresses.get(position).getText());


        return convertView;
    }

    private class AddressViewHolder {
        public TextView titleView;
        public TextView textView;
    }

}
