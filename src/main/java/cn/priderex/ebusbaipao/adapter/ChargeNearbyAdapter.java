/*
 * Binds Chargstation records to rows of a nearby-stations list. The base adapter calls convert for
 * each row; convert casts the item and hands it to convertStation. convertStation registers the
 * row and the navigation button as click targets, fills in the name, address, distance and pile
 * counts, and then sets a status icon from the station state.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Chargstation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeNearbyAdapter extends BaseQuickAdapter {

    /**
     * Gives at least one integer digit and exactly two decimals, so a dist of 3.456 shows as
     * "3.46" and 0.5 as "0.50" before "km" is added.
     */
    DecimalFormat format = new DecimalFormat("######0.00");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the data list holds anything other than
        // Chargstation.
        Chargstation chargstation = (Chargstation) item;
        convertStation(helper,chargstation);
    }

    /**
     * The list is passed to the base adapter together with the row layout, and the adapter draws
     * whatever that list holds.
     */
    public ChargeNearbyAdapter(List data) {
        super(R.layout.adapter_charge_nearby, data);
    }


    /**
     * Registers ll_root and tv_navigation as click targets before filling the text fields.
     */
    protected void convertStation(BaseViewHolder helper,Chargstation item){
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_navigation);
        String estationname = item.getEstationname();
        String estationaddress = item.getEstationaddress();
        int esationstate = item.getEsationstate();
        int is_open = item.getIs_open();
        double dist = item.getDist();
        int epile_count = item.getEpile_count();
        int epile_free_count = item.getEpile_free_count();
        TextView station_name = (TextView) helper.getView(R.id.tv_change_name);
        TextView station_place = (TextView) helper.getView(R.id.tv_change_place);
        TextView station_dist = (TextView) helper.getView(R.id.tv_change_dist);
        TextView station_count_free = (TextView) helper.getView(R.id.tv_epile_free);
        TextView station_count_total = (TextView) helper.getView(R.id.tv_epile_total);
        ImageView iv_open = (ImageView) helper.getView(R.id.iv_open);
        station_name.setText(estationname);
        station_place.setText(estationaddress);
        station_dist.setText(format.format(dist)+"km");
        // Counts are turned into strings first, because an int passed to setText would be read as
        // a string resource id.
        station_count_total.setText(String.valueOf(epile_count));
        station_count_free.setText(String.valueOf(epile_free_count));
        // only state 1 picks its icon from is_open
        switch (esationstate){
            // States 0, 2, 3 and 4 all show icon_dw.
            case 0:
                iv_open.setImageResource(R.drawable.icon_dw);
                break;
            case 1:
                setStatusIcon(iv_open, is_open);
                break;
            case 2:
                iv_open.setImageResource(R.drawable.icon_dw);
                break;
            case 3:
                iv_open.setImageResource(R.drawable.icon_dw);
                break;
            case 4:
                iv_open.setImageResource(R.drawable.icon_dw);
                break;
        }

    }

    /**
     * An open flag of 0 shows icon_dn and a flag of 1 shows icon_dw, which is the icon the other
     * listed states use.
     */
    private void setStatusIcon(ImageView iv, int is_open) {
        switch (is_open) {
            case 0:
                iv.setImageResource(R.drawable.icon_dn);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_dw);
                break;
        }
    }

}
