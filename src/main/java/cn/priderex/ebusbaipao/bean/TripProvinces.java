/*
 * Holds the picker's province-to-city tree and gives each city an upper-case initial for
 * alphabetical sorting. getInitial works from the first character of the name. ASCII letters map
 * directly, a few listed characters come from a fixed map, and other Chinese characters are looked
 * up by their GB2312 code in a table of starting codes. compareTo orders cities by that initial,
 * then by the raw name.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A province of the city picker's data (asset pcacode.json) with its cities.
 */
public class TripProvinces implements Serializable {
    private int code;
    private String name;
    /**
     * The list is returned as the same reference, so sorting it in place reorders the province's
     * own cities.
     */
    private List<TripCitys> childs;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TripCitys> getChilds() {
        return childs;
    }

    public void setChilds(List<TripCitys> childs) {
        this.childs = childs;
    }

    /**
     * A city; cities sort by the initial of their name's pinyin, then by name.
     */
    public static class TripCitys implements Serializable, Comparable<TripCitys> {
        /** First GB2312 code of each initial (level-1 characters are in pinyin order). */
        private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
                0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
                0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
        /**
         * Letter i pairs with GB_STARTS[i], so the string and the table must stay the same length
         * (23). The string skips I, U and V.
         */
        private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
        /**
         * Upper bound of the range the table covers. Codes above it fall to "#" unless the
         * character is in EXTRA.
         */
        private static final int GB_END = 0xD7F9;
        /** Level-2 characters (not in pinyin order) found in city names. */
        private static final Map<Character, String> EXTRA = new HashMap<>();

        static {
            // EXTRA is consulted before the GB2312 lookup, so an entry here decides the initial
            // even for a character the table would also cover.
            EXTRA.put('衢', "Q");
            EXTRA.put('亳', "B");
            EXTRA.put('濮', "P");
            EXTRA.put('漯', "L");
            EXTRA.put('儋', "D");
            EXTRA.put('泸', "L");
        }

        private int code;
        private String name;

        public TripCitys() {
        }

        public TripCitys(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** Upper-case initial of the name's pinyin ("#" when it has none). */
        public String getInitial() {
            if (name == null || name.length() == 0) {
                return "#";
            }
            char c = name.charAt(0);
            // Below 128, only letters get an initial: 'x' becomes "X", while a digit or a space
            // gives "#".
            if (c < 128) {
                return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
            }
            String extra = EXTRA.get(c);
            if (extra != null) {
                return extra;
            }
            try {
                // A character GB2312 cannot encode does not yield two bytes, so it falls through
                // to "#".
                byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
                if (bytes.length == 2) {
                    // Java bytes are signed, so each byte is masked to 0..255 before the two are
                    // joined into one code; for example, bytes 0xB0 and 0xC5 give 0xB0C5.
                    int gb = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                    if (gb >= GB_STARTS[0] && gb <= GB_END) {
                        // Scans from the last start downward and stops at the largest start not
                        // above gb; for example, gb 0xB0C5 stops at index 1 and yields "B". The
                        // range check above guarantees index 0 matches, so every in-range code
                        // returns a letter.
                        for (int i = GB_STARTS.length - 1; i >= 0; i--) {
                            if (gb >= GB_STARTS[i]) {
                                return String.valueOf(GB_LETTERS.charAt(i));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as the charset being unavailable, is printed, and the initial
                // falls back to "#".
                e.printStackTrace();
            }
            return "#";
        }

        @Override
        public int compareTo(TripCitys other) {
            // "#" sorts before "A" under String.compareTo, so cities without a letter initial come
            // first.
            int byInitial = getInitial().compareTo(other.getInitial());
            if (byInitial != 0) {
                return byInitial;
            }
            // Null names compare as empty, so they precede any named city with the same initial.
            // Each comparison recomputes both initials.
            String a = name == null ? "" : name;
            String b = other.name == null ? "" : other.name;
            return a.compareTo(b);
        }
    }
}
