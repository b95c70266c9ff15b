/*
 * Bus event with no payload, whose getTag returns 1.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 刷新事件
 */
public class OrderRefreshEvent implements IEvent {
    @Override
    public int getTag() {
        return 1;
    }
}
