/*
 * Groups one charging bill's money totals and begin and end times with the order, pile and process
 * objects it belongs to, as a serializable get/set bean with no logic.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * 充电账单
 */
public class ChargeBill implements Serializable {

    /**
     * e_charge_request_id and trade_no are set independently of charg_request, which carries its
     * own fields of the same names, so nothing keeps the copies in step.
     */
    private String e_charge_request_id;

    private double echargemoney;//实际充电费用   或  全电费用
    private double esvrmoney;//实际服务费用
    /**
     * The begin and end times are Strings kept as given; comparing them as times needs parsing
     * first.
     */
    private String ebegintimes; //开始日期
    private String eendtimes;// 结束日期
    /**
     * Java serialization of a bill also walks these object fields. A non-null Eplie or EpileHeart
     * whose class is not Serializable makes writeObject throw NotSerializableException.
     */
    private ChargeOrder charg_request;//充电请求
    private Eplie epile;//充电桩
    private EpileHeart heart;//充电过程数据
    private String trade_no;

    public Eplie getEpile() {
        return epile;
    }

    public void setEpile(Eplie epile) {
        this.epile = epile;
    }

    public ChargeOrder getCharg_request() {
        return charg_request;
    }

    public void setCharg_request(ChargeOrder charg_request) {
        this.charg_request = charg_request;
    }

    public EpileHeart getHeart() {
        return heart;
    }

    public void setHeart(EpileHeart heart) {
        this.heart = heart;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getEbegintimes() {
        return ebegintimes;
    }

    public void setEbegintimes(String ebegintimes) {
        this.ebegintimes = ebegintimes;
    }

    public String getEendtimes() {
        return eendtimes;
    }

    public void setEendtimes(String eendtimes) {
        this.eendtimes = eendtimes;
    }

    public double getEsvrmoney() {
        return esvrmoney;
    }

    public void setEsvrmoney(double esvrmoney) {
        this.esvrmoney = esvrmoney;
    }

    public double getEchargemoney() {
        return echargemoney;
    }

    public void setEchargemoney(double echargemoney) {
        this.echargemoney = echargemoney;
    }

    public String getE_charge_request_id() {
        return e_charge_request_id;
    }

    public void setE_charge_request_id(String e_charge_request_id) {
        this.e_charge_request_id = e_charge_request_id;
    }
}
