/*
 * Bus event with no fields, whose getTag returns 2.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

public class LogoutEvent implements IEvent {
    @Override
    public int getTag() {
        return 2;
    }
}
