/*
 * Lists TripProvinces.TripCitys entries as name rows and reports a tapped city through
 * ItemClickListener. onCreateViewHolder inflates one row layout. onBindViewHolder looks up the
 * city by position and calls bind, which sets the name and attaches a click handler that captures
 * that city. The handler calls the listener directly, so setItemClickListener must be called
 * before the first tap.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.TripProvinces;

import java.util.ArrayList;

public class ContactsListAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount reads this list's size on every call, so the list and what is shown must agree.
     */
    private ArrayList<TripProvinces.TripCitys> cities;
    private LayoutInflater inflater;
    private ItemClickListener listener;


    public ContactsListAdapter(LayoutInflater inflater, ArrayList<TripProvinces.TripCitys> cities){
        this.cities = cities;
        this.inflater = inflater;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    private TripProvinces.TripCitys getCity(int position) {
        return cities.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.listitem_share_contact_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TripProvinces.TripCitys contact = getCity(position);
        // onCreateViewHolder only creates ContactViewHolder, so this check fails only if another
        // holder type reaches this method.
        if(!(holder instanceof ContactViewHolder)){
            throw new IllegalStateException("Illegal state Exception onBindviewHolder");
        }
        ((ContactViewHolder) holder).bind(contact);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public interface ItemClickListener {
        void onContactSelected(TripProvinces.TripCitys contact);
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView spareView;
        private TextView nameView;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.list_item_contact_name);
        }

        void bind(final TripProvinces.TripCitys contact) {
            nameView.setText(contact.getName());
            // A new click handler is set on every bind, so a recycled row reports the city it
            // shows now rather than the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onContactSelected(contact);
                }
            });
        }
    }
}
