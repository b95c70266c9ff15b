/*
 * Fills each coupon row of the adapter_no_employ_ticket layout from one Coupon: its name, usage
 * scope, face value, spending threshold, expiry date and type-dependent backgrounds.
 * BaseQuickAdapter passes each row to convert, which casts the item and delegates to bindCoupon.
 * bindCoupon reads every field from the Coupon and writes it straight into the views.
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
import java.util.Date;
import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter {

	/**
	 * Formats amounts with no decimals. DecimalFormat rounds half-even by default, so 15.5 prints
	 * as 16 and 14.5 as 14.
	 */
	DecimalFormat formatter = new DecimalFormat("######0");

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// The list must hold only Coupon objects, or this cast throws.
		bindCoupon(helper, (Coupon) item);
	}

	public DiscountAdapter(List data) {
		super(R.layout.adapter_no_employ_ticket, data);
	}

	protected void bindCoupon(BaseViewHolder helper, Coupon item) {
		TextView tv_coupon_type = helper.getView(R.id.tv_coupon_type);
		TextView tv_coupon_company = helper.getView(R.id.tv_coupon_company);
		TextView tv_coupon_timeout = helper.getView(R.id.tv_coupon_timeout);
		TextView tv_coupon_amount = helper.getView(R.id.tv_coupon_amount);
		TextView tv_coupon_usemin = helper.getView(R.id.tv_coupon_usemin);
		LinearLayout ll_coupon_type1 = helper.getView(R.id.ll_coupon_type1);
		LinearLayout ll_coupon_type2 = helper.getView(R.id.ll_coupon_type2);

		String timeout_date = item.getEnd_at();
		// Parsed with the full date-time pattern and formatted back with the date-only one, so the
		// row shows just the day the coupon expires.
		Date endDate = TimeUtils.string2Date(timeout_date, "yyyy-MM-dd HH:mm:ss");
		timeout_date = TimeUtils.date2String(endDate, "yyyy-MM-dd");

		String couponName = item.getCouponname(); // 电子券名称
		String company = item.getCompany(); // 所属企业
		int couponType = item.getCoupon_type();
		item.getCouponnum();
		double discount = item.getDiscount(); // 面值
		double concredit_star = item.getConcredit_star();

		tv_coupon_type.setText(couponName);

		// No company on the coupon means it applies across the whole platform, and the scope text
		// says so.
		if (TextUtils.isEmpty(company)) {
			tv_coupon_company.setText("使用范围：" + "全平台");
		} else {
			tv_coupon_company.setText("使用范围：" + company);
		}

		tv_coupon_amount.setText("" + formatter.format(discount));
		// Shows the minimum spend as "spend at least N to use"; for example, a threshold of 50.0
		// yields N = 50.
		tv_coupon_usemin.setText("满" + formatter.format(concredit_star) + "可用");
		tv_coupon_timeout.setText("有效期至：" + timeout_date);

		Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.bg_chongdian1);
		Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bg_chongdian2);
		// Only types 1, 2 and 3 are matched. Unknown types fall back to the type-1 backgrounds set
		// just above.
		switch (couponType) {
			case 1:
				leftDrawable = mContext.getResources().getDrawable(R.drawable.bg_chongdian1);
				rightDrawable = mContext.getResources().getDrawable(R.drawable.bg_chongdian2);
				break;
			case 2:
				leftDrawable = mContext.getResources().getDrawable(R.drawable.bg_chuxing1);
				rightDrawable = mContext.getResources().getDrawable(R.drawable.bg_chuxing2);
				break;
			case 3:
				leftDrawable = mContext.getResources().getDrawable(R.drawable.bg_zuche1);
				rightDrawable = mContext.getResources().getDrawable(R.drawable.bg_zuche2);
				break;

		}

		ll_coupon_type1.setBackgroundDrawable(leftDrawable);
		ll_coupon_type2.setBackgroundDrawable(rightDrawable);

	}

}
