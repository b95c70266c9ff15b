package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * One row of the live charging figures: chargingId picks the unit shown by ChargingInAdapter
 * (0-2 yuan, 3 kWh, 4 A, 5 V, 6 kW, 7 minutes, 8 device), name is the label, desc the value.
 */
public class ChargingInBean implements Serializable {
    /**
     * The id, not the name, decides the unit, so moving rows must keep each id with its value.
     */
    private int chargingId;
    private String chargingName;
    /**
     * Text without a unit; the unit is added from chargingId.
     */
    private String chargingDesc;

    public int getChargingId() {
        return chargingId;
    }

    public void setChargingId(int chargingId) {
        this.chargingId = chargingId;
    }

    public String getChargingName() {
        return chargingName;
    }

    public void setChargingName(String chargingName) {
        this.chargingName = chargingName;
    }

    public String getChargingDesc() {
        return chargingDesc;
    }

    public void setChargingDesc(String chargingDesc) {
        this.chargingDesc = chargingDesc;
    }
}
