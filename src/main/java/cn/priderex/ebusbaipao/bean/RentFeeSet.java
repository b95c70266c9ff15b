/*
 * Serializable fee setting with a type, a time and a value, linked to a fee by t_fee_id, whose
 * natural ordering is defined by compareTo below.
 */
package cn.priderex.ebusbaipao.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class RentFeeSet implements Serializable,Comparable<RentFeeSet> {
    private String t_fee_set_id;
    private String t_fee_id;
    private int t_fee_set_time;
    private double t_fee_value;
    private int t_fee_type;

    public String getT_fee_set_id() {
        return t_fee_set_id;
    }

    public void setT_fee_set_id(String t_fee_set_id) {
        this.t_fee_set_id = t_fee_set_id;
    }

    public String getT_fee_id() {
        return t_fee_id;
    }

    public void setT_fee_id(String t_fee_id) {
        this.t_fee_id = t_fee_id;
    }

    public int getT_fee_set_time() {
        return t_fee_set_time;
    }

    public void setT_fee_set_time(int t_fee_set_time) {
        this.t_fee_set_time = t_fee_set_time;
    }

    public double getT_fee_value() {
        return t_fee_value;
    }

    public void setT_fee_value(double t_fee_value) {
        this.t_fee_value = t_fee_value;
    }

    public int getT_fee_type() {
        return t_fee_type;
    }

    public void setT_fee_type(int t_fee_type) {
        this.t_fee_type = t_fee_type;
    }

    // Orders by fee type first, then by set time.
    @Override
    public int compareTo(@NonNull RentFeeSet another) {
        // Only the sign matters: type 1 against type 2 gives -1, so the type-1 entry sorts first
        // whatever its time; a null argument throws here despite the annotation.
        int byType = getT_fee_type() - another.getT_fee_type();
        if (byType == 0) {
            // Equal types fall back to time, so 30 against 60 gives -30 and the 30 entry sorts
            // first; t_fee_value and the ids are ignored, so entries differing only there compare
            // as 0.
            return getT_fee_set_time() - another.getT_fee_set_time();
        }
        return byType;
    }

}
