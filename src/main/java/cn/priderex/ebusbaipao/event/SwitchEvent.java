/*
 * Bus event that carries one boolean flag, false until setEnabled is called. getTag returns 4.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

public class SwitchEvent implements IEvent {
    private boolean enabled;

    @Override
    public int getTag() {
        return 4;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
