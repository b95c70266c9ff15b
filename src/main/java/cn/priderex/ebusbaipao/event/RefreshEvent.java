/*
 * Bus event with no payload, whose getTag returns 0.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 刷新事件
 */
public class RefreshEvent implements IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
