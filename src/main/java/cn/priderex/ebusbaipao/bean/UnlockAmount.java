/*
 * Records one deposit-unlock request with its amounts, status code and creation time, set and read
 * only through accessors. Nothing here ties money to lockmoney or limits status to the listed
 * codes.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A request to unlock (refund) the rental deposit.
 * status: 0 refused, 1 waiting for review, 2 approved, 3 cancelled by the user.
 */
public class UnlockAmount implements Serializable {
    private String t_unlockamount_id;
    private String t_user_id;
    /**
     * money and lockmoney are independent doubles, 0 until set; no relation between them is
     * checked here.
     */
    private double money;
    private double lockmoney;
    /**
     * 0 until set, which is also the refused code, so an unfilled request reads as refused.
     */
    private int status;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String created_at;

    public String getT_unlockamount_id() {
        return t_unlockamount_id;
    }

    public void setT_unlockamount_id(String t_unlockamount_id) {
        this.t_unlockamount_id = t_unlockamount_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getLockmoney() {
        return lockmoney;
    }

    public void setLockmoney(double lockmoney) {
        this.lockmoney = lockmoney;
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
}
