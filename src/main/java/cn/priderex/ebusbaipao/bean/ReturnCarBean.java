package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Rental places as the nearby and search lists answer them (api/RentPalce/getNearbyPlace,
 * getEstationByLngLat). Here the place status comes as text.
 */
public class ReturnCarBean implements Serializable {

    public static class RentPlaceBean extends TRentPlace {
        /**
         * Text here, where RentCompanyBean holds a number. Compare with equals on a string, not
         * numerically.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
