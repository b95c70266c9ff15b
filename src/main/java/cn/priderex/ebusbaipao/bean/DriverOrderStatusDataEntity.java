/*
 * Carries one driver-side order status snapshot: nested car, passenger and pay-info objects plus
 * numeric status codes, source and destination coordinates, reservation times and description
 * text. Every member is a plain field with a getter and setter, without validation or derived
 * values, so the status codes and nested objects agree only as far as whoever fills the bean makes
 * them. Nested objects are stored and returned by reference, and serializing an instance requires
 * each of them to be serializable when non-null.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * 司机端  订单状态实体类
 */
public class DriverOrderStatusDataEntity implements Serializable{
    public static class StatusReservedSlot{
    }
    public static class StatusReservedSlotTwo{
    }
    public static class StatusReservedSlotThree{
    }
    //1、量距中（准备出发）
//2、乘客到（开始接乘客）
//3、开始行程（payInfo是完成时候的计费数据结构）
//4、结束行程
//5、待支付
//6、已支付
//0、未支付（跟第5点不一样。。第5点刚结束的那一笔，...第0点是第二笔开始的时候...）
    private DriverOrderStatusCarEntity car;//车牌信息
    private DriverOrderStatusPassengerEntity passenger;//乘客信息
    /**
     * Fees and counters inside this object are filled from outside; nothing here recalculates them
     * when any status field changes.
     */
    private DriverOrderStatusPayInfoEntity payInfo;//支付数据信息
    /**
     * The four int status fields read 0 when never set, and 0 is itself one of the codes listed
     * above, so a missing value cannot be told apart from that code.
     */
    private int auditStatus;//状态标识
    private int custStatus;
    /**
     * Coordinates default to 0.0, so an unset pair reads as latitude 0 and longitude 0, which is a
     * real point on the map, not a marker for "no position".
     */
    private double destLat;//乘客目的地 纬度
    private double destLng;//乘客目的地 经度
    private String destination;//乘客目的地位置
    private int driverStatus;//司机状态
    private String originalPlace;//司机的原始位置
    private int payStatus;// 支付状态
    /**
     * Reservation times are kept as raw strings with no parsing or format check, so comparing or
     * sorting them requires the caller to parse them first.
     */
    private String preBeginTime;// 订单预约时间
    private String preEndTime;// 订单预约结束时间
    private String rid;// 订单唯一标识
    private double srcLat ;// 乘客 纬度  起始位置 纬度
    private double srcLng;// 乘客 经度 起始位置 经度
    /**
     * Both description strings are set independently of the numeric status fields; nothing keeps
     * the text in step with the codes.
     */
    private String statusInfo;// 状态描述
    private String statusSubInfo;// 状态描述 更详细

    public DriverOrderStatusCarEntity getCar() {
        return car;
    }

    public void setCar(DriverOrderStatusCarEntity car) {
        this.car = car;
    }

    public DriverOrderStatusPassengerEntity getPassenger() {
        return passenger;
    }

    public void setPassenger(DriverOrderStatusPassengerEntity passenger) {
        this.passenger = passenger;
    }

    public DriverOrderStatusPayInfoEntity getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(DriverOrderStatusPayInfoEntity payInfo) {
        this.payInfo = payInfo;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getCustStatus() {
        return custStatus;
    }

    public void setCustStatus(int custStatus) {
        this.custStatus = custStatus;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getDestLng() {
        return destLng;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getOriginalPlace() {
        return originalPlace;
    }

    public void setOriginalPlace(String originalPlace) {
        this.originalPlace = originalPlace;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPreBeginTime() {
        return preBeginTime;
    }

    public void setPreBeginTime(String preBeginTime) {
        this.preBeginTime = preBeginTime;
    }

    public String getPreEndTime() {
        return preEndTime;
    }

    public void setPreEndTime(String preEndTime) {
        this.preEndTime = preEndTime;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public double getSrcLat() {
        return srcLat;
    }

    public void setSrcLat(double srcLat) {
        this.srcLat = srcLat;
    }

    public double getSrcLng() {
        return srcLng;
    }

    public void setSrcLng(double srcLng) {
        this.srcLng = srcLng;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getStatusSubInfo() {
        return statusSubInfo;
    }

    public void setStatusSubInfo(String statusSubInfo) {
        this.statusSubInfo = statusSubInfo;
    }
}
