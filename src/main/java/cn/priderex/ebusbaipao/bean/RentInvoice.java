/*
 * Pairs the server's order fields with a client-side selection flag, so one list of these can both
 * show the orders and record which ones the user ticks. All fields are plain accessors with no
 * checks.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A finished rental order that has no invoice yet (api/Invoice/getRentNoInvoice).
 * hasChecked is the client's own tick on the invoice screen.
 */
public class RentInvoice implements Serializable {
    /**
     * The order's key is kept as text, exactly as the answer gives it.
     */
    private String t_rent_request_id;
    /**
     * The fee is a double, so a caller adding several ticked orders into a total gets a
     * floating-point sum to round before display.
     */
    private double real_fee;
    private String created_at;
    private String car_no;
    private String car_name;
    /**
     * False unless set, so nothing is ticked until the screen sets it. Its getter is
     * getHasChecked, not isHasChecked.
     */
    private boolean hasChecked;

    public String getT_rent_request_id() {
        return t_rent_request_id;
    }

    public void setT_rent_request_id(String t_rent_request_id) {
        this.t_rent_request_id = t_rent_request_id;
    }

    public double getReal_fee() {
        return real_fee;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public boolean getHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }
}
