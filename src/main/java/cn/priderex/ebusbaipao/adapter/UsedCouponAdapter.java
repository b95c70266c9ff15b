/*
 * Binds each Coupon in the list to a coupon card row. The card shows the name, the usage scope,
 * the discount amount, the minimum spend and the expiry date as text, plus a pair of backgrounds
 * chosen by coupon type. The expiry comes from end_at, which is parsed as a full date-time and
 * shown as a date only. Amounts pass through discountFormat and are shown as whole numbers.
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

public class UsedCouponAdapter extends BaseQuickAdapter {

    /**
     * Whole numbers only, with no grouping, e.g. 5.6 becomes "6" and 20.0 becomes "20".
     */
    DecimalFormat discountFormat= new DecimalFormat("######0");

    public UsedCouponAdapter(List data) {
        super(R.layout.adapter_used_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) { bindCoupon(helper, (Coupon) item); }

    protected void bindCoupon(BaseViewHolder helper, Coupon item) {

        TextView tvCouponType = helper.getView(R.id.tv_coupon_type);
        TextView tvCouponCompany = helper.getView(R.id.tv_coupon_company);
        TextView tvCouponTimeout = helper.getView(R.id.tv_coupon_timeout);
        TextView tvCouponAmount = helper.getView(R.id.tv_coupon_amount);
        TextView tvCouponUseMin = helper.getView(R.id.tv_coupon_usemin);

        LinearLayout llType = helper.getView(R.id.ll_coupon_type1);
        LinearLayout llType2 = helper.getView(R.id.ll_coupon_type2);

        // end_at must match "yyyy-MM-dd HH:mm:ss" to be parsed; the output pattern drops the time
        // part.
        String timeout = TimeUtils.date2String(TimeUtils.string2Date(item.getEnd_at(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
        String couponname = item.getCouponname();
        String company = item.getCompany();
        int type = item.getCoupon_type();
        item.getCouponnum();
        double discount = item.getDiscount();
        double concredit_star = item.getConcredit_star();

        tvCouponType.setText(couponname);
        // A null or empty company shows the whole-platform scope label instead of a company name.
        if(TextUtils.isEmpty(company)){tvCouponCompany.setText("使用范围：全平台");}
        else {tvCouponCompany.setText("使用范围："+company);}
        tvCouponAmount.setText(""+discountFormat.format(discount));
        // The minimum-spend label wraps the rounded concredit_star value, e.g. 100.0 gives
        // "满100可用".
        tvCouponUseMin.setText("满"+discountFormat.format(concredit_star)+"可用");
        tvCouponTimeout.setText("有效期至："+timeout);

        // The type 1 backgrounds are the defaults, so a type outside 1 to 3 keeps them, while
        // cases 2 and 3 replace both.
        Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.bg_chongdian1);
        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.bg_chongdian2);
        switch (type) {
            case 1:
                drawable1 = mContext.getResources().getDrawable(R.drawable.bg_chongdian1);
                drawable2 = mContext.getResources().getDrawable(R.drawable.bg_chongdian2);
                break;
            case 2:
                drawable1 = mContext.getResources().getDrawable(R.drawable.bg_chuxing1);
                drawable2 = mContext.getResources().getDrawable(R.drawable.bg_chuxing2);
                break;
            case 3:
                drawable1 = mContext.getResources().getDrawable(R.drawable.bg_zuche1);
                drawable2 = mContext.getResources().getDrawable(R.drawable.bg_zuche2);
                break;
        }

        llType.setBackgroundDrawable(drawable1);
        llType2.setBackgroundDrawable(drawable2);

    }
}
