/*
 * Bus event that carries two ints, page and pageSize, set through setters. Both read as 0 until
 * they are set, and getTag returns 5.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 加载分页
 */
public class PageEvent implements IEvent {

    private int page;

    private int pageSize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getTag() {
        return 5;
    }
}
