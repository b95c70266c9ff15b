/*
 * Holds one car offering as a flat set of private fields. Each field has a plain getter and setter
 * that read or overwrite it with no checks or conversion. Five public int fields have no accessors
 * at all. Prices, deposits, mileage and status are stored as double, and identifiers and picture
 * references as String. The class implements Serializable but declares no serialVersionUID, so the
 * runtime derives that id from the class shape, and adding, removing or retyping a field changes
 * it.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * No field has an initializer, so a new instance holds 0 in every number and null in every String
 * until the setters run.
 */
public class CarBean implements Serializable {

    private double range;

    private String car_no;
    private String car_name;
    /**
     * monthly_rent_type is an int and monthly_rent_mileage beside it is a double; the class
     * neither relates nor checks the two.
     */
    private int monthly_rent_type;
    private double monthly_rent_mileage;
    private double sz_deposit;
    private double yz_deposit;
    private double monthprice;
    private String t_car_id;//	车 id
    private String t_rent_place_id;//	租赁地 id
    private String company;//	公司简称
    private String brand_name;//	品牌名称
    /**
     * setCount stores any int, negatives included, and nothing in the class recomputes count from
     * other fields.
     */
    private int count;//	车型数目
    private double dayprice;//	日计费金额
    private double deposit;//	押金
    private String describe;//	文字描述
    private double hourprice;//	小时计费金额
    private String model_name;//	车型名称
    /**
     * status is a double, not an int, so comparing it with an integer code widens that code first;
     * for example 1 == 1.0 holds.
     */
    private double status;//	车辆状态
    private String t_car_brand_id;//	车品牌 id
    private String t_car_model_id;//	车型 id
    private String t_company_id;//	车公司 id
    private double timeq;//	公里计费金额
    private String big_model_pic;//	车型仓库大图
    private String brand_pic;//	品牌大图
    private String model_pic;

    /**
     * These accessors appear above the uantityof field, which works because a field is visible
     * anywhere in its class whatever its position.
     */
    public int getUantityof() {
        return uantityof;
    }

    public void setUantityof(int uantityof) {
        this.uantityof = uantityof;
    }

    /**
     * The spelling uantityof is carried into getUantityof and setUantityof, so a rename must
     * change all three together.
     */
    private int uantityof;

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public int getMonthly_rent_type() {
        return monthly_rent_type;
    }

    public void setMonthly_rent_type(int monthly_rent_type) {
        this.monthly_rent_type = monthly_rent_type;
    }

    public double getMonthly_rent_mileage() {
        return monthly_rent_mileage;
    }

    public void setMonthly_rent_mileage(double monthly_rent_mileage) {
        this.monthly_rent_mileage = monthly_rent_mileage;
    }

    public double getSz_deposit() {
        return sz_deposit;
    }

    public void setSz_deposit(double sz_deposit) {
        this.sz_deposit = sz_deposit;
    }

    public double getYz_deposit() {
        return yz_deposit;
    }

    public void setYz_deposit(double yz_deposit) {
        this.yz_deposit = yz_deposit;
    }

    public double getMonthprice() {
        return monthprice;
    }

    public void setMonthprice(double monthprice) {
        this.monthprice = monthprice;
    }

    public String getT_car_id() {
        return t_car_id;
    }

    public void setT_car_id(String t_car_id) {
        this.t_car_id = t_car_id;
    }

    public String getT_rent_place_id() {
        return t_rent_place_id;
    }

    public void setT_rent_place_id(String t_rent_place_id) {
        this.t_rent_place_id = t_rent_place_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getDayprice() {
        return dayprice;
    }

    public void setDayprice(double dayprice) {
        this.dayprice = dayprice;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public double getHourprice() {
        return hourprice;
    }

    public void setHourprice(double hourprice) {
        this.hourprice = hourprice;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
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

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public double getTimeq() {
        return timeq;
    }

    public void setTimeq(double timeq) {
        this.timeq = timeq;
    }

    public String getBig_model_pic() {
        return big_model_pic;
    }

    public void setBig_model_pic(String big_model_pic) {
        this.big_model_pic = big_model_pic;
    }

    public String getBrand_pic() {
        return brand_pic;
    }

    public void setBrand_pic(String brand_pic) {
        this.brand_pic = brand_pic;
    }

    public String getModel_pic() {
        return model_pic;
    }

    public void setModel_pic(String model_pic) {
        this.model_pic = model_pic;
    }

    /**
     * startTime and endTime are kept as unparsed Strings, so whatever format a caller stores comes
     * back unchanged from getStartTime and getEndTime.
     */
    private String startTime;
    private String endTime;
    /**
     * Unlike every other field in the class, these five are public and have no getter or setter;
     * callers read and write them directly, and each holds 0 until assigned.
     */
    public int is_continue_rent, car_category, trip_status, is_open, is_collect;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
