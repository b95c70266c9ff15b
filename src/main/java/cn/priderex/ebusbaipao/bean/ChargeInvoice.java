/*
 * Models a charging-pile order for invoicing as a serializable bean: request and trade
 * identifiers, amounts, payment fields, pile and station details, and a hasChecked flag. It has no
 * logic, and each field is read and written through its own get/set pair. Many names and types
 * match ChargeOrder, but a few differ, so the two classes are not interchangeable field for field.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * 电桩开票模型
 */
public class ChargeInvoice implements Serializable {

    private String e_charge_request_id;
    /**
     * charge_bill is a String even though a ChargeBill class exists in the same package, so this
     * field holds text, not a ChargeBill object.
     */
    private String charge_bill;
    private String t_user_id;
    private String card_id;
    private String trade_no;
    private String epile_id;
    /**
     * created_at, end_at and pay_at are Strings kept as given; no parsing or time zone handling
     * happens here.
     */
    private String created_at;
    /**
     * epower, dsvrmoney, esvrmoney, real_fee and total_fee are doubles that default to 0.0. The
     * class derives none of them from the others, so e.g. real_fee stays 0.0 until a caller sets
     * it.
     */
    private double epower;
    private double dsvrmoney;
    private double esvrmoney;
    private String end_at;
    private String pay_at;
    private double real_fee;

    private String pre_request_id;
    /**
     * status, request_type, paytype and paystatus are ints that default to 0. No value range is
     * checked here, and an unset one reads as 0.
     */
    private int status;
    private int request_type;
    private int paytype;
    /**
     * hasChecked defaults to false. Its getter is getHasChecked rather than isHasChecked, and
     * JavaBeans introspection still reports it as the hasChecked property.
     */
    private boolean hasChecked;

    private String membercode;
    /**
     * e_epile is a String here but an Eplie object in ChargeOrder, so copying between the two
     * classes by property name cannot carry this field over.
     */
    private String e_epile;
    private String epilecode;
    private String estationname;
    private String etelephone;
    private String paydetail;
    private String prepay_id;
    private String nonce_str;
    private String company_id;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getE_charge_request_id() {
        return e_charge_request_id;
    }

    public void setE_charge_request_id(String e_charge_request_id) {
        this.e_charge_request_id = e_charge_request_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * total_fee, like paystatus further down, is declared among the methods; a field behaves the
     * same wherever it appears in the class body.
     */
    private double total_fee;

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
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

    private int paystatus;

    public String getCharge_bill() {
        return charge_bill;
    }

    public void setCharge_bill(String charge_bill) {
        this.charge_bill = charge_bill;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getEpile_id() {
        return epile_id;
    }

    public void setEpile_id(String epile_id) {
        this.epile_id = epile_id;
    }



    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public double getEsvrmoney() {
        return esvrmoney;
    }

    public void setEsvrmoney(double esvrmoney) {
        this.esvrmoney = esvrmoney;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public double getDsvrmoney() {
        return dsvrmoney;
    }

    public void setDsvrmoney(double dsvrmoney) {
        this.dsvrmoney = dsvrmoney;
    }

    public double getEpower() {
        return epower;
    }

    public void setEpower(double epower) {
        this.epower = epower;
    }

    public int getRequest_type() {
        return request_type;
    }

    public void setRequest_type(int request_type) {
        this.request_type = request_type;
    }

    public String getPre_request_id() {
        return pre_request_id;
    }

    public void setPre_request_id(String pre_request_id) {
        this.pre_request_id = pre_request_id;
    }

    public String getMembercode() {
        return membercode;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }

    public String getE_epile() {
        return e_epile;
    }

    public void setE_epile(String e_epile) {
        this.e_epile = e_epile;
    }

    public String getEpilecode() {
        return epilecode;
    }

    public void setEpilecode(String epilecode) {
        this.epilecode = epilecode;
    }

    public String getEstationname() {
        return estationname;
    }

    public void setEstationname(String estationname) {
        this.estationname = estationname;
    }

    public String getEtelephone() {
        return etelephone;
    }

    public void setEtelephone(String etelephone) {
        this.etelephone = etelephone;
    }

    public double getReal_fee() {
        return real_fee;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }

    public boolean getHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }
}
