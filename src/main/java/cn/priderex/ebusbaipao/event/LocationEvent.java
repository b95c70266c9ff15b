/*
 * Bus event that wraps an AMap LatLng coordinate. getLatLng returns null until setLatLng has been
 * called, and getTag returns 1.
 */
package cn.priderex.ebusbaipao.event;

import com.amap.api.maps.model.LatLng;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 定位事件
 */
public class LocationEvent implements IEvent {
    @Override
    public int getTag() {
        return 1;
    }

    private LatLng latLng;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
