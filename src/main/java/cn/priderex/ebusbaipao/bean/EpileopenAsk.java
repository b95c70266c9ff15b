package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * The answer to a start-charging request (api/Echarg/chargAsk): the id of the charge request
 * the server opened, later sent to stop the charge.
 */
public class EpileopenAsk implements Serializable {
    /**
     * Keep this until the charge is stopped, because the stop request has to name it.
     */
    private String e_charge_request_id;

    public String getE_charge_request_id() {
        return e_charge_request_id;
    }

    public void setE_charge_request_id(String e_charge_request_id) {
        this.e_charge_request_id = e_charge_request_id;
    }
}
