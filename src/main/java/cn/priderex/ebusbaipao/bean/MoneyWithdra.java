/*
 * Holds one withdrawal record as plain state: an amount, a status code with its remark and time,
 * several string ids, and a nested BankCard object. Every member is a private field with a get/set
 * pair and no checks, so null, negative or out-of-range values are stored as given. Because the
 * class is Serializable, Java serialization can write the whole object only if any non-null
 * BankCard it refers to is serializable too.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class MoneyWithdra implements Serializable {
	/**
	 * Kept beside t_card_id, but nothing here keeps the two in step, so setting one leaves the
	 * other unchanged.
	 */
	private BankCard t_bank_card;
    private String t_card_id;
    private double money;
    private String created_at;
    /**
     * No initial value is assigned, so an unset status reads as 0, the same as an explicitly
     * stored 0.
     */
    private int status;
    private String status_remark;
    private String status_at;
    private String _admin_id;
    private String t_moneywithdra_id;
    private String t_user_id;
    
    public BankCard getT_bank_card() {
		return t_bank_card;
	}
	public void setT_bank_card(BankCard t_bank_card) {
		this.t_bank_card = t_bank_card;
	}
	public String getT_moneywithdra_id() {
		return t_moneywithdra_id;
	}
	public void setT_moneywithdra_id(String t_moneywithdra_id) {
		this.t_moneywithdra_id = t_moneywithdra_id;
	}
	private double surplusmoney;
    
    public double getSurplusmoney() {
		return surplusmoney;
	}
	public void setSurplusmoney(double surplusmoney) {
		this.surplusmoney = surplusmoney;
	}
	public String getT_card_id() {
        return t_card_id;
    }
    public void setT_card_id(String t_card_id) {
        this.t_card_id = t_card_id;
    }

    public double getMoney() {
        return money;
    }
    public void setMoney(double money) {
        this.money = money;
    }

    public String getCreated_at() {
        return created_at;
    }
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_remark() {
        return status_remark;
    }
    public void setStatus_remark(String status_remark) {
        this.status_remark = status_remark;
    }

    public String getStatus_at() {
        return status_at;
    }
    public void setStatus_at(String status_at) {
        this.status_at = status_at;
    }

    public String get_admin_id() {
        return _admin_id;
    }
    public void set_admin_id(String _admin_id) {
        this._admin_id = _admin_id;
    }
	public String getT_user_id() {
		return t_user_id;
	}
	public void setT_user_id(String t_user_id) {
		this.t_user_id = t_user_id;
	}
    
}
