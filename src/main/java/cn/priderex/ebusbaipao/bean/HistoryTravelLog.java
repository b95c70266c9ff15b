/*
 * Holds one trip log entry in public fields that are read and written directly; its four int
 * status codes default to 0.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class HistoryTravelLog implements Serializable {
    public String id;
    public String t_trip_request_id;
    public String created_at;
    public int cust_status;
    public int driver_status;
    public int cust_ostatus;
    public int driver_ostatus;
    public String memo;
}
