// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the load-more state holder.
// The adapter keeps it in step with loading / complete / end / fail; no extra row is drawn for it.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }
}
