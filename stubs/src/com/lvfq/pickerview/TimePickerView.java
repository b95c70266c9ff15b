// Stand-in for lvfq pickerview's TimePickerView (not served here): a dialog with year / month /
// day / hour / minute wheels (the columns the Type asks for) and 取消 / 确定; 确定 reports the
// chosen Date to the OnTimeSelectListener.
package com.lvfq.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    /** Which columns the picker shows. */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context mContext;
    private final Type mType;
    private final Dialog mDialog;
    private final TextView mTitleView;
    private final WheelPicker mYear;
    private final WheelPicker mMonth;
    private final WheelPicker mDay;
    private final WheelPicker mHour;
    private final WheelPicker mMinute;

    private int mStartYear;
    private int mEndYear;
    private OnTimeSelectListener mOnTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        mContext = context;
        mType = type == null ? Type.ALL : type;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mStartYear = thisYear - 10;
        mEndYear = thisYear + 10;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消");
        mTitleView = barText("");
        mTitleView.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定");
        bar.addView(cancel);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYear = addWheel(wheels, mType == Type.ALL || mType == Type.YEAR_MONTH_DAY || mType == Type.YEAR_MONTH);
        mMonth = addWheel(wheels, mType != Type.HOURS_MINS);
        mDay = addWheel(wheels, mType != Type.HOURS_MINS && mType != Type.YEAR_MONTH);
        mHour = addWheel(wheels, mType == Type.ALL || mType == Type.HOURS_MINS || mType == Type.MONTH_DAY_HOUR_MIN);
        mMinute = addWheel(wheels, mType == Type.ALL || mType == Type.HOURS_MINS || mType == Type.MONTH_DAY_HOUR_MIN);
        root.addView(wheels);

        mMonth.setData(numbers(1, 12, "月"));
        mHour.setData(numbers(0, 23, "时"));
        mMinute.setData(numbers(0, 59, "分"));
        WheelPicker.OnWheelChangeListener refillDays = new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                fillDays();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        };
        mYear.setOnWheelChangeListener(refillDays);
        mMonth.setOnWheelChangeListener(refillDays);
        setTime(new Date());

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = getSelectedDate();
                dismiss();
                if (mOnTimeSelectListener != null) {
                    mOnTimeSelectListener.onTimeSelect(date);
                }
            }
        });
    }

    /** Years offered, inclusive. */
    public void setRange(int startYear, int endYear) {
        Date current = getSelectedDate();
        mStartYear = Math.min(startYear, endYear);
        mEndYear = Math.max(startYear, endYear);
        setTime(current);
    }

    /** The date the wheels open on (clamped to the year range). */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        mYear.setData(numbers(mStartYear, mEndYear, "年"));
        mYear.setSelectedItemPosition(calendar.get(Calendar.YEAR) - mStartYear);
        mMonth.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        fillDays();
        mDay.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        mHour.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        mMinute.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mOnTimeSelectListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mStartYear + mYear.getCurrentItemPosition(), mMonth.getCurrentItemPosition(),
                mDay.getCurrentItemPosition() + 1, mHour.getCurrentItemPosition(),
                mMinute.getCurrentItemPosition(), 0);
        return calendar.getTime();
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mStartYear + mYear.getCurrentItemPosition(), mMonth.getCurrentItemPosition(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = mDay.getCurrentItemPosition();
        mDay.setData(numbers(1, days, "日"));
        mDay.setSelectedItemPosition(Math.min(day, days - 1));
    }

    private WheelPicker addWheel(LinearLayout parent, boolean shown) {
        WheelPicker picker = new WheelPicker(mContext);
        picker.setVisibleItemCount(5);
        picker.setCurtain(true);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView barText(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#353535"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                mContext.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }
}
