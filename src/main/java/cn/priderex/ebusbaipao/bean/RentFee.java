/*
 * Serializable fee record that bundles scalar prices and identifiers with two child lists, one of
 * RentFeeLimit entries and one of RentFeeSet entries. Accessors store and return values unchanged,
 * and the lists are passed by reference, so editing a returned list edits the one held here.
 * Nothing in this class computes a price from its fields.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;
import java.util.List;

public class RentFee implements Serializable {

    /**
     * Double fields like this one default to 0.0 when unset, so a zero and an absent value look
     * the same.
     */
    private double activityprice;

    /**
     * Stored as an int, so only whole numbers fit; its scale is not defined in this class.
     */
    private int discount;


    private String extendone;
    private String extendtwo;
    private double deposit;
    private double dayprice;
    private double hourprice;
    private double monthprice;
    private int status;
    private String t_car_brand_id;
    private String t_car_model_id;
    private String t_company_id;
    private String t_fee_id;
    /**
     * An int with no unit recorded here; it defaults to 0 if never set.
     */
    private int timeq;
    private double minimums;

    /**
     * Both lists start as null rather than empty, so callers must check for null before iterating.
     */
    private List<RentFeeLimit> t_fee_limit;
    /**
     * RentFeeSet implements Comparable, so this list can be sorted with its natural ordering, by
     * fee type and then set time.
     */
    private List<RentFeeSet> t_fee_set;

    public double getActivityprice() {
        return activityprice;
    }

    public void setActivityprice(double activityprice) {
        this.activityprice = activityprice;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public List<RentFeeLimit> getT_fee_limit() {
        return t_fee_limit;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes through either reference
     * are shared.
     */
    public void setT_fee_limit(List<RentFeeLimit> t_fee_limit) {
        this.t_fee_limit = t_fee_limit;
    }

    public List<RentFeeSet> getT_fee_set() {
        return t_fee_set;
    }

    public void setT_fee_set(List<RentFeeSet> t_fee_set) {
        this.t_fee_set = t_fee_set;
    }

    public String getT_fee_id() {
        return t_fee_id;
    }

    public void setT_fee_id(String t_fee_id) {
        this.t_fee_id = t_fee_id;
    }

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public String getT_car_brand_id() {
        return t_car_brand_id;
    }

    public void setT_car_brand_id(String t_car_brand_id) {
        this.t_car_brand_id = t_car_brand_id;
    }

    public String getT_car_model_id() {
        return t_car_model_id;
    }

    public void setT_car_model_id(String t_car_model_id) {
        this.t_car_model_id = t_car_model_id;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getDayprice() {
        return dayprice;
    }

    public void setDayprice(double dayprice) {
        this.dayprice = dayprice;
    }

    public double getHourprice() {
        return hourprice;
    }

    public void setHourprice(double hourprice) {
        this.hourprice = hourprice;
    }

    public int getTimeq() {
        return timeq;
    }

    public void setTimeq(int timeq) {
        this.timeq = timeq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtendone() {
        return extendone;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }

    public String getExtendtwo() {
        return extendtwo;
    }

    public void setExtendtwo(String extendtwo) {
        this.extendtwo = extendtwo;
    }


    public double getMinimums() {
        return minimums;
    }

    public void setMinimums(double minimums) {
        this.minimums = minimums;
    }

    public double getMonthprice() {
        return monthprice;
    }

    public void setMonthprice(double monthprice) {
        this.monthprice = monthprice;
    }
}
