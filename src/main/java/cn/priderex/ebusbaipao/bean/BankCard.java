package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A bank card bound to the user's account (api/AppUser/getUserBankCards).
 * account_type "00" is a debit card, "02" a credit card; hasSelected is the client's own pick mark.
 */
public class BankCard implements Serializable {
    private String t_card_id;
    private String bank_name;
    private String bank_code;
    private String account_no;
    /**
     * A string code, so compare with equals: "00" debit, "02" credit.
     */
    private String account_type;
    /**
     * Not part of the server's answer, so every newly loaded card starts unselected.
     */
    private boolean hasSelected; // client only, the card picked for a withdrawal

    public String getT_card_id() {
        return t_card_id;
    }

    public void setT_card_id(String t_card_id) {
        this.t_card_id = t_card_id;
    }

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

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    /**
     * Named get, not is, for this boolean.
     */
    public boolean getHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
