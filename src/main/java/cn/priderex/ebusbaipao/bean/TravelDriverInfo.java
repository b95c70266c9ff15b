/*
 * Serializable public-field record for a driver; score is a float that defaults to 0.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class TravelDriverInfo implements Serializable {

    public String driverMobile;
    public String driverName;
    public String driverUserId;
    public String image;

    public float score;

}
