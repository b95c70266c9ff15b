/*
 * Models the login reply. The outer class carries the status code, message and session key, and
 * nests the user record, which callers reach through getLogonUser. Only the nested user classes
 * implement Serializable, so the user can be passed on or stored by Java serialization on its own,
 * while the outer reply cannot be serialized as a whole. Nothing here checks code before the other
 * fields are read, and logonUser stays null until set.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * The login answer: code, message, the session key and the logged-in user.
 */
public class LoginBean {
    /**
     * A plain int, 0 until set; this class fixes no success value, so callers compare it
     * themselves.
     */
    private int code;
    private String message;
    private String sessionKey;
    /**
     * Nothing here copies this object. The getter hands out the same instance, and a later
     * setLogonUser replaces it for every reader.
     */
    private LogonUserBean logonUser;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public LogonUserBean getLogonUser() {
        return logonUser;
    }

    public void setLogonUser(LogonUserBean logonUser) {
        this.logonUser = logonUser;
    }

    /**
     * The user of the session; extendtwo carries the password from registration to the automatic
     * login.
     */
    public static class LogonUserBean implements Serializable {
        private String t_user_id;
        private String name;
        private String mobile;
        private String img_url;
        /**
         * Kept as a double rather than an int, so reading it as a code needs a cast or a
         * comparison against a double such as 1.0.
         */
        private double sex;
        /**
         * An int flag that is 0 until set, so an unfilled user reads as 0.
         */
        private int is_realname;
        private String extendone;
        /**
         * The automatic login reuses this value, so clearing it before that login runs leaves
         * nothing to log in with.
         */
        private String extendtwo;
        private String id_card;
        /**
         * id_url and id_url_back, like licenseurl and licenseurl_back, form pairs. Each side is
         * set on its own, so one can be present while the other is null.
         */
        private String id_url;
        private String id_url_back;
        private String licenseurl;
        private String licenseurl_back;

        public String getT_user_id() {
            return t_user_id;
        }

        public void setT_user_id(String t_user_id) {
            this.t_user_id = t_user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public double getSex() {
            return sex;
        }

        public void setSex(double sex) {
            this.sex = sex;
        }

        public int getIs_realname() {
            return is_realname;
        }

        public void setIs_realname(int is_realname) {
            this.is_realname = is_realname;
        }

        public String getExtendone() {
            return extendone;
        }

        public void setExtendone(String extendone) {
            this.extendone = extendone;
        }

        public String getExtendtwo() {
            return extendtwo;
        }

        public void setExtendtwo(String extendtwo) {
            this.extendtwo = extendtwo;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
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

        public String getLicenseurl() {
            return licenseurl;
        }

        public void setLicenseurl(String licenseurl) {
            this.licenseurl = licenseurl;
        }

        public String getLicenseurl_back() {
            return licenseurl_back;
        }

        public void setLicenseurl_back(String licenseurl_back) {
            this.licenseurl_back = licenseurl_back;
        }
    }

    /** The user's company, as the profile screen keeps it. */
    public static class LogonCompany implements Serializable {
    }
}
