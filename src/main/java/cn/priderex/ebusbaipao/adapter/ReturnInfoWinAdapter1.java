/*
 * Builds AMap info windows for returnable-point markers from renta_view_infowindow1, showing only
 * the point's name. The RPlaceBean attached to the marker is read in initData, and tapping the
 * window passes the view and that bean to the caller's MyOnClickListener, if one is set.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.RPlaceBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 可还点marker信息window
 */
public class ReturnInfoWinAdapter1 implements AMap.InfoWindowAdapter {
    private Context mContext;
    private CarOrderBean carOrderBean;
    private RPlaceBean rPlaceBeans;
    private MyOnClickListener myOnClickListener;
    private String place_id;

    public ReturnInfoWinAdapter1(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView(rPlaceBeans);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void initData(Marker marker) {
        // The marker's object must be an RPlaceBean; any other type throws ClassCastException.
        rPlaceBeans = (RPlaceBean) marker.getObject();
    }

    @NonNull
    private View initView(final RPlaceBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.renta_view_infowindow1, null);
        LinearLayout ll_retacar_window = (LinearLayout) view.findViewById(R.id.ll_retacar_window);
        TextView tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_company_name.setText(bean.getName());
        // The selected state lets a marquee-ellipsized name scroll.
        tv_company_name.setSelected(true);
        place_id = bean.getT_rent_place_id();
        // Captures the final bean parameter, so each window reports its own place and not whatever
        // rPlaceBeans holds at tap time; a null listener makes the tap do nothing.
        ll_retacar_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null) {
                    myOnClickListener.onClick(v, bean);
                }
            }
        });
        return view;
    }

    public MyOnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener {
        public void onClick(View view, RPlaceBean bean);
    }
}
