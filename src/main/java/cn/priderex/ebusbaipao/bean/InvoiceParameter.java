/*
 * Holds one invoice application as a plain mutable set of fields. Whoever builds the request fills
 * it through the setters, and the body is later read back through the getters. No setter checks or
 * converts its value, so each field keeps exactly what was set. Any field never set stays null, or
 * 0 for the two int fields. Switching invoice_type clears none of the type-specific fields, so the
 * caller decides which ones are filled.
 */
package cn.priderex.ebusbaipao.bean;

/**
 * The body of api/Invoice/applyInvoice (sent as JSON through its getters).
 * invoice_type: the normal form sends 3 or 0 (its two boxes), the special (VAT) form sends 1;
 * buss_type 1 rent, 3 charge; ids are the orders the invoice covers. The company_* and bank_*
 * fields and the two licence image URLs belong to the special invoice only.
 */
public class InvoiceParameter {
    /**
     * Each field name, underscores included, matches its getter. The body is built from the
     * getters, so renaming one changes the key the server receives.
     */
    private String use_id;
    /**
     * Left unset, this stays 0, which is one of the two values the normal form sends. A forgotten
     * setInvoice_type therefore reads as a normal invoice.
     */
    private int invoice_type;
    private String title;
    /**
     * The amount is text, not a number. It goes out exactly as given, with no rounding or format
     * check here.
     */
    private String invoice_money;
    private String taxpayer_id;
    private String consignee;
    private String link_phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Defaults to 0 when unset, which matches neither rent (1) nor charge (3).
     */
    private int buss_type;
    /**
     * The array is stored and returned as the same reference. Changing its elements after setIds
     * also changes what getIds yields, and it is null until set.
     */
    private String[] ids;
    /**
     * This field and the bank and image fields below stay null unless a caller fills them for the
     * special form.
     */
    private String company_address;
    private String company_phone;
    private String bank_name;
    private String bank_account;
    private String license_url;
    private String qualification_url;

    public String getUse_id() {
        return use_id;
    }

    public void setUse_id(String use_id) {
        this.use_id = use_id;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvoice_money() {
        return invoice_money;
    }

    public void setInvoice_money(String invoice_money) {
        this.invoice_money = invoice_money;
    }

    public String getTaxpayer_id() {
        return taxpayer_id;
    }

    public void setTaxpayer_id(String taxpayer_id) {
        this.taxpayer_id = taxpayer_id;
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

    public int getBuss_type() {
        return buss_type;
    }

    public void setBuss_type(int buss_type) {
        this.buss_type = buss_type;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getLicense_url() {
        return license_url;
    }

    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }

    public String getQualification_url() {
        return qualification_url;
    }

    public void setQualification_url(String qualification_url) {
        this.qualification_url = qualification_url;
    }
}
