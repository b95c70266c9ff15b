/*
 * Holds one card recharge record as a plain serializable bean: private fields with matching
 * get/set pairs and no logic, so each value is returned exactly as it was set. Nothing here
 * validates, converts or links fields, so keeping them consistent is up to the code that fills the
 * bean.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/** 用户卡充值
 */
public class Cardrecharge implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private String e_cardrecharge_id;
    private String t_user_id;
    private String e_rechargecomp_id;
    private String cardcode;
    private String cardpwd;
    /**
     * cardmoney and givemoney are doubles that default to 0.0, so an unset amount reads the same
     * as a real zero. Adding them is plain floating-point addition, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double cardmoney;
    private double givemoney;
    private String credate;
    /**
     * credate and auddate are unparsed Strings, so their format is whatever the caller supplies.
     */
    private String auddate;
    private String audflag;
    private String auduser;
    private String cardstate;
    private String ememo;
    private String t_user;
    /**
     * Unlike the String flags above, cardpaytype is an int and reads 0 when never set.
     */
    private int cardpaytype;

    public int getCardpaytype() {
        return cardpaytype;
    }

    public void setCardpaytype(int cardpaytype) {
        this.cardpaytype = cardpaytype;
    }

    public String getE_cardrecharge_id() {
        return e_cardrecharge_id;
    }

    public void setE_cardrecharge_id(String e_cardrecharge_id) {
        this.e_cardrecharge_id = e_cardrecharge_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getE_rechargecomp_id() {
        return e_rechargecomp_id;
    }

    public void setE_rechargecomp_id(String e_rechargecomp_id) {
        this.e_rechargecomp_id = e_rechargecomp_id;
    }

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getCardpwd() {
        return cardpwd;
    }

    public void setCardpwd(String cardpwd) {
        this.cardpwd = cardpwd;
    }

    public double getCardmoney() {
        return cardmoney;
    }

    public void setCardmoney(double cardmoney) {
        this.cardmoney = cardmoney;
    }

    public double getGivemoney() {
        return givemoney;
    }

    public void setGivemoney(double givemoney) {
        this.givemoney = givemoney;
    }

    public String getCredate() {
        return credate;
    }

    public void setCredate(String credate) {
        this.credate = credate;
    }

    public String getAuddate() {
        return auddate;
    }

    public void setAuddate(String auddate) {
        this.auddate = auddate;
    }

    public String getAudflag() {
        return audflag;
    }

    public void setAudflag(String audflag) {
        this.audflag = audflag;
    }

    public String getAuduser() {
        return auduser;
    }

    public void setAuduser(String auduser) {
        this.auduser = auduser;
    }

    public String getCardstate() {
        return cardstate;
    }

    public void setCardstate(String cardstate) {
        this.cardstate = cardstate;
    }

    public String getEmemo() {
        return ememo;
    }

    public void setEmemo(String ememo) {
        this.ememo = ememo;
    }

    public String getT_user() {
        return t_user;
    }

    public void setT_user(String t_user) {
        this.t_user = t_user;
    }
}
