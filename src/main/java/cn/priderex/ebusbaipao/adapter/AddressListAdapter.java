/*
 * Holds an address list owned by the adapter and renders each bean as a title and text row.
 * Callers change the contents only through replace, add and clear, which modify that list in place
 * and then notify the view so it redraws; the count and row callbacks read the same list.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private List<AddressBean> addresses;
    private LayoutInflater inflater;
    public AddressListAdapter(Context context){
        addresses = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    /**
     * 替换更新内容
     * @param addresses
     */
    public void replaceAddresses(List<AddressBean> addresses){
        // Clearing and then copying keeps the adapter's own list, so later changes to the caller's
        // list do not show through; an empty argument leaves the view empty.
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    /**
     * 添加地址
     * @param address
     */
    public void addAddress(AddressBean address){
        if(addresses!=null){
            // Appends at the end, so the new address becomes the last row; duplicates are kept.
            addresses.add(address);
            notifyDataSetInvalidated();
        }
    }

    /**
     * 清除所有地址
     */
    public void clearAddresses(){
        if(addresses!=null){
            addresses.clear();
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        Log.i("xxh","sdfsdf");
        return addresses==null ? 0 :addresses.size();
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
        AddressListViewHolder viewHolder;
        // Rows are inflated without a parent and reused through the holder stored as the view tag.
        if (convertView == null) {
            viewHolder = new AddressListViewHolder();

            convertView = inflater.inflate(R.layout.list_poi, null);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressListViewHolder) convertView.getTag();
        }


        viewHolder.titleView.setText(addresses.get(position).getTitle());
        viewHolder.textView.setText(addresses.get(position).getText());


        return convertView;
    }

    private class AddressListViewHolder {
        public TextView titleView;
        public TextView textView;
    }

}
