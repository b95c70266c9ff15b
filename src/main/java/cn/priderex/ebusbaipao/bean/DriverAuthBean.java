/*
 * Holds one driver's authentication record (identity, licence numbers and dates, image references
 * and vehicle details) as plain fields with paired getters and setters and no logic between them.
 * The company and department ids sit beside full CompanyBean and DepartmentBean objects, and each
 * is set on its own, so keeping them consistent is up to whoever fills the bean. Because the class
 * implements Serializable, serializing an instance also requires the referenced CompanyBean and
 * DepartmentBean to be serializable whenever those fields are non-null.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;
import java.util.Date;

public class DriverAuthBean implements Serializable {
    private String t_user_id;
    private String t_company_id;
    private String t_dept_id;
    private String name;
    private String licenseno;
    //驾驶证颁证日期
    private Date licensedate;
    private String licenseurl;
    private Date drivingdate;
    private String drilicense;
    private String belong;
    private String car_no;
    private String t_car_brand_id;
    private String t_car_model_id;
    private String color;
    /**
     * Starts at 0, so a bean built without calling setDriver_type reports the empty case. Values
     * 0, 1 and 2 are exact in float, so comparing with == against 0f, 1f or 2f is reliable.
     */
    private float driver_type=0;// 2 正式司机 1语音司机   0 为null
    /**
     * Kept alongside t_dept_id, and setDepartmentBean never touches t_dept_id (nor the reverse),
     * so after setting one the other may still hold an older or null value.
     */
    private DepartmentBean departmentBean;
    /**
     * Same pairing as the department: setCompanyBean leaves t_company_id unchanged, so the
     * embedded company and the id string can disagree.
     */
    private CompanyBean companyBean;
    private String home_location;
    private String vehicle_brand;
    private String drilicense_back;
    private String licenseurl_back;

    public String getDrilicense_back() {
        return drilicense_back;
    }

    public void setDrilicense_back(String drilicense_back) {
        this.drilicense_back = drilicense_back;
    }

    public String getLicenseurl_back() {
        return licenseurl_back;
    }

    public void setLicenseurl_back(String licenseurl_back) {
        this.licenseurl_back = licenseurl_back;
    }

    public String getVehicle_brand() {
        return vehicle_brand;
    }

    public void setVehicle_brand(String vehicle_brand) {
        this.vehicle_brand = vehicle_brand;
    }

    public String getHome_location() {
        return home_location;
    }

    public void setHome_location(String home_location) {
        this.home_location = home_location;
    }

    public CompanyBean getCompanyBean() {
        return companyBean;
    }

    public void setCompanyBean(CompanyBean companyBean) {
        this.companyBean = companyBean;
    }

    public DepartmentBean getDepartmentBean() {
        return departmentBean;
    }

    public void setDepartmentBean(DepartmentBean departmentBean) {
        this.departmentBean = departmentBean;
    }

    public float getDriver_type() {
        return driver_type;
    }

    public void setDriver_type(float driver_type) {
        this.driver_type = driver_type;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public String getT_dept_id() {
        return t_dept_id;
    }

    public void setT_dept_id(String t_dept_id) {
        this.t_dept_id = t_dept_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseno() {
        return licenseno;
    }

    public void setLicenseno(String licenseno) {
        this.licenseno = licenseno;
    }

    /**
     * Returns the stored Date object itself, not a copy, so calling setTime on the result changes
     * this bean's licence date as well.
     */
    public Date getLicensedate() {
        return licensedate;
    }

    public void setLicensedate(Date licensedate) {
        this.licensedate = licensedate;
    }

    public String getLicenseurl() {
        return licenseurl;
    }

    public void setLicenseurl(String licenseurl) {
        this.licenseurl = licenseurl;
    }

    /**
     * Like the licence date, the driving date is shared by reference in both directions, so a Date
     * passed to the setter and changed later also changes this bean.
     */
    public Date getDrivingdate() {
        return drivingdate;
    }

    public void setDrivingdate(Date drivingdate) {
        this.drivingdate = drivingdate;
    }

    public String getDrilicense() {
        return drilicense;
    }

    public void setDrilicense(String drilicense) {
        this.drilicense = drilicense;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
