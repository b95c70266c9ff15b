/*
 * Bus event that holds a LoginBean.LogonUserBean, null until the setter runs. Its tag of 3 equals
 * RegisterEvent's, so a receiver must check the class to tell them apart.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 注册事件
 */
public class RegisterLoginEvent implements IEvent {
    private LoginBean.LogonUserBean logonUserBean;

    public LoginBean.LogonUserBean getLogonUserBean() {
        return logonUserBean;
    }

    public void setLogonUserBean(LoginBean.LogonUserBean logonUserBean) {
        this.logonUserBean = logonUserBean;
    }

    @Override
    public int getTag() {
        return 3;
    }
}
