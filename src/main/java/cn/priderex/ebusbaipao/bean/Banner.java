/*
 * Holds one advert record, its fields named as the server's keys, with getters and setters only;
 * every field, times included, is a string.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * An advert of the server: home banners, pop-ups, news and setting values, chosen by call_index.
 */
public class Banner implements Serializable {
    private String t_advert_banner_id;
    private String title;
    private String pic;
    private String event_type;
    private String event_data;
    /**
     * start_time is a raw string, so ordering or comparing adverts by time needs it parsed first.
     */
    private String start_time;
    /**
     * call_index is what tells banners, pop-ups, news and setting values apart within one type, so
     * a list of Banner can mix kinds until it is filtered by this field.
     */
    private String call_index;

    public String getT_advert_banner_id() {
        return t_advert_banner_id;
    }

    public void setT_advert_banner_id(String t_advert_banner_id) {
        this.t_advert_banner_id = t_advert_banner_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_data() {
        return event_data;
    }

    public void setEvent_data(String event_data) {
        this.event_data = event_data;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCall_index() {
        return call_index;
    }

    public void setCall_index(String call_index) {
        this.call_index = call_index;
    }
}
