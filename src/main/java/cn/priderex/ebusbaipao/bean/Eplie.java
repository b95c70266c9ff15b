/*
 * Describes one charging pile: identity and station link, name, address and QR code, type and
 * model, charge mode, three server address and port pairs, position, state, fast or slow flag,
 * audit and edit metadata, and several reference fields held as strings. Every member is a private
 * field reached through a plain getter and setter pair, with no validation and no derived values,
 * so the codes documented on the fields are not enforced and any value set is returned unchanged.
 * Some codes are Strings and others ints, which decides how callers must compare them.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class Eplie  implements Serializable{
	/**
	 * 充电桩主键
	 */
	private String e_epile_id;
	/**
	 * 充电站主键
	 */
	private String e_chargstation_id;
	/**
	 * 充电桩编码
	 */
	private String epilecode;
	/**
	 * 充电桩名称
	 */
	private String epilename;
	/**
	 *充电桩地址
	 */
	private String epilepoint;
	/**
	 *充电桩二维码
	 */
	private String epileqrcode;
	/**
	 *充电桩类型1、变压器式  2、不间断电源式充电桩
	 */
	private int epiletype;
	/**
	 *充电桩型号
	 */
	private String epilemodel;
	/**
	 *充电方式1、时间2、电量 3、金额
	 */
	private String eordertype;
	
	/**
	 * SvrIP
	 */
	private String svrip;

	/**
	 * SvrPort
	 */
	private String svrport;
	

	/**
	 * With svrip/svrport and svripbak2/svrportbak2 this gives three address pairs. Nothing ties an
	 * IP to its port, so a caller must take both from the same pair. Ports are Strings, and
	 * Integer.parseInt throws NumberFormatException on blank or non-numeric text.
	 */
	private String svripbak1;
	
	private String svrportbak1;
	
	/**
	 * SvrIP
	 */
	private String svripbak2;

	/**
	 * SvrPort
	 */
	private String svrportbak2;
	/**
	 * 充电桩密码
	 */
	private String epwd;
	/**
	 *充电桩经度
	 */
	private double gpslongitude;
	/**
	 *充电桩纬度
	 */
	private double gpslatitude;
	/**
	 *充电桩状态1、正常 2、故障
	 */
	private int epilestate;
	/**
	 *id 快慢充区分
	 */
	private int fastorslowflag;
	/**
	 *审 核 状 态
	 */
	private String audstate;
	/**
	 *审核时间
	 */
	private String auddate;
	/**
	 *审核管理员
	 */
	private String auduser;
	/**
	 *建档时间
	 */
	private String creeditdate;
	/**
	 *最后编辑管理员
	 */
	private String edituser;
	/**
	 *备用
	 */
	private String ememo;
	
	/**
	 * astate
	 */
	private int astate;
	
	/**
	 * bstate
	 */
	private int bstate;
	
	/**
	 * chargrate
	 */
	private String  chargrate;
	
	/**
	 * These four reference fields are plain Strings, unlike EpileHeart, which holds an Eplie
	 * object; values are stored and returned without parsing.
	 */
	private String e_chargstation;
	
	private String e_epilespoke;
	
	private String e_epileheart;
	
	private String e_epileopenask;
	/**
	 * @return the fastorslowflag 快慢充标示
	 */
	public int getFastorslowflag() {
		// Returns the flag as stored; when never set it reads 0.
		return fastorslowflag;
	}
	/**
	 * @param fastorslowflag the fastorslowflag to set 快慢充标示
	 */
	public void setFastorslowflag(int fastorslowflag) {
		this.fastorslowflag = fastorslowflag;
	}
	public int getAstate() {
		return astate;
	}
	public void setAstate(int astate) {
		this.astate = astate;
	}
	public int getBstate() {
		return bstate;
	}
	public void setBstate(int bstate) {
		this.bstate = bstate;
	}
	/**
	 * The rate is kept as a String, so any arithmetic on it needs the caller to parse it first.
	 */
	public String getChargrate() {
		return chargrate;
	}
	public void setChargrate(String chargrate) {
		this.chargrate = chargrate;
	}
	public String getE_epile_id() {
		return e_epile_id;
	}
	public void setE_epile_id(String e_epile_id) {
		this.e_epile_id = e_epile_id;
	}
	public String getE_chargstation_id() {
		return e_chargstation_id;
	}
	public void setE_chargstation_id(String e_chargstation_id) {
		this.e_chargstation_id = e_chargstation_id;
	}
	public String getEpilecode() {
		return epilecode;
	}
	public void setEpilecode(String epilecode) {
		this.epilecode = epilecode;
	}
	public String getEpilename() {
		return epilename;
	}
	public void setEpilename(String epilename) {
		this.epilename = epilename;
	}
	public String getEpilepoint() {
		return epilepoint;
	}
	public void setEpilepoint(String epilepoint) {
		this.epilepoint = epilepoint;
	}
	public String getEpileqrcode() {
		return epileqrcode;
	}
	public void setEpileqrcode(String epileqrcode) {
		this.epileqrcode = epileqrcode;
	}
	/**
	 * The documented type codes are 1 and 2; an unset field reads 0, which matches neither.
	 */
	public int getEpiletype() {
		return epiletype;
	}
	public void setEpiletype(int epiletype) {
		this.epiletype = epiletype;
	}
	public String getEpilemodel() {
		return epilemodel;
	}
	public void setEpilemodel(String epilemodel) {
		this.epilemodel = epilemodel;
	}
	/**
	 * The charge-mode codes 1, 2 and 3 are stored as text, so compare with
	 * "1".equals(getEordertype()) and so on. That form also returns false safely when the field is
	 * null.
	 */
	public String getEordertype() {
		return eordertype;
	}
	public void setEordertype(String eordertype) {
		this.eordertype = eordertype;
	}
	public String getSvrip() {
		return svrip;
	}
	public void setSvrip(String svrip) {
		this.svrip = svrip;
	}
	public String getSvrport() {
		return svrport;
	}
	public void setSvrport(String svrport) {
		this.svrport = svrport;
	}
	public String getSvripbak1() {
		return svripbak1;
	}
	public void setSvripbak1(String svripbak1) {
		this.svripbak1 = svripbak1;
	}
	public String getSvrportbak1() {
		return svrportbak1;
	}
	public void setSvrportbak1(String svrportbak1) {
		this.svrportbak1 = svrportbak1;
	}
	public String getSvripbak2() {
		return svripbak2;
	}
	public void setSvripbak2(String svripbak2) {
		this.svripbak2 = svripbak2;
	}
	public String getSvrportbak2() {
		return svrportbak2;
	}
	public void setSvrportbak2(String svrportbak2) {
		this.svrportbak2 = svrportbak2;
	}
	public String getEpwd() {
		return epwd;
	}
	public void setEpwd(String epwd) {
		this.epwd = epwd;
	}
	/**
	 * Longitude and latitude default to 0.0, so an unset pile reads as the point 0,0. Their
	 * getters come in longitude-then-latitude order, so check the argument order when passing them
	 * to code that expects latitude first.
	 */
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
	/**
	 * The documented state codes are 1 and 2; an unset field reads 0, and any other int set
	 * earlier is returned unchanged.
	 */
	public int getEpilestate() {
		return epilestate;
	}
	public void setEpilestate(int epilestate) {
		this.epilestate = epilestate;
	}
	/**
	 * The audit state is a String, unlike the int pile states, so it must be compared with equals
	 * against text values.
	 */
	public String getAudstate() {
		return audstate;
	}
	public void setAudstate(String audstate) {
		this.audstate = audstate;
	}
	/**
	 * Audit and creation times are kept as raw strings, and no date format is parsed or checked
	 * here.
	 */
	public String getAuddate() {
		return auddate;
	}
	public void setAuddate(String auddate) {
		this.auddate = auddate;
	}
	public String getAuduser() {
		return auduser;
	}
	public void setAuduser(String auduser) {
		this.auduser = auduser;
	}
	public String getCreeditdate() {
		return creeditdate;
	}
	public void setCreeditdate(String creeditdate) {
		this.creeditdate = creeditdate;
	}
	public String getEdituser() {
		return edituser;
	}
	public void setEdituser(String edituser) {
		this.edituser = edituser;
	}
	public String getEmemo() {
		return ememo;
	}
	public void setEmemo(String ememo) {
		this.ememo = ememo;
	}
	public String getE_chargstation() {
		return e_chargstation;
	}
	public void setE_chargstation(String e_chargstation) {
		this.e_chargstation = e_chargstation;
	}

	public String getE_epilespoke() {
		return e_epilespoke;
	}
	public void setE_epilespoke(String e_epilespoke) {
		this.e_epilespoke = e_epilespoke;
	}
	public String getE_epileheart() {
		return e_epileheart;
	}
	public void setE_epileheart(String e_epileheart) {
		this.e_epileheart = e_epileheart;
	}
	public String getE_epileopenask() {
		return e_epileopenask;
	}
	public void setE_epileopenask(String e_epileopenask) {
		this.e_epileopenask = e_epileopenask;
	}
}
