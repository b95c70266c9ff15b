package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change only through its tabs (setCurrentItem): its pages hold maps,
 * so a swipe must pan the map instead of turning the page. setScrollable(true) allows swipes.
 */
public class MViewPager extends ViewPager {
    /**
     * Off by default; the tabs still change pages through setCurrentItem.
     */
    private boolean scrollable = false;

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets the map in the page take every drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming touches also stops a drag that reaches the pager from turning the page.
        return scrollable && super.onTouchEvent(ev);
    }
}
