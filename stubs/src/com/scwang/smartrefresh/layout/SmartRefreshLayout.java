// Stand-in for SmartRefreshLayout 1.0.x (not served here): hands the work on to the support
// library's SwipeRefreshLayout. A pull or autoRefresh starts the spinner and calls the
// OnRefreshListener; finishRefresh stops it. The drag / bounce tuning setters only store their
// value. A header view placed beside the content in XML is hidden (the spinner shows the refresh),
// and the scrollable child becomes the content. Load-more is not offered (the app turns it off).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // The spinner SwipeRefreshLayout adds to itself in its constructor.
    private View mSpinner;
    // Fully qualified: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mOnRefreshListener;

    // Look-and-feel settings, stored only.
    private float mDragRate = 0.5f;
    private int mReboundDuration = 300;
    private float mHeaderMaxDragRate = 2.5f;
    private float mHeaderTriggerRate = 1f;
    private float mHeaderHeight = 100f;
    private boolean mEnableLoadmore;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableOverScrollDrag;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = getChildCount() > 0 ? getChildAt(0) : null;
        // A pull on the SwipeRefreshLayout reaches the app's listener.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mSpinner) {
                children.add(getChildAt(i));
            }
        }
        if (children.size() < 2) {
            return;
        }
        View content = children.get(children.size() - 1);
        for (int i = children.size() - 1; i >= 0; i--) {
            if (isScrollable(children.get(i))) {
                content = children.get(i);
                break;
            }
        }
        for (View child : children) {
            if (child != content) {
                child.setVisibility(GONE);
            }
        }
        // SwipeRefreshLayout takes its first child besides the spinner as the content.
        int first = indexOfChild(children.get(0));
        if (indexOfChild(content) != first) {
            removeView(content);
            addView(content, first);
        }
    }

    private static boolean isScrollable(View view) {
        return view instanceof ScrollingView || view instanceof NestedScrollingChild
                || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView;
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    private void notifyRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** Starts a refresh (spinner + listener) unless one is running or refresh is off. */
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    public boolean autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEnabled() && !isRefreshing()) {
                    setRefreshing(true);
                    notifyRefresh();
                }
            }
        }, delayed);
        return true;
    }

    /** No load-more listener exists here, so there is nothing to start. */
    public boolean autoLoadmore(int delayed) {
        return false;
    }

    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            return finishRefresh();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    /** No load-more runs here, so there is nothing to finish. */
    public RefreshLayout finishLoadmore() {
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        setEnabled(enable);
        return this;
    }

    public RefreshLayout setEnableNestedScroll(boolean enable) {
        setNestedScrollingEnabled(enable);
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    public RefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = heightDp;
        return this;
    }

    public RefreshLayout setEnableOverScrollBounce(boolean enable) {
        mEnableOverScrollBounce = enable;
        return this;
    }

    public RefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        mEnableHeaderTranslationContent = enable;
        return this;
    }

    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    public RefreshLayout setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
        return this;
    }
}
