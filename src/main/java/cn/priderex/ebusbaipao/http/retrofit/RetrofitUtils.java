/*
 * Builds one Retrofit instance lazily on the first get() and hands out that same instance
 * afterwards. It is set up with the app's base URL, an RxJava 2 call adapter so service methods
 * can return observables, and a fastjson converter for request and response bodies.
 */
package cn.priderex.ebusbaipao.http.retrofit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import cn.priderex.ebusbaipao.AppConfig;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit of the app: the server address, RxJava 2 observables and fastjson bodies.
 */
public class RetrofitUtils {
    private static RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils() {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();
    }

    /**
     * Synchronized, so two threads that call get() first at the same moment still create only one
     * instance.
     */
    public static synchronized RetrofitUtils get() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public Retrofit retrofit() {
        return retrofit;
    }
}
