package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab pager of the coupon and money-record screens: a ViewPager whose pages are the tab
 * fragments. Its own OnPageChangeListener type is the ViewPager one under the name the screens use.
 */
public class LazyViewPager extends ViewPager {

    /**
     * The one listener set here, kept so it can be removed when it is replaced.
     */
    private OnPageChangeListener pageListener;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page change callbacks (scrolled, selected, scroll state). */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /** Replaces the single page listener (the screens keep their tabs in step through it). */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Removing the old listener first keeps a second call from leaving two listeners active.
        if (pageListener != null) {
            removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }
}
