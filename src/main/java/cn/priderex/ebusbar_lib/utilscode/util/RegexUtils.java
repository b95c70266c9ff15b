package cn.priderex.ebusbar_lib.utilscode.util;

import java.util.regex.Pattern;

/**
 * Regular-expression checks.
 */
public final class RegexUtils {
    /**
     * Basic CJK range U+4E00..U+9FA5. Because of the +, empty text does not match.
     */
    private static final Pattern ZH = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    private RegexUtils() {
    }

    /** True when the text is made of Chinese characters only. */
    public static boolean isZh(String text) {
        return text != null && ZH.matcher(text).matches();
    }
}
