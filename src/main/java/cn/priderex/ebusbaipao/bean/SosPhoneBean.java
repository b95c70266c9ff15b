package cn.priderex.ebusbaipao.bean;

/**
 * An emergency number row on the one-key SOS screen (name, main number, second number).
 */
public class SosPhoneBean {
    /**
     * Unlike most beans in this package, this is not Serializable, so a row cannot go into an
     * extra as it is.
     */
    private String sosName;
    private String phone;
    private String phone1;

    public String getSosName() {
        return sosName;
    }

    public void setSosName(String sosName) {
        this.sosName = sosName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }
}
