/*
 * Bus event with no fields, whose getTag returns 0.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 退出事件
 */

public class ExitEvent implements IEvent {
    @Override
    public int getTag() {
        return 0;
    }
}
