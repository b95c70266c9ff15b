/*
 * Holds one snapshot of a charging pile gun's readings: charged energy and money, voltage,
 * current, power, state of charge, remaining time, fault code, rates, and lock and availability
 * states. The pile is named two ways, by the e_epile_id string and by an embedded Eplie object,
 * and each setter changes only its own field, so the two can disagree unless the caller sets both.
 * All members are plain fields with getters and setters; nothing is computed or checked.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class EpileHeart implements Serializable {
	/**
	 * 充电桩编码主键
	 */
	private String e_epileheart_id;
	/**
	 * 充电桩编码
	 */
	private String pilestate;
	/**
	 * 枪口号
	 */
	private String pileseq;
	/**
	 * 创建时间
	 */
	private String credate;
	/**
	 * 已充电量(kw)
	 */
	private double echargenum;
	/**
	 * 已充金额(元)
	 */
	private double echargemoney;
	/**
	 * 电桩可用状态1空闲、0占用、255故障
	 */
	private int epspace;
	/**
	 * 锁state 1 未锁定 2 锁定
	 */
	private String epspacelock;
	/**
	 * 电池电压
	 */
	private double evoltage;
	/**
	 * 电池电流
	 */
	private double eelectric;
	
	private int etimes;//停车时间
	/**
	 * epower 电池功率 
	 */
	private double epower;
	/**
	 * BMS充电状态
	 */
	private String ebmsstate;
	
	/**
	 * Esoc
	 */
	private int esoc;
	
	/**
	 * Esurplustimes 剩余时间 
	 */
	private int esurplustimes;
	/**
	 * Ebugcode  故障码
	 */
	private String ebugcode;
	
	/**
	 * Erate	充电费率
	 */
	private double erate;
	private double epilecapital;
	
	private String eusercardno;
	
	/**
	 * 服务费单价
	 */
	private double esvrmoney;
	
	/**
	 * 备用
	 */
	private String ememo;
	
	/**
	 * Null until setE_epile is called; setting it does not update e_epile_id, and setting
	 * e_epile_id does not touch this object.
	 */
	private Eplie e_epile;
	/**
	 * This getter reads echargepower, which is declared further down. Java lets methods use fields
	 * declared later in the class, so moving the declaration has no effect on behaviour.
	 */
	public double getEchargepower() {
		return echargepower;
	}
	public void setEchargepower(double echargepower) {
		this.echargepower = echargepower;
	}
	
	/**
	 * 实时功率
	 */
	private double echargepower;
	
	
	public double getEsvrmoney() {
		return esvrmoney;
	}
	public void setEsvrmoney(double esvrmoney) {
		this.esvrmoney = esvrmoney;
	}
	public String getE_epileheart_id() {
		return e_epileheart_id;
	}
	public void setE_epileheart_id(String e_epileheart_id) {
		this.e_epileheart_id = e_epileheart_id;
	}
	/**
	 * Declared between methods but still an instance field; it is kept independently of
	 * e_epile.getE_epile_id(), so the two may differ.
	 */
	private String e_epile_id;	
	public String getE_epile_id() {
		return e_epile_id;
	}
	public void setE_epile_id(String e_epile_id) {
		this.e_epile_id = e_epile_id;
	}
	public String getPilestate() {
		return pilestate;
	}
	public void setPilestate(String pilestate) {
		this.pilestate = pilestate;
	}
	public String getPileseq() {
		return pileseq;
	}
	public void setPileseq(String pileseq) {
		this.pileseq = pileseq;
	}
	public String getCredate() {
		return credate;
	}
	public void setCredate(String credate) {
		this.credate = credate;
	}
	/**
	 * Charged energy and money are doubles, so sums of many readings carry binary rounding; for
	 * example, 0.1 + 0.2 gives 0.30000000000000004. Round before display or comparison.
	 */
	public double getEchargenum() {
		return echargenum;
	}
	public void setEchargenum(double echargenum) {
		this.echargenum = echargenum;
	}
	public double getEchargemoney() {
		return echargemoney;
	}
	public void setEchargemoney(double echargemoney) {
		this.echargemoney = echargemoney;
	}
	/**
	 * Returns the int availability code as stored. The documented values 1, 0 and 255 are not
	 * checked, and an unset field reads 0, the same as the occupied code.
	 */
	public int getEpspace() {
		return epspace;
	}
	public void setEpspace(int epspace) {
		this.epspace = epspace;
	}
	/**
	 * The lock state is a String, so its documented codes must be compared as "1" and "2" with
	 * equals, not numerically. "2".equals(getEpspacelock()) also handles the null an unset field
	 * holds.
	 */
	public String getEpspacelock() {
		return epspacelock;
	}
	public void setEpspacelock(String epspacelock) {
		this.epspacelock = epspacelock;
	}
	public double getEvoltage() {
		return evoltage;
	}
	public void setEvoltage(double evoltage) {
		this.evoltage = evoltage;
	}
	public double getEelectric() {
		return eelectric;
	}
	public void setEelectric(double eelectric) {
		this.eelectric = eelectric;
	}

	public int getEtimes() {
		return etimes;
	}
	public void setEtimes(int etimes) {
		this.etimes = etimes;
	}
	public double getEpower() {
		return epower;
	}
	public void setEpower(double epower) {
		this.epower = epower;
	}
	public String getEbmsstate() {
		return ebmsstate;
	}
	public void setEbmsstate(String ebmsstate) {
		this.ebmsstate = ebmsstate;
	}

	public int getEsoc() {
		return esoc;
	}
	public void setEsoc(int esoc) {
		this.esoc = esoc;
	}

	public int getEsurplustimes() {
		return esurplustimes;
	}
	public void setEsurplustimes(int esurplustimes) {
		this.esurplustimes = esurplustimes;
	}
	public String getEbugcode() {
		return ebugcode;
	}
	public void setEbugcode(String ebugcode) {
		this.ebugcode = ebugcode;
	}

	public double getErate() {
		return erate;
	}
	public void setErate(double erate) {
		this.erate = erate;
	}
	public double getEpilecapital() {
		return epilecapital;
	}
	public void setEpilecapital(double epilecapital) {
		this.epilecapital = epilecapital;
	}
	public String getEusercardno() {
		return eusercardno;
	}
	public void setEusercardno(String eusercardno) {
		this.eusercardno = eusercardno;
	}
	public String getEmemo() {
		return ememo;
	}
	public void setEmemo(String ememo) {
		this.ememo = ememo;
	}
	public Eplie getE_epile() {
		return e_epile;
	}
	public void setE_epile(Eplie e_epile) {
		this.e_epile = e_epile;
	}
}
