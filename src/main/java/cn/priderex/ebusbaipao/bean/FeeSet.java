/*
 * Holds one set fee value, linked to a fee record through t_fee_id and keyed by its own
 * t_fee_set_id, with an int time value; its fields are read and written directly with no checks.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class FeeSet implements Serializable {
    /** 运营表ID */
    private String t_fee_id;
    /** 设置时间 */
    private int t_fee_set_time;
    /** 主键 */
    private String t_fee_set_id;
    /** 设置费用 */
    private double t_fee_value;

    public String getT_fee_id() {
        return t_fee_id;
    }

    public void setT_fee_id(String t_fee_id) {
        this.t_fee_id = t_fee_id;
    }

    /**
     * t_fee_set_time reads 0 when it was never set.
     */
    public int getT_fee_set_time() {
        return t_fee_set_time;
    }

    public void setT_fee_set_time(int t_fee_set_time) {
        this.t_fee_set_time = t_fee_set_time;
    }

    public String getT_fee_set_id() {
        return t_fee_set_id;
    }

    public void setT_fee_set_id(String t_fee_set_id) {
        this.t_fee_set_id = t_fee_set_id;
    }

    public double getT_fee_value() {
        return t_fee_value;
    }

    public void setT_fee_value(double t_fee_value) {
        this.t_fee_value = t_fee_value;
    }
}
