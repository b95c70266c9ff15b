/*
 * Serializable record of one button's settings, exposed as public fields with no accessors, so
 * callers read and write them directly.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class RechargeButton implements Serializable {

    public String activity_one;
    public String activity_two;
    public String t_recharge_button_id;
    public int type;
    public int money;
    public int button_sequence;
    public String nor_url;
    public String pre_url;
    public String extendone;
    public String extendtwo;
    public int hasChecked;

}
