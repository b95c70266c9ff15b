/*
 * Holds one trip request record: customer and driver ids, names, phones, images and sexes; car
 * details; source and destination addresses with coordinates; timestamp strings for confirm,
 * pickup, arrival, payment and cancellation; status strings; integer flags; and fee values. Every
 * accessor only stores or returns its field, so the class never derives one fee from another,
 * checks coordinates or orders the timestamps. Fees are split across types: total_fee and cur_fee
 * are Strings, while real_fee, givemoney_fee, score_fee and coupon_fee are doubles, so arithmetic
 * across them needs parsing first.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, adding or renaming any field below changes the derived one,
 * and instances serialized before the change can no longer be read.
 */
public class CreateOrderBean implements Serializable {


    /**
     * This accessor appears above the people_number declaration; field scope covers the whole
     * class, so its position does not matter. The count defaults to 0 and is not checked against
     * zero or negative values.
     */
    public int getPeople_number() {
        return people_number;
    }

    public void setPeople_number(int people_number) {
        this.people_number = people_number;
    }

    /**
     * t_trip_request_id, t_user_id and t_driver_id are String ids with no format check; a null id
     * is stored and returned unchanged.
     */
    private String t_trip_request_id;
    private String t_user_id;
    private String request_type;
    private String t_driver_id;
    private String cust_name;
    private String driver_name;
    private String car_name;
    private String color;
    private String car_no;
    /**
     * total_fee and cur_fee are text, so a value such as "12.50" must be parsed before it can be
     * compared with real_fee. A null or non-numeric string is stored without error.
     */
    private String total_fee;
    private String cur_fee;
    private String src_address;
    /**
     * Source, destination and driver coordinates are kept as Strings, unlike the double
     * coordinates in Chargstation, so no numeric range is enforced and an empty or malformed value
     * is accepted.
     */
    private String src_lng;
    private String src_lat;
    private String dest_address;
    private String dest_lng;
    private String dest_lat;
    private String trip_reason;
    /**
     * created_at, pre_at, d_confirm_at, d_pickup_at, d_dest_at, pay_at, c_cancel_at and
     * d_cancel_at are independent Strings. The class does not require pickup before arrival, and
     * it does not stop a cancel time from being set alongside a pay time.
     */
    private String created_at;
    /**
     * driver_status and cust_status are separate Strings with no shared transition rules here, so
     * updating one leaves the other unchanged.
     */
    private String driver_status;
    private String cust_status;
    /**
     * company is a String here, while Chargstation holds a CompanyBean, so company data does not
     * move between the two classes without conversion.
     */
    private String company;
    private String cust_mobile;
    private String request_dist;
    private String d_pickup_at;
    private String d_dest_at;
    private String driver_lat;
    private String driver_lng;
    private String pre_at;
    private String trade_no;
    private String paytype;
    private String d_confirm_at;
    private String sex_cust;
    /**
     * sex_cust and sex_driver accept any String; no fixed set of values is enforced.
     */
    private String sex_driver;
    private String pay_at;
    private String c_cancel_at;
    private String d_cancel_at;
    private String driver_mobile;
    /**
     * The is_ flags are ints rather than booleans; they default to 0 and accept any value, so
     * callers must agree on which numbers they use.
     */
    private int is_freefee;
    private int is_aduit;
    private int is_no_driver;
    private int is_return;
    private int people_number;

    private String cust_img;
    private String driver_img;
    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    public int getIs_no_driver() {
        return is_no_driver;
    }

    public void setIs_no_driver(int is_no_driver) {
        this.is_no_driver = is_no_driver;
    }

    public int getIs_aduit() {
        return is_aduit;
    }

    public void setIs_aduit(int is_aduit) {
        this.is_aduit = is_aduit;
    }

    public int getIs_freefee() {
        return is_freefee;
    }

    public void setIs_freefee(int is_freefee) {
        this.is_freefee = is_freefee;
    }

    /**
     * real_fee and its sibling fees are declared further down; these accessors still reach them
     * because field scope covers the whole class.
     */
    public double getReal_fee() {
        return real_fee;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }

    public double getGivemoney_fee() {
        return givemoney_fee;
    }

    public void setGivemoney_fee(double givemoney_fee) {
        this.givemoney_fee = givemoney_fee;
    }

    public double getScore_fee() {
        return score_fee;
    }

    public void setScore_fee(double score_fee) {
        this.score_fee = score_fee;
    }

    public double getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(double coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public String getC_cancel_at() {
        return c_cancel_at;
    }

    public void setC_cancel_at(String c_cancel_at) {
        this.c_cancel_at = c_cancel_at;
    }

    public String getD_cancel_at() {
        return d_cancel_at;
    }

    public void setD_cancel_at(String d_cancel_at) {
        this.d_cancel_at = d_cancel_at;
    }

    /**
     * The four double fees are independent: nothing here checks that they add up to any total, so,
     * for instance, 30.0, 5.0 and 2.0 are simply stored as three unrelated values.
     */
    private double real_fee;
    private double givemoney_fee;
    private double score_fee;
    private double coupon_fee;

    public String getPay_at() {
        return pay_at;
    }

    public void setPay_at(String pay_at) {
        this.pay_at = pay_at;
    }
    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
    public String getSex_cust() {
        return sex_cust;
    }

    public void setSex_cust(String sex_cust) {
        this.sex_cust = sex_cust;
    }

    public String getSex_driver() {
        return sex_driver;
    }

    public void setSex_driver(String sex_driver) {
        this.sex_driver = sex_driver;
    }
    public String getD_confirm_at() {
        return d_confirm_at;
    }

    public void setD_confirm_at(String d_confirm_at) {
        this.d_confirm_at = d_confirm_at;
    }

    public String getDriver_lat() {
        return driver_lat;
    }

    public void setDriver_lat(String driver_lat) {
        this.driver_lat = driver_lat;
    }

    public String getDriver_lng() {
        return driver_lng;
    }

    public void setDriver_lng(String driver_lng) {
        this.driver_lng = driver_lng;
    }

    public String getPre_at() {
        return pre_at;
    }

    public void setPre_at(String pre_at) {
        this.pre_at = pre_at;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getD_dest_at() {
        return d_dest_at;
    }

    public void setD_dest_at(String d_dest_at) {
        this.d_dest_at = d_dest_at;
    }


    public String getRequest_dist() {
        return request_dist;
    }

    public void setRequest_dist(String request_dist) {
        this.request_dist = request_dist;
    }

    public String getD_pickup_at() {
        return d_pickup_at;
    }

    public void setD_pickup_at(String d_pickup_at) {
        this.d_pickup_at = d_pickup_at;
    }
    public String getCust_mobile() {
        return cust_mobile;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }
    public String getT_trip_request_id() {
        return t_trip_request_id;
    }

    public void setT_trip_request_id(String t_trip_request_id) {
        this.t_trip_request_id = t_trip_request_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getT_driver_id() {
        return t_driver_id;
    }

    public void setT_driver_id(String t_driver_id) {
        this.t_driver_id = t_driver_id;
    }


    public String getCust_status() {
        return cust_status;
    }

    public void setCust_status(String cust_status) {
        this.cust_status = cust_status;
    }

    public String getDriver_status() {
        return driver_status;
    }

    public void setDriver_status(String driver_status) {
        this.driver_status = driver_status;
    }


    public String getSrc_address() {
        return src_address;
    }

    public void setSrc_address(String src_address) {
        this.src_address = src_address;
    }

    public String getSrc_lat() {
        return src_lat;
    }

    public void setSrc_lat(String src_lat) {
        this.src_lat = src_lat;
    }

    public String getSrc_lng() {
        return src_lng;
    }

    public void setSrc_lng(String src_lng) {
        this.src_lng = src_lng;
    }

    public String getDest_address() {
        return dest_address;
    }

    public void setDest_address(String dest_address) {
        this.dest_address = dest_address;
    }

    public String getDest_lat() {
        return dest_lat;
    }

    public void setDest_lat(String dest_lat) {
        this.dest_lat = dest_lat;
    }

    public String getDest_lng() {
        return dest_lng;
    }

    public void setDest_lng(String dest_lng) {
        this.dest_lng = dest_lng;
    }

    public String getTrip_reason() {
        return trip_reason;
    }

    public void setTrip_reason(String trip_reason) {
        this.trip_reason = trip_reason;
    }

    /**
     * request_type is a String, not an enum, so any value, including null, is kept.
     */
    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }


    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }


    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCur_fee() {
        return cur_fee;
    }

    public void setCur_fee(String cur_fee) {
        this.cur_fee = cur_fee;
    }


    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    /**
     * driver_img and cust_img are plain Strings returned as set, and they are null when never
     * assigned.
     */
    public String getDriver_img() {
        return driver_img;
    }

    public void setDriver_img(String driver_img) {
        this.driver_img = driver_img;
    }

    public String getCust_img() {
        return cust_img;
    }

    public void setCust_img(String cust_img) {
        this.cust_img = cust_img;
    }
}
