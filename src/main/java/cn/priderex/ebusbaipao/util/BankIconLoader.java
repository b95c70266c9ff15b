package cn.priderex.ebusbaipao.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Bank card helpers: the Luhn check digit of a card number, and the bank's badge and colours by
 * bank_code. The badges are drawn (a disc in the bank's colour with its short name), so no image
 * files are needed; unknown codes get a grey "银" badge.
 */
public class BankIconLoader {

    private static final int DEFAULT_COLOR = 0xFF8A8A8A;

    /**
     * Each value is {short name (String), colour (Integer)}; shortName and colorOf read the two
     * entries by position.
     */
    private static final Map<String, Object[]> BANKS = new HashMap<>();

    static {
        bank("ICBC", "工", 0xFFC7000B);
        bank("ABC", "农", 0xFF009882);
        bank("BOC", "中", 0xFFB81C22);
        bank("CCB", "建", 0xFF0066B3);
        bank("COMM", "交", 0xFF1D2088);
        // COMM and BOCOM give the same badge, as do GDB/CGB and PAB/SPABANK.
        bank("BOCOM", "交", 0xFF1D2088);
        bank("CMB", "招", 0xFFC8161D);
        bank("PSBC", "邮", 0xFF007A3D);
        bank("CIB", "兴", 0xFF004B9B);
        bank("CITIC", "信", 0xFFD7000F);
        bank("CEB", "光", 0xFF6A1B9A);
        bank("CMBC", "民", 0xFF00A0E9);
        bank("HXB", "华", 0xFFE60012);
        bank("SPDB", "浦", 0xFF0F3A84);
        bank("GDB", "广", 0xFFD9001B);
        bank("CGB", "广", 0xFFD9001B);
        bank("PAB", "平", 0xFFF26522);
        bank("SPABANK", "平", 0xFFF26522);
    }

    private static void bank(String code, String shortName, int color) {
        BANKS.put(code, new Object[]{shortName, color});
    }

    /**
     * The Luhn check digit for the digits before the last one, e.g. "7992739871" gives '3'.
     * Returns 'N' when the text is empty or holds anything but digits.
     */
    public static char calculateCheckDigit(String digitsWithoutLast) {
        // Surrounding spaces are trimmed. Spaces inside the number, as in "6222 0211", give 'N'.
        if (digitsWithoutLast == null || digitsWithoutLast.trim().length() == 0
                || !digitsWithoutLast.trim().matches("\\d+")) {
            return 'N';
        }
        char[] digits = digitsWithoutLast.trim().toCharArray();
        int sum = 0;
        // From the right, every first, third, ... digit is doubled (the check digit will sit
        // right of them).
        for (int i = digits.length - 1, j = 0; i >= 0; i--, j++) {
            int d = digits[i] - '0';
            if (j % 2 == 0) {
                d *= 2;
                // Subtracting 9 gives the digit sum of the doubled value, e.g. 8 * 2 = 16 becomes
                // 7.
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        // For "7992739871" the sum is 67, so the result is 10 - 7 = 3. A sum ending in 0 gives '0'
        // rather than 10.
        return (sum % 10 == 0) ? '0' : (char) ((10 - sum % 10) + '0');
    }

    /** Shows the bank's badge in the image view. */
    public static void setBankIcon(String bankCode, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(new BadgeDrawable(shortName(bankCode), colorOf(bankCode), Color.WHITE));
        }
    }

    /**
     * This does the same as setBankIcon.
     */
    public static void loadIcon(String bankCode, ImageView imageView) {
        setBankIcon(bankCode, imageView);
    }

    /**
     * This does the same as setBankIcon.
     */
    public static void showBankIcon(String bankCode, ImageView imageView) {
        setBankIcon(bankCode, imageView);
    }

    /**
     * Dresses a card row: the background in the bank's colour with rounded corners, a white badge
     * on the left and a faint large badge on the right.
     */
    public static void loadBankIcon(String bankCode, RelativeLayout cardBg, ImageView logo, ImageView rightLogo) {
        int color = colorOf(bankCode);
        if (cardBg != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(color);
            // This converts 12 dp to pixels, e.g. 36 px at density 3.
            bg.setCornerRadius(12 * cardBg.getResources().getDisplayMetrics().density);
            cardBg.setBackground(bg);
        }
        if (logo != null) {
            logo.setImageDrawable(new BadgeDrawable(shortName(bankCode), Color.WHITE, color));
        }
        if (rightLogo != null) {
            // The alphas are 0x33 (about 20 %) for the disc and 0x66 (about 40 %) for the text, so
            // the badge stays faint on the coloured card.
            rightLogo.setImageDrawable(new BadgeDrawable(shortName(bankCode), 0x33FFFFFF, 0x66FFFFFF));
        }
    }

    private static String shortName(String bankCode) {
        // Codes are trimmed and upper-cased before lookup, so " icbc" finds ICBC. Null or unknown
        // codes get "银".
        Object[] bank = bankCode == null ? null : BANKS.get(bankCode.trim().toUpperCase());
        return bank == null ? "银" : (String) bank[0];
    }

    private static int colorOf(String bankCode) {
        Object[] bank = bankCode == null ? null : BANKS.get(bankCode.trim().toUpperCase());
        return bank == null ? DEFAULT_COLOR : (Integer) bank[1];
    }

    /** A filled disc with one centred character. */
    private static class BadgeDrawable extends Drawable {
        private final String text;
        private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable(String text, int discColor, int textColor) {
            this.text = text;
            discPaint.setColor(discColor);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The disc fits the shorter side and the text is half its diameter, e.g. 96 x 96
            // bounds give radius 48 and text size 48.
            float radius = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, discPaint);
            textPaint.setTextSize(radius);
            // Ascent is negative and descent positive, so subtracting their half-sum puts the
            // middle of the glyph on the centre line.
            float baseline = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, b.exactCenterX(), baseline, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            // These are 96 px, used when the view wraps its content.
            return 96;
        }

        @Override
        public int getIntrinsicHeight() {
            return 96;
        }

        @Override
        public void setAlpha(int alpha) {
            discPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            discPaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Outside the disc the bounds stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
