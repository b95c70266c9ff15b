/*
 * Bus event that carries a chosen AddressPoi and an int index in public fields. The constructor
 * sets both, and getTag always returns 0.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbaipao.bean.AddressPoi;
import cn.priderex.ebusbar_lib.bus.event.IEvent;

public class AddressPoiEvent implements IEvent {
    public AddressPoi poi;
    public int index;

    public AddressPoiEvent(AddressPoi poi, int index) {
        this.poi = poi;
        this.index = index;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
