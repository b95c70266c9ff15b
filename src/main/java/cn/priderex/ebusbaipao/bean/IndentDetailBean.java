/*
 * Carries the detail of one rental order: ids, timestamps and fee figures, plus three nested
 * objects for the rent place, the return place and the car. TCar and TRentPlace are static nested
 * classes, so they hold no link to an outer instance and can be built, kept or serialized on their
 * own. TRentPlace is used both for t_rent_place and for t_return_place; each is a separate
 * reference that may be null. The stored figures are not cross-checked, so a total only matches
 * its parts if the producer made it so.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Serializing an instance also writes any nested TCar and TRentPlace it holds, and a TCar in turn
 * writes its company and model objects. Each of these that is non-null must be serializable at
 * runtime, or the write fails with NotSerializableException.
 */
public class IndentDetailBean implements Serializable {

    private double cross_return_fee;
    /** 支付状态 */
    private int monthly_rent_pay;
    private String t_rent_request_id;//订单号
    private String trade_no;
    private String created_at;//开始时间
    private String t_car_id;//车辆ID
    private String t_lease_place_id;//租车点ID
    private String t_user_id;//用户ID
    private String confirmed_id;
    /**
     * status is a String here but an int in HistoryBean, so moving a value between the two needs
     * conversion, and a non-numeric string has no int form.
     */
    private String status;//状态
    private int paytype;//支付类型
    private String pay_at;//支付时间
    private String return_at;//归还时间
    private String lease_at;//租用时间
    /**
     * deposit is a string while total_fee and real_fee are doubles, so deposit must be parsed
     * before the three are combined.
     */
    private String deposit;//押金
    /**
     * total_fee is a double here, whereas HistoryBean stores it as a string.
     */
    private double total_fee;//总费用
    private double real_fee;//真实费用
    private String extendone;//预留字段
    /**
     * pre_end_at and pre_at are strings like the other timestamps, so any duration between them
     * needs parsing.
     */
    private String pre_end_at;
    private String pre_at;
    /**
     * t_return_place_id and t_return_place are set independently, and nothing keeps the id equal
     * to the nested place's own t_rent_place_id.
     */
    private String t_return_place_id;//还车地点ID
    private TRentPlace t_return_place;
    /**
     * Because this is an int, only whole-unit discounts fit, whereas coupon_fee is a double.
     */
    private int discount;//优惠金额
    /**
     * mileage is a double here but a string in HistoryBean.
     */
    private double mileage;
    private double mileage_fee;
    private double frozen_fee;
    private double givemoney_fee;
    /**
     * score is an int count and score_fee a double amount, and the two are stored independently.
     */
    private int score;
    private double score_fee;
    /**
     * t_rent_place and t_car are likewise not tied to t_lease_place_id and t_car_id, so either
     * side can be null while the other is set.
     */
    private TRentPlace t_rent_place;
    private TCar t_car;
    private double coupon_fee;

    /**
     * Returns 0.0 when it was never set, which reads the same as a zero coupon.
     */
    public double getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(double coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    private double monthly_rent_used_mileage;
    private String monthly_rent_end_time;
    private int monthly_rent_type;
    private double monthly_rent_mileage;
    private double mileage_start;
    private double mileage_end;
    private double use_estimate_time;


    public String getExtendone() {
        return extendone;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }

    public String getT_rent_request_id() {
        return t_rent_request_id;
    }

    public void setT_rent_request_id(String t_rent_request_id) {
        this.t_rent_request_id = t_rent_request_id;
    }

    public String getT_car_id() {
        return t_car_id;
    }

    public void setT_car_id(String t_car_id) {
        this.t_car_id = t_car_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getT_lease_place_id() {
        return t_lease_place_id;
    }

    public void setT_lease_place_id(String t_lease_place_id) {
        this.t_lease_place_id = t_lease_place_id;
    }

    public String getT_return_place_id() {
        return t_return_place_id;
    }

    public void setT_return_place_id(String t_return_place_id) {
        this.t_return_place_id = t_return_place_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLease_at() {
        return lease_at;
    }

    public void setLease_at(String lease_at) {
        this.lease_at = lease_at;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public String getConfirmed_id() {
        return confirmed_id;
    }

    public void setConfirmed_id(String confirmed_id) {
        this.confirmed_id = confirmed_id;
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

    /**
     * A nested car record whose company is typed as CompanyBean but whose model is typed only as
     * Object, so a caller of getT_car_model must check the value and cast it to the type the
     * producer stored.
     */
    public static class TCar implements Serializable {

        private String t_car_id;
        private String t_company_id;
        private String t_car_brand_id;
        private String t_car_model_id;
        private String t_rent_place_id;
        private String car_no;
        private String car_name;
        /**
         * status is a string here too, matching the outer class rather than HistoryBean's int.
         */
        private String status;
        private CompanyBean t_company;
        /**
         * Any value can be stored here, and a wrong cast on read fails with ClassCastException.
         */
        private Object t_car_model;

        public CompanyBean getT_company() {
            return t_company;
        }

        public void setT_company(CompanyBean t_company) {
            this.t_company = t_company;
        }

        public Object getT_car_model() {
            return t_car_model;
        }

        public void setT_car_model(Object t_car_model) {
            this.t_car_model = t_car_model;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /**
     * A nested place record used for both the rent place and the return place of the outer order.
     * lat and lng are strings, so map or distance code must parse them into numbers and handle
     * null or malformed text.
     */
    public static class TRentPlace implements Serializable {

        private String t_rent_place_id;
        private String t_company_id;
        private String name;
        private String address;
        private String lat;
        private String lng;
        private String created_at;
        private String status;

        public String getT_rent_place_id() {
            return t_rent_place_id;
        }

        public void setT_rent_place_id(String t_rent_place_id) {
            this.t_rent_place_id = t_rent_place_id;
        }

        public String getT_company_id() {
            return t_company_id;
        }

        public void setT_company_id(String t_company_id) {
            this.t_company_id = t_company_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it are also seen by
     * this bean.
     */
    public TCar getT_car() {
        return t_car;
    }

    public void setT_car(TCar t_car) {
        this.t_car = t_car;
    }

    public TRentPlace getT_rent_place() {
        return t_rent_place;
    }

    public void setT_rent_place(TRentPlace t_rent_place) {
        this.t_rent_place = t_rent_place;
    }

    public String getReturn_at() {
        return return_at;
    }

    public void setReturn_at(String return_at) {
        this.return_at = return_at;
    }

    /**
     * May be null when no return place was attached, so check it before reading its name or
     * coordinates.
     */
    public TRentPlace getT_return_place() {
        return t_return_place;
    }

    public void setT_return_place(TRentPlace t_return_place) {
        this.t_return_place = t_return_place;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Returned as stored, not derived from total_fee, discount or any other field here.
     */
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

    public String getPay_at() {
        return pay_at;
    }

    public void setPay_at(String pay_at) {
        this.pay_at = pay_at;
    }

    /**
     * An int code that reads 0 when never set; no valid range is checked.
     */
    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }
}
