/*
 * Holds one advertisement entry as public fields with no accessors, so callers set and read them
 * directly; sort_id and is_lock default to 0.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class DialogAdvertisingEntity implements Serializable {

    public String t_advert_id;
    public String t_advert_banner_id;
    public String call_index;
    public String pic;
    public String description;
    public String event_type;
    public String event_data;
    public String start_time;
    public String end_time;
    public int sort_id;
    public String advert_title;
    public String title;
    public int is_lock;
    public String extendone;
    public String extendtwo;
}
