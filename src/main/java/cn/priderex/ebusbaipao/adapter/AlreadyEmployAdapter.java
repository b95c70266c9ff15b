/*
 * Binds each coupon into a row: its name, where it can be used, its discount and minimum spend as
 * whole numbers, its expiry date without the time of day, and a pair of background drawables
 * picked by coupon type. Everything shown is read from the Coupon passed to convert. Besides the
 * shared number format, the adapter keeps no per-row state.
 */
package cn.priderex.ebusbaipao.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 优惠劵适配器
 */
public class AlreadyEmployAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder>{


    /**
     * The pattern has no fraction digits, so amounts are rounded with DecimalFormat's default
     * half-even mode: 12.5 shows as 12 and 13.5 shows as 14.
     */
    DecimalFormat format = new DecimalFormat("######0");
    public AlreadyEmployAdapter(List<Coupon> data) {
        super(R.layout.adapter_no_employ_ticket,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Coupon item) {
       fillCoupon(holder,item);
    }


    protected  void fillCoupon(BaseViewHolder holder,Coupon coupon){
        TextView tvCouponType = holder.getView(R.id.tv_coupon_type);
        TextView tvCouponCompany = holder.getView(R.id.tv_coupon_company);
        TextView tvCouponTimeout = holder.getView(R.id.tv_coupon_timeout);
        TextView tvCouponAmount = holder.getView(R.id.tv_coupon_amount);
        TextView tvCouponUseMin = holder.getView(R.id.tv_coupon_usemin);
        LinearLayout llCouponType1 = holder.getView(R.id.ll_coupon_type1);
        LinearLayout llCouponType2 = holder.getView(R.id.ll_coupon_type2);
        // end_at is parsed with the full date-time pattern and then formatted again as yyyy-MM-dd,
        // so only the day part is shown.
        String endAt=TimeUtils.date2String(TimeUtils.string2Date(coupon.getEnd_at(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        String couponName=coupon.getCouponname();
        String company=coupon.getCompany();
        int couponType=coupon.getCoupon_type();
        coupon.getCouponnum();
        double discount=coupon.getDiscount();
        double concredit_star=coupon.getConcredit_star();
        tvCouponType.setText(couponName);
        // isEmpty is true for both null and an empty string, and either case shows the
        // whole-platform scope.
        if(TextUtils.isEmpty(company)){
            tvCouponCompany.setText("使用范围："+"全平台");
        }else{
            tvCouponCompany.setText("使用范围："+company);
        }
        tvCouponAmount.setText(""+format.format(discount));
        // The minimum spend uses the same whole-number format, so 100.0 becomes 满100可用.
        tvCouponUseMin.setText("满"+format.format(concredit_star)+"可用");
        tvCouponTimeout.setText("有效期至："+endAt);
        // These defaults match case 1, so any coupon type other than 2 or 3 gets the charging
        // backgrounds.
        Drawable drawable1=mContext.getResources().getDrawable(R.drawable.bg_chongdian1);
        Drawable drawable2=mContext.getResources().getDrawable(R.drawable.bg_chongdian2);
        switch (couponType){
            case 1:
                drawable1=mContext.getResources().getDrawable(R.drawable.bg_chongdian1);
                drawable2=mContext.getResources().getDrawable(R.drawable.bg_chongdian2);
                break;
            case 2:
                drawable1=mContext.getResources().getDrawable(R.drawable.bg_chuxing1);
                drawable2=mContext.getResources().getDrawable(R.drawable.bg_chuxing2);
                break;
            case 3:
                drawable1=mContext.getResources().getDrawable(R.drawable.bg_zuche1);
                drawable2=mContext.getResources().getDrawable(R.drawable.bg_zuche2);
                break;
        }

        // Both backgrounds are set on every bind, which replaces whatever a recycled row showed
        // before.
        llCouponType1.setBackgroundDrawable(drawable1);
        llCouponType2.setBackgroundDrawable(drawable2);
    }
}
