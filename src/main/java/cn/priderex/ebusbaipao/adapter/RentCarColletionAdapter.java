/*
 * Fills one row of the rental-car favourites list from a CarBean: name, plate, picture, deposits,
 * battery, range, rent-mode label, company tag, favourite icon and a background chosen by status.
 * Taps on the row root and on the favourite icon are registered as child clicks, so whoever owns
 * the adapter handles them through the BaseQuickAdapter child-click listener rather than here.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * <pre>
 *     description:   租车收藏
 * </pre>
 */
public class RentCarColletionAdapter extends BaseQuickAdapter<CarBean,BaseViewHolder> {
    /**
     * Formats with exactly two decimals and at least one integer digit, e.g. 1500 becomes
     * "1500.00" and 0.5 becomes "0.50"; every row shares this instance.
     */
    protected DecimalFormat mDf = new DecimalFormat("######0.00");
    public RentCarColletionAdapter(List<CarBean> data) {
        super(R.layout.adapter_car_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBean bean) {
        // A null item or holder leaves the row unbound.
        if (bean == null || helper == null){
            return;
        }
        // Registers both views so that taps on them reach the adapter's item-child click listener
        // together with the row position.
        helper.addOnClickListener(R.id.llRoot);
        helper.addOnClickListener(R.id.iv_collection);

        View conView = helper.getView(R.id.llRoot);
        TextView carTypeTv = helper.getView(R.id.tv_car_type);
        ImageView companyLabel = helper.getView(R.id.iv_company_tag);
        TextView carNoTv = helper.getView(R.id.tv_car_no);
        TextView serviceMoenyTv = helper.getView(R.id.tv_car_deposit);
        TextView serviceMoenyTv1 = helper.getView(R.id.tv_car_deposit1);
        TextView serviceMoenyTv2 = helper.getView(R.id.tv_car_deposit2);
        TextView rentMoneyTv = helper.getView(R.id.tv_rent_fee);
        TextView batteryTv = helper.getView(R.id.tv_car_uantityof);
        TextView endurameTv = helper.getView(R.id.tv_car_range);
        ImageView carImage = helper.getView(R.id.iv_pic);
        ImageView collectionTv = helper.getView(R.id.iv_collection);
        int monthlyRentType = bean.getMonthly_rent_type();//月租类型 0先租后付，1先付后租
        double sz_deposit = bean.getSz_deposit();//时租押金
        double yz_deposit = bean.getYz_deposit();//月租押金
        bean.getBrand_name();//品牌名
        bean.getModel_name();//type型号
        bean.getDayprice();//日租租金
        bean.getHourprice();//时租租金
        bean.getCount();
        double tiemQuantum = bean.getTimeq();
        String car_num = bean.getCar_no();//车牌号
        int car_uantity = bean.getUantityof();//电池电量
        double dayendurame = bean.getRange();//续航里程
        carTypeTv.setText(bean.getCar_name());

        String car_url = bean.getModel_pic();//车型
        bean.getBrand_pic();
        // Both the placeholder and the error image are pic_default, so a missing or failed
        // model_pic URL still shows the default car picture.
        Glide.with(mContext).load(car_url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(carImage);
        String rentType = "时租/月租";
        int yearTota = (int) tiemQuantum;

        carNoTv.setText(car_num);
        //租车押金/保证金
        serviceMoenyTv.setText(mDf.format(sz_deposit) + "（时租）");
        batteryTv.setText(car_uantity + "%");
        endurameTv.setText(mDf.format(dayendurame) + "km");
        //月租押金为负时不显示月租押金
        if (yz_deposit < 0) {
            serviceMoenyTv2.setVisibility(View.GONE);
            serviceMoenyTv1.setVisibility(View.GONE);
        } else {
            serviceMoenyTv2.setVisibility(View.VISIBLE);
            serviceMoenyTv1.setVisibility(View.VISIBLE);
            serviceMoenyTv1.setText(mDf.format(yz_deposit) + "（月租）");
        }
        //租车租金
        switch (monthlyRentType) {
            case 0:
                if (yz_deposit < 0) {
                    rentType = "时租";
                } else {
                    rentType = "时租/月租(先租后付)";
                }
                break;
            case 1:
                if (yz_deposit < 0) {
                    rentType = "时租";
                } else {
                    rentType = "时租/月租(先付后租)";
                }
                break;
        }
        rentMoneyTv.setText(rentType);

        int is_open_typpe = bean.is_open;
        // An is_open of 0 shows the company tag; any other value hides it.
        switch (is_open_typpe) {
            case 0:
                companyLabel.setVisibility(View.VISIBLE);
                break;
            default:

                companyLabel.setVisibility(View.GONE);
                break;
        }
        int iscollection = bean.is_collect;
        // Only an is_collect of 1 shows the selected favourite icon; every other value shows the
        // normal one.
        switch (iscollection){
            case 1:
                collectionTv.setImageResource(R.drawable.icon_shc_pre);
                break;
            default:
                collectionTv.setImageResource(R.drawable.icon_shc_nor);
                break;
        }
        // The status is narrowed to int for the switch. Only 2 gets the white background, and all
        // other values get the grey one.
        int status = (int) bean.getStatus();
        switch (status){
            case 2:
                conView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                break;
            default:
                conView.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_gary));
                break;
        }
    }
}
