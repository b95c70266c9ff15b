/*
 * Describes one charging order as a serializable bean: identifiers, status and payment fields,
 * energy and money amounts with their deductions, pile and station details, and free-text
 * extension fields. Each member is a private field with a plain get/set pair. Nothing is computed,
 * validated or kept in step, so any relation between amounts is up to the code that fills the
 * object. ChargeBill holds an instance of it as that bill's charg_request.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/** 充电订单
 */
public class ChargeOrder implements Serializable {

    /**
     * pre_request_id and e_charge_request_id are separate Strings; no link between them is checked
     * here, and either may be null.
     */
    private String pre_request_id;
    private String e_charge_request_id;
    private String trade_no;
    private String card_id;
    /**
     * status, paystatus, request_type, settlement, paytype and score are ints that default to 0,
     * so a freshly built order reads 0 for each until it is set.
     */
    private int status;
    /**
     * created_at, pay_at and end_at are Strings stored as given, so comparing two of them as times
     * needs parsing first.
     */
    private String created_at;
    /**
     * total_fee is one of several money doubles here. None are summed or checked against each
     * other, so this class does not derive real_fee from total_fee minus deductions.
     */
    private double total_fee;
    private int paystatus;

    private String pay_at;
    private int request_type;
    private String epile_id;


    private String epileopenask_id;
    private String end_at;
    private String t_user_id;
    private int settlement;
    private double esvrmoney;

    private double epower;

    private String membercode;
    /**
     * e_epile holds an Eplie object next to the epile_id and epilecode Strings. Setting one leaves
     * the others untouched, so they can disagree. Serializing an order with a non-null e_epile
     * needs Eplie to be Serializable too.
     */
    private Eplie e_epile;
    private String epilecode;
    private String estationname;
    private String etelephone;


    /**
     * Amounts combined from these doubles carry binary rounding error; e.g. 10.0 minus 0.1 minus
     * 0.2 yields 9.700000000000001, not 9.7.
     */
    private double real_fee;

    private double echargepower;
    private double epilecapital;
    private double prepay;
    /**
     * The field comments name three separate deduction amounts: score_fee, coupon_fee and
     * givemoney_fee. The int score is kept apart from score_fee, and no conversion between them
     * happens here.
     */
    private double score_fee;//积分抵扣
    private double coupon_fee;//代金券
    private double givemoney_fee;//充值赠送
    private int score;

    private String company_name;

    /**
     * paytype, prepay_id, nonce_str and paydetail match the same-named fields of ChargeInvoice and
     * ChargeCardOrder in name and type.
     */
    private int paytype;
    private String prepay_id;
    private String nonce_str;
    private String paydetail;
    /**
     * charge_bill is a String, not the ChargeBill that can contain this order, so there is no
     * object cycle between the two classes.
     */
    private String charge_bill;
    /**
     * extendone, extendtwo and detail are free Strings; no format is checked here.
     */
    private String extendone;
    private String extendtwo;
    private String detail;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public double getGivemoney_fee() {
        return givemoney_fee;
    }

    public void setGivemoney_fee(double givemoney_fee) {
        this.givemoney_fee = givemoney_fee;
    }

    public double getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(double coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public double getScore_fee() {
        return score_fee;
    }

    public void setScore_fee(double score_fee) {
        this.score_fee = score_fee;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getReal_fee() {
        return real_fee;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }

    public double getEchargepower() {
        return echargepower;
    }

    public void setEchargepower(double echargepower) {
        this.echargepower = echargepower;
    }

    public double getEpilecapital() {
        return epilecapital;
    }

    public void setEpilecapital(double epilecapital) {
        this.epilecapital = epilecapital;
    }

    public double getPrepay() {
        return prepay;
    }

    public void setPrepay(double prepay) {
        this.prepay = prepay;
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

    public String getPaydetail() {
        return paydetail;
    }

    public void setPaydetail(String paydetail) {
        this.paydetail = paydetail;
    }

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

    public int getSettlement() {
        return settlement;
    }

    public void setSettlement(int settlement) {
        this.settlement = settlement;
    }

    public String getEpileopenask_id() {
        return epileopenask_id;
    }

    public void setEpileopenask_id(String epileopenask_id) {
        this.epileopenask_id = epileopenask_id;
    }

    public String getMembercode() {
        return membercode;
    }

    public void setMembercode(String membercode) {
        this.membercode = membercode;
    }

    /**
     * getE_epile returns the stored Eplie reference itself, so changes made through that reference
     * show up in this order.
     */
    public Eplie getE_epile() {
        return e_epile;
    }

    public void setE_epile(Eplie e_epile) {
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

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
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

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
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
}
