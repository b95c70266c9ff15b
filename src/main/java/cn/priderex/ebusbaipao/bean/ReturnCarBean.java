package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Rental places as the nearby and search lists answer them (api/RentPalce/getNearbyPlace,
 * getEstationByLngLat). Here the place status comes as text.
 */
public class ReturnCarBean implements Serializable {

    public static class RentPlaceBean implements Serializable {
        private String t_rent_place_id;
        private String name;
        private String address;
        private double lat;
        private double lng;
        private double dist;
        private int carcount;
        private int is_open;
        private String status;
        private String t_company_id;
        private String t_company_name;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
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
    }
}
