/*
 * Builds AMap info windows for return-point markers, each showing the point's name and whether it
 * matches the return point given through setReturnId. A tap on a window is passed, together with
 * that window's RPlaceBean, to the MyOnClickListener the caller registered. The status TextView of
 * the most recently built window is kept in a field so that setStatus can change its text later.
 */
package cn.priderex.ebusbaipao.adapter;

import android.app.ProgressDialog;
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
 * <pre>
 *     description:   还车点Marker infowindow
 * </pre>
 */
public class ReturnInfoWinAdapter implements AMap.InfoWindowAdapter {
    private Context mContext;
    private CarOrderBean carOrderBean;
    private RPlaceBean rPlaceBeans;
    private MyOnClickListener myOnClickListener;
    private String place_id;
    private String returnId ;
    TextView tv_number ;
    public ReturnInfoWinAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Affects only windows built after this call; a window that is already shown changes only
     * through setStatus.
     */
    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        View view = initView(rPlaceBeans);
        mDialog = new ProgressDialog(mContext);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    private void initData(Marker marker) {
        rPlaceBeans = (RPlaceBean) marker.getObject();
    }

    /**
     * Updates only the status view of the last inflated window. Before any window is built,
     * tv_number is null and the call does nothing.
     */
    public void setStatus(String status){
        if (tv_number != null){
            tv_number.setText(status);
        }
    }
    private ProgressDialog mDialog;
    @NonNull
    private View initView(final RPlaceBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.renta_view_infowindow, null);
        LinearLayout ll_retacar_window = (LinearLayout) view.findViewById(R.id.ll_retacar_window);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        TextView tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        String statustext;
        // The status reads notified only when both ids are non-null and equal, e.g. a returnId of
        // "7" and a place id of "7". A null on either side, or different ids, gives "未通知".
        if (returnId != null && bean.getT_rent_place_id() !=null && bean.getT_rent_place_id().equals(returnId)){
            statustext = "已通知";
        }else {
            statustext = "未通知";
        }
        tv_number.setText(statustext);
        //当 marker被点击的时候 设置为 公司店铺名appendString
        tv_company_name.setText(bean.getName());
        tv_company_name.setSelected(true);
        place_id = bean.getT_rent_place_id();
        // The click captures bean rather than reading rPlaceBeans, so a tap reports this window's
        // place even after another marker's window has been built. With no listener set, the tap
        // is ignored.
        ll_retacar_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClickListener != null){
                    myOnClickListener.onClick(v,bean);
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

    /**
     * Callback that receives the tapped view and the RPlaceBean of the window that was tapped.
     */
    public interface MyOnClickListener {
        public void onClick(View view, RPlaceBean bean);
    }
}
