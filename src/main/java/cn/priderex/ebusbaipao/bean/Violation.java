/*
 * Holds one violation record with its time, place, description, legal reference, handling agency,
 * fine and points. Each field is stored exactly as set, with no parsing or derived values.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * One traffic violation of a car (api/CarViolation/getAllCarViolation); time is
 * "yyyy-MM-dd HH:mm:ss", price in yuan, score the licence points.
 */
public class Violation implements Serializable {
    /**
     * Stays a string. Sorting on it as text matches time order only because the fixed format runs
     * from year to second with zero padding.
     */
    private String time;
    private String address;
    private String content;
    private String legalnum;
    private String agency;
    /**
     * A double, so 200 yuan reads as 200.0 and the caller's formatting decides how many decimals
     * show.
     */
    private double price;
    /**
     * A whole number of points, 0 until set.
     */
    private int score;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLegalnum() {
        return legalnum;
    }

    public void setLegalnum(String legalnum) {
        this.legalnum = legalnum;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
