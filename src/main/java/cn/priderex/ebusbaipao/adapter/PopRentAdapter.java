/*
 * Binds car rows for one rental place. convert casts each item to TCar, and bindCar loads the
 * photo with Glide and shows the name, the plate, uantityof with a percent sign, the range and the
 * deposits. It derives the rent type label from the monthly payment mode and whether a monthly
 * deposit exists. The rentPlace given at construction is shared by every row and only controls the
 * company tag. Three child views are registered as click targets for the host screen.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.TCar;
import cn.priderex.ebusbaipao.bean.TRentPlace;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class PopRentAdapter extends BaseQuickAdapter {
    // 实例化一个DecimalFormat对象
    DecimalFormat amountFormat = new DecimalFormat("######0.00");
    private TRentPlace rentPlace;

    public PopRentAdapter(List<TCar> data, TRentPlace rentPlace) {
        super(R.layout.adapter_pop_rent, data);
        this.rentPlace = rentPlace;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCar(helper, (TCar) item);
    }

    protected void bindCar(BaseViewHolder helper , TCar car) {
        // These calls route taps on the row, the rent button and the collect icon to the adapter's
        // child click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.llRoot);
        helper.addOnClickListener(R.id.tv_rent_conform);
        helper.addOnClickListener(R.id.iv_collection);

        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivCompanyTag = helper.getView(R.id.iv_company_tag);
        TextView tvCarType = helper.getView(R.id.tv_car_type);
        TextView tvCarNo = helper.getView(R.id.tv_car_no);
        TextView tvCarUantityof = helper.getView(R.id.tv_car_uantityof);
        TextView tvCarRange = helper.getView(R.id.tv_car_range);
        TextView tvRentConform = helper.getView(R.id.tv_rent_conform);
        TextView tvCarDeposit = helper.getView(R.id.tv_car_deposit);
        TextView tvCarDeposit1 = helper.getView(R.id.tv_car_deposit1);
        TextView tvCarDeposit2 = helper.getView(R.id.tv_car_deposit2);
        TextView tvRentType = helper.getView(R.id.tv_rent_fee);
        ImageView ivCollection = helper.getView(R.id.iv_collection);
        String pic = car.getPic();
        String car_name = car.getCar_name();
        String car_no = car.getCar_no();
        double range = car.getRange();
        int uantityof = car.getUantityof();
        car.getDeposit();
        double sz_deposit = car.getSz_deposit();// 时租押金
        double yz_deposit = car.getYz_deposit();// 月租押金
        int monthly_rent_type = car.getMonthly_rent_type();// 月租租金支付方式0先租后付1先付后租

        // default_pic is shown while the picture loads and again if loading fails.
        Glide.with(mContext)
                .load(pic)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(ivPic);

        tvCarType.setText(car_name);
        tvCarNo.setText(car_no);
        tvCarUantityof.setText(uantityof+"%");
        tvCarRange.setText(amountFormat.format(range)+"km");

        tvCarDeposit.setText(amountFormat.format(sz_deposit)+"（时租）");
        // A negative monthly deposit marks a car without monthly rent, so both monthly deposit
        // views are hidden. Otherwise they are shown; a deposit of 2000 reads "2000.00（月租）".
        if(yz_deposit<0){
            tvCarDeposit2.setVisibility(View.GONE);
            tvCarDeposit1.setVisibility(View.GONE);
        }else{
            tvCarDeposit2.setVisibility(View.VISIBLE);
            tvCarDeposit1.setVisibility(View.VISIBLE);
            tvCarDeposit1.setText(amountFormat.format(yz_deposit)+"（月租）");
        }
        if(rentPlace != null){
            // is_open 0 shows the company tag; 1 and every other value hide it.
            switch (rentPlace.getIs_open()){
                case 0:
                    ivCompanyTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivCompanyTag.setVisibility(View.GONE);
                    break;
                default:
                    ivCompanyTag.setVisibility(View.GONE);
                    break;
            }
        }

        // This default label stays for any monthly_rent_type other than 0 or 1. For 0 or 1, a
        // negative monthly deposit cuts the label to hourly only: mode 1 with a deposit of -1
        // gives "时租".
        String rentType = "时租/月租";

        switch (monthly_rent_type){
            case 0:
                rentType = yz_deposit<0 ? "时租" : "时租/月租(先租后付)";
                break;
            case 1:
                rentType = yz_deposit<0 ? "时租" : "时租/月租(先付后租)";
                break;
        }

        tvRentType.setText(rentType);
        // is_collect 1 shows the filled collect icon; every other value shows the normal one.
        switch (car.is_collect){
            case 1:
                ivCollection.setImageResource(R.drawable.icon_shc_pre);
                break;
            default:
                ivCollection.setImageResource(R.drawable.icon_shc_nor);
                break;
        }
    }

}
