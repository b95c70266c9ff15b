// Stand-in for SmartRefreshLayout 1.0.x (not served here): the layout as its refresh listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the running refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
