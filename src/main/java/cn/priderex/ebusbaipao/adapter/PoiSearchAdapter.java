/*
 * A plain RecyclerView adapter that lists address search results, one AddressBean per row, showing
 * its title and text. The constructor keeps the caller's list itself. setAddresses clears and
 * refills that same list and then redraws every row, so it also changes the caller's list.
 * createHolder takes the Context from the first parent it sees and reuses it afterwards.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AddressBean> addresses = new ArrayList<>();

    /**
     * A null list leaves the empty ArrayList in place, so getItemCount returns 0 instead of
     * throwing.
     */
    public PoiSearchAdapter(List<AddressBean> addresses) {
        if(addresses != null){
            this.addresses = addresses;
        }
    }

    public void setAddresses(List<AddressBean> addresses){
        if(addresses != null){
            // Copying first matters when the argument is the very list held here: clear() would
            // otherwise empty it before addAll reads it. A null argument is ignored and keeps the
            // current rows.
            List<AddressBean> copy = new ArrayList<>(addresses);
            this.addresses.clear();
            this.addresses.addAll(copy);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PoiViewHolder createHolder(ViewGroup parent, int viewType) {
        // The Context is captured once, from the first parent passed in, and reused for every
        // later inflation.
        if (context == null) {
            context = parent.getContext();
        }
        return new PoiViewHolder(LayoutInflater.from(context).inflate(R.layout.list_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PoiViewHolder) holder, position);
    }

    public void bindHolder(PoiViewHolder holder, int position) {
        // RecyclerView passes a position within 0..getItemCount()-1, so get(position) stays in
        // range while the list is unchanged.
        holder.titleView.setText(addresses.get(position).getTitle());
        holder.textView.setText(addresses.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView textView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            textView = (TextView) itemView.findViewById(R.id.item_text);
        }
    }
}
