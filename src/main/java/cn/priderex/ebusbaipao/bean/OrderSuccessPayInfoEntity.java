/*
 * Holds the distance, time and fee figures of one trip; the fee and distance fields are doubles,
 * while planTime, surplusMinmute and tripTime are ints. Setters assign and getters return with no
 * checks or derived values, and every getter returns double, including those for the int fields.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class OrderSuccessPayInfoEntity  implements Serializable{

    private double distance;
    private double mileageFee;
    /**
     * Stored as an int, so only whole values fit; a caller holding 12.5 must cast or round it
     * before calling setPlanTime, and a cast gives 12.
     */
    private int planTime;
    private double realFee;
    private double surplusMilleage;
    private int surplusMinmute;
    private double timeFee;
    private double totalFee;
    private double totalMilleage;
    private int tripTime;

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

    /**
     * Widens the int field to double, so a stored 15 is returned as 15.0; passing that result back
     * to setPlanTime needs an explicit cast to int.
     */
    public double getPlanTime() {
        return planTime;
    }

    public void setPlanTime(int planTime) {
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

    public void setSurplusMinmute(int surplusMinmute) {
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

    public void setTripTime(int tripTime) {
        this.tripTime = tripTime;
    }
}
