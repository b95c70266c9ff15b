/*
 * Carries the driver's name, mobile, photo reference and rating as one Serializable record that
 * can travel with its order. No field is checked or derived.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * The driver of a passenger's trip order.
 */
public class OrderSuccessDriverEntity implements Serializable {
    private String driverName;
    private String driverMobile;
    private String image;
    /**
     * A float that is 0 until set, so a driver with no rating yet cannot be told apart from one
     * rated 0.
     */
    private float score;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
