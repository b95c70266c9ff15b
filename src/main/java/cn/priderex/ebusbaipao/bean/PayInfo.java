package cn.priderex.ebusbaipao.bean;

/**
 * One money movement of the user (api/Users/getAllInfoByUid).
 * pay_info_type: 1 rent, 2 trip, 3 charge, 4 reserved charge, 5 balance recharge, 6 charge card recharge,
 * 7 charge card charging, 8 withdrawal, 9 failed withdrawal returned, 10 old member import, 11 platform recharge.
 * pay_type: -1 money out, 1 money in.
 */
public class PayInfo {
    /**
     * Only the eleven codes listed above are named. Any other value has no meaning in this class.
     */
    private int pay_info_type;
    /**
     * This gives the direction of the movement. real_fee * pay_type gives the signed change, e.g.
     * 20.0 with -1 reads -20.0.
     */
    private int pay_type;
    private double real_fee;
    private String created_at;

    public int getPay_info_type() {
        return pay_info_type;
    }

    public void setPay_info_type(int pay_info_type) {
        this.pay_info_type = pay_info_type;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public double getReal_fee() {
        return real_fee;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
