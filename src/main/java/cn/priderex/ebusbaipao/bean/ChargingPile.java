/*
 * Holds one charging pile's identity, station link, type and state flags, GPS position and version
 * data as a serializable get/set bean with no logic. Most flags and codes are Strings, so checks
 * on them are string comparisons, and nothing here limits their values.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/** 充电桩
 */
public class ChargingPile implements Serializable {

    /**
     * e_epile_id and e_chargstation_id are plain String ids. station_name is stored beside them
     * and is not looked up from the station id.
     */
    private String e_epile_id;
    private String station_name;
    private String e_chargstation_id;
    private String epilecode;//电桩编号
    private String epilename;//电桩名字
    private String epilepoint;
    /**
     * epiletype and epilepointnum are ints that default to 0, so a pile that was never filled
     * reports epiletype 0 and epilepointnum 0.
     */
    private int epiletype;//充电方式
    private String epilemodel;
    private String eordertype;
    /**
     * gpslongitude and gpslatitude default to 0.0, so a pile whose position was never set reads as
     * longitude 0, latitude 0 rather than as missing.
     */
    private double gpslongitude;
    private double gpslatitude;
    /**
     * epilestate, iscarlock and carlockstate are Strings with no allowed set of values enforced,
     * so comparing them needs equals, not ==.
     */
    private String epilestate;//充电状态  电桩状态
    private String ememo;
    private String epileaccnumber;//当前账号
    private String epilepwd;
    /**
     * softver and commver are kept as text, so comparing them as Strings puts "10" before "9".
     */
    private String softver;
    private String commver;
    private int epilepointnum;
    private String stationcode;
    private String chargrate;
    private String chargfee_id;
    private String iscarlock;//闭锁状态
    private String carlockstate;//车锁状态
    /**
     * epower is a String here but a double in ChargeOrder and ChargeInvoice, so moving it between
     * those classes needs an explicit parse. For example, Double.parseDouble("7.5") gives 7.5, and
     * text like "abc" throws NumberFormatException.
     */
    private String epower;
    /**
     * Per its comment the flag is "1" or "0" as text, so the test is "1".equals(fastorslowflag). A
     * null or any other value matches neither case.
     */
    private String fastorslowflag;//1为快充,0为慢充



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

    public String getEordertype() {
        return eordertype;
    }

    public void setEordertype(String eordertype) {
        this.eordertype = eordertype;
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

    public String getEpilestate() {
        return epilestate;
    }

    public void setEpilestate(String epilestate) {
        this.epilestate = epilestate;
    }

    public String getEmemo() {
        return ememo;
    }

    public void setEmemo(String ememo) {
        this.ememo = ememo;
    }

    public String getEpileaccnumber() {
        return epileaccnumber;
    }

    public void setEpileaccnumber(String epileaccnumber) {
        this.epileaccnumber = epileaccnumber;
    }

    public String getEpilepwd() {
        return epilepwd;
    }

    public void setEpilepwd(String epilepwd) {
        this.epilepwd = epilepwd;
    }

    public String getSoftver() {
        return softver;
    }

    public void setSoftver(String softver) {
        this.softver = softver;
    }

    public String getCommver() {
        return commver;
    }

    public void setCommver(String commver) {
        this.commver = commver;
    }

    public int getEpilepointnum() {
        return epilepointnum;
    }

    public void setEpilepointnum(int epilepointnum) {
        this.epilepointnum = epilepointnum;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    public String getChargrate() {
        return chargrate;
    }

    public void setChargrate(String chargrate) {
        this.chargrate = chargrate;
    }

    public String getChargfee_id() {
        return chargfee_id;
    }

    public void setChargfee_id(String chargfee_id) {
        this.chargfee_id = chargfee_id;
    }

    public String getIscarlock() {
        return iscarlock;
    }

    public void setIscarlock(String iscarlock) {
        this.iscarlock = iscarlock;
    }

    public String getCarlockstate() {
        return carlockstate;
    }

    public void setCarlockstate(String carlockstate) {
        this.carlockstate = carlockstate;
    }

    public String getEpower() {
        return epower;
    }

    public void setEpower(String epower) {
        this.epower = epower;
    }

    public String getFastorslowflag() {
        return fastorslowflag;
    }

    public void setFastorslowflag(String fastorslowflag) {
        this.fastorslowflag = fastorslowflag;
    }


    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }
}
