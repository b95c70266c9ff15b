/*
 * Describes one order: an id, nested driver, car and payment objects, status codes, a cancel flag,
 * start and end places with coordinates, planned times and two status texts. Each accessor simply
 * returns or assigns its field with no validation, and nested objects are held by reference. Its
 * payment details use OrderSuccessPayInfoEntity, whose time fields are ints, unlike the
 * double-only type used by OrderPayInforeEntity.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class OrderSuccessEntity implements Serializable{

    private String rid;
    private OrderSuccessDriverEntity driver;
    private OrderSuccessCarEntity car;
    private OrderSuccessPayInfoEntity payInfo;
    /**
     * A primitive boolean, so an instance whose setCanCancel was never called reports false; under
     * JavaBeans naming, the isCanCancel getter exposes the property as canCancel.
     */
    private boolean canCancel;
    /**
     * These four int status codes default to 0 and accept any value; nothing here defines what a
     * code means or which changes between codes are allowed.
     */
    private int custStatus;
    private int driverStatus;
    private int auditStatus;
    private int payStatus;
    private String originalPlace;
    private String destination;
    /**
     * Planned times are plain strings; no format is enforced and no order between preBeginTime and
     * preEndTime is checked.
     */
    private String preBeginTime;
    private String preEndTime;
    /**
     * Coordinates are Strings here, not doubles as in OfficeStation, so a caller that needs
     * numbers must parse them: Double.parseDouble("31.2") gives 31.2, while null or non-numeric
     * text throws.
     */
    private String srcLat;
    private String srcLng;
    private String destLat;
    private String destLng;
    private String statusInfo;
    private String statusSubInfo;

    public OrderSuccessDriverEntity getDriver() {
        return driver;
    }

    public void setDriver(OrderSuccessDriverEntity driver) {
        this.driver = driver;
    }

    public OrderSuccessCarEntity getCar() {
        return car;
    }

    public void setCar(OrderSuccessCarEntity car) {
        this.car = car;
    }

    public OrderSuccessPayInfoEntity getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(OrderSuccessPayInfoEntity payInfo) {
        this.payInfo = payInfo;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public int getCustStatus() {
        return custStatus;
    }

    public void setCustStatus(int custStatus) {
        this.custStatus = custStatus;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getOriginalPlace() {
        return originalPlace;
    }

    public void setOriginalPlace(String originalPlace) {
        this.originalPlace = originalPlace;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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

    public String getSrcLat() {
        return srcLat;
    }

    public void setSrcLat(String srcLat) {
        this.srcLat = srcLat;
    }

    public String getSrcLng() {
        return srcLng;
    }

    public void setSrcLng(String srcLng) {
        this.srcLng = srcLng;
    }

    public String getDestLat() {
        return destLat;
    }

    public void setDestLat(String destLat) {
        this.destLat = destLat;
    }

    public String getDestLng() {
        return destLng;
    }

    public void setDestLng(String destLng) {
        this.destLng = destLng;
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
