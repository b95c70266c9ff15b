/*
 * Serializable record of one vehicle: String ids linking it to a company, brand, model and place,
 * registration and insurance numbers, deposit and price amounts, int status flags and a coordinate
 * pair. Every private field has a getter and setter pair that stores and returns values unchanged,
 * while is_continue_rent and is_collect are public ints with no accessors. No logic here combines
 * or checks the fields.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the fields, so changing them breaks
 * reading older serialized copies.
 */
public class TCar implements Serializable {
    /**
     * All id fields are Strings that stay null until set; none is validated or tied to a loaded
     * object.
     */
    private String t_car_id;
    private String t_company_id;
    private String t_car_brand_id;
    private String t_car_model_id;
    private String t_rent_place_id;
    /**
     * Kept as a raw String, and nothing here checks its form.
     */
    private String pic;
    private String car_no;/*牌照号*/
    private String car_name;
    private String color;
    private String engineno;/*发动机号*/
    private String carcase;/*车架号*/
    private String oilno;/*油卡号*/
    private String insurno;/*保险卡号*/
    private String insurid;/*保险资格证*/
    /**
     * These two ints default to 0 when unset, and the class gives no meaning to particular values.
     */
    private int monthly_rent_type;
    private int monthly_rent_mileage;
    /**
     * Three separate deposit amounts are held side by side; none is derived from the others, so
     * each must be set on its own.
     */
    private double sz_deposit;
    private double yz_deposit;
    private double deposit;
    /**
     * A double that defaults to 0.0 and is independent of any RentFee price.
     */
    private double monthprice;
    /**
     * An int flag with no range check, so any int passed in is kept.
     */
    private int soon;
    private int insur_type;
    private int status;
    /**
     * An int count that defaults to 0 when unset.
     */
    private int uantityof;
    private int is_rent;
    /**
     * A double with no unit recorded here; it defaults to 0.0.
     */
    private double range;
    /**
     * lat and lng are separate doubles that default to 0.0, a real coordinate, so an unset car
     * appears to sit at that point.
     */
    private double lat;
    private double lng;
    private String extendone;
    private String extendtwo;
    private String drilicense;/*行驶证号*/
    private String belong;/*所属权*/


    /**
     * Public fields with no getter or setter, unlike the rest, so code reaches them directly; both
     * default to 0.
     */
    public int is_continue_rent;
    public int is_collect;

    public int getMonthly_rent_type() {
        return monthly_rent_type;
    }

    public void setMonthly_rent_type(int monthly_rent_type) {
        this.monthly_rent_type = monthly_rent_type;
    }

    public int getMonthly_rent_mileage() {
        return monthly_rent_mileage;
    }

    public void setMonthly_rent_mileage(int monthly_rent_mileage) {
        this.monthly_rent_mileage = monthly_rent_mileage;
    }




    public double getSz_deposit() {
        return sz_deposit;
    }

    public void setSz_deposit(double sz_deposit) {
        this.sz_deposit = sz_deposit;
    }

    public double getYz_deposit() {
        return yz_deposit;
    }

    public void setYz_deposit(double yz_deposit) {
        this.yz_deposit = yz_deposit;
    }

    public double getMonthprice() {
        return monthprice;
    }

    public void setMonthprice(double monthprice) {
        this.monthprice = monthprice;
    }

    public int getSoon() {
        return soon;
    }

    public void setSoon(int soon) {
        this.soon = soon;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getT_car_id() {
        return t_car_id;
    }

    public void setT_car_id(String t_car_id) {
        this.t_car_id = t_car_id;
    }

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public String getT_car_brand_id() {
        return t_car_brand_id;
    }

    public void setT_car_brand_id(String t_car_brand_id) {
        this.t_car_brand_id = t_car_brand_id;
    }

    public String getT_car_model_id() {
        return t_car_model_id;
    }

    public void setT_car_model_id(String t_car_model_id) {
        this.t_car_model_id = t_car_model_id;
    }

    public String getT_rent_place_id() {
        return t_rent_place_id;
    }

    public void setT_rent_place_id(String t_rent_place_id) {
        this.t_rent_place_id = t_rent_place_id;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getCarcase() {
        return carcase;
    }

    public void setCarcase(String carcase) {
        this.carcase = carcase;
    }

    public String getOilno() {
        return oilno;
    }

    public void setOilno(String oilno) {
        this.oilno = oilno;
    }

    public String getInsurno() {
        return insurno;
    }

    public void setInsurno(String insurno) {
        this.insurno = insurno;
    }

    public String getInsurid() {
        return insurid;
    }

    public void setInsurid(String insurid) {
        this.insurid = insurid;
    }

    public int getInsur_type() {
        return insur_type;
    }

    public void setInsur_type(int insur_type) {
        this.insur_type = insur_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    public int getIs_rent() {
        return is_rent;
    }

    public void setIs_rent(int is_rent) {
        this.is_rent = is_rent;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getExtendone() {
        return extendone;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }

    public String getExtendtwo() {
        return extendtwo;
    }

    public void setExtendtwo(String extendtwo) {
        this.extendtwo = extendtwo;
    }

    public String getDrilicense() {
        return drilicense;
    }

    public void setDrilicense(String drilicense) {
        this.drilicense = drilicense;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public int getUantityof() {
        return uantityof;
    }

    public void setUantityof(int uantityof) {
        this.uantityof = uantityof;
    }

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }
}
