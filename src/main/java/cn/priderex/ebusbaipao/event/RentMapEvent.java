package cn.priderex.ebusbaipao.event;

import com.amap.api.maps.model.LatLng;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * The rental map stopped moving: the point at its centre and the rental window shown there
 * (posted sticky by RentMapFragment, read by RentActivity).
 */
public class RentMapEvent implements IEvent {
    private LatLng latLng;
    /**
     * Start and end times are kept as strings in whatever format the poster set; nothing here
     * parses them.
     */
    private String startTime;
    private String endTime;

    @Override
    public int getTag() {
        // Every RentMapEvent reports tag 2, whatever its position or times.
        return 2;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
