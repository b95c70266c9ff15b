/*
 * Binds car list rows for one rental company. convert casts each item to CarBean, and bindCar
 * loads the model picture with Glide and fills in the plate, the name, uantityof with a percent
 * sign, the range and the deposits. It builds a rent type label from the monthly payment mode and
 * toggles the company tag and the collect icon. The rentCompany given at construction is shared by
 * every row, and when it is null the tag is hidden on all rows. The row and the collect icon are
 * registered as child click targets.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class PullToRefreshAdapter extends BaseQuickAdapter {
    protected DecimalFormat amountFormat = new DecimalFormat("######0.00");
    private RentcarBean.RentCompanyBean rentCompany;


    public PullToRefreshAdapter(List<CarBean> data, RentcarBean.RentCompanyBean rentCompany) {
        super(R.layout.adapter_car_list,data);
        this.rentCompany = rentCompany;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCar(helper, (CarBean) item);
    }

    protected void bindCar(BaseViewHolder helper, CarBean car) {
        // A null car or helper skips binding entirely, so the recycled row keeps its previous
        // content.
        if(car == null || helper == null){
            return ;
        }
        // Routes taps on the row and on the collect icon to the child click listener, which tells
        // them apart by view id.
        helper.addOnClickListener(R.id.llRoot);
        helper.addOnClickListener(R.id.iv_collection);

        TextView tvCarType = helper.getView(R.id.tv_car_type);
        ImageView ivCompanyTag = helper.getView(R.id.iv_company_tag);
        TextView tvCarNo = helper.getView(R.id.tv_car_no);
        TextView tvCarDeposit = helper.getView(R.id.tv_car_deposit);
        TextView tvCarDeposit1 = helper.getView(R.id.tv_car_deposit1);
        TextView tvCarDeposit2 = helper.getView(R.id.tv_car_deposit2);
        TextView tvRentType = helper.getView(R.id.tv_rent_fee);
        TextView tvCarUantityof = helper.getView(R.id.tv_car_uantityof);
        TextView tvCarRange = helper.getView(R.id.tv_car_range);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivCollection = helper.getView(R.id.iv_collection);

        int monthly_rent_type = car.getMonthly_rent_type();// 月租租金支付方式0先租后付1先付后租
        double sz_deposit = car.getSz_deposit();// 时租押金
        double yz_deposit = car.getYz_deposit();// 月租押金

        car.getBrand_name();
        car.getModel_name();
        car.getDayprice();
        car.getHourprice();
        car.getCount();
        double timeq = car.getTimeq();
        String car_no = car.getCar_no();
        int uantityof = car.getUantityof();
        double range = car.getRange();
        String car_name = car.getCar_name();

        tvCarType.setText(car_name);
        String model_pic = car.getModel_pic();
        car.getBrand_pic();

        // The model picture, not the brand picture, is loaded; pic_default covers both loading and
        // load failure.
        Glide.with(mContext)
                .load(model_pic)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .into(ivPic);

        String rentType = "时租/月租";

        int timeLong = (int) timeq;
        tvCarNo.setText(car_no);
        tvCarDeposit.setText(amountFormat.format(sz_deposit)+"（时租）");
        tvCarUantityof.setText(uantityof+"%");
        // Range uses the two-decimal format, so 123.4 becomes "123.40km".
        tvCarRange.setText(amountFormat.format(range) + "km");

        // A negative monthly deposit hides both monthly deposit views. Otherwise they are shown;
        // 500 reads "500.00（月租）".
        if(yz_deposit<0){
            tvCarDeposit2.setVisibility(View.GONE);
            tvCarDeposit1.setVisibility(View.GONE);
        }else{
            tvCarDeposit2.setVisibility(View.VISIBLE);
            tvCarDeposit1.setVisibility(View.VISIBLE);
            tvCarDeposit1.setText(amountFormat.format(yz_deposit)+"（月租）");
        }

        // Mode 0 with a deposit of 500 gives "时租/月租(先租后付)", and the same mode with -1 gives "时租".
        // Any mode other than 0 or 1 keeps "时租/月租".
        switch (monthly_rent_type){
            case 0:
                rentType = yz_deposit<0 ? "时租" : "时租/月租(先租后付)";
                break;
            case 1:
                rentType = yz_deposit<0 ? "时租" : "时租/月租(先付后租)";
                break;
        }

        tvRentType.setText(rentType);
        // is_open 0 shows the tag, and 1 or any other value hides it. A null company also hides
        // it, so a recycled row never keeps a tag it showed before.
        if(rentCompany != null){
            switch (rentCompany.getIs_open()){
                case 0:// 是否（0：是），1:否）
                    ivCompanyTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivCompanyTag.setVisibility(View.GONE);
                    break;
                default:
                    ivCompanyTag.setVisibility(View.GONE);
                    break;
            }
        }else{
            ivCompanyTag.setVisibility(View.GONE);
        }

        // is_collect 1 shows the filled collect icon; all other values show the normal one.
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
