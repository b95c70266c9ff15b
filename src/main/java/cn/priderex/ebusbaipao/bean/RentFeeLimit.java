/*
 * Serializable record of one limit entry: an int start and end, a double limit amount, a cross_day
 * flag, an index, and the t_fee_id of the fee it belongs to. It has only plain getters and
 * setters, and no check relates end_at to start_at.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class RentFeeLimit implements Serializable {

    private String t_fee_limit_id;
    /**
     * start_at and end_at are plain ints, so any pair, including one where end_at is below
     * start_at, is stored as given.
     */
    private int start_at;
    private int end_at;
    private double fee_limit;
    private int cross_day;
    /**
     * A plain String rather than a reference to a RentFee object; matching it to a fee is left to
     * callers.
     */
    private String t_fee_id;
    private String created_at;
    private int fee_index;

    public String getT_fee_limit_id() {
        return t_fee_limit_id;
    }

    public void setT_fee_limit_id(String t_fee_limit_id) {
        this.t_fee_limit_id = t_fee_limit_id;
    }

    public int getStart_at() {
        return start_at;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public int getEnd_at() {
        return end_at;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public double getFee_limit() {
        return fee_limit;
    }

    public void setFee_limit(double fee_limit) {
        this.fee_limit = fee_limit;
    }

    public int getCross_day() {
        return cross_day;
    }

    public void setCross_day(int cross_day) {
        this.cross_day = cross_day;
    }

    public String getT_fee_id() {
        return t_fee_id;
    }

    public void setT_fee_id(String t_fee_id) {
        this.t_fee_id = t_fee_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getFee_index() {
        return fee_index;
    }

    public void setFee_index(int fee_index) {
        this.fee_index = fee_index;
    }
}
