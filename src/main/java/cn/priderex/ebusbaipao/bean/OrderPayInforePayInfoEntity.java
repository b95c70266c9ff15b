/*
 * Holds the distance, time and fee figures of one trip as ten double fields, each with a getter
 * and setter that store and return the value unchanged. No method derives one figure from another;
 * for example, totalFee is not computed from mileageFee and timeFee, so any such sum is the
 * caller's to keep. Fields that are never set read as 0.0.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class OrderPayInforePayInfoEntity  implements Serializable{

    private double distance;
    private double mileageFee;
    /**
     * planTime, surplusMinmute and tripTime are doubles here, so a value such as 12.5 passes
     * through the setter and getter intact.
     */
    private double planTime;
    private double realFee;
    private double surplusMilleage;
    private double surplusMinmute;
    private double timeFee;
    /**
     * Stored separately from realFee, and the class sets no order or relation between the two
     * amounts.
     */
    private double totalFee;
    private double totalMilleage;
    private double tripTime;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getMileageFee() {
        return mileageFee;
    }

    public void setMileageFee(double mileageFee) {
        this.mileageFee = mileageFee;
    }

    public double getPlanTime() {
        return planTime;
    }

    public void setPlanTime(double planTime) {
        this.planTime = planTime;
    }

    public double getRealFee() {
        return realFee;
    }

    public void setRealFee(double realFee) {
        this.realFee = realFee;
    }

    public double getSurplusMilleage() {
        return surplusMilleage;
    }

    public void setSurplusMilleage(double surplusMilleage) {
        this.surplusMilleage = surplusMilleage;
    }

    public double getSurplusMinmute() {
        return surplusMinmute;
    }

    public void setSurplusMinmute(double surplusMinmute) {
        this.surplusMinmute = surplusMinmute;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getTotalMilleage() {
        return totalMilleage;
    }

    public void setTotalMilleage(double totalMilleage) {
        this.totalMilleage = totalMilleage;
    }

    public double getTripTime() {
        return tripTime;
    }

    public void setTripTime(double tripTime) {
        this.tripTime = tripTime;
    }
}
