/*
 * Serializable set of public fields describing a car, read and written directly with no accessors.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class TravelCarInfo implements Serializable {

    public String brandName;
    public int carCategory;
    public String carId;
    public String carNo;
    public String color;
    public String modelName;

}
