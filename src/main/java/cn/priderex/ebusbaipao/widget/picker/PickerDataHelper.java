/*
 * Builds the option lists for date and time pickers: day entries as Pickers objects from the
 * current date onward, half-hour time labels, year, month and day labels, and weekday names.
 * getDaysOfRemainingMonths walks month indexes and calls getAvailableDaysInMonth for each one, and
 * that method keeps only days not earlier than now. getAvailableTimes parses a date label with the
 * shared dateFormat pattern and compares that date with now to choose between the two time-slot
 * lists. The other methods are independent helpers that read only the clock or their arguments,
 * and no state is kept besides dateFormat.
 */
package cn.priderex.ebusbaipao.widget.picker;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickerDataHelper {
    /**
     * Pattern for year-month-day labels with the 年, 月 and 日 suffixes; in this class only
     * getAvailableTimes reads it, and its input must match this shape exactly.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * 获取当前剩余月份的天数
     *
     * @return
     */
    public static List<Pickers> getDaysOfRemainingMonths() {
        List<Pickers> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so the loop starts at this month's index and runs through
        // 12, one past December; getAvailableDaysInMonth lets Calendar roll index 12 into January
        // of the next year, so the list also covers that January.
        int startMonth = calendar.get(Calendar.MONTH);
        int endMonth = 12;

        for (int month = startMonth; month <= endMonth; month++) {
            result.addAll(getAvailableDaysInMonth(month));
        }

        return result;
    }

    /**
     * 计算两个时间之间相差的时间
     *
     * @param date1
     * @param date2
     * @return 包含day、hour、min的Map：天时分
     */
    public static Map<String, Long> getTimeDifference(Date date1, Date date2) {
        Map<String, Long> resultMap = new HashMap<>();
        // Negative when date2 is before date1. Integer division truncates each unit and seconds
        // are dropped: a diff of 90,061,000 ms gives day 1, hour 1, min 1.
        long diff = date2.getTime() - date1.getTime();
        long days = diff / (1000 * 60 * 60 * 24);//天
        long hours = (diff / (1000 * 60 * 60)) - (days * 24);//时
        long min = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);//分

        resultMap.put("day", days);
        resultMap.put("hour", hours);
        resultMap.put("min", min);
        return resultMap;
    }

    /**
     * 获取某个月份的天数
     *
     * @param month
     * @return
     */
    private static List<Pickers> getAvailableDaysInMonth(int month) {
        List<Pickers> result = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month + 1);
        // Day 0 rolls back to the last day of the previous month. Setting month + 1 therefore
        // yields the length of month itself.
        calendar.set(Calendar.DAY_OF_MONTH, 0);

        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

        for (int day = 1; day <= maxDay; day++) {
            // The label prints the 1-based month the calendar date falls in; values above 11
            // wrap into the next year.
            String text = (month % 12 + 1) + "月" + day + "日";

            /**
             * 只保留不早于当前时间的日期
             */
            Calendar calendarSelect = Calendar.getInstance();
            // Only month and day are set, so the year and the time of day come from the present
            // moment; the check below compares against the current instant.
            calendarSelect.set(Calendar.MONTH, month);
            calendarSelect.set(Calendar.DAY_OF_MONTH, day);

            if (calendarSelect.getTimeInMillis() >= Calendar.getInstance().getTimeInMillis()) {
                result.add(new Pickers(text, String.valueOf(day), calendarSelect.getTime()));
            }
        }
        return result;
    }

    /**
     * 获取下一个月的可用天数
     *
     * @return
     */
    public static List<Pickers> getDaysOfNextMonth() {
        List<Pickers> result = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        // Adding a month and then setting day 0 rolls back to the last day of the current month,
        // so maxDay is this month's length even when the add clamps the day; the loop lists today
        // through that last day, labelled with the current month, for example days 28, 29 and 30
        // on the 28th of a 30-day month.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= maxDay; day++) {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Calendar calendarTomorrow = Calendar.getInstance();
            calendarTomorrow.add(Calendar.DAY_OF_MONTH, 1);
            calendarTomorrow.get(Calendar.DAY_OF_MONTH);
            if (day >= today) {
                String text = (currentMonth + 1) + "月" + day + "日";
                result.add(new Pickers(text, String.valueOf(day)));
            }
        }

        return result;
    }

    /**
     * 获取可用时间段列表
     *
     * @return
     */
    public static List<String> getAvailableTimes(String dateText) {
        Date dateSelected;
        // An empty or unparseable label falls back to now, which then meets the same-day condition
        // below.
        if (TextUtils.isEmpty(dateText)) {
            dateSelected = new Date();
        } else {
            try {
                dateSelected = dateFormat.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
                dateSelected = new Date();
            }
        }

        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarSelected = Calendar.getInstance();
        calendarSelected.setTime(dateSelected);
        // Only month and day are compared; the year is ignored. The afternoon list is chosen when
        // the selected date is on or before today's month and day and the hour is 13 or later: at
        // 12:40 HOUR_OF_DAY is 12, so the full list is returned.
        if (calendarNow.get(Calendar.MONTH) > calendarSelected.get(Calendar.MONTH) ||
                (calendarNow.get(Calendar.MONTH) == calendarSelected.get(Calendar.MONTH) && calendarNow.get(Calendar.DAY_OF_MONTH) >= calendarSelected.get(Calendar.DAY_OF_MONTH))) {
            int currentHour = calendarNow.get(Calendar.HOUR_OF_DAY);
            if (currentHour > 12) {//所选日期不晚于今天且已过12点时，只提供下午的时间段
                return getTimeSlotsFrom12();
            }
        }
        return getTimeSlotsFrom5();
    }

    /**
     * 以6:00～18:00 每半小时的时间点
     *
     * @return
     */
    public static List<String> getTimeSlotsFrom5() {
        // Hour starts one below the first slot because each even step increments it before use:
        // step 0 gives 6:00, step 1 gives 6:30 and step 24 gives 18:00, 25 labels in all, with
        // hours not zero-padded.
        List<String> result = new ArrayList<>();

        int hour = 5;
        String min = "00";
        for (int i = 0; i < 25; i++) {
            if (i % 2 == 0) {
                min = "00";
                hour++;
            } else {
                min = "30";
            }

            result.add(hour + ":" + min);
        }
        return result;
    }

    /**
     * 以13:00～18:00 每半小时的时间点
     *
     * @return
     */
    public static List<String> getTimeSlotsFrom12() {
        // Same stepping as getTimeSlotsFrom5 starting from 12: steps 0 to 10 give 13:00 through
        // 18:00, 11 labels.
        List<String> result = new ArrayList<>();

        int hour = 12;
        String min = "00";
        for (int i = 0; i < 11; i++) {
            if (i % 2 == 0) {
                min = "00";
                hour++;
            } else {
                min = "30";
            }

            result.add(hour + ":" + min);
        }

        return result;
    }

    /**
     * 获取某天的星期文本
     *
     * @param index
     * @return
     */
    public static String getWeekdayName(int index) {
        // Index 0 is Sunday and 6 is Saturday; any other index returns the empty string.
        String result = "";
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        switch (index) {
            case 0:
                result = weekdays[0];
                break;
            case 1:
                result = weekdays[1];
                break;
            case 2:
                result = weekdays[2];
                break;
            case 3:
                result = weekdays[3];
                break;
            case 4:
                result = weekdays[4];
                break;
            case 5:
                result = weekdays[5];
                break;
            case 6:
                result = weekdays[6];
                break;
        }

        return result;
    }

    /**
     * 获取某个条目在列表中的索引
     *
     * @param data
     * @param text
     * @return
     */
    public static int indexOfItem(List<String> data, String text) {
        // There is no break, so the last matching index wins, and -1 means no match. text must be
        // non-null because it is the receiver of equals.
        int target = -1;
        for (int i = 0; i < data.size(); i++) {
            String item = data.get(i);
            if (text.equals(item)) {
                target = i;
            }
        }
        return target;
    }

    /**
     * 获取年份列表
     *
     * @return
     */
    public static List<String> getYearList() {
        // First fills the current year and the 99 before it in descending order, then overwrites a
        // copy slot by slot with the reversed entries, so the result ascends: with current year Y,
        // slot 0 holds Y-99 and slot 99 holds Y.
        List<String> YearNames = new ArrayList<String>();
        // 获取当前年份
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 100; i++) {
            String YearName = (yearNow - i) + "年";
            YearNames.add(YearName);
        }

        List<String> YearNames2 = new ArrayList<String>();
        YearNames2.addAll(YearNames);

        for (int i = 0; i < 100; i++) {
            YearNames2.remove(i);
            YearNames2.add(i, YearNames.get(99 - i));
        }

        return YearNames2;
    }

    /**
     * Labels 1月 through 12月, with index i holding month i + 1.
     */
    public static List<String> getMonthList() {

        List<String> monthNames = new ArrayList<String>();

        for (int i = 1; i <= 12; i++) {
            String monthName = i + "月";
            monthNames.add(monthName);
        }
        return monthNames;
    }

    /**
     * Day labels 1日 through 28日; getDays29, getDays30 and getDays31 differ only in the upper
     * bound.
     */
    public static List<String> getDays28() {

        List<String> dayList = new ArrayList<String>();

        for (int i = 1; i <= 28; i++) {
            String day = i + "日";
            dayList.add(day);
        }
        return dayList;
    }

    public static List<String> getDays29() {

        List<String> dayList = new ArrayList<String>();


        for (int i = 1; i <= 29; i++) {
            String day = i + "日";
            dayList.add(day);
        }
        return dayList;
    }

    public static List<String> getDays30() {

        List<String> dayList = new ArrayList<String>();


        for (int i = 1; i <= 30; i++) {
            String day = i + "日";
            dayList.add(day);
        }
        return dayList;
    }

    public static List<String> getDays31() {

        List<String> dayList = new ArrayList<String>();


        for (int i = 1; i <= 31; i++) {
            String day = i + "日";
            dayList.add(day);
        }
        return dayList;
    }


    /**
     * 判断是否为闰年
     *
     * @return true or false
     */
    public static boolean isLeapYear(String year) {
        // Gregorian rule on the parsed number: divisible by 4 and not by 100, or divisible by 400.
        // year must be digits only; a label ending in 年, as getYearList produces, fails to parse
        // and returns false.
        boolean isLeapYear = false;
        try {
            isLeapYear = (Integer.parseInt(year) % 4 == 0 && Integer
                    .parseInt(year) % 100 != 0)
                    || (Integer.parseInt(year) % 400 == 0);
        } catch (Exception e) {
            // 无法解析的年份按非闰年处理
        }
        return isLeapYear;
    }


}
