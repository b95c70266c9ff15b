/*
 * Serializable wrapper that holds one nested TimeBaen record: a driver's work flag, audit state,
 * licence details, position, creation time and fee rates. Every TimeBaen value, numbers included,
 * is a String, so callers must parse figures themselves. For example, Double.parseDouble("3.5")
 * gives 3.5, while a null field throws NullPointerException and non-numeric text throws
 * NumberFormatException.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class AuditBean implements Serializable {

    /**
     * Null until setTimeBaen is called, so callers check it before reading nested fields.
     */
    private TimeBaen timeBaen;

    public TimeBaen getTimeBaen() {
        return timeBaen;
    }

    public void setTimeBaen(TimeBaen timeBaen) {
        this.timeBaen = timeBaen;
    }

    /**
     * Static, so it holds no reference to an AuditBean and can be built on its own; it must also
     * be Serializable, or serializing the wrapper fails with NotSerializableException.
     */
    public static class TimeBaen implements Serializable {

        /**
         * The fields are public and also have getters and setters; direct access and the accessors
         * read and write the same field, so a change made one way is seen the other way.
         */
        public String is_work;
        public String driver_stauts;
        public String audit_reason;
        public String licenseno;
        public String licensetype;
        public String licenseurl;
        public String id;
        /**
         * Coordinates are strings here, unlike the double lat and lng on AudiBean, so moving
         * values between the two needs parsing or formatting.
         */
        public String lat;
        public String lng;
        public String created_at;
        public String t_user_id;
        /**
         * Fee rates are text as well, and they are not checked for being numeric when set.
         */
        public String d_start_fee;
        public String d_dist_fee;
        public String driver_type;
        public String d_time_fee;
        /**
         * Kept as text; nothing here parses it or checks that it is a valid date.
         */
        public String licensedate;//":"有效期",

        public String getT_user_id() {
            return t_user_id;
        }

        public void setT_user_id(String t_user_id) {
            this.t_user_id = t_user_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLicenseno() {
            return licenseno;
        }

        public void setLicenseno(String licenseno) {
            this.licenseno = licenseno;
        }

        public String getLicensetype() {
            return licensetype;
        }

        public void setLicensetype(String licensetype) {
            this.licensetype = licensetype;
        }

        public String getLicenseurl() {
            return licenseurl;
        }

        public void setLicenseurl(String licenseurl) {
            this.licenseurl = licenseurl;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getIs_work() {
            return is_work;
        }

        public void setIs_work(String is_work) {
            this.is_work = is_work;
        }

        public String getDriver_stauts() {
            return driver_stauts;
        }

        public void setDriver_stauts(String driver_stauts) {
            this.driver_stauts = driver_stauts;
        }

        public String getAudit_reason() {
            return audit_reason;
        }

        public void setAudit_reason(String audit_reason) {
            this.audit_reason = audit_reason;
        }

        public String getD_start_fee() {
            return d_start_fee;
        }

        public void setD_start_fee(String d_start_fee) {
            this.d_start_fee = d_start_fee;
        }

        public String getD_dist_fee() {
            return d_dist_fee;
        }

        public void setD_dist_fee(String d_dist_fee) {
            this.d_dist_fee = d_dist_fee;
        }

        public String getDriver_type() {
            return driver_type;
        }

        public void setDriver_type(String driver_type) {
            this.driver_type = driver_type;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getD_time_fee() {
            return d_time_fee;
        }

        public void setD_time_fee(String d_time_fee) {
            this.d_time_fee = d_time_fee;
        }

        public String getLicensedate() {
            return licensedate;
        }

        public void setLicensedate(String licensedate) {
            this.licensedate = licensedate;
        }
    }
}
