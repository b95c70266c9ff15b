package cn.priderex.ebusbar_lib.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Callback of a request started with {@code RequestCall.execute}. Every method is called on the
 * main thread, in this order: onBefore, then onResponse or onError, then onAfter.
 * All methods are no-ops, so a caller overrides only what it needs.
 */
public class BaseCallback {

    /** Called before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Upload progress of a multipart request; progress runs from 0 to 1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Network failure, or an HTTP status outside 2xx. */
    public void onError(Call call, Exception e, int id) {
    }

    /** The response body as a String; hands on to {@link #onResponse(String, int)}. */
    public void onResponse(Object response, int id) {
        // The body must be a String or null, else the cast throws.
        onResponse((String) response, id);
    }

    /**
     * For a 2xx response; the body is "" when the response has none.
     */
    public void onResponse(String response, int id) {
    }
}
