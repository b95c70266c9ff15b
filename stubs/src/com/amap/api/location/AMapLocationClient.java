// Stand-in for the AMap location SDK (not served here): a plain location device. Each
// startLocation() reports one fix, posted to the main looper, taken from system properties:
//   standin.location.lat / .lng          (default 30.5728 / 104.0668)
//   standin.location.province / .city / .district / .address / .citycode / .adcode / .aoi
//   standin.location.error               a number: report that error code instead of a fix
// Continuous options (interval) are kept but not repeated: no caller needs a second fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(takeFix(option));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Unlike AMap, which keeps reporting fixes until stopLocation() unless onceLocation is set,
     * this posts one fix per call and never reads onceLocation.
     */
    public void startLocation() {
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Reads the device's current fix from the settings. */
    static AMapLocation takeFix(AMapLocationClientOption option) {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String error = System.getProperty("standin.location.error");
        int errorCode = 0;
        if (error != null && error.trim().length() > 0) {
            try {
                errorCode = Integer.parseInt(error.trim());
            } catch (NumberFormatException e) {
                errorCode = 0;
            }
        }
        if (errorCode != 0) {
            location.setErrorCode(errorCode);
            location.setErrorInfo("定位失败 (stand-in error " + errorCode + ")");
            location.setLocationType(0);
            location.fillExtras();
            return location;
        }
        location.setLatitude(number("standin.location.lat", 30.5728));
        location.setLongitude(number("standin.location.lng", 104.0668));
        location.setAccuracy(10f);
        String province = text("standin.location.province", "四川省");
        String city = text("standin.location.city", "成都市");
        String district = text("standin.location.district", "武侯区");
        // The street belongs to the default address; a custom address leaves it empty.
        boolean customAddress = System.getProperty("standin.location.address") != null;
        String street = customAddress ? "" : "天府大道北段";
        String streetNum = customAddress ? "" : "1700号";
        String address = text("standin.location.address",
                province + city + district + street + streetNum + "靠近环球中心");
        if (option == null || option.isNeedAddress()) {
            location.setPlace("中国", province, city, district, street, streetNum,
                    text("standin.location.citycode", "028"),
                    text("standin.location.adcode", "510107"),
                    address, text("standin.location.aoi", "环球中心"));
        }
        location.fillExtras();
        return location;
    }

    private static String text(String key, String def) {
        String v = System.getProperty(key);
        return v == null || v.length() == 0 ? def : v;
    }

    private static double number(String key, double def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().length() == 0) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
