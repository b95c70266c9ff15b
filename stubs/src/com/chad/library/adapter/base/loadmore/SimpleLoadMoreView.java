// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the default load-more state holder.
package com.chad.library.adapter.base.loadmore;

public final class SimpleLoadMoreView extends LoadMoreView {
}
