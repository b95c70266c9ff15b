/*
 * Bus event that holds a LoginBean.LogonUserBean user, null until setUser runs. Its tag of 2
 * equals LogoutEvent's.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbar_lib.bus.event.IEvent;

public class UserLoginEvent implements IEvent {

    @Override
    public int getTag() {
        return 2;
    }

    private LoginBean.LogonUserBean user;

    public LoginBean.LogonUserBean getUser() {
        return user;
    }

    public void setUser(LoginBean.LogonUserBean user) {
        this.user = user;
    }
}
