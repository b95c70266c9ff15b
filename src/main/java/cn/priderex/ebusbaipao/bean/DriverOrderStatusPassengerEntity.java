/*
 * Holds the passenger of an order with getters and setters only; every field is a string and null
 * until set.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * The passenger of an order the driver serves.
 */
public class DriverOrderStatusPassengerEntity implements Serializable {
    /**
     * image is held as a string reference, not as image data.
     */
    private String image;
    private String name;
    private String department;
    /**
     * mobile is held as a string, so leading zeros and a plus sign are kept.
     */
    private String mobile;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
