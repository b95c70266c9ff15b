/*
 * Holds server addresses built by appending paths to AppConfig.BASE_URL, plus two session helpers
 * that share the "ebus_service" preferences. getLogonUser reads the stored login JSON back into a
 * LogonUserBean. handleResultCode wipes the login keys and opens LoginActivity when a reply code
 * marks the session as expired. Both helpers depend on the same key names, so renaming a key means
 * changing it in both places and wherever the login is stored.
 */
package cn.priderex.ebusbaipao.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

/**
 * The logged-in user, the handling of an expired session, and the addresses of the web pages and
 * of the trip and car calls.
 */
public class UserUtils {
    /**
     * Each address is fixed once from BASE_URL. Later changes to the base do not alter these
     * strings.
     */
    public static final String HELP_URL = AppConfig.BASE_URL + "Content/html/app_help.html";
    public static final String PROTOCOL_URL = AppConfig.BASE_URL + "Content/html/app_protocol.html";
    public static final String ADVERTISING_URL = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";
    public static final String QUERY_BLE_MAC_URL = AppConfig.BASE_URL + "api/RentCar/getBleMac";
    public static final String UPLOAD_CAR_STATUS_URL = AppConfig.BASE_URL + "api/RentCar/uploadCarStatus";
    public static final String UPDATE_ORDER_STATUS_URL = AppConfig.BASE_URL + "api/tripRequest/updateStatus";
    public static final String FINISH_JOURNEY_URL = AppConfig.BASE_URL + "api/tripRequest/finishTrip";
    public static final String QUERY_ORDER_INFO_URL = AppConfig.BASE_URL + "api/tripRequest/getRequestInfo";
    public static final String QUERY_AUDIT_STATUS_URL = AppConfig.BASE_URL + "api/AuthMsg/getUserAuthStatus";
    public static final String CANCEL_ORDER_URL = AppConfig.BASE_URL + "api/tripRequest/cancelRequest";
    public static final String RATE_ORDER_URL = AppConfig.BASE_URL + "api/tripRequest/rateRequest";
    public static final String AUTH_INFO_URL = AppConfig.BASE_URL + "api/AuthMsg/getUserAuthMsg";
    public static final String CREATE_ORDER_URL = AppConfig.BASE_URL + "api/tripRequest/createRequest";
    public static final String NEARBY_DRIVERS_URL = AppConfig.BASE_URL + "api/tripRequest/getNearbyDrivers";

    /** The user LoginActivity stored, or null when nobody is logged in. */
    public static LoginBean.LogonUserBean getLogonUser() {
        String loginInfo = new SPUtils("ebus_service").getString("login_info");
        // A missing or empty entry means nobody is logged in. handleResultCode writes "" here, so
        // a cleared session also reads as logged out.
        if (TextUtils.isEmpty(loginInfo)) {
            return null;
        }
        return JSON.parseObject(loginInfo, LoginBean.LogonUserBean.class);
    }

    /**
     * An answer with an expired session (code 1001 or 1002) clears the login and opens the login
     * screen; other codes change nothing.
     */
    public static void handleResultCode(Context context, int code) {
        // Only codes 1001 and 1002 act. For example, code 0 returns at once and leaves the login
        // untouched.
        if (code != 1001 && code != 1002) {
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        // All three keys are reset together, so the login flag, the session key and the user info
        // cannot disagree afterwards.
        spUtils.put("is_login", false);
        spUtils.put("sessionKey", "");
        spUtils.put("login_info", "");
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
