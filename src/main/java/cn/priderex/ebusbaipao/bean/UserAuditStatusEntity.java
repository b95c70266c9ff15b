/*
 * Serializable holder of three int status codes, each with a plain getter and setter.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * 用户审核状态信息
 */
public class UserAuditStatusEntity implements Serializable {
    /**
     * All three default to 0 when unset, so a 0 cannot be told apart from a value that was never
     * received.
     */
    private int driverStatus;
    private int companyStatus;
    private int realNameStatus;

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public int getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(int companyStatus) {
        this.companyStatus = companyStatus;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }
}
