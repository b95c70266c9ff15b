/*
 * Serializable holder for one trip's addresses, fees, requested distance and total time, read and
 * written only through paired getters and setters.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class ArrivalBean implements Serializable {

    private String src_address;
    private String dest_address;
    private double d_start_fee;
    private double request_dist;
    private double dist_fee;
    /**
     * The time is kept as text, while every fee and distance is a double.
     */
    private String total_time;
    /**
     * Stored as set; nothing here adds the start and distance fees, so changing either one leaves
     * this value as it was.
     */
    private double total_fee;

    public String getSrc_address() {
        return src_address;
    }

    public void setSrc_address(String src_address) {
        this.src_address = src_address;
    }

    public String getDest_address() {
        return dest_address;
    }

    public void setDest_address(String dest_address) {
        this.dest_address = dest_address;
    }

    public double getD_start_fee() {
        return d_start_fee;
    }

    public void setD_start_fee(double d_start_fee) {
        this.d_start_fee = d_start_fee;
    }

    public double getRequest_dist() {
        return request_dist;
    }

    public void setRequest_dist(double request_dist) {
        this.request_dist = request_dist;
    }

    public double getDist_fee() {
        return dist_fee;
    }

    public void setDist_fee(double dist_fee) {
        this.dist_fee = dist_fee;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }
}
