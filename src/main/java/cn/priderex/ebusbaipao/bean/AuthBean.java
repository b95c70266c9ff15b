/*
 * Serializable record of one identity-authentication submission: ID photo URLs, ID and licence
 * numbers, auth type, reviewer ids, memo, processing result and review status, each with a plain
 * getter and setter. Codes are doubles, so whole values compare exactly, and unset numeric fields
 * read 0.0.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class AuthBean implements Serializable {

    /**
     * The non-empty rule in these comments is not enforced here; the setters accept any value,
     * null included.
     */
    private String id_url;//身份证正面照地址，不可为空',
    private String id_url_back;//身份证背面照地址，不可为空',
    private String licenseno;//:"驾驶证号",
    private String licenseurl;//:"驾驶证照片url"

    private String id_card;// 身份证号',

    /**
     * The default of 0.0 is not the listed code, so the object reads as type 1 only after
     * setAuth_type(1).
     */
    private double auth_type;// '   1-个人认证	',
    private String t_auth_id;
    private String t_admin_id;
    private String t_com_admin_id;
    private String memo;// '  备注  ',
    /**
     * A double code kept apart from status; setting one does not change the other.
     */
    private double pro_result;//   '处理结果',

    /**
     * The default of 0.0 equals the unprocessed code, so a new submission already reads as
     * unhandled.
     */
    private double status;// '审核状态：0-未处理 1-已通过 2-不通过 3-取消 ',
    /**
     * Company and user ids are strings and are set independently of the reviewer ids above.
     */
    private String t_company_id;
    private String t_user_id;


    public String getT_auth_id() {
        return t_auth_id;
    }

    public void setT_auth_id(String t_auth_id) {
        this.t_auth_id = t_auth_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getT_admin_id() {
        return t_admin_id;
    }

    public void setT_admin_id(String t_admin_id) {
        this.t_admin_id = t_admin_id;
    }

    public String getT_com_admin_id() {
        return t_com_admin_id;
    }

    public void setT_com_admin_id(String t_com_admin_id) {
        this.t_com_admin_id = t_com_admin_id;
    }

    public double getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(double auth_type) {
        this.auth_type = auth_type;
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }



    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getPro_result() {
        return pro_result;
    }

    public void setPro_result(double pro_result) {
        this.pro_result = pro_result;
    }

    public String getT_company_id() {
        return t_company_id;
    }

    public void setT_company_id(String t_company_id) {
        this.t_company_id = t_company_id;
    }

    public String getId_url() {
        return id_url;
    }

    public void setId_url(String id_url) {
        this.id_url = id_url;
    }

    public String getId_url_back() {
        return id_url_back;
    }

    public void setId_url_back(String id_url_back) {
        this.id_url_back = id_url_back;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getLicenseno() {
        return licenseno;
    }

    public void setLicenseno(String licenseno) {
        this.licenseno = licenseno;
    }

    public String getLicenseurl() {
        return licenseurl;
    }

    public void setLicenseurl(String licenseurl) {
        this.licenseurl = licenseurl;
    }
}
