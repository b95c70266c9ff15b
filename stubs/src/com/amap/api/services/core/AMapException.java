// Stand-in for AMap's search services (not served here): the result codes handed to listeners.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Success code passed to every search listener. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
