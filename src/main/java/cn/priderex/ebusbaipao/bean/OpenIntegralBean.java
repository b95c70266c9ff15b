/*
 * Groups nine double amounts and scores in one object. Each field is public and also has a get/set
 * pair, so code can change a value either directly or through the setter, and both reach the same
 * field with no check. No method computes one field from another, so totals such as total_money
 * agree with the other amounts only as far as the caller makes them.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class OpenIntegralBean implements Serializable {
	/**
	 * Because the field is public, a direct write skips setReal_money; the two paths give the same
	 * result only because the setter does nothing beyond assigning.
	 */
	public double real_money;
	public double discount_money;
	public double total_money;
	public double total_score;
	public double usable_score;
	public double total_givemoney;
	public double usable_givemoney;
	public double get_score;
	public double score_money;
	public double getReal_money() {
		return real_money;
	}
	public void setReal_money(double real_money) {
		this.real_money = real_money;
	}
	public double getDiscount_money() {
		return discount_money;
	}
	public void setDiscount_money(double discount_money) {
		this.discount_money = discount_money;
	}
	public double getTotal_money() {
		return total_money;
	}
	public void setTotal_money(double total_money) {
		this.total_money = total_money;
	}
	public double getTotal_score() {
		return total_score;
	}
	public void setTotal_score(double total_score) {
		this.total_score = total_score;
	}
	public double getUsable_score() {
		return usable_score;
	}
	public void setUsable_score(double usable_score) {
		this.usable_score = usable_score;
	}
	public double getTotal_givemoney() {
		return total_givemoney;
	}
	public void setTotal_givemoney(double total_givemoney) {
		this.total_givemoney = total_givemoney;
	}
	public double getUsable_givemoney() {
		return usable_givemoney;
	}
	public void setUsable_givemoney(double usable_givemoney) {
		this.usable_givemoney = usable_givemoney;
	}
	public double getGet_score() {
		return get_score;
	}
	public void setGet_score(double get_score) {
		this.get_score = get_score;
	}
	public double getScore_money() {
		return score_money;
	}
	public void setScore_money(double score_money) {
		this.score_money = score_money;
	}
	

}
