/*
 * Draws a PayInfo transaction history grouped under month headers. Each bind parses created_at,
 * shows only its date part, and shows a month header only on the first row of that year and month.
 * The transaction name and amount colour come from pay_info_type, and the amount's sign comes from
 * pay_type. The header check rescans the data from position 0 on every bind. Rows therefore appear
 * grouped only when getData keeps each month's entries next to each other.
 * findFirstPositionOfMonth lets callers jump to a month's first row.
 */
package cn.priderex.ebusbaipao.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.PayInfo;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ConsumeAllAdapter extends BaseQuickAdapter {


    DecimalFormat format = new DecimalFormat("######0.00");
    /**
     * Read once when the adapter is built, in the GMT+08:00 zone, and never refreshed.
     * Calendar.MONTH counts from 0, so adding 1 turns March's 2 into 3.
     */
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    @SuppressLint("WrongConstant")
    int currentMonth = calendar.get(Calendar.MONTH) + 1;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException for any item that is not a PayInfo.
        PayInfo bean = (PayInfo) item;
        convertPayInfo(helper, bean);
    }

    public ConsumeAllAdapter(List data) {
        super(R.layout.adapter_consume_all, data);
    }

    @SuppressLint("ResourceAsColor")
    protected void convertPayInfo(BaseViewHolder helper, PayInfo item) {
        TextView tvMonth = (TextView) helper.getView(R.id.tv_invoice_month);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvTypeName = (TextView) helper.getView(R.id.tv_item_name);
        TextView tvAmount = (TextView) helper.getView(R.id.tv_item_amount);

        int pay_info_type = item.getPay_info_type();//-- 1:租车 2:出行 3:充电 4:预约充电 5:充值余额 6:充电卡充值 7:充电卡充电 8:提现 9:提现失败返还 10:原会员导入 11:平台充值
        int pay_type = item.getPay_type();//-1：支出 1：收入
        double real_fee = item.getReal_fee();//实际支付价格
        String created_at = item.getCreated_at();
        // created_at must follow the pattern yyyy-MM-dd HH:mm:ss. The same pattern is used by the
        // position helpers below, so all of them read a row's time the same way.
        long createdMillis = DateUtils.string2Millis(created_at, "yyyy-MM-dd HH:mm:ss");
        tvTime.setText(DateUtils.millis2String(createdMillis, "yyyy-MM-dd"));
        int layoutPosition = helper.getLayoutPosition();
        int monthForPosition = getMonthForPosition(layoutPosition);
        // The header appears only on the first list position whose year and month match.
        if (layoutPosition == findFirstPositionOfYearMonth(getYearMonthForPosition(layoutPosition))) {
            tvMonth.setVisibility(View.VISIBLE);
            // A header for the current month reads 本月 ("this month"). Any other month shows its
            // number, so 7 becomes "7月".
            if (currentMonth == monthForPosition) {
                tvMonth.setText("本月");
            } else {
                tvMonth.setText(monthForPosition + "月");
            }
        } else {
            tvMonth.setVisibility(View.GONE);
        }
        String name = "";
        int amoutColor = R.color.color_text_black;
        // Types 5, 6 and 11 use #e7b60c and every other listed type uses #1eb493. Color.parseColor
        // returns an ARGB int that setTextColor uses directly.
        switch (pay_info_type) {
            case 1:
                name = "租车";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 2:
                name = "出行";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 3:
                name = "充电";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 4:
                name = "预约充电";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 5:
                name = "充值余额";
                amoutColor = Color.parseColor("#e7b60c");
                break;
            case 6:
                name = "充电卡充值";
                amoutColor = Color.parseColor("#e7b60c");
                break;
            case 7:
                name = "充电卡充电";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 8:
                name = "提现";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 9:
                name = "提现失败返还";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 10:
                name = "原会员导入";
                amoutColor = Color.parseColor("#1eb493");
                break;
            case 11:
                name = "平台充值";
                amoutColor = Color.parseColor("#e7b60c");
                break;
        }
        tvTypeName.setText(name);
        tvAmount.setTextColor(amoutColor);
        String symble = "";
        // A pay_type of -1 adds "-" in front of the amount, 1 adds "+", and any other value adds
        // nothing.
        switch (pay_type) {
            case -1:
                symble = "-";
                break;
            case 1:
                symble = "+";
                // For type 10 income with a negative fee, the "+" is dropped because DecimalFormat
                // already prints the minus. A fee of -5 then shows "-5.00" instead of "+-5.00".
                if (10 == pay_info_type && real_fee < 0)
                    symble = "";
                break;
        }
        tvAmount.setText(symble + format.format(real_fee));
    }


    /**
     * Parses the row's created_at the same way as convertPayInfo. The result is compared with
     * currentMonth to choose the header text.
     */
    public int getMonthForPosition(int position) {
        PayInfo payInfo = (PayInfo) getData().get(position);
        long time = DateUtils.string2Millis(payInfo.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
        return TimeUtils.getMonthOfYear(time);
    }

    /**
     * The "yyyy-MM" key keeps the same month of different years apart, so each year's month gets
     * its own header.
     */
    private String getYearMonthForPosition(int position) {
        PayInfo payInfo = (PayInfo) getData().get(position);
        long time = DateUtils.string2Millis(payInfo.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
        return DateUtils.millis2String(time, "yyyy-MM");
    }

    /**
     * A linear scan from position 0 that returns -1 only if no row matches. During a bind the row
     * being bound always matches, so the result is never later than that row.
     */
    private int findFirstPositionOfYearMonth(String yearMonth) {
        for (int i = 0; i < getData().size(); i++) {
            if (yearMonth.equals(getYearMonthForPosition(i))) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Matches the month number only, so when the data spans several years it returns the first row
     * of that month in any year. Returns -1 if no row matches.
     */
    public int findFirstPositionOfMonth(int month) {
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            PayInfo payInfo = (PayInfo) getData().get(i);
            if (TimeUtils.getMonthOfYear(DateUtils.string2Millis(payInfo.getCreated_at(), "yyyy-MM-dd HH:mm:ss")) == month) {
                position = i;
                break;
            }
        }
        return position;
    }

}
