/*
 * Holds one pricing record as plain mutable state: four string ids, three money amounts as
 * doubles, two int codes and two spare string slots. Every accessor reads or writes its field
 * directly with no checks, so a null id or a negative amount is stored exactly as given.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape;
 * adding, removing or retyping a field stops older serialized copies from deserializing.
 */
public class FeeBean implements Serializable {
    /** 运营表ID */
    private String t_fee_id;
    /** 运营商ID */
    private String t_company_id;
    /** 品牌ID */
    private String t_car_brand_id;
    /** 型号ID */
    private String t_car_model_id;
    /** 押金 */
    private double deposit;
    /** 每天费用 */
    private double dayprice;
    /** 每小时费用 */
    private double hourprice;
    /** 运营状态 */
    private int status;
    /** 时间区间 */
    private int timeq;
    /** 扩展字段 */
    private String extendone;
    /** 备用字段 */
    private String extendtwo;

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

    /**
     * Amounts are doubles that default to 0.0, so a zero deposit or price reads the same as one
     * never set. Doubles also hold decimal money only approximately, so sums can show rounding in
     * the last digits.
     */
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

    /**
     * timeq and status are raw int codes that default to 0, and no range is checked when they are
     * set.
     */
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
}
