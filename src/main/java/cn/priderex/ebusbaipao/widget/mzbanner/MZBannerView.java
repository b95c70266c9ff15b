/*
 * A FrameLayout holding a ViewPager of pages, with a row of dots laid over its bottom. setPages
 * takes the data and a holder creator, installs an adapter that builds one holder per page, and
 * rebuilds one dot for each item. A single page-change listener on the pager marks the selected
 * dot and forwards each event to the listeners added through addPageChangeListener. start and
 * pause turn a Runnable on the main-thread Handler on and off, and that Runnable steps the pager
 * forward and posts itself again while running.
 */
package cn.priderex.ebusbaipao.widget.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.widget.banner.SpeedScroller;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerHolder;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerViewHolderCreator;
import cn.priderex.ebusbaipao.widget.mzbanner.transformer.ScaleYTransformer;

/**
 * A banner: pages built by the holders, dots below them, turned every 3 s while started; a tap on a
 * page reports its position.
 */
public class MZBannerView<T> extends FrameLayout {
    /**
     * Time in milliseconds between automatic page turns.
     */
    private static final int DELAY = 3000;
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    /**
     * Holds the list passed to setPages by reference, and it is never null.
     */
    private List<T> pages = new ArrayList<>();
    private BannerViewHolderCreator creator;
    private OnBannerPageClickListener clickListener;
    /**
     * Read by turnPage, so after pause a turn that was already in progress does not post again.
     */
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn to, so the loop stops and start must
            // be called again to restart it.
            if (running && pages.size() > 1) {
                // The modulo wraps the last page back to the first, e.g. with 4 pages item 3 moves
                // to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setPageTransformer(false, new ScaleYTransformer());
        try {
            // Puts a SpeedScroller in place of ViewPager's private scroller to change the scroll
            // speed; if the field cannot be reached, the exception is dropped and the default
            // speed stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new SpeedScroller(context));
        } catch (Exception ignored) {
        }
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // The pager keeps this one listener, so the dots stay in step before the outside listeners
        // run, in the order they were added.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) l.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) l.onPageScrollStateChanged(state);
            }
        });
    }

    public void setBannerPageClickListener(OnBannerPageClickListener listener) {
        clickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPages(List<T> data, BannerViewHolderCreator creator) {
        // A null list becomes empty, which gives an adapter with no pages and no dots.
        this.pages = data == null ? new ArrayList<T>() : data;
        this.creator = creator;
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        // One 6 dp dot with 3 dp on each side per page, so dot index and page position line up.
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // The dots are reset to the first page.
        updateIndicator(0);
    }

    public void start() {
        // Removing any pending turn first keeps a repeated start from queueing two loops and
        // turning pages twice as fast.
        pause();
        running = true;
        handler.postDelayed(turnPage, DELAY);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each call gives every dot a new oval drawable: opaque white for the selected one,
            // and 0x88FFFFFF, semi-transparent white, for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Adds 0.5 before the int cast to round to the nearest pixel, e.g. 6 dp at density 2.75 is
        // 16.5 + 0.5, giving 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for every page the pager builds, so the creator must return a
            // fresh instance on each call.
            BannerHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position fixed when the page was built is the index into the list
                        // given to setPages.
                        clickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view itself serves as the page key (see isViewFromObject), so removing it is all
            // the cleanup a page needs.
            container.removeView((View) object);
        }
    }

    public interface OnBannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
