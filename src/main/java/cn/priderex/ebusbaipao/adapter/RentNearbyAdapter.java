/*
 * Binds each nearby rental point (ReturnCarBean.RentPlaceBean) to a row of adapter_rent_nearby
 * with company, name, address, distance, remaining car count and an open-state icon. Taps on
 * ll_root and tv_navigation are registered as child clicks for the adapter's owner to handle with
 * the row position.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ReturnCarBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 租赁点附近的租赁点
 */

public class RentNearbyAdapter extends BaseQuickAdapter<ReturnCarBean.RentPlaceBean,BaseViewHolder> {
    public RentNearbyAdapter( List<ReturnCarBean.RentPlaceBean> data) {
        super(R.layout.adapter_rent_nearby, data);
    }

    /**
     * Two-decimal format shared by all rows, so a dist of 1.2 is shown as "1.20km" and 3.456 as
     * "3.46km".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    @Override
    protected void convert(BaseViewHolder helper, ReturnCarBean.RentPlaceBean bean) {
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_navigation);
        String rentPlaceName = bean.getName();//租赁点名字
        String company_name = bean.getT_company_name();//公司名
        String address = bean.getAddress();
        double distance = bean.getDist();
        bean.getStatus();
        int car_cound = bean.getCarcount();//剩余车辆
        int is_open = bean.getIs_open();//是否公开0：不公开，1：公开

        TextView tv_company_name = helper.getView(R.id.tv_company_name);
        TextView tv_rent_name = helper.getView(R.id.tv_rent_name);
        TextView tv_rent_address = helper.getView(R.id.tv_rent_address);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_car_count = helper.getView(R.id.tv_car_count);
        ImageView iv_open = helper.getView(R.id.iv_open);

        tv_company_name.setText(company_name);
        tv_rent_address.setText(address);
        tv_rent_name.setText(rentPlaceName);
        tv_distance.setText(df.format(distance) + "km");
        // Zero remaining cars colours the count red; any other count, negatives included, is
        // green. The count is then shown with a vehicle suffix, e.g. 5 becomes "5辆".
        if (car_cound == 0){
            tv_car_count.setTextColor(mContext.getResources().getColor(R.color.color_text_red));
        }else {
            tv_car_count.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
        }
        tv_car_count.setText(car_cound + "辆");
        // An is_open of 0 shows icon_dn and 1 shows icon_dw; any other value sets no image.
        if (is_open == 0){
            iv_open.setImageResource(R.drawable.icon_dn);
        }else if (1 == is_open){
            iv_open.setImageResource(R.drawable.icon_dw);
        }
    }
}
