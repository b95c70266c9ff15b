/*
 * A bottom dialog that lets the user pick a date-time inside the range given by a start and an end
 * string. The constructor parses the bounds, builds a button bar and five NumberPicker wheels, and
 * keeps the current pick in the Calendar `selected`. Every wheel change runs readWheels, which
 * copies the wheels into `selected` and clamps it to the bounds, then refreshWheels, which narrows
 * each wheel's range to what the bounds allow around the new pick. show or setDate sets the pick
 * from text before showing the dialog, and Confirm formats `selected` for the listener.
 */
package cn.priderex.ebusbaipao.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog picking a date (and, when asked, a time) between a start and an end given as
 * "yyyy-MM-dd HH:mm". Confirm hands the pick to the listener as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {
    /**
     * Pattern for the bounds, for the text given to show and setDate, and for the string handed to
     * the listener on Confirm.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    private final DateSelectListener listener;
    /**
     * start and end are the inclusive bounds of the range; `selected` is the current pick, pulled
     * back inside them by clamp after each read from the wheels and after each pick.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    /**
     * When false, the hour and minute wheels are hidden and readWheels sets the time to 00:00.
     */
    private boolean showTime = true;

    public CustomDatePicker(Context context, DateSelectListener listener, String startDate, String endDate) {
        this.listener = listener;
        // A bound that is null or does not parse keeps the current time from
        // Calendar.getInstance().
        Date s = parse(startDate);
        Date e = parse(endDate);
        if (s != null) {
            start.setTime(s);
        }
        if (e != null) {
            end.setTime(e);
        }
        // An end earlier than the start is moved up to the start, so the range is never empty and
        // no wheel gets a minimum above its maximum.
        if (end.before(start)) {
            end.setTime(start.getTime());
        }
        // Until show or setDate picks a date, the end of the range is the pick.
        selected.setTime(end.getTime());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        // 12 dp turned into pixels, e.g. 24 px at density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText("选择日期");
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        yearWheel = addWheel(context, wheels);
        monthWheel = addWheel(context, wheels);
        dayWheel = addWheel(context, wheels);
        hourWheel = addWheel(context, wheels);
        minuteWheel = addWheel(context, wheels);
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        // Month and day limits depend on the year and month, so each change stores the wheels in
        // `selected` first and then recomputes every wheel's range from that clamped pick.
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                refreshWheels();
            }
        };
        yearWheel.setOnValueChangedListener(change);
        monthWheel.setOnValueChangedListener(change);
        dayWheel.setOnValueChangedListener(change);
        hourWheel.setOnValueChangedListener(change);
        minuteWheel.setOnValueChangedListener(change);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheels once more so the value handed over matches what is on screen,
                // clamped to the range.
                readWheels();
                String time = new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime());
                if (CustomDatePicker.this.listener != null) {
                    CustomDatePicker.this.listener.onDateSelected(time);
                    // Both callbacks get the same string, since the listener's methods are empty
                    // defaults and an implementer may override either one.
                    CustomDatePicker.this.listener.onTimeSelected(time);
                }
                dialog.dismiss();
            }
        });
        // Gives the wheels their first ranges and values, taken from the initial pick.
        refreshWheels();
    }

    private static NumberPicker addWheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        // Stops the wheel's text field from taking focus, so values change only by scrolling.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when neither fits. */
    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // The full pattern is tried first, and a date-only text gives midnight of that day.
        String[] formats = {FORMAT, "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                sdf.setLenient(false);
                return sdf.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private void readWheels() {
        int year = yearWheel.getValue();
        // The month wheel shows 1..12, but Calendar months are 0-based.
        int month = monthWheel.getValue() - 1;
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month, 1);
        // The day wheel can still hold a day the new month lacks; with the month wheel on 2 and
        // the day wheel on 31 in a 28-day February, day becomes 28 instead of rolling over into
        // March.
        int day = Math.min(dayWheel.getValue(), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Clearing first zeroes seconds and milliseconds, so the pick compares with the
        // minute-precise bounds by its minutes alone.
        selected.clear();
        selected.set(year, month, day, showTime ? hourWheel.getValue() : 0, showTime ? minuteWheel.getValue() : 0);
        // Cutting the pick down to the range here is what drags wheels back when a value outside
        // the bounds is scrolled to.
        clamp();
    }

    private void clamp() {
        // The start is checked first, but the constructor already ensures end is not before start,
        // so the two checks cannot conflict.
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        }
        if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        // Shrinking the range first keeps min <= max at every step.
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(max, wheel.getMaxValue()));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // The value is forced into the range, e.g. value 31 with range 1..30 gives 30.
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    /** Sets each wheel's range to what the start and end allow around the current pick. */
    private void refreshWheels() {
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        int d = selected.get(Calendar.DAY_OF_MONTH);
        setRange(yearWheel, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        boolean startYear = y == start.get(Calendar.YEAR);
        boolean endYear = y == end.get(Calendar.YEAR);
        // The month range is cut only in a bound's year: if the start is month 3 of year Y and the
        // pick is in year Y, the wheel runs 3..12, and in years strictly between the bounds it
        // runs 1..12.
        setRange(monthWheel, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12, m);
        boolean startMonth = startYear && m == start.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && m == end.get(Calendar.MONTH) + 1;
        // The day range is cut only when both year and month match a bound; otherwise it runs from
        // 1 to the length of the picked month.
        setRange(dayWheel, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        // Hours and minutes always span the full day; limits set by the bounds reach them only
        // through clamp.
        setRange(hourWheel, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        setRange(minuteWheel, 0, 59, selected.get(Calendar.MINUTE));
        // GONE also frees the wheels' space, so the date wheels spread over the whole row.
        int timeVisibility = showTime ? View.VISIBLE : View.GONE;
        hourWheel.setVisibility(timeVisibility);
        minuteWheel.setVisibility(timeVisibility);
    }

    /** Shows the dialog with the given date ("yyyy-MM-dd[ HH:mm]") picked, else the end date. */
    public void show(String time) {
        // Picks the date, clamps it and refreshes the wheels before the dialog appears.
        pick(time);
        dialog.show();
    }

    /** Shows the dialog with the given date picked, like show(String) (the form's tap calls it). */
    public void setDate(String time) {
        // Does exactly what show(String) does, through the same pick.
        pick(time);
        dialog.show();
    }

    private void pick(String time) {
        Date date = parse(time);
        // Null or unparsable text falls back to the end of the range, and the result is then
        // clamped into the range.
        selected.setTime(date != null ? date : end.getTime());
        clamp();
        refreshWheels();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Whether the text is a real date in the given pattern. */
    public boolean isValidDate(String text, String pattern) {
        // Null, empty or blank text and a null pattern count as invalid without trying to parse.
        if (text == null || text.trim().length() == 0 || pattern == null) {
            return false;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            sdf.setLenient(false);
            sdf.parse(text.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether hours and minutes can be picked too. */
    public void setShowTime(boolean show) {
        // Only visibility changes here; `selected` keeps its hour and minute until the next
        // readWheels, which sets them to 00:00 when the time is hidden.
        showTime = show;
        refreshWheels();
    }

    /**
     * Same as setShowTime.
     */
    public void setCanShowPreciseTime(boolean show) {
        setShowTime(show);
    }

    /**
     * Same as setShowTime.
     */
    public void showSpecificTime(boolean show) {
        setShowTime(show);
    }

    /** Whether the wheels wrap around at their ends. */
    public void setScrollLoop(boolean loop) {
        // Applied to all five wheels alike.
        yearWheel.setWrapSelectorWheel(loop);
        monthWheel.setWrapSelectorWheel(loop);
        dayWheel.setWrapSelectorWheel(loop);
        hourWheel.setWrapSelectorWheel(loop);
        minuteWheel.setWrapSelectorWheel(loop);
    }

    public void setIsLoop(boolean loop) {
        setScrollLoop(loop);
    }

    /** Told the picked date-time "yyyy-MM-dd HH:mm"; implement either method. */
    public interface DateSelectListener {
        /**
         * Both methods receive the same "yyyy-MM-dd HH:mm" text on Confirm.
         */
        default void onDateSelected(String time) {
        }

        default void onTimeSelected(String time) {
        }
    }
}
