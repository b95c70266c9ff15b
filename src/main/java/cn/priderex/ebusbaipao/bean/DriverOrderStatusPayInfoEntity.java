/*
 * Holds the fare and progress figures of one trip: distance, mileage and time fees, discounted and
 * total fees, remaining and elapsed mileage and minutes. No figure is computed here; each arrives
 * already worked out through its setter and is returned unchanged.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class DriverOrderStatusPayInfoEntity implements Serializable {
	private double distance;//里程pe ..驾驶里程计数
	private double mileageFee;//费用 里程里程费
	/**
	 * planTime, surplusMinmute and tripTime are stored as int, but their getters return double, so
	 * a stored 35 comes back as 35.0 and callers needing an int must cast.
	 */
	private int planTime;//总预计行程耗时分钟
	/**
	 * realFee and totalFee are set separately, and no relation between them is checked here.
	 */
	private double realFee;//折扣后的总费用
	private double surplusMilleage;//剩余公里数(驾驶里程才会变化)
	private int surplusMinmute;//剩余分钟数（时间才会变化）
	private double timeFee;//实际耗费时长计算费用
	private double totalFee;//订单总费用
	private double totalMilleage;//总产生的公里数
	private int tripTime;//行程耗时分钟 时间计数器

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
