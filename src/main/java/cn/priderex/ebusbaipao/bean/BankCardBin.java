package cn.priderex.ebusbaipao.bean;

/**
 * The bank a card number's first six digits (its BIN) belong to (api/AppUser/getBankInfo).
 */
public class BankCardBin {
    /**
     * Both fields come from a lookup by the first six digits, so a shorter number cannot be
     * matched.
     */
    private String bank_name;
    private String bank_code;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }
}
