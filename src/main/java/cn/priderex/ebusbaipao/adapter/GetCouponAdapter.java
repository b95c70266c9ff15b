/*
 * Binds each Coupon in the list to one row of the coupon-claim layout. BaseQuickAdapter hands
 * every item to convert, which casts it and passes it to bindCoupon. bindCoupon fills in the name,
 * usage scope, amount, minimum spend, remaining count and expiry. It then picks a text colour and
 * a pair of backgrounds from the coupon type, and finally chooses the claim label from the
 * remaining count and the holder id. The shared amountFormat prints money without decimals.
 */
package cn.priderex.ebusbaipao.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class GetCouponAdapter extends BaseQuickAdapter {


    /**
     * The adapter is declared raw, so items arrive as Object. The cast assumes the list given to
     * the constructor holds only Coupon instances; any other type throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        Coupon bean = (Coupon) o;
        bindCoupon(baseViewHolder, bean);
    }

    public GetCouponAdapter( List<Coupon> data) {
        super(R.layout.adapter_get_coupon, data);
    }

    /**
     * This shows no fraction digits. DecimalFormat rounds half-even, so a discount of 9.99 shows
     * as 10 and 0.4 shows as 0.
     */
    DecimalFormat amountFormat = new DecimalFormat("######0");


    protected void bindCoupon(BaseViewHolder baseViewHolder, Coupon coupon) {
        // Taps on the claim area are reported through the adapter's child-click listener, keyed by
        // this view id, rather than as a whole-row click.
        baseViewHolder.addOnClickListener(R.id.ll_get_coupon);

        TextView tvCouponAmount, tvConponMinuse, tvCouponType, tvCouponRange, tvCouponTimeout, tvCouponHasget, tvCouponCount, tvCouponY;
        LinearLayout llCouponType;
        LinearLayout llHoldCoupon;

        tvCouponAmount = (TextView) baseViewHolder.getView(R.id.tv_coupon_amount);
        tvConponMinuse = (TextView) baseViewHolder.getView(R.id.tv_conpon_minuse);
        tvCouponType = (TextView) baseViewHolder.getView(R.id.tv_coupon_type);
        tvCouponRange = (TextView) baseViewHolder.getView(R.id.tv_coupon_range);
        tvCouponTimeout = (TextView) baseViewHolder.getView(R.id.tv_coupon_timeout);
        tvCouponHasget = (TextView) baseViewHolder.getView(R.id.tv_coupon_hasget);
        tvCouponCount = (TextView) baseViewHolder.getView(R.id.tv_coupon_count);
        tvCouponY = (TextView) baseViewHolder.getView(R.id.tv_coupon_y);
        llCouponType = (LinearLayout) baseViewHolder.getView(R.id.ll_coupon_type);
        llHoldCoupon = (LinearLayout) baseViewHolder.getView(R.id.ll_get_coupon);

        String t_user_id = coupon.getT_user_id();
        // The end time is parsed with the full timestamp pattern and reformatted to the date only,
        // so the time of day is dropped from the expiry text.
        Date date = TimeUtils.string2Date(coupon.getEnd_at(), "yyyy-MM-dd HH:mm:ss");
        String endDate = TimeUtils.date2String(date, "yyyy-MM-dd");

        String couponname = coupon.getCouponname();
        String company = coupon.getCompany();
        int coupon_type = coupon.getCoupon_type();
        int couponnum = coupon.getCouponnum();
        double discount = coupon.getDiscount();
        double concredit_star = coupon.getConcredit_star();


        // Black is the fallback: a coupon_type other than 1, 2 or 3 keeps this colour, and the
        // switch below sets no backgrounds for it.
        int color = Color.parseColor("#000000");

        tvCouponType.setText(couponname);
        // An empty or null company is shown as the coupon applying across the whole platform.
        if (TextUtils.isEmpty(company)) {
            tvCouponRange.setText("使用范围：全平台");
        } else {
            tvCouponRange.setText("使用范围：" + company);
        }
        tvCouponAmount.setText(amountFormat.format(discount) + "");
        tvConponMinuse.setText("满" + amountFormat.format(concredit_star) + "元可用");
        tvCouponCount.setText("还剩" + couponnum + "张");
        tvCouponTimeout.setText("有效期至：" + endDate);

        switch (coupon_type) {
            case 1: {
                color = Color.parseColor("#75DF9E");
                llCouponType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_dian2));
                llHoldCoupon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_dian3));
                break;
            }
            case 2: {
                color = Color.parseColor("#ff8600");
                llCouponType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xing2));
                llHoldCoupon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xing3));
                break;
            }
            case 3: {
                color = Color.parseColor("#5EA916");
                llCouponType.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_che2));
                llHoldCoupon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_che3));
                break;
            }
        }
        tvCouponType.setTextColor(color);
        tvCouponRange.setTextColor(color);
        tvCouponAmount.setTextColor(color);
        tvConponMinuse.setTextColor(color);
        tvCouponAmount.setTextColor(color);
        tvCouponY.setTextColor(color);
        tvCouponTimeout.setTextColor(color);

        // This runs after the switch on purpose: a sold-out coupon's claim-area background
        // replaces the type-specific one chosen above. The sold-out state is checked before the
        // claimed state. Otherwise, an empty or null t_user_id is read as not yet claimed and
        // shows the claim-now label.
        if (couponnum == 0) {
            llHoldCoupon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_xing4));
            tvCouponHasget.setText("抢光了");
        } else if (TextUtils.isEmpty(t_user_id)) {
            tvCouponHasget.setText("立即\n领取");
        } else {
            tvCouponHasget.setText("已领取");
        }
    }
}
