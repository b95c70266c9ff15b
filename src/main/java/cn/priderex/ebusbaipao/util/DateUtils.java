package cn.priderex.ebusbaipao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers over SimpleDateFormat. Parsing never throws: a text that cannot be read gives
 * null (or -1 for millis), so callers can show a placeholder instead.
 */
public class DateUtils {

    /**
     * Also the output pattern of millisToString.
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    // Patterns tried, longest first, when a date text comes without its own pattern.
    private static final String[] KNOWN_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"
    };

    /**
     * The literal text "null" counts as empty, as does text of only whitespace.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s.trim());
    }

    /** Parses text with the pattern; null when empty or malformed. */
    public static Date parse(String text, String pattern) {
        if (isEmpty(text) || pattern == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Non-lenient, so "2020-13-45" is rejected instead of rolled over into a later date.
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same as parse, under a second name.
     */
    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** Formats a date with the pattern; "" for a null date. */
    public static String format(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        // A new formatter on every call, because SimpleDateFormat is not thread-safe and none is
        // shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Same as format, under a second name.
     */
    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Re-formats a date text (in any of the usual server patterns) to the pattern, e.g.
     * "2020-03-05 14:20:00" with "yyyy-MM-dd" gives "2020-03-05". Unreadable text is returned as is.
     */
    public static String formatDate(String text, String pattern) {
        Date date = parseAny(text);
        // Null text gives ""; other unreadable text comes back unchanged.
        return date == null ? (text == null ? "" : text) : format(date, pattern);
    }

    /** Millis of text in the pattern; -1 when it cannot be read. */
    public static long string2Millis(String text, String pattern) {
        Date date = parse(text, pattern);
        return date == null ? -1 : date.getTime();
    }

    public static String millis2String(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" text (other usual patterns accepted); -1 when unreadable. */
    public static long stringToMillis(String text) {
        Date date = parseAny(text);
        return date == null ? -1 : date.getTime();
    }

    /** "yyyy-MM-dd HH:mm:ss" text of the millis. */
    public static String millisToString(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    private static Date parseAny(String text) {
        if (isEmpty(text)) {
            return null;
        }
        // The first match wins. parse(String) ignores any text after a match, so a short pattern
        // also accepts a longer text and drops its time. Read with "yyyy-MM-dd" alone, "2020-03-05
        // 14:20:00" would lose 14:20:00, which is why the order matters.
        for (String pattern : KNOWN_PATTERNS) {
            Date date = parse(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }
}
