/*
 * Builds the info window shown above office markers on an AMap map. getInfoWindow first copies the
 * marker's attached office station into a field and then inflates a new view filled from that
 * field, so the two private steps must run in that order. Tapping the window's background opens a
 * web page for the station in WebViewActivity.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.OfficeStation;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 地图覆盖物 动态绑定适配器
 * 该适配器是 将一分初始化的view 绑定数据 和  其他操作处理
 */

public class OfficeInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    private OfficeStation station;

    public OfficeInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The marker's attached object must be an OfficeStation, or the cast in bindStation
        // throws.
        bindStation(marker);
        return createInfoWindow();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; the whole window comes from getInfoWindow.
        return null;
    }


    private void bindStation(Marker marker) {
        station = (OfficeStation) marker.getObject();
    }


    @NonNull
    private View createInfoWindow() {
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.offiice_view_infowindow, null);

        LinearLayout llBg = (LinearLayout) infoWindow.findViewById(R.id.ll_bg);
        TextView tvOfficeName = (TextView) infoWindow.findViewById(R.id.tv_office_name);
        TextView tvPersonNamev = (TextView) infoWindow.findViewById(R.id.tv_person_name);
        TextView tvPersonPhone = (TextView) infoWindow.findViewById(R.id.tv_person_phone);
        TextView tvOfficeDesc = (TextView) infoWindow.findViewById(R.id.tv_office_desc);

        // With no station, the inflated layout keeps its default text and background.
        if (station != null) {
            String estationname = station.getEstationname();
            String eusers = station.getEusers();
            String etelephone = station.getEtelephone();
            String estationdesc = station.getEstationdesc();


            int resId = 0;
            // Type 1 picks the first background; type 2 and every other value fall back to the
            // second.
            switch (station.getOffice_type()) {
                case 1:
                    resId = R.drawable.bg_zchzx_copy;
                    break;
                case 2:
                    resId = R.drawable.bg_chdzx_copy;
                    break;
                default:
                    resId = R.drawable.bg_chdzx_copy;
                    break;
            }

            tvOfficeName.setText(estationname);
            tvPersonNamev.setText(eusers);
            tvPersonPhone.setText(etelephone);
            tvOfficeDesc.setText(estationdesc);
            llBg.setBackgroundResource(resId);
        }


        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station field is read when the click happens, not when the view was built,
                // so it holds the most recently bound marker's station.
                if (station != null) {
                    // For a station id of 42 this gives BASE_URL followed by
                    // /Content/html/app_office_station.html?t_office_station_id=42, passed under
                    // the WebUrl extra.
                    String url = AppConfig.BASE_URL+"/Content/html/app_office_station.html?t_office_station_id=" + station.getT_office_station_id();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("WebUrl", url);
                    LogUtils.i("11url = " + url);
                    context.startActivity(intent);
                }
            }
        });
        return infoWindow;
    }


}
