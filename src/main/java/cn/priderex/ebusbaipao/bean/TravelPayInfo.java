/*
 * Serializable public-field record of fee, mileage and time figures; fees and mileages are doubles
 * and times are ints.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class TravelPayInfo implements Serializable {

    public double mileageFee;
    public int planTime;
    public double realFee;
    public double surplusMilleage;
    public int surplusMinmute;
    public double timeFee;
    public double totalFee;
    public double totalMilleage;
    public int tripTime;

}
