package cn.priderex.ebusbaipao.bean;

/**
 * A district row on the one-key SOS screen; check is 1 for the picked district, else 0.
 */
public class AreaBean {
    private String areaName;
    /**
     * An int, not a boolean. Compare with 1; any other value counts as not picked.
     */
    private int check;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
