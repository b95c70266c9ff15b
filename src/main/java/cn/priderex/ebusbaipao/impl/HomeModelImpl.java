/*
 * Supplies the home screen's seven requests, each built the same way. Each calls the matching
 * method on ApiHolder.getMainApi() with the caller's parameter map and maps the response through
 * ResultCheckFunction. Any error is replaced with the observable HttpErrorFunction returns. Each
 * chain runs upstream on the IO scheduler and delivers on the Android main thread. The methods
 * share no state, so they can be called in any order or together.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.contract.HomeContract;
import cn.priderex.ebusbaipao.http.api.ApiHolder;
import cn.priderex.ebusbaipao.http.result.HttpErrorFunction;
import cn.priderex.ebusbaipao.http.result.ResultCheckFunction;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Map;

public class HomeModelImpl extends BaseModel implements HomeContract.HomeModel {
    @Override
    public void cancelRequests() {
        // Cancels HttpRequestBuilder requests whose tag is this model instance.
        HttpRequestBuilder.getInstance().cancelTag(this);
    }

    @Override
    public Observable<Object> getBanners(Map<String, Object> params) {
        // The order of operators matters. map comes before onErrorResumeNext, so an exception
        // thrown inside ResultCheckFunction also reaches HttpErrorFunction. observeOn comes last,
        // so whatever the resumed observable emits reaches the subscriber on the main thread.
        return ApiHolder.getMainApi()
                .getBanners(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> getCurrentCarOrder(Map<String, Object> params) {
        // Same chain as getBanners with only the API method changed; a change to error handling or
        // threading has to be repeated in all seven methods to keep them consistent.
        return ApiHolder.getMainApi()
                .getCurrentCarOrder(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> getCurrentChargeOrder(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getCurrentChargeOrder(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> getCurrentPreChargeOrder(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getCurrentPreChargeOrder(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> getCustomerOrders(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getCustomerOrders(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> getDriverOrders(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getDriverOrders(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> getSysTime(Map<String, Object> params) {
        // The system time is fetched through the same checked, error-resumed chain, so it also
        // arrives on the main thread.
        return ApiHolder.getMainApi()
                .getSysTime(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
