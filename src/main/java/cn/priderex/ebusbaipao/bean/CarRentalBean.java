/*
 * Carries place_id, t_car_model_id, com_id, pre_at and pre_end_at as public String fields that
 * also have getters and setters, so callers may use either route; each starts null, and nothing
 * here parses the times or checks that pre_at comes before pre_end_at.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class CarRentalBean implements Serializable{
    public String getPre_at() {
        return pre_at;
    }

    public void setPre_at(String pre_at) {
        this.pre_at = pre_at;
    }

    public String getPre_end_at() {
        return pre_end_at;
    }

    public void setPre_end_at(String pre_end_at) {
        this.pre_end_at = pre_end_at;
    }

    public String pre_at, pre_end_at;

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String place_id;

    public String getT_car_model_id() {
        return t_car_model_id;
    }

    public void setT_car_model_id(String t_car_model_id) {
        this.t_car_model_id = t_car_model_id;
    }

    public String t_car_model_id;

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String com_id;
}
