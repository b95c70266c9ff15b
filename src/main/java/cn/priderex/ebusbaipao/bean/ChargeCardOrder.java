/*
 * Carries one card-recharge payment order as a serializable bean: identifiers, payment state,
 * prepay details and timestamps. Each value is held in a private field and exposed through a plain
 * get/set pair with no checks.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * 卡充值list
 */
public class ChargeCardOrder implements Serializable {


    private String address;
    private String admin_id;
    private String card_id;
    private String cardcode;
    /**
     * create_at and pay_at are Strings stored exactly as given; no parsing or time zone handling
     * happens here.
     */
    private String create_at;
    /**
     * e_cardrecharge is a plain String, not a Cardrecharge object, so it holds whatever text the
     * source supplies.
     */
    private String e_cardrecharge;
    private String nonce_str;
    private String pay_at;
    private String paydetail;
    private String payment;
    /**
     * paystatus and paytype are ints that default to 0, so an order whose status was never set
     * reads as status 0.
     */
    private int paystatus;
    private int paytype;
    private String prepay_id;

    /**
     * These accessors sit above the fields they use. Java resolves fields across the whole class
     * body, so declaration order changes nothing.
     */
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

    /**
     * Property names seen through the accessors match the field names, underscores included; e.g.
     * getT_user_id maps to t_user_id. Renaming a field without its get/set pair splits the two
     * names.
     */
    private String t_recharge_id;
    private String t_user;
    private String t_user_id;
    private String trade_no;

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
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

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getT_user() {
        return t_user;
    }

    public void setT_user(String t_user) {
        this.t_user = t_user;
    }

    public String getE_cardrecharge() {
        return e_cardrecharge;
    }

    public void setE_cardrecharge(String e_cardrecharge) {
        this.e_cardrecharge = e_cardrecharge;
    }
}
