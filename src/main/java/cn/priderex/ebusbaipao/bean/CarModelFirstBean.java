/*
 * Holds one car brand; t_car_brand_id is the key that CarModelSecondBean's t_car_brand_id points
 * back to.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A car brand; group is the first letter the brand list is grouped under.
 */
public class CarModelFirstBean implements Serializable {
    private String t_car_brand_id;
    private String brand_name;
    /**
     * group is a plain string, so one letter per brand is not enforced here.
     */
    private String group;

    public String getT_car_brand_id() {
        return t_car_brand_id;
    }

    public void setT_car_brand_id(String t_car_brand_id) {
        this.t_car_brand_id = t_car_brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
