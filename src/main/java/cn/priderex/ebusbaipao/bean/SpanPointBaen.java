/*
 * Serializable wrapper around a single nested PointBaen, itself Serializable, which carries two
 * identifiers and two fee amounts stored as Strings.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class SpanPointBaen implements Serializable {

    /**
     * Null until setPoint is called, so callers must check it before reading nested fields.
     */
    private PointBaen point;

    public PointBaen getPoint() {
        return point;
    }

    public void setPoint(PointBaen point) {
        this.point = point;
    }

    /**
     * A static nested class, so it can be created without an outer instance; its fields are public
     * and also have setters, giving two ways to change them.
     */
    public static class PointBaen implements Serializable{
        public String t_company_param_id;
        public String t_company_id;
        /**
         * Fee amounts are Strings, so arithmetic on them needs a parse by the caller.
         */
        public String cross_return_fee;
        public String frezon_fee;

        public String getT_company_param_id() {
            return t_company_param_id;
        }

        public void setT_company_param_id(String t_company_param_id) {
            this.t_company_param_id = t_company_param_id;
        }

        public String getT_company_id() {
            return t_company_id;
        }

        public void setT_company_id(String t_company_id) {
            this.t_company_id = t_company_id;
        }

        public String getCross_return_fee() {
            return cross_return_fee;
        }

        public void setCross_return_fee(String cross_return_fee) {
            this.cross_return_fee = cross_return_fee;
        }

        public String getFrezon_fee() {
            return frezon_fee;
        }

        public void setFrezon_fee(String frezon_fee) {
            this.frezon_fee = frezon_fee;
        }
    }
}
