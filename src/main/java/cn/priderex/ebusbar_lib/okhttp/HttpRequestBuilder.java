package cn.priderex.ebusbar_lib.okhttp;

import java.util.concurrent.TimeUnit;

import cn.priderex.ebusbar_lib.okhttp.builder.ParamsBuilder;
import cn.priderex.ebusbar_lib.okhttp.builder.ParamsRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;
import okhttp3.OkHttpClient;

/**
 * Entry points of the HTTP helper, all on one shared OkHttpClient.
 * get() sends a GET with the parameters in the query string; postString()/stringRequest() send
 * the content() body; every other entry point sends a POST form (multipart once a file is added).
 * getInstance() gives the singleton, used for cancelTag() and also to start a POST builder.
 */
public class HttpRequestBuilder {
    private static final HttpRequestBuilder INSTANCE = new HttpRequestBuilder();
    /**
     * volatile so the double-checked lock below never hands out a client that is only half built.
     */
    private static volatile OkHttpClient client;

    private HttpRequestBuilder() {
    }

    /** The shared client. */
    public static OkHttpClient getClient() {
        // Built once, lazily; later calls skip the lock.
        if (client == null) {
            synchronized (HttpRequestBuilder.class) {
                if (client == null) {
                    // Every request shares these timeouts and the connection pool of this one
                    // client.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static HttpRequestBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Parameters go into the query string; any content() set later still turns this into a POST.
     */
    public static ParamsBuilder get() {
        return new ParamsRequestBuilder(ParamsBuilder.METHOD_GET);
    }

    public static ParamsBuilder post() {
        return new ParamsRequestBuilder(ParamsBuilder.METHOD_POST);
    }

    /** POST of a raw body; set it with content() and mediaType(). */
    public static ParamsBuilder postString() {
        return post();
    }

    public static ParamsBuilder stringRequest() {
        return post();
    }

    /** POST multipart; add the files with addFile(). */
    public static ParamsBuilder fileRequest() {
        // Stays a plain form until addFile() adds a part.
        return post();
    }

    public static ParamsBuilder newRequest() {
        return post();
    }

    public static ParamsBuilder create() {
        return post();
    }

    public static ParamsBuilder builder() {
        return post();
    }

    public static ParamsBuilder newBuilder() {
        return post();
    }

    public static ParamsBuilder formRequest() {
        return post();
    }

    /** Starts a POST form builder on the singleton: getInstance().url(..)...build(). */
    public ParamsBuilder url(String url) {
        return post().url(url);
    }

    /** Cancels every call built with this tag that has not reported yet; they report nothing. */
    public void cancelTag(Object tag) {
        RequestCall.cancelTag(tag);
    }
}
