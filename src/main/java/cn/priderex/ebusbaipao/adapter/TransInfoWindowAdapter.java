/*
 * Supplies the info window for transit markers on an AMap map, inflating the same layout each time
 * without reading any marker data.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.priderex.ebusbaipao.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 交通换乘提示信息
 */

public class TransInfoWindowAdapter implements AMap.InfoWindowAdapter{
    private Context context;

    public TransInfoWindowAdapter(Context context){
        this.context = context;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        bindMarker(marker);
        return createInfoView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void bindMarker(Marker marker){

    }


    @NonNull
    private View createInfoView(){
        // A fresh view is inflated on each call with no parent, so nothing from a previous window
        // is reused.
        return LayoutInflater.from(context).inflate(R.layout.trans_view_infowindow,null);
    }
}
