/*
 * Records one saved item for a user: its own id, the user's id, the id of the saved data and an
 * integer type. The setters store values unchecked, so duplicates, null ids and any collect_type
 * value pass through unchanged.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class Collect implements Serializable {

    private String t_collect_id;
    private String t_user_id;
    private String data_id;
    private int collect_type;

    public String getT_collect_id() {
        return t_collect_id;
    }

    public void setT_collect_id(String t_collect_id) {
        this.t_collect_id = t_collect_id;
    }

    public String getT_user_id() {
        return t_user_id;
    }

    public void setT_user_id(String t_user_id) {
        this.t_user_id = t_user_id;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public int getCollect_type() {
        return collect_type;
    }

    public void setCollect_type(int collect_type) {
        this.collect_type = collect_type;
    }
}
