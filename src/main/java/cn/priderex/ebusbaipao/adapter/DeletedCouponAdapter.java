/*
 * Binds each Coupon in the list into the deleted-coupon row layout. Each row shows the name, usage
 * scope, face value, minimum spend and expiry date, plus a pair of backgrounds picked by coupon
 * type. BaseQuickAdapter calls convert for every row, and convert casts the raw item to Coupon and
 * hands it to bindCoupon. The adapter keeps no per-row state; only the number formatter is shared
 * across rows.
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

public class DeletedCouponAdapter extends BaseQuickAdapter {

	/**
	 * Pattern with no fraction digits, so amounts print as whole numbers using DecimalFormat's
	 * default half-even rounding: 20.0 shows as 20 and 9.99 as 10.
	 */
	DecimalFormat formatter = new DecimalFormat("######0");

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every list item must be a Coupon; anything else fails here with a ClassCastException.
		bindCoupon(helper, (Coupon) item);
	}

	public DeletedCouponAdapter(List data) {
		super(R.layout.adapter_deleted_coupon, data);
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
		// The end time arrives as a full date-time string. Parsing it and formatting it back with
		// a date-only pattern drops the time of day for display.
		Date endDate = TimeUtils.string2Date(timeout_date, "yyyy-MM-dd HH:mm:ss");
		timeout_date = TimeUtils.date2String(endDate, "yyyy-MM-dd");

		String couponName = item.getCouponname(); // 电子券名称
		String company = item.getCompany(); // 所属企业
		int couponType = item.getCoupon_type();
		item.getCouponnum();
		double discount = item.getDiscount(); // 面值
		double concredit_star = item.getConcredit_star();

		tv_coupon_type.setText(couponName);

		// An empty or null company means the coupon is not tied to one firm, so the scope reads
		// "usable on the whole platform".
		if (TextUtils.isEmpty(company)) {
			tv_coupon_company.setText("使用范围：" + "全平台");
		} else {
			tv_coupon_company.setText("使用范围：" + company);
		}

		tv_coupon_amount.setText("" + formatter.format(discount));
		// Renders the threshold as "spend at least N to use"; a threshold of 100.0 gives N = 100.
		tv_coupon_usemin.setText("满" + formatter.format(concredit_star) + "可用");
		tv_coupon_timeout.setText("有效期至：" + timeout_date);

		Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.bg_chongdian1);
		Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.bg_chongdian2);
		// Types 1, 2 and 3 each select their own left and right backgrounds. Any other value keeps
		// the type-1 pair loaded just above.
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
