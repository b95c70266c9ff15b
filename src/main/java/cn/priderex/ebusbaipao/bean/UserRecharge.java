/*
 * Serializable record of one payment entry: String ids, a double amount, an int pay type and pay
 * status, and creation and payment times kept as Strings, each behind a plain getter and setter.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class UserRecharge implements Serializable {

    private String t_recharge_id;
    private String t_user_id;
    /**
     * Stored exactly as set with no rounding, and defaults to 0.0.
     */
    private double payment;
    /**
     * create_at and pay_at are raw Strings, null until set; no parsing or ordering happens here.
     */
    private String create_at;
    private int paytype;
    /**
     * paystatus is independent of pay_at, and nothing keeps the two in step.
     */
    private int paystatus;
    private String pay_at;
    private String paydetail;

    public String getT_recharge_id() {
        return t_recharge_id;
    }

    public void setT_recharge_id(String t_recharge_id) {
        this.t_recharge_id = t_recharge_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public String getPay_at() {
        return pay_at;
    }

    public void setPay_at(String pay_at) {
        this.pay_at = pay_at;
    }

    public String getPaydetail() {
        return paydetail;
    }

    public void setPaydetail(String paydetail) {
        this.paydetail = paydetail;
    }
}
