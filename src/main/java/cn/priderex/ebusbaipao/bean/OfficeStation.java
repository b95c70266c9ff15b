/*
 * Holds the data of one station as private fields, each with a plain get/set pair that stores and
 * returns the value unchanged. The fields cover an id and code, a set of descriptive strings, and
 * a position given as double longitude and latitude plus province, city and county strings. There
 * are also up to five image strings and int codes for type, state and is_open. No method checks or
 * links fields to each other, so callers own any consistency, for example between the coordinates
 * and the place names.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class OfficeStation implements Serializable{

	/**
	 * Stored as a String that nothing here generates or checks, so a new instance has it null
	 * until it is set.
	 */
	private String t_office_station_id;
	private String estationcode;
	private String estationseq;
	private String estationname;
	private String estationdesc;
	private String estationaddress;
	/**
	 * Kept as a double, unlike the string address fields, so a station with no position set
	 * reports 0.0 for both coordinates rather than null.
	 */
	private double gpslongitude;
	private double gpslatitude;
	private String gpsprovince;
	private String gpscity;
	private String gpscounty;
	private String efreetimes;
	private String delaysvrs;
	/**
	 * The int fields office_type, esationstate and is_open default to 0 when never set, and no
	 * value is given meaning here, so any int is accepted.
	 */
	private int office_type;
	private String auddate;
	private String audusers;
	private int esationstate;
	private String etelephone;
	private String eusers;
	private String editusers;
	private String creeditdate;
	private String ememo;
	private String t_company_id;
	/**
	 * There are five separate image slots rather than a list, so an unused slot stays null and a
	 * caller that wants all images must read img1 to img5 in turn.
	 */
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private int is_open;
	
	
	public String getT_office_station_id() {
		return t_office_station_id;
	}
	public void setT_office_station_id(String t_office_station_id) {
		this.t_office_station_id = t_office_station_id;
	}
	public String getEstationcode() {
		return estationcode;
	}
	public void setEstationcode(String estationcode) {
		this.estationcode = estationcode;
	}
	public String getEstationseq() {
		return estationseq;
	}
	public void setEstationseq(String estationseq) {
		this.estationseq = estationseq;
	}
	public String getEstationname() {
		return estationname;
	}
	public void setEstationname(String estationname) {
		this.estationname = estationname;
	}
	public String getEstationdesc() {
		return estationdesc;
	}
	public void setEstationdesc(String estationdesc) {
		this.estationdesc = estationdesc;
	}
	public String getEstationaddress() {
		return estationaddress;
	}
	public void setEstationaddress(String estationaddress) {
		this.estationaddress = estationaddress;
	}
	/**
	 * Returns the raw stored value, with no range enforced, so a longitude outside -180..180 or a
	 * swapped longitude and latitude pair is kept as given.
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
	
	public String getGpsprovince() {
		return gpsprovince;
	}
	public void setGpsprovince(String gpsprovince) {
		this.gpsprovince = gpsprovince;
	}
	public String getGpscity() {
		return gpscity;
	}
	public void setGpscity(String gpscity) {
		this.gpscity = gpscity;
	}
	public String getGpscounty() {
		return gpscounty;
	}
	public void setGpscounty(String gpscounty) {
		this.gpscounty = gpscounty;
	}
	public String getEfreetimes() {
		return efreetimes;
	}
	public void setEfreetimes(String efreetimes) {
		this.efreetimes = efreetimes;
	}
	public String getDelaysvrs() {
		return delaysvrs;
	}
	public void setDelaysvrs(String delaysvrs) {
		this.delaysvrs = delaysvrs;
	}
	public int getOffice_type() {
		return office_type;
	}
	public void setOffice_type(int office_type) {
		this.office_type = office_type;
	}
	public String getAuddate() {
		return auddate;
	}
	public void setAuddate(String auddate) {
		this.auddate = auddate;
	}
	public String getAudusers() {
		return audusers;
	}
	public void setAudusers(String audusers) {
		this.audusers = audusers;
	}
	public int getEsationstate() {
		return esationstate;
	}
	public void setEsationstate(int esationstate) {
		this.esationstate = esationstate;
	}
	public String getEtelephone() {
		return etelephone;
	}
	public void setEtelephone(String etelephone) {
		this.etelephone = etelephone;
	}
	public String getEusers() {
		return eusers;
	}
	public void setEusers(String eusers) {
		this.eusers = eusers;
	}
	public String getEditusers() {
		return editusers;
	}
	public void setEditusers(String editusers) {
		this.editusers = editusers;
	}
	public String getCreeditdate() {
		return creeditdate;
	}
	public void setCreeditdate(String creeditdate) {
		this.creeditdate = creeditdate;
	}
	public String getEmemo() {
		return ememo;
	}
	public void setEmemo(String ememo) {
		this.ememo = ememo;
	}
	
	public String getT_company_id() {
		return t_company_id;
	}
	public void setT_company_id(String t_company_id) {
		this.t_company_id = t_company_id;
	}
	public String getImg1() {
		return img1;
	}
	public void setImg1(String img1) {
		this.img1 = img1;
	}
	public String getImg2() {
		return img2;
	}
	public void setImg2(String img2) {
		this.img2 = img2;
	}
	public String getImg3() {
		return img3;
	}
	public void setImg3(String img3) {
		this.img3 = img3;
	}
	public String getImg4() {
		return img4;
	}
	public void setImg4(String img4) {
		this.img4 = img4;
	}
	public String getImg5() {
		return img5;
	}
	public void setImg5(String img5) {
		this.img5 = img5;
	}
	/**
	 * Returns the int as stored; it is not a boolean, so values other than 0 and 1 pass through
	 * unchanged.
	 */
	public int getIs_open() {
		return is_open;
	}
	public void setIs_open(int is_open) {
		this.is_open = is_open;
	}
	
	
	
	
}
