/*
 * Gives AMap a custom info window for rental-company markers. When a marker's window is shown,
 * getInfoWindow reads the RentCompanyBean attached to that marker into a field and inflates a view
 * with its car count, name and open status. Tapping the window opens CarListActivity with that
 * bean, so a tap acts on the marker whose window was built last.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.ui.rentacar.CarListActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 租车点marker信息window
 */
public class RentaInfoWinAdapter implements View.OnClickListener,AMap.InfoWindowAdapter {
    private Context mContext;
    private RentcarBean.RentCompanyBean rentCompanyBean;

    public RentaInfoWinAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void initData(Marker marker) {
        // Whoever adds the marker must attach a RentcarBean.RentCompanyBean as its object; any
        // other type throws ClassCastException here.
        rentCompanyBean = (RentcarBean.RentCompanyBean) marker.getObject();
    }

    @NonNull
    private View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.renta_view_infowindow, null);
        LinearLayout ll_retacar_window = (LinearLayout) view.findViewById(R.id.ll_retacar_window);
        TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
        TextView tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        int carCount = rentCompanyBean.getCarcount();
        String isOpen = "对内开放";
        // Only an is_open of 1 switches to the externally open label; every other value keeps the
        // internal-only one. For example, a company named A with is_open 0 shows "A-对内开放".
        if (1 == rentCompanyBean.getIs_open()){
            isOpen = "对外开放";
        }
        tv_number.setText(carCount + "");
        //当 marker被点击的时候 设置为 公司店铺名appendString
        tv_company_name.setText(rentCompanyBean.getName() + "-" + isOpen);
        // The selected state is what lets a marquee-ellipsized TextView scroll a long name.
        tv_company_name.setSelected(true);
        ll_retacar_window.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_retacar_window:
                // The adapter has to be built with a RentActivity as its context, or this cast
                // throws ClassCastException on tap.
                RentActivity rentActivity = (RentActivity) mContext;
                Intent intent = new Intent(rentActivity,CarListActivity.class);
                intent.putExtra("rentCompanyBean",rentCompanyBean);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
