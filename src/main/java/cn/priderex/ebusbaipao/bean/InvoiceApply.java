/*
 * Holds one invoice application as the server returns it: the amount and kind, the buyer's title
 * and taxpayer id, a review status, the posting address, and the courier fields. It has getters
 * and setters only, so the status rules are applied elsewhere.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * An invoice application (api/Invoice/getInvoices).
 * apply_status: -1 refused, 0 waiting to be issued, 1 approved and waiting to be posted, 2 posted.
 */
public class InvoiceApply implements Serializable {
    private String invoice_num;
    /**
     * invoice_money is a double; formatting it with DecimalFormat("0.00"), as the base screens do,
     * shows 12.5 as 12.50.
     */
    private double invoice_money;
    /**
     * invoice_type and buss_type are ints whose codes are not described here; both read 0 when
     * unset.
     */
    private int invoice_type;
    private int buss_type;
    private String title;
    private String taxpayer_id;
    /**
     * apply_status defaults to 0, the waiting value, so an unset status reads as waiting to be
     * issued rather than refused.
     */
    private int apply_status;
    /**
     * created_at is a raw string, so sorting or comparing applications by it needs parsing first.
     */
    private String created_at;
    /**
     * province, city, area and address make up the posting address, and consignee and link_phone
     * name who receives the invoice and how to reach them.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private String consignee;
    private String link_phone;
    /**
     * expresscom and expressno name the courier and the shipment number; both stay null until set.
     */
    private String expresscom;
    private String expressno;

    public String getInvoice_num() {
        return invoice_num;
    }

    public void setInvoice_num(String invoice_num) {
        this.invoice_num = invoice_num;
    }

    public double getInvoice_money() {
        return invoice_money;
    }

    public void setInvoice_money(double invoice_money) {
        this.invoice_money = invoice_money;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public int getBuss_type() {
        return buss_type;
    }

    public void setBuss_type(int buss_type) {
        this.buss_type = buss_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxpayer_id() {
        return taxpayer_id;
    }

    public void setTaxpayer_id(String taxpayer_id) {
        this.taxpayer_id = taxpayer_id;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public String getExpresscom() {
        return expresscom;
    }

    public void setExpresscom(String expresscom) {
        this.expresscom = expresscom;
    }

    public String getExpressno() {
        return expressno;
    }

    public void setExpressno(String expressno) {
        this.expressno = expressno;
    }
}
