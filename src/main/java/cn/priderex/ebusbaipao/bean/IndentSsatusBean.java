/*
 * Pairs a trip request id with an int code; t_trip_request_id is public, so it can also be
 * assigned without going through its setter.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

public class IndentSsatusBean  implements Serializable {

    public String t_trip_request_id;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getT_trip_request_id() {
        return t_trip_request_id;
    }

    public void setT_trip_request_id(String t_trip_request_id) {
        this.t_trip_request_id = t_trip_request_id;
    }
}
