package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Rental places as api/RentPalce/getAllPlace and getPlaceByid answer them. The rental window
 * (startTime/endTime) is the client's own, stamped on a place before it is handed on.
 */
public class RentcarBean implements Serializable {

    /** One rental place (with its company, pictures and the cars it holds). */
    public static class RentCompanyBean implements Serializable {
        private String t_rent_place_id;
        private String name;
        private String address;
        private double lat;
        private double lng;
        private double dist;
        private int carcount;
        private int is_open;
        private double status;
        private String t_company_id;
        private String t_company_name;
        private String telephone;
        private String img1;
        private String img2;
        private String img3;
        private String img4;
        private String img5;
        private CompanyBean t_company;
        private String startTime;
        private String endTime;

        public String getT_rent_place_id() {
            return t_rent_place_id;
        }

        public void setT_rent_place_id(String t_rent_place_id) {
            this.t_rent_place_id = t_rent_place_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getDist() {
            return dist;
        }

        public void setDist(double dist) {
            this.dist = dist;
        }

        public int getCarcount() {
            return carcount;
        }

        public void setCarcount(int carcount) {
            this.carcount = carcount;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getT_company_id() {
            return t_company_id;
        }

        public void setT_company_id(String t_company_id) {
            this.t_company_id = t_company_id;
        }

        public String getT_company_name() {
            return t_company_name;
        }

        public void setT_company_name(String t_company_name) {
            this.t_company_name = t_company_name;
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
