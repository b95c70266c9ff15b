/*
 * Carries one device record as seven public String fields that are read and written directly, with
 * no accessors.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class ObdDevice implements Serializable {
	public String t_device_id;
	public String device_code;
	public String device_sn;
	public String device_card_number;
	public String t_car_id;
	public String t_company_id;
	public String t_device_type_id;

}
