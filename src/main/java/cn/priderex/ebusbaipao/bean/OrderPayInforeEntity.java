/*
 * Represents one trip order as nested objects for car, driver and payment details, plus flat
 * status codes, addresses, times and identifiers. Every accessor simply reads or assigns a field,
 * and nested objects are held by reference, so changes made later to the TravelCarInfo passed to
 * setCar are also seen through getCar. For Java serialization to succeed, every non-null nested
 * object must be serializable as well.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class OrderPayInforeEntity implements Serializable{

    private TravelCarInfo car;
    private TravelDriverInfo driver;
    /**
     * The payment details here use OrderPayInforePayInfoEntity, whose time fields are doubles, so
     * fractional times are kept.
     */
    private OrderPayInforePayInfoEntity payInfo;
    /**
     * The int fields auditStatus, category, custStuatus, driverStatus and hasDriver all default to
     * 0 when unset, and no value is checked or named here.
     */
    private int auditStatus;
    private int category;
    private int custStuatus;
    private String destAddress;
    private int driverStatus;
    /**
     * Start and end times are plain strings; nothing parses them or checks that the end comes
     * after the start.
     */
    private String endTime;
    private int hasDriver;
    private String requestId;
    private String srcAddress;
    private String startTime;
    private String tradeNo;
    

    public TravelCarInfo getCar() {
        return car;
    }

    public void setCar(TravelCarInfo car) {
        this.car = car;
    }

    public TravelDriverInfo getDriver() {
        return driver;
    }

    public void setDriver(TravelDriverInfo driver) {
        this.driver = driver;
    }

    public OrderPayInforePayInfoEntity getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(OrderPayInforePayInfoEntity payInfo) {
        this.payInfo = payInfo;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

   

    /**
     * The accessor names follow the field custStuatus exactly, so any code that binds by name must
     * use that spelling.
     */
    public int getCustStuatus() {
        return custStuatus;
    }

    public void setCustStuatus(int custStuatus) {
        this.custStuatus = custStuatus;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getHasDriver() {
        return hasDriver;
    }

    public void setHasDriver(int hasDriver) {
        this.hasDriver = hasDriver;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSrcAddress() {
        return srcAddress;
    }

    public void setSrcAddress(String srcAddress) {
        this.srcAddress = srcAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

}
