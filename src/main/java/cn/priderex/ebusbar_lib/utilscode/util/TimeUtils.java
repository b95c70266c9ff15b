package cn.priderex.ebusbar_lib.utilscode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and time helpers. Server times are "yyyy-MM-dd HH:mm:ss" (the default pattern).
 * Unparsable input gives -1 (millis), null (Date) or "" / the input itself (Strings).
 */
public final class TimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, where SUNDAY is 1, so Sunday comes first.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final long SEC = 1000L;
    /**
     * Durations in milliseconds; DAY is 86,400,000.
     */
    private static final long MIN = 60 * SEC;
    private static final long HOUR = 60 * MIN;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /**
     * A new instance on every call, because a SimpleDateFormat keeps mutable state and must not be
     * shared across threads.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    // ---- parse / format ----

    public static Date string2Date(String time) {
        return string2Date(time, DEFAULT_PATTERN);
    }

    public static Date string2Date(String time, String pattern) {
        // Null or empty input gives null without parsing.
        if (time == null || time.length() == 0) {
            return null;
        }
        try {
            // Lenient by default and reads only a leading match: "2020-13-01 00:00:00" rolls over
            // into January 2021, and trailing text is ignored.
            return format(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long string2Millis(String time) {
        return string2Millis(time, DEFAULT_PATTERN);
    }

    /** Millis of the time, or -1 when it cannot be parsed. */
    public static long string2Millis(String time, String pattern) {
        Date d = string2Date(time, pattern);
        return d == null ? -1 : d.getTime();
    }

    public static String date2String(Date date, String pattern) {
        return date == null ? "" : format(pattern).format(date);
    }

    public static String millis2String(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** Server time shown without seconds: "2020-01-05 08:30:00" gives "2020-01-05 08:30". */
    public static String formatTime(String time) {
        return formatTimeDay2(time, "yyyy-MM-dd HH:mm");
    }

    /** Server time as a day: "2020-01-05 08:30:00" gives "2020.01.05". */
    public static String formatTimeDay1(String time) {
        return formatTimeDay2(time, "yyyy.MM.dd");
    }

    /** Server time re-formatted with the pattern; unparsable input is returned as it is. */
    public static String formatTimeDay2(String time, String pattern) {
        // Null gives ""; empty or unparsable text comes back unchanged.
        if (time == null) {
            return "";
        }
        Date d = string2Date(time);
        return d == null ? time : format(pattern).format(d);
    }

    // ---- now ----

    public static Date getNowTimeDate() {
        return new Date();
    }

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    /** The same time one day before now. */
    public static Date getBeforeTimeDate() {
        // This goes back one calendar day at the same wall time, so across a daylight-saving
        // change the result can be 23 or 25 hours earlier.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /** Greeting for the hour of the day. */
    public static String getDateHello() {
        // HOUR_OF_DAY is 0..23 in the default time zone. Each bound is exclusive, so 9:00 already
        // gives 上午好.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return "凌晨好";
        } else if (hour < 9) {
            return "早上好";
        } else if (hour < 12) {
            return "上午好";
        } else if (hour < 14) {
            return "中午好";
        } else if (hour < 18) {
            return "下午好";
        }
        return "晚上好";
    }

    // ---- fields of a date ----

    private static Calendar cal(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static int getYear(Date date) {
        return cal(date).get(Calendar.YEAR);
    }

    /** Month 1..12. */
    public static int getMonth(Date date) {
        // Calendar.MONTH is 0-based: January is 0 and comes out as 1.
        return cal(date).get(Calendar.MONTH) + 1;
    }

    /** Day of the month. */
    public static int getDay(Date date) {
        return cal(date).get(Calendar.DAY_OF_MONTH);
    }

    /** Month 1..12. */
    public static int getMonthOfYear(Date date) {
        return getMonth(date);
    }

    public static int getMonthOfYear(long millis) {
        return getMonth(new Date(millis));
    }

    public static boolean isLeapYear(Date date) {
        int y = getYear(date);
        // Gregorian rule: 2000 is a leap year, 1900 is not.
        return (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
    }

    /** "星期一" ... "星期日". */
    public static String getWeek(Date date) {
        return WEEK[cal(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeek(long millis) {
        return getWeek(new Date(millis));
    }

    /** Weekday of a server time; "" when it cannot be parsed. */
    public static String getWeek(String time) {
        Date d = string2Date(time);
        return d == null ? "" : getWeek(d);
    }

    // ---- spans ----

    /** (time1 - time2) / unit, both server times; e.g. unit 1000 gives seconds. */
    public static long getTimeSpan1(String time1, String time2, int unit) {
        // Long division truncates toward zero: 1500 ms with unit 1000 gives 1. A unit of 0 throws
        // ArithmeticException.
        return (string2Millis(time1) - string2Millis(time2)) / unit;
    }

    /** millis1 - millis2 as {days, hours, minutes, seconds}. */
    public static int[] getDateCount(long millis1, long millis2) {
        // Each field truncates toward zero, and a negative span gives negative fields. 90,061,000
        // ms gives {1, 1, 1, 1}.
        long span = millis1 - millis2;
        return new int[]{
                (int) (span / DAY),
                (int) (span % DAY / HOUR),
                (int) (span % HOUR / MIN),
                (int) (span % MIN / SEC)};
    }

    /**
     * Span between two server times, e.g. "1天2小时30分钟", with at most `precision` units
     * (天, 小时, 分钟, 秒, 毫秒), zero units left out; "" when a time cannot be parsed.
     */
    public static String getFitTimeSpan(String time1, String time2, int precision) {
        long t1 = string2Millis(time1);
        long t2 = string2Millis(time2);
        if (t1 == -1 || t2 == -1) {
            return "";
        }
        // The order of the two times does not matter.
        long span = Math.abs(t2 - t1);
        String[] names = {"天", "小时", "分钟", "秒", "毫秒"};
        long[] units = {DAY, HOUR, MIN, SEC, 1};
        precision = Math.min(precision, units.length);
        if (span == 0 || precision <= 0) {
            // The unit is picked by precision clamped to 0..2: precision 0 gives "0天", 2 gives
            // "0小时", 4 gives "0分钟".
            return "0" + names[Math.max(0, Math.min(2, precision - 1))];
        }
        StringBuilder sb = new StringBuilder();
        // Each unit takes its share and leaves the remainder. A zero unit is not printed but still
        // uses up precision, so 1天30分钟 at precision 2 gives "1天". A span shorter than the last
        // counted unit gives "".
        for (int i = 0; i < precision; i++) {
            long n = span / units[i];
            span -= n * units[i];
            if (n > 0) {
                sb.append(n).append(names[i]);
            }
        }
        return sb.toString();
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String secToTime(int seconds) {
        // Zero and negative input both give "00:00".
        if (seconds <= 0) {
            return "00:00";
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            // Locale.US keeps ASCII digits. Hours are not capped, so 90000 s gives "25:00:00".
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The days (at 00:00) after `start` up to and including `end`. */
    public static List<Date> getBetweenDates(Date start, Date end) {
        List<Date> result = new ArrayList<>();
        Calendar c = cal(start);
        // The start is cut to midnight so every result falls at 00:00.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The start day itself is never included.
        c.add(Calendar.DAY_OF_MONTH, 1);
        // end is inclusive. When end is before the next midnight, the list is empty.
        while (!c.getTime().after(end)) {
            result.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }
}
