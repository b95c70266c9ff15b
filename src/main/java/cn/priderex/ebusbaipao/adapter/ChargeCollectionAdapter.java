/*
 * Binds each charging station into a row: its name, address, distance in kilometres, total and
 * free pile counts, and an open-status icon with a label. The label depends on two fields. is_open
 * decides between external and internal opening, and esationstate decides between open (1) and
 * under construction (2). The row itself and its address, navigation and reserve views all report
 * taps through the adapter's child-click listener, which tells them apart by view id.
 */
package cn.priderex.ebusbaipao.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Chargstation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeCollectionAdapter extends BaseQuickAdapter<Chargstation, BaseViewHolder>{

    protected DecimalFormat format = new DecimalFormat("######0.00");

    public ChargeCollectionAdapter(List<Chargstation> data) {
        super(R.layout.adapter_charge_collection, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Chargstation item) {
        fillStation(holder, item);
    }


    protected void fillStation(BaseViewHolder holder, Chargstation station) {
        holder.addOnClickListener(R.id.ll_estation);
        holder.addOnClickListener(R.id.tv_station_adress);
        holder.addOnClickListener(R.id.tv_navigation);
        holder.addOnClickListener(R.id.tv_reserve);

        TextView tvStationName = holder.getView(R.id.tv_station_name);
        TextView tvStationKm = holder.getView(R.id.tv_station_km);
        TextView tvStationAdress = holder.getView(R.id.tv_station_adress);
        ImageView ivChargeStatus = holder.getView(R.id.iv_charge_status);
        TextView tvChargeStatus = holder.getView(R.id.tv_charge_status);
        TextView tvChargePileAll = holder.getView(R.id.tv_charge_pile_all);
        TextView tvChargePileFree = holder.getView(R.id.tv_charge_pile_free);
//        is_open：0表示 内部开放  1表示对所有用户开放
        int is_open = station.getIs_open();
        String estationname = station.getEstationname();
        String estationaddress = station.getEstationaddress();
        double dist = station.getDist();

        int esationstate = station.getEsationstate();
        int epile_count = station.getEpile_count();
        int epile_free_count = station.getEpile_free_count();

        tvStationName.setText(estationname);
        tvStationAdress.setText(estationaddress);
        // Concatenating with an empty string produces a String. Passing the int directly would
        // call the setText overload that treats it as a string resource id.
        tvChargePileAll.setText(""+ epile_count);
        tvChargePileFree.setText("" + epile_free_count);
        // Distance keeps two decimals, so 3.2 shows as 3.20km.
        tvStationKm.setText(format.format(dist)+"km");

        // Only an is_open of 1 counts as external; every other value takes the internal branch.
        if (is_open == 1) {
            // An esationstate other than 1 or 2 sets no icon, text or colour, so a recycled row
            // keeps the previous station's status.
            if (1 == esationstate) {
                ivChargeStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_open));
                tvChargeStatus.setText("对外开放");
                tvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
            } else if (2 == esationstate) {
                ivChargeStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_making));
                tvChargeStatus.setText("建设中");
                // The under-construction colour is a literal parsed on each bind rather than a
                // colour resource.
                tvChargeStatus.setTextColor(Color.parseColor("#f5507e"));
            }
        }else {
            if (1 == esationstate) {
//            is_open:0  esationstate:1
                ivChargeStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_open));
                tvChargeStatus.setText("对内开放");
                tvChargeStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
            } else if (2 == esationstate) {
//            is_open:0  esationstate:2
                ivChargeStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_making));
                tvChargeStatus.setText("建设中");
                tvChargeStatus.setTextColor(Color.parseColor("#f5507e"));
            }
        }

    }

}
