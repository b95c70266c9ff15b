/*
 * Carries one rental order record as plain mutable state: ids, timestamps, payment and fee
 * figures, mileage and monthly-rent figures, and two spare string slots. Timestamps are strings,
 * so any ordering or duration math needs parsing by the caller. Money uses mixed types: deposit
 * and total_fee are strings, the other fees are doubles and discount is an int, so arithmetic
 * across them needs conversion first.
 */
package cn.priderex.ebusbaipao.bean;

import cn.priderex.ebusbaipao.base.BaseBean;

/**
 * The class is marked Serializable and declares no serialVersionUID, so changing its fields alters
 * the derived id and breaks the reading of older serialized copies.
 */
public class HistoryBean extends BaseBean implements java.io.Serializable {
    private String t_rent_request_id;//订单号
    private String t_car_id;//车辆ID
    private String t_lease_place_id;//租车点ID
    private String t_user_id;//用户ID
    private String trade_no;
    private String created_at;//开始时间
    /**
     * status and paytype are raw int codes that default to 0, and this class enforces no set of
     * valid codes.
     */
    private int status;//状态
    private int paytype;//支付类型
    private String pay_at;//支付时间
    private String lease_at;//租用时间
    private String return_at;//归还时间
    private String confirmed_id;
    private String confirmed_at;
    /**
     * Held as a string, unlike the double fee fields below, so it must be parsed before it is
     * added to them. It is null when never set.
     */
    private String deposit;//押金
    private String total_fee;//总费用
    /**
     * The fee fields are doubles that default to 0.0, so an absent fee reads the same as a zero
     * fee.
     */
    private double cross_return_fee;//还车费
    private double real_fee;//真实费用
    /**
     * mileage is a string while mileage_fee is a double, so any per-distance check must parse
     * mileage first.
     */
    private String mileage;//里程
    private double mileage_fee;//里程费
    private double frozen_fee;//出险费用
    private double givemoney_fee;//系统赠送
    private double score_fee;//消费积分
    /**
     * score is a whole-number int, kept apart from the double score_fee above.
     */
    private int score;//获得积分
    /**
     * Because this is an int, only whole units fit; a value such as 2.5 would have to be cast and
     * would become 2.
     */
    private int discount;//优惠金额
    private int monthly_rent_type;
    /**
     * Both mileage totals are doubles that default to 0.0, and nothing here keeps the used figure
     * at or below the total.
     */
    private double monthly_rent_mileage; // 总里程数
    private double monthly_rent_used_mileage; // 已用里程数
    private int monthly_rent_pay; // 支付状态
    /**
     * Stored as a string, so comparing it against the current time means parsing it in the
     * producer's format.
     */
    private String monthly_rent_end_time; // 有效期
    private String detail;//详情
    private String extendone;
    private String extendtwo;
    /**
     * pre_at and pre_end_at hold the planned times as strings, separate from lease_at and
     * return_at.
     */
    private String pre_at; //  预计租用时间
    private String pre_end_at; //  预计还车时间

    public String getMonthly_rent_end_time() {
        return monthly_rent_end_time;
    }

    public void setMonthly_rent_end_time(String monthly_rent_end_time) {
        this.monthly_rent_end_time = monthly_rent_end_time;
    }

    public int getMonthly_rent_pay() {
        return monthly_rent_pay;
    }

    public void setMonthly_rent_pay(int monthly_rent_pay) {
        this.monthly_rent_pay = monthly_rent_pay;
    }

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

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Returns the stored value as is; it is not recomputed from the component fees.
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

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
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

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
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

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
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

    public String getReturn_at() {
        return return_at;
    }

    public void setReturn_at(String return_at) {
        this.return_at = return_at;
    }

    /**
     * Returns the raw string, which may be null or empty; a caller that needs a number must parse
     * it and handle a format error.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    /**
     * Like deposit, this is returned as an unparsed string, while IndentDetailBean declares its
     * field of this name as a double.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getConfirmed_id() {
        return confirmed_id;
    }

    public void setConfirmed_id(String confirmed_id) {
        this.confirmed_id = confirmed_id;
    }

    public String getConfirmed_at() {
        return confirmed_at;
    }

    public void setConfirmed_at(String confirmed_at) {
        this.confirmed_at = confirmed_at;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * The two spare slots have no fixed meaning in this class, and whatever the producer stored is
     * returned unchanged.
     */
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
}
