/*
 * Bus event that carries a MineUser in a public field, assigned by the constructor without a null
 * check. getTag returns 0.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbaipao.bean.MineUser;
import cn.priderex.ebusbar_lib.bus.event.IEvent;

public class MineUserEvent implements IEvent{
    public MineUser user;
    public MineUserEvent(MineUser user){
        this.user = user;
    }
    @Override
    public int getTag() {
        return 0;
    }
}
