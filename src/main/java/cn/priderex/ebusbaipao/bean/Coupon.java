/*
 * Describes a coupon: identity, name, type, status, issuing company and admins, a discount, a
 * validity window held as start and end strings, a credit range held as two doubles, a quantity
 * and two extension strings, plus a user id and a company name. Most fields are public and also
 * have getters and setters, so direct assignment and the setter change the same value. t_user_id
 * and company are private and can be reached only through their accessors. Nothing is checked or
 * derived.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, serialized instances are tied to this exact set of fields, so
 * changing the fields breaks reading older serialized data.
 */
public class Coupon implements Serializable {

    public String t_coupon_id;
    public String couponname;
    public int coupon_type;
    public String created_at;
    public String reamark;
    public int status;
    public String t_company_id;
    /**
     * discount is stored as a raw double with no range check; how the number is applied is left to
     * callers.
     */
    public double discount;
    /**
     * star_at and end_at are Strings that are never parsed or compared, so an end earlier than the
     * start, or a null bound, is kept as given.
     */
    public String star_at;
    public String end_at;
    /**
     * concredit_star and concredit_end are a pair of doubles with no ordering rule; for example,
     * setting 50.0 and 10.0 leaves the start above the end without complaint.
     */
    public double concredit_star;
    public double concredit_end;
    public String t_admin_id;
    public String t_com_admin_id;
    public int couponnum;
    public String extendone;
    public String extendtwo;
    private String t_user_id;
    private String company;

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getT_coupon_id() {
        return t_coupon_id;
    }

    public void setT_coupon_id(String t_coupon_id) {
        this.t_coupon_id = t_coupon_id;
    }

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getReamark() {
        return reamark;
    }

    public void setReamark(String reamark) {
        this.reamark = reamark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getStar_at() {
        return star_at;
    }

    public void setStar_at(String star_at) {
        this.star_at = star_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public double getConcredit_star() {
        return concredit_star;
    }

    public void setConcredit_star(double concredit_star) {
        this.concredit_star = concredit_star;
    }

    public String getT_admin_id() {
        return t_admin_id;
    }

    public void setT_admin_id(String t_admin_id) {
        this.t_admin_id = t_admin_id;
    }

    public String getT_com_admin_id() {
        return t_com_admin_id;
    }

    public void setT_com_admin_id(String t_com_admin_id) {
        this.t_com_admin_id = t_com_admin_id;
    }

    public double getConcredit_end() {
        return concredit_end;
    }

    public void setConcredit_end(double concredit_end) {
        this.concredit_end = concredit_end;
    }

    public int getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(int couponnum) {
        this.couponnum = couponnum;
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
