/*
 * The outer class holds no fields and only serves as a namespace for RentCompanyBean.
 * RentCompanyBean extends TRentPlace with a status, a phone, five picture slots, the company and a
 * rental window. One place object therefore carries the shared place fields plus these.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Rental places as api/RentPalce/getAllPlace and getPlaceByid answer them. The rental window
 * (startTime/endTime) is the client's own, stamped on a place before it is handed on.
 */
public class RentcarBean implements Serializable {

    /** One rental place (with its company, pictures and the cars it holds). */
    public static class RentCompanyBean extends TRentPlace {
        /**
         * status is a double here, while ReturnCarBean's place keeps status as text, so code
         * handling both subclasses cannot share one status type.
         */
        private double status;
        private String telephone;
        /**
         * The five pictures are separate slots rather than a list. Unused slots stay null, so a
         * caller must check each one.
         */
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        /**
         * Serializing a place also serializes this object, which Java allows only if CompanyBean
         * is Serializable too.
         */
        private CompanyBean t_company;
        /**
         * startTime and endTime are plain strings. No format is enforced and nothing checks that
         * the start comes before the end.
         */
        private String startTime;
        private String endTime;

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public String getImg4() {
            return img4;
        }

        public void setImg4(String img4) {
            this.img4 = img4;
        }

        public String getImg5() {
            return img5;
        }

        public void setImg5(String img5) {
            this.img5 = img5;
        }

        public CompanyBean getT_company() {
            return t_company;
        }

        public void setT_company(CompanyBean t_company) {
            this.t_company = t_company;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
