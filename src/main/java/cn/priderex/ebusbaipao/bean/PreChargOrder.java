/*
 * Serializable bean holding one record's status flags, payment details, coordinates and
 * descriptive text about the item and site it refers to. Every field is reached only through a
 * plain getter and setter pair with no validation or derived values, so whatever a caller stores
 * is returned unchanged. Times are kept as Strings and are never parsed here.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and adding,
 * removing or retyping a field changes it and stops older serialized copies from being read back.
 */
public class PreChargOrder implements Serializable {
    /**
     * Int fields start at 0 when never set, so a 0 here cannot be told apart from a value that was
     * never assigned.
     */
    private int spokeexeflag;
    private int status;
    /**
     * Object fields such as this one start as null, and no getter substitutes a default.
     */
    private String epilecode;
    /**
     * Both coordinates are doubles that default to 0.0, which is itself a valid position, so an
     * unset pair reads like a real point.
     */
    private double gpslongitude;
    private double gpslatitude;
    private String e_precharge_request_id;
    private String t_user_id;
    private String trade_no;
    /**
     * Kept as raw text; the format is whatever the caller wrote, and nothing here parses or
     * compares it.
     */
    private String created_at;
    /**
     * The setter applies no rounding, so the stored amount is exactly the double that was passed
     * in, and it reads 0.0 if never set.
     */
    private double total_fee;
    private String detail;
    private String extendone;
    private String extendtwo;
    /**
     * Paytype and paystatus are independent ints, and nothing here keeps them consistent with
     * pay_at or paydetail.
     */
    private int paytype;
    private String prepay_id;
    private String nonce_str;
    private int paystatus;
    /**
     * Handled like created_at: it is a raw String that stays null until set.
     */
    private String pay_at;
    private String paydetail;
    private String epile_id;
    private String epilespoke_id;
    /**
     * An int, so only whole counts can be stored; no unit or range is enforced by the setter.
     */
    private int spokemin;
    private String spokeexedate;
    private String epile_name;
    private int epiletype;
    private String epilepoint;
    /**
     * Held as a String rather than a number, so any arithmetic on it needs a parse by the caller.
     */
    private String epower;
    /**
     * Any int passed in is kept; nothing limits it to two states.
     */
    private int fastorslowflag;
    private String estationname;
    private String estationaddress;
    /**
     * A plain String with no format check.
     */
    private String etelephone;

    public void setSpokeexeflag(int spokeexeflag) {
        this.spokeexeflag = spokeexeflag;
    }

    public int getSpokeexeflag() {
        return spokeexeflag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEpilecode() {
        return epilecode;
    }

    public void setEpilecode(String epilecode) {
        this.epilecode = epilecode;
    }

    public double getGpslongitude() {
        return gpslongitude;
    }

    public void setGpslongitude(double gpslongitude) {
        this.gpslongitude = gpslongitude;
    }

    public double getGpslatitude() {
        return gpslatitude;
    }

    public void setGpslatitude(double gpslatitude) {
        this.gpslatitude = gpslatitude;
    }

    public String getE_precharge_request_id() {
        return e_precharge_request_id;
    }

    public void setE_precharge_request_id(String e_precharge_request_id) {
        this.e_precharge_request_id = e_precharge_request_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getEpile_id() {
        return epile_id;
    }

    public void setEpile_id(String epile_id) {
        this.epile_id = epile_id;
    }

    public String getEpilespoke_id() {
        return epilespoke_id;
    }

    public void setEpilespoke_id(String epilespoke_id) {
        this.epilespoke_id = epilespoke_id;
    }

    public int getSpokemin() {
        return spokemin;
    }

    public void setSpokemin(int spokemin) {
        this.spokemin = spokemin;
    }

    public String getSpokeexedate() {
        return spokeexedate;
    }

    public void setSpokeexedate(String spokeexedate) {
        this.spokeexedate = spokeexedate;
    }

    public String getEpile_name() {
        return epile_name;
    }

    public void setEpile_name(String epile_name) {
        this.epile_name = epile_name;
    }

    public int getEpiletype() {
        return epiletype;
    }

    public void setEpiletype(int epiletype) {
        this.epiletype = epiletype;
    }

    public String getEpilepoint() {
        return epilepoint;
    }

    public void setEpilepoint(String epilepoint) {
        this.epilepoint = epilepoint;
    }

    public String getEpower() {
        return epower;
    }

    public void setEpower(String epower) {
        this.epower = epower;
    }

    public int getFastorslowflag() {
        return fastorslowflag;
    }

    public void setFastorslowflag(int fastorslowflag) {
        this.fastorslowflag = fastorslowflag;
    }

    public String getEstationname() {
        return estationname;
    }

    public void setEstationname(String estationname) {
        this.estationname = estationname;
    }

    public String getEstationaddress() {
        return estationaddress;
    }

    public void setEstationaddress(String estationaddress) {
        this.estationaddress = estationaddress;
    }

    public String getEtelephone() {
        return etelephone;
    }

    public void setEtelephone(String etelephone) {
        this.etelephone = etelephone;
    }
}
