/*
 * Bus event that holds a Chargstation through a getter and a setter. The station stays null until
 * setStation is called, and getTag returns 1.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 充电站事件
 */
public class ChargstationEvent implements IEvent {
    @Override
    public int getTag() {
        return 1;
    }

    private Chargstation station;

    public Chargstation getStation() {
        return station;
    }

    public void setStation(Chargstation station) {
        this.station = station;
    }
}
