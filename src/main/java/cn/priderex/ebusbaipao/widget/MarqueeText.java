package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls its text (a notice) without needing the focus.
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        super(context);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The marquee scrolls only on a single line.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee for ever.
        setMarqueeRepeatLimit(-1);
    }

    /** The marquee runs only on a focused view, so this one always says it is focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
