package cn.priderex.ebusbaipao.http.retrofit;

import java.util.HashMap;
import java.util.Map;

import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

/**
 * The parameters every session call carries: the session key of the logged-in user.
 */
public class SessionParams {

    /**
     * A new map on each call, so callers may add their own parameters without touching anyone
     * else's.
     */
    public static Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionKey", new SPUtils("ebus_service").getString("sessionKey"));
        return params;
    }
}
