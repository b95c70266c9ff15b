/*
 * Holds one charging-station record as plain mutable state: identity and descriptive text,
 * location as numeric longitude and latitude plus region names, audit and editing fields, up to
 * five image strings, several separate pile counters, fee values and a reference to a CompanyBean.
 * Callers fill it through setters, or by direct field access for the fee and epile1/epile2 fields,
 * and read the same values back. No method computes, validates or links one field to another.
 * Because it is Serializable, the whole object graph, including t_company, can go through Java
 * serialization.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members; adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class Chargstation implements Serializable {

    /**
     * dist is stored exactly as set and defaults to 0.0; nothing here computes it from
     * gpslongitude and gpslatitude, so callers must keep it consistent themselves.
     */
    private double dist;
    /**
     * count and free are plain ints with no rule between them: the class accepts free greater than
     * count, or negative values. Neither is updated when epile_count, aCcount or any other counter
     * is set.
     */
    private int count;
    private int free;
    private String e_chargstation_id;
    private String estationcode;
    private String estationseq;
    private String estationname;
    private String estationdesc;
    private String estationaddress;
    /**
     * Coordinates are doubles here, unlike the String coordinates carried by CreateOrderBean, so
     * values moved between the two classes must be parsed or formatted.
     */
    private double gpslongitude;
    private double gpslatitude;
    private String gpsprovince;
    private String gpscity;
    private String gpscounty;
    private double efreetimes;
    private double delaysvrs;
    /**
     * isaud, auddate and creeditdate are Strings, so no date format or yes/no value is enforced;
     * any text, including null, is stored.
     */
    private String isaud;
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
     * t_company and t_company_id are set separately and never checked against each other.
     * Serializing this object succeeds only if t_company is null or refers to a serializable
     * object; otherwise ObjectOutputStream throws NotSerializableException.
     */
    private CompanyBean t_company;
    private String e_epile;
    /**
     * The five image slots are separate fields, not a list, so code that walks them must name each
     * one and handle any null slot itself.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private int is_open;
    private int is_collect;
    private int online_aCcount;
    private int online_dCcount;
    private int aCcount;
    private int dCcount;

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

    public int getOnline_aCcount() {
        return online_aCcount;
    }

    public void setOnline_aCcount(int online_aCcount) {
        this.online_aCcount = online_aCcount;
    }

    public int getOnline_dCcount() {
        return online_dCcount;
    }

    public void setOnline_dCcount(int online_dCcount) {
        this.online_dCcount = online_dCcount;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Under the JavaBeans naming rule, a getter whose first two letters after get are capitals
     * keeps them. So getDCcount and getACcount describe properties DCcount and ACcount, which
     * differ in case from the fields dCcount and aCcount.
     */
    public int getDCcount() {
        return dCcount;
    }

    public void setDCcount(int dCcount) {
        this.dCcount = dCcount;
    }

    public int getACcount() {
        return aCcount;
    }

    public void setACcount(int aCcount) {
        this.aCcount = aCcount;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getE_chargstation_id() {
        return e_chargstation_id;
    }

    public void setE_chargstation_id(String e_chargstation_id) {
        this.e_chargstation_id = e_chargstation_id;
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

    public double getEfreetimes() {
        return efreetimes;
    }

    public void setEfreetimes(double efreetimes) {
        this.efreetimes = efreetimes;
    }

    public double getDelaysvrs() {
        return delaysvrs;
    }

    public void setDelaysvrs(double delaysvrs) {
        this.delaysvrs = delaysvrs;
    }

    public String getIsaud() {
        return isaud;
    }

    public void setIsaud(String isaud) {
        this.isaud = isaud;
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


    public CompanyBean getT_company() {
        return t_company;
    }

    public void setT_company(CompanyBean t_company) {
        this.t_company = t_company;
    }

    public String getE_epile() {
        return e_epile;
    }

    public void setE_epile(String e_epile) {
        this.e_epile = e_epile;
    }

    public double getDist() {
        return dist;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    /**
     * epile_count and epile_free_count are declared below earlier accessors but are still visible
     * to every method, since field scope covers the whole class body. They are stored as given and
     * are not summed from epile1_count and epile2_count.
     */
    private int epile_count;
    private int epile_free_count;


    public int getEpile_count() {
        return epile_count;
    }

    public void setEpile_count(int epile_count) {
        this.epile_count = epile_count;
    }

    public int getEpile_free_count() {
        return epile_free_count;
    }

    public void setEpile_free_count(int epile_free_count) {
        this.epile_free_count = epile_free_count;
    }


    /**
     * The fee fields and the epile1/epile2 fields below are public and have no accessors, so they
     * are read and written directly. Anything that finds values only through getters and setters
     * will not see them.
     */
    public double level_fee;
    public double service_fee;
    public double height_fee;
    public double low_fee;

    public int epile1_count;
    public int epile1_free_count;

    public int epile2_count;
    public int epile2_free_count;
}
