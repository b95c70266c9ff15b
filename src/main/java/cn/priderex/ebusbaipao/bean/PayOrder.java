package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * Payment state of a trip order: paystatus 1 paid, 0 not yet; paytype the way it was paid.
 */
public class PayOrder implements Serializable {
    /**
     * An int defaults to 0, so an answer without paystatus reads as not paid.
     */
    private int paystatus;
    private int paytype;

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }
}
