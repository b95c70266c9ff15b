/*
 * Holds one car model, tied to its brand by t_car_brand_id, with getters and setters only.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A car model of a brand.
 */
public class CarModelSecondBean implements Serializable {
    private String t_car_model_id;
    /**
     * Matches the t_car_brand_id of the CarModelFirstBean this model belongs to; both are strings,
     * so the ids must match exactly.
     */
    private String t_car_brand_id;
    private String model_name;

    public String getT_car_model_id() {
        return t_car_model_id;
    }

    public void setT_car_model_id(String t_car_model_id) {
        this.t_car_model_id = t_car_model_id;
    }

    public String getT_car_brand_id() {
        return t_car_brand_id;
    }

    public void setT_car_brand_id(String t_car_brand_id) {
        this.t_car_brand_id = t_car_brand_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }
}
