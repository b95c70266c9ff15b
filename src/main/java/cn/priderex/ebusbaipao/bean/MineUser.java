/*
 * Holds the user snapshot the Mine tab renders, filled by setters and read by getters with no
 * logic between them. Numeric fields start at 0 until set. A user whose states were never filled
 * therefore reads as 0 for both real-name and company authorisation rather than as unknown.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * The user as the Mine tab shows it: profile, balance and the real-name and company states.
 */
public class MineUser implements Serializable {
    private String name;
    /**
     * Like the login user's sex field, this is a double, so code comparisons need double values.
     */
    private double sex;
    private String img_url;
    private String mobile;
    /**
     * The balance is a double, so the number of decimals shown depends on how a caller formats it;
     * 0 until set.
     */
    private double surplusmoney;
    private String t_company_name;
    private int is_realname;
    /**
     * An int status code, 0 until set; this class defines none of its values.
     */
    private int company_auth_status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSex() {
        return sex;
    }

    public void setSex(double sex) {
        this.sex = sex;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getSurplusmoney() {
        return surplusmoney;
    }

    public void setSurplusmoney(double surplusmoney) {
        this.surplusmoney = surplusmoney;
    }

    public String getT_company_name() {
        return t_company_name;
    }

    public void setT_company_name(String t_company_name) {
        this.t_company_name = t_company_name;
    }

    public int getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(int is_realname) {
        this.is_realname = is_realname;
    }

    public int getCompany_auth_status() {
        return company_auth_status;
    }

    public void setCompany_auth_status(int company_auth_status) {
        this.company_auth_status = company_auth_status;
    }
}
