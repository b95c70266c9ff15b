/*
 * Supplies an AMap info window that is always the single view given at construction, whatever
 * marker is tapped.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.priderex.ebusbaipao.bean.RentcarBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 地图覆盖物适配器，返回构造时传入的view
 */

public class RentInfoWindowAdapter implements AMap.InfoWindowAdapter{
    private Context context;
    private View view;
    private RentcarBean.RentCompanyBean company;

    public RentInfoWindowAdapter(Context context, View infoView){
        this.context = context;
        this.view = infoView;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        return getCustomView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @NonNull
    private View getCustomView(){

        // The same view instance is returned each time, so the caller must set its content before
        // the window is shown.
        return view;
    }


}
