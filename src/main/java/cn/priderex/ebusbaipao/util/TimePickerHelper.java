/*
 * Builds and shows a picker that starts at the current time and is limited to this year and the
 * next. It turns the chosen Date into text with the caller's pattern, falling back to "yyyy-MM-dd
 * HH:mm" when the pattern is null.
 */
package cn.priderex.ebusbaipao.util;

import android.app.Activity;

import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Opens a TimePickerView starting at now and hands the chosen time back as text in the given
 * pattern (e.g. "yyyy-MM-dd HH:mm").
 */
public class TimePickerHelper {

    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    public static TimePickerView show(Activity activity, TimePickerView.Type type, final String format,
                                      final OnTimeSelectListener listener) {
        TimePickerView picker = new TimePickerView(activity, type);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // With current year Y, the picker offers years Y and Y + 1 only.
        picker.setRange(year, year + 1);
        picker.setTime(new Date());
        picker.setTitle("选择时间");
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A null listener still lets the picker open and close, but the chosen time is
                // then dropped.
                if (listener != null) {
                    String pattern = format == null ? "yyyy-MM-dd HH:mm" : format;
                    listener.onTimeSelect(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
                }
            }
        });
        picker.show();
        // The shown picker is returned so the caller can dismiss it or change it further.
        return picker;
    }
}
