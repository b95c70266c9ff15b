package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * The car of a passenger's trip order; carCategory 0 shared car, 1 own car.
 */
public class OrderSuccessCarEntity implements Serializable {
    private String carId;
    private String carNo;
    private String color;
    private String brandName;
    private String modelName;
    private int carCategory;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getCarCategory() {
        return carCategory;
    }

    public void setCarCategory(int carCategory) {
        this.carCategory = carCategory;
    }
}
