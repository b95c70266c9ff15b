package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh of the order history lists. setRefreshing(true) asked for before the view is
 * laid out (the screens do it while starting) is applied again after the first layout, so the
 * spinner shows from the start.
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean laidOut;
    private boolean pendingRefreshing;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Remembered so that onLayout can replay the latest request.
        pendingRefreshing = refreshing;
        super.setRefreshing(refreshing);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout replays the request; later layouts leave the state alone.
        if (!laidOut) {
            laidOut = true;
            if (pendingRefreshing) {
                // Off first, because setRefreshing(true) does nothing when the layout already
                // counts as refreshing, and the spinner would stay hidden.
                super.setRefreshing(false);
                super.setRefreshing(true);
            }
        }
    }
}
