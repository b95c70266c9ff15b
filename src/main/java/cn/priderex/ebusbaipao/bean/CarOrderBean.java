/*
 * Groups one rental order: a request record, an ObdDevice, a car, a FeeBean, a list of FeeSet, a
 * company name and a pre_fee amount. Two static nested classes describe the request and the car,
 * and the car class nests its own brand and model classes, each with its own ids and lists. Every
 * accessor reads or overwrites a single field with no checks, so each part of an order can be
 * replaced on its own. Ids repeated between a car and its brand or model objects are not kept in
 * step here.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an order writes every non-null field it reaches, so ObdDevice, FeeBean,
 * FeeSet and the list implementations stored here must also be Serializable, or writing fails with
 * NotSerializableException.
 */
public class CarOrderBean implements Serializable{
    private RequestBean request;
    /**
     * device is public with no accessor pair, unlike the other fields of this class, so callers
     * assign and read it directly.
     */
    public ObdDevice device;
    /**
     * Inside this file the simple name CarBean means the nested CarOrderBean.CarBean, which
     * shadows the top-level CarBean of the same package; the two types cannot be assigned to each
     * other.
     */
    private CarBean car;
    private FeeBean fee;
    /**
     * pre_fee is a primitive double, so an order that never had it set reads 0.0, and "unset"
     * cannot be told apart from a stored zero.
     */
    private double pre_fee;

    private String company;
    /**
     * getFee_sets returns the stored list itself, not a copy, so a caller's changes to it show up
     * in this order; it is null until setFee_sets runs.
     */
    private List<FeeSet> fee_sets;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<FeeSet> getFee_sets() {
        return fee_sets;
    }

    public void setFee_sets(List<FeeSet> fee_sets) {
        this.fee_sets = fee_sets;
    }

    public FeeBean getFee() {
        return fee;
    }

    public void setFee(FeeBean fee) {
        this.fee = fee;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public double getPre_fee() {
        return pre_fee;
    }

    public void setPre_fee(double pre_fee) {
        this.pre_fee = pre_fee;
    }

    public RequestBean getRequest() {
        return request;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    /**
     * As a static nested class, RequestBean is created without an enclosing order (new
     * CarOrderBean.RequestBean()) and holds no hidden reference to one, so it serializes on its
     * own.
     */
    public static class RequestBean implements Serializable{
        /**
         * These monthly rent values are the request's own copies; setting them does not touch the
         * same-named fields on either CarBean class.
         */
        private int monthly_rent_type;
        private double monthly_rent_mileage;
        /**
         * Nothing links monthly_rent_used_mileage to monthly_rent_mileage; for example, storing
         * 300 used against 200 allowed is accepted, and no remainder is computed.
         */
        private double monthly_rent_used_mileage;
        private int rent_type;
        /**
         * discount, real_fee, cross_return_fee and the other fee amounts are independent doubles;
         * total_fee further down is stored as given, not summed from them.
         */
        private double discount;
        private double real_fee;
        private double cross_return_fee;
        private double mileage;
        /**
         * status shares this declaration with mileage_fee, so it is a private double too; its
         * getStatus and setStatus sit further down among the string accessors.
         */
        private double mileage_fee, status;
        private double frozen_fee;
        private double givemoney_fee;
        private double score_fee;
        /**
         * score is an int while score_fee is a double; neither is derived from the other here.
         */
        private int score;

        public String getLease_at() {
            return lease_at;
        }

        public void setLease_at(String lease_at) {
            this.lease_at = lease_at;
        }

        public String getMonthly_rent_end_time() {
            return monthly_rent_end_time;
        }

        public void setMonthly_rent_end_time(String monthly_rent_end_time) {
            this.monthly_rent_end_time = monthly_rent_end_time;
        }

        /**
         * monthly_rent_end_time and lease_at stay unparsed Strings; no format or ordering check
         * against created_at or pre_end_at happens in this class.
         */
        private String monthly_rent_end_time;
        private String lease_at;

        public int getMonthly_rent_pay() {
            return monthly_rent_pay;
        }

        public void setMonthly_rent_pay(int monthly_rent_pay) {
            this.monthly_rent_pay = monthly_rent_pay;
        }

        /**
         * monthly_rent_pay is an int whose unset value is 0, which a caller cannot distinguish
         * from a stored 0.
         */
        private int monthly_rent_pay;

        public int getMonthly_rent_type() {
            return monthly_rent_type;
        }

        public void setMonthly_rent_type(int monthly_rent_type) {
            this.monthly_rent_type = monthly_rent_type;
        }

        public double getMonthly_rent_mileage() {
            return monthly_rent_mileage;
        }

        public void setMonthly_rent_mileage(double monthly_rent_mileage) {
            this.monthly_rent_mileage = monthly_rent_mileage;
        }

        public double getMonthly_rent_used_mileage() {
            return monthly_rent_used_mileage;
        }

        public void setMonthly_rent_used_mileage(double monthly_rent_used_mileage) {
            this.monthly_rent_used_mileage = monthly_rent_used_mileage;
        }

        public int getRent_type() {
            return rent_type;
        }

        public void setRent_type(int rent_type) {
            this.rent_type = rent_type;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getReal_fee() {
            return real_fee;
        }

        public void setReal_fee(double real_fee) {
            this.real_fee = real_fee;
        }

        public double getCross_return_fee() {
            return cross_return_fee;
        }

        public void setCross_return_fee(double cross_return_fee) {
            this.cross_return_fee = cross_return_fee;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public double getMileage_fee() {
            return mileage_fee;
        }

        public void setMileage_fee(double mileage_fee) {
            this.mileage_fee = mileage_fee;
        }

        public double getFrozen_fee() {
            return frozen_fee;
        }

        public void setFrozen_fee(double frozen_fee) {
            this.frozen_fee = frozen_fee;
        }

        public double getGivemoney_fee() {
            return givemoney_fee;
        }

        public void setGivemoney_fee(double givemoney_fee) {
            this.givemoney_fee = givemoney_fee;
        }

        public double getScore_fee() {
            return score_fee;
        }

        public void setScore_fee(double score_fee) {
            this.score_fee = score_fee;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
        /**
         * Each name in these grouped declarations becomes its own private field, and every one of
         * them has a getter and setter below. The time-like values created_at, pre_at and
         * pre_end_at remain plain strings.
         */
        private String  detail, extendone, created_at, trade_no, extendtwo, pre_end_at, t_rent_request_id, confirmed_id;
        private String t_user_id, t_car_id, t_lease_place_id, t_return_place_id, pre_at;
        /**
         * total_fee and deposit default to 0.0. This deposit belongs to the request and is
         * separate from the deposit field on the top-level CarBean.
         */
        private double total_fee, deposit;

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        /**
         * paytype is an int that reads 0 until setPaytype runs.
         */
        private int paytype;

        public String getConfirmed_id() {
            return confirmed_id;
        }

        public void setConfirmed_id(String confirmed_id) {
            this.confirmed_id = confirmed_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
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

        public String getPre_at() {
            return pre_at;
        }

        public void setPre_at(String pre_at) {
            this.pre_at = pre_at;
        }

        public String getPre_end_at() {
            return pre_end_at;
        }

        public void setPre_end_at(String pre_end_at) {
            this.pre_end_at = pre_end_at;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getT_car_id() {
            return t_car_id;
        }

        public void setT_car_id(String t_car_id) {
            this.t_car_id = t_car_id;
        }

        public String getT_lease_place_id() {
            return t_lease_place_id;
        }

        public void setT_lease_place_id(String t_lease_place_id) {
            this.t_lease_place_id = t_lease_place_id;
        }

        public String getT_rent_request_id() {
            return t_rent_request_id;
        }

        public void setT_rent_request_id(String t_rent_request_id) {
            this.t_rent_request_id = t_rent_request_id;
        }

        public String getT_return_place_id() {
            return t_return_place_id;
        }

        public void setT_return_place_id(String t_return_place_id) {
            this.t_return_place_id = t_return_place_id;
        }

        public String getT_user_id() {
            return t_user_id;
        }

        public void setT_user_id(String t_user_id) {
            this.t_user_id = t_user_id;
        }

        public double getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        /**
         * Because t_leasepay_info is a List<?>, callers get its elements only as Object and can
         * add nothing but null through this reference. setT_leasepay_info accepts a list of any
         * element type and stores that same list, not a copy.
         */
        private List<?> t_leasepay_info;

        public List<?> getT_leasepay_info() {
            return t_leasepay_info;
        }

        public void setT_leasepay_info(List<?> t_leasepay_info) {
            this.t_leasepay_info = t_leasepay_info;
        }
    }

    /**
     * This CarBean is a separate type from the top-level CarBean. It shares range, car_no,
     * t_car_id and uantityof with it, but it also has carcase, engineno, oilno, lat, lng and the
     * nested brand and model objects, and it has none of the price fields such as dayprice. Moving
     * data between the two means copying field by field.
     */
    public static class CarBean implements Serializable{
        private double range;
        /**
         * The field name starts with a capital letter; code that maps names to fields must
         * match "Check" exactly.
         */
        private int Check;
        private String buy_at;
        private String car_no;
        private String carcase;
        private String color;
        private String engineno;
        private String extendone;
        private String extendtwo;
        private String oilno;
        /**
         * status and is_rent share one double declaration; is_rent is a double, not a boolean, so
         * callers test it numerically.
         */
        private double status,is_rent;
        private String t_car_brand_id;
        private String t_car_id;
        private String t_car_model_id;


        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        /**
         * Each name here is a separate private String field with its own getter and setter;
         * car_name's accessors sit just above this line.
         */
        private String t_company_id, car_name, insurno, insurid, insur_type;
        private String t_rent_place_id;
        /**
         * t_car_brand carries its own t_car_brand_id, separate from this car's t_car_brand_id
         * field, and no setter keeps the two equal; the same holds for t_car_model and
         * t_car_model_id.
         */
        private TCarBrandBean t_car_brand;
        private TCarModelBean t_car_model;
        /**
         * Both lists are List<?>, so elements come back as Object and callers must cast them; the
         * setters store the list passed in, and the getters return it as is.
         */
        private List<?> t_leasecar_info;
        private List<?> t_rent_request;

        public int getSoon() {
            return soon;
        }

        public void setSoon(int soon) {
            this.soon = soon;
        }

        public int getUantityof() {
            return uantityof;
        }

        public void setUantityof(int uantityof) {
            this.uantityof = uantityof;
        }

        /**
         * soon and uantityof are ints that default to 0; their accessors appear above this
         * declaration.
         */
        private int soon,uantityof;

        public double getRange() {
            return range;
        }

        public void setRange(double range) {
            this.range = range;
        }

        public int getCheck() {
            return Check;
        }

        /**
         * The parameter check differs from the field Check only by case, so the bare assignment
         * needs no this. If the field is renamed to check without adding this., the line would
         * assign the parameter to itself and the field would never change.
         */
        public void setCheck(int check) {
            Check = check;
        }

        public String getBuy_at() {
            return buy_at;
        }

        public void setBuy_at(String buy_at) {
            this.buy_at = buy_at;
        }

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public String getCarcase() {
            return carcase;
        }

        public void setCarcase(String carcase) {
            this.carcase = carcase;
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

        public String getInsur_type() {
            return insur_type;
        }

        public void setInsur_type(String insur_type) {
            this.insur_type = insur_type;
        }

        public String getInsurid() {
            return insurid;
        }

        public void setInsurid(String insurid) {
            this.insurid = insurid;
        }

        public String getInsurno() {
            return insurno;
        }

        public void setInsurno(String insurno) {
            this.insurno = insurno;
        }

        public double getIs_rent() {
            return is_rent;
        }

        public void setIs_rent(double is_rent) {
            this.is_rent = is_rent;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * lat and lng read 0.0 when unset, which is also a real coordinate, so an unset position
         * looks the same as one at 0,0.
         */
        private double lat,lng;

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getOilno() {
            return oilno;
        }

        public void setOilno(String oilno) {
            this.oilno = oilno;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getT_car_brand_id() {
            return t_car_brand_id;
        }

        public void setT_car_brand_id(String t_car_brand_id) {
            this.t_car_brand_id = t_car_brand_id;
        }

        public String getT_car_id() {
            return t_car_id;
        }

        public void setT_car_id(String t_car_id) {
            this.t_car_id = t_car_id;
        }

        public String getT_car_model_id() {
            return t_car_model_id;
        }

        public void setT_car_model_id(String t_car_model_id) {
            this.t_car_model_id = t_car_model_id;
        }

        public String getT_company_id() {
            return t_company_id;
        }

        public void setT_company_id(String t_company_id) {
            this.t_company_id = t_company_id;
        }

        public String getT_rent_place_id() {
            return t_rent_place_id;
        }

        public void setT_rent_place_id(String t_rent_place_id) {
            this.t_rent_place_id = t_rent_place_id;
        }

        public TCarBrandBean getT_car_brand() {
            return t_car_brand;
        }

        public void setT_car_brand(TCarBrandBean t_car_brand) {
            this.t_car_brand = t_car_brand;
        }

        public TCarModelBean getT_car_model() {
            return t_car_model;
        }

        public void setT_car_model(TCarModelBean t_car_model) {
            this.t_car_model = t_car_model;
        }

        /**
         * Like every list getter here, this returns the stored list itself, so changes made
         * through it affect the car.
         */
        public List<?> getT_leasecar_info() {
            return t_leasecar_info;
        }

        public void setT_leasecar_info(List<?> t_leasecar_info) {
            this.t_leasecar_info = t_leasecar_info;
        }

        public List<?> getT_rent_request() {
            return t_rent_request;
        }

        public void setT_rent_request(List<?> t_rent_request) {
            this.t_rent_request = t_rent_request;
        }

        /**
         * Being static, TCarBrandBean is built as new CarOrderBean.CarBean.TCarBrandBean() with no
         * outer car instance, and it serializes without one.
         */
        public static class TCarBrandBean implements Serializable{
            private String description;
            private String pic;
            private String extendone;
            private String extendtwo;
            private String firstword;
            private String brand_name;
            private String t_car_brand_id;
            /**
             * t_car_model, t_car and t_fee are List<?>; their elements are untyped here and must
             * be cast by whoever reads them.
             */
            private List<?> t_car_model;
            private List<?> t_car;
            private List<?> t_fee;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public String getFirstword() {
                return firstword;
            }

            public void setFirstword(String firstword) {
                this.firstword = firstword;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getT_car_brand_id() {
                return t_car_brand_id;
            }

            public void setT_car_brand_id(String t_car_brand_id) {
                this.t_car_brand_id = t_car_brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public List<?> getT_car_model() {
                return t_car_model;
            }

            public void setT_car_model(List<?> t_car_model) {
                this.t_car_model = t_car_model;
            }

            public List<?> getT_car() {
                return t_car;
            }

            public void setT_car(List<?> t_car) {
                this.t_car = t_car;
            }

            public List<?> getT_fee() {
                return t_fee;
            }

            public void setT_fee(List<?> t_fee) {
                this.t_fee = t_fee;
            }
        }

        /**
         * TCarModelBean keeps its own t_car_brand_id, and nothing checks it against the brand
         * object held by the same car.
         */
        public static class TCarModelBean implements Serializable{
            /**
             * car_type is a double that reads 0.0 until setCar_type runs.
             */
            private double car_type;
            private String description;
            private String extendtwo;
            private String extendone;
            private String pic;
            private String t_car_brand_id;
            private String model_name;
            private String t_car_model_id;
            private List<?> t_car;
            private List<?> t_fee;

            public double getCar_type() {
                return car_type;
            }

            public void setCar_type(double car_type) {
                this.car_type = car_type;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public String getModel_name() {
                return model_name;
            }

            public void setModel_name(String model_name) {
                this.model_name = model_name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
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

            public List<?> getT_car() {
                return t_car;
            }

            public void setT_car(List<?> t_car) {
                this.t_car = t_car;
            }

            /**
             * getT_fee returns the stored list reference, null until setT_fee runs.
             */
            public List<?> getT_fee() {
                return t_fee;
            }

            public void setT_fee(List<?> t_fee) {
                this.t_fee = t_fee;
            }
        }
    }
}
