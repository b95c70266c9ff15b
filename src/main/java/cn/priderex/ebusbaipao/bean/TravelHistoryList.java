/*
 * Serializable record that nests TravelCarInfo, TravelDriverInfo and TravelPayInfo alongside int
 * status codes and String times and addresses, all as public fields.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class TravelHistoryList implements Serializable {

    public int auditStatus;
    /**
     * Nested objects start as null and must be checked before use.
     */
    public TravelCarInfo car;
    public int category;
    public int custStuatus;
    public String destAddress;
    public TravelDriverInfo driver;
    public int driverStatus;
    public String endTime;
    public int hasDriver;
    public TravelPayInfo payInfo;
    public String requestId;
    public String srcAddress;
    public String startTime;
    public String statusInfo;
    public String tradeNo;

}
