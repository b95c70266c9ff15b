/*
 * Holds one passenger order as seven strings: picture, name, department, origin, destination,
 * phone number and order id. The constructor sets all seven at once, and each field has a plain
 * getter and setter with no checks, so null or empty values are stored as given.
 */
package cn.priderex.ebusbaipao.widget.recycleview;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example into
 * an Intent extra or a Bundle; every field is a String, so nothing more is needed for that.
 */
public class MoreOrderDataEntity implements Serializable{

    private String passengerPic;
    private String passengerName;
    private String passengerDeparment;
    private String passengerOrgin;
    private String passengerDestination;
    private String passengerPhoneNumber;
    private String orderId;

    /**
     * Arguments follow the field order; swapping two of them still compiles because all of them
     * share the String type.
     */
    public MoreOrderDataEntity(String passengerPic, String passengerName, String passengerDeparment, String passengerOrgin, String passengerDestination, String passengerPhoneNumber, String orderId) {
        this.passengerPic = passengerPic;
        this.passengerName = passengerName;
        this.passengerDeparment = passengerDeparment;
        this.passengerOrgin = passengerOrgin;
        this.passengerDestination = passengerDestination;
        this.passengerPhoneNumber = passengerPhoneNumber;
        this.orderId = orderId;
    }

    public String getPassengerPic() {
        return passengerPic;
    }

    public void setPassengerPic(String passengerPic) {
        this.passengerPic = passengerPic;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerDeparment() {
        return passengerDeparment;
    }

    public void setPassengerDeparment(String passengerDeparment) {
        this.passengerDeparment = passengerDeparment;
    }

    public String getPassengerOrgin() {
        return passengerOrgin;
    }

    public void setPassengerOrgin(String passengerOrgin) {
        this.passengerOrgin = passengerOrgin;
    }

    public String getPassengerDestination() {
        return passengerDestination;
    }

    public void setPassengerDestination(String passengerDestination) {
        this.passengerDestination = passengerDestination;
    }

    public String getPassengerPhoneNumber() {
        return passengerPhoneNumber;
    }

    public void setPassengerPhoneNumber(String passengerPhoneNumber) {
        this.passengerPhoneNumber = passengerPhoneNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
