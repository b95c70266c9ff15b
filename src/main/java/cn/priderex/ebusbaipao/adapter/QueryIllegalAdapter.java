/*
 * Lists traffic violations grouped by year. bindViolation splits each violation's time into year,
 * month-day and hour-minute texts. It shows the address, content, code and agency, and shows the
 * fine and points as negatives. The year header appears only on the first row of each year.
 * getYearAt and findFirstPositionOfYear both read getData(), so rows of one year form a single
 * group only when the list keeps each year's rows together.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Violation;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 电子违章
 */
public class QueryIllegalAdapter extends BaseQuickAdapter {
    // 实例化一个DecimalFormat对象
    DecimalFormat amountFormat = new DecimalFormat("######0.00");

    public QueryIllegalAdapter(List data) {
        super(R.layout.adapter_query_illegal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
            bindViolation(helper, (Violation) item);
    }

    protected void bindViolation(BaseViewHolder helper , Violation violation) {
            LinearLayout llIllYear = helper.getView(R.id.ll_ill_year);
            TextView tvIllYear = helper.getView(R.id.tv_ill_year);
            TextView tvIllMonth = helper.getView(R.id.tv_ill_month);
            TextView tvIllHour = helper.getView(R.id.tv_ill_hour);
            TextView tvIllAdress = helper.getView(R.id.tv_ill_adress);
            TextView tvIllContent = helper.getView(R.id.tv_ill_content);
            TextView tvIllLegalnum = helper.getView(R.id.tv_ill_legalnum);
            TextView tvIllAgency = helper.getView(R.id.tv_ill_agency);
            TextView tvIllPrice = helper.getView(R.id.tv_ill_price);
            TextView tvIllScore = helper.getView(R.id.tv_ill_score);

            String time = violation.getTime();
            String address = violation.getAddress();
            String content = violation.getContent();
            String legalnum = violation.getLegalnum();
            String agency = violation.getAgency();
            double price = violation.getPrice();
            int score = violation.getScore();

            // TimeUtils.string2Date parses time with its default pattern, and the three texts are
            // all formatted from that one Date.
            Date date = TimeUtils.string2Date(time);
            String year = TimeUtils.date2String(date, "yyyy");
            String month = TimeUtils.date2String(date, "MM-dd");
            String hour = TimeUtils.date2String(date, "HH:mm");

            tvIllYear.setText(year);
            tvIllMonth.setText(month);
            tvIllHour.setText(hour);
            tvIllAdress.setText(address);
            tvIllContent.setText(content);
            tvIllLegalnum.setText("（违章代码:"+legalnum+"）");
            tvIllAgency.setText(agency);
            // Fine and points are shown as deductions: a price of 200 reads "-200.00" and a score
            // of 3 reads "-3".
            tvIllPrice.setText("-"+amountFormat.format(price));
            tvIllScore.setText(""+-score);

            // The row's layout position is used directly as an index into getData() to look up its
            // year.
            int position = helper.getLayoutPosition();
            int yearAt = getYearAt(position);
            //年份标签
            int firstPositionOfYear = findFirstPositionOfYear(getYearAt(position));
            // If rows 0-2 share one year and row 3 starts another, only rows 0 and 3 show the
            // header and rows 1 and 2 hide it. The header text is then replaced with the parsed
            // year number.
            if(position == firstPositionOfYear){
                llIllYear.setVisibility(View.VISIBLE);
                tvIllYear.setText(yearAt+ "");
            }else{
                llIllYear.setVisibility(View.GONE);
            }
    }

    /**
     * 获取相应position的year
     */
    private int getYearAt(int position)
    {
        List<Violation> items = getData();
        String time = items.get(position).getTime();
        Date date = TimeUtils.string2Date(time);
        return TimeUtils.getYear(date);
    }

    /**
     * 找到同种类型组的第一个元素位置
     */
    private int findFirstPositionOfYear(int year)
    {
        // Stays -1 when no row has the given year, and -1 never equals a valid row position.
        int result = -1;
        List<Violation> items = getData();
        // Scans from the first row on every bind and stops at the first match, so the cost of a
        // bind grows with the list's length.
        for (int position = 0; position < getItemCount(); position++)
        {
            Violation violation = items.get(position);
            String time = violation.getTime();
            Date date = TimeUtils.string2Date(time);
            int itemYear = TimeUtils.getYear(date);
            if (itemYear == year)
            {
                result = position;
                break;
            }
        }
        return result;
    }
}
