/*
 * Holds one member's fund figures as plain mutable state: a key, the owning user id, several money
 * amounts as doubles, an int score, an int validity flag, and date and memo strings. Accessors
 * store and return values unchanged, so no amount is kept in step with another; setting
 * rechargemoney, for example, leaves surplusmoney as it was.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived id changes whenever the fields change, and older
 * serialized copies then stop deserializing.
 */
public class MemberFund implements Serializable {
    /** 主键 */
    private String e_memberfund_id;
    /** 用户主键 */
    private String t_user_id;
    /** 卡余额 */
    private double surplusmoney;
    /** 充值金额 */
    private double rechargemoney;
    /** 充值赠送 */
    private double givemoney;
    /** 积分奖励 */
    private int score;
    /** 锁定资金 */
    private double lockmoney;
    /** 优惠卡余额 */
    private double cardeffmoney;
    /** 优惠卡充值 */
    private double cardrecharge;
    /** 优惠卡赠送 */
    private double cardgive;
    /** 是否可用 */
    private int isvalid;
    /** 创建日期 */
    private String credate;
    /** 修改日期 */
    private String editdate;
    /** 备注 */
    private String ememo;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getE_memberfund_id() {
        return e_memberfund_id;
    }

    public void setE_memberfund_id(String e_memberfund_id) {
        this.e_memberfund_id = e_memberfund_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    /**
     * Returned as stored, not computed from the recharge, gift or locked amounts.
     */
    public double getSurplusmoney() {
        return surplusmoney;
    }

    public void setSurplusmoney(double surplusmoney) {
        this.surplusmoney = surplusmoney;
    }

    public double getRechargemoney() {
        return rechargemoney;
    }

    public void setRechargemoney(double rechargemoney) {
        this.rechargemoney = rechargemoney;
    }

    public double getGivemoney() {
        return givemoney;
    }

    public void setGivemoney(double givemoney) {
        this.givemoney = givemoney;
    }

    /**
     * The locked amount is kept apart from surplusmoney, so any figure that combines the two must
     * be worked out by the caller.
     */
    public double getLockmoney() {
        return lockmoney;
    }

    public void setLockmoney(double lockmoney) {
        this.lockmoney = lockmoney;
    }

    /**
     * The three card amounts are separate from the main amount fields and are never summed with
     * them here.
     */
    public double getCardeffmoney() {
        return cardeffmoney;
    }

    public void setCardeffmoney(double cardeffmoney) {
        this.cardeffmoney = cardeffmoney;
    }

    public double getCardrecharge() {
        return cardrecharge;
    }

    public void setCardrecharge(double cardrecharge) {
        this.cardrecharge = cardrecharge;
    }

    public double getCardgive() {
        return cardgive;
    }

    public void setCardgive(double cardgive) {
        this.cardgive = cardgive;
    }

    /**
     * An int flag that reads 0 when never set; which values count as usable is not checked here.
     */
    public int getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    /**
     * credate and editdate are strings, so ordering records by them needs parsing.
     */
    public String getCredate() {
        return credate;
    }

    public void setCredate(String credate) {
        this.credate = credate;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getEmemo() {
        return ememo;
    }

    public void setEmemo(String ememo) {
        this.ememo = ememo;
    }
}
