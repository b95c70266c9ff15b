/*
 * Holds one campaign record, its fields named as the server's keys, with getters and setters only.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A campaign (api/Coupon/getAppCouponActivity). activity_type 1 hands out a coupon list,
 * 2 is the shake-for-a-coupon game. sys_time is the server's clock in the star_at/end_at format.
 */
public class Activition implements Serializable {
    private String activity_id;
    /**
     * activity_type is an int: only 1 and 2 are described above, and nothing here rejects other
     * values.
     */
    private int activity_type;
    private String activity_name;
    /**
     * star_at and end_at are held as strings, not dates, so comparing them with sys_time needs all
     * three parsed in the same format first.
     */
    private String star_at;
    private String end_at;
    private String sys_time;
    private String img1;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getStar_at() {
        return star_at;
    }

    public void setStar_at(String star_at) {
        this.star_at = star_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }
}
