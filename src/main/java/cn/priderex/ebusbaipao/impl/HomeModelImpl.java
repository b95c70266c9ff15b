package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.contract.HomeContract;
import cn.priderex.ebusbaipao.http.api.ApiHolder;
import cn.priderex.ebusbaipao.http.result.HttpErrorFunction;
import cn.priderex.ebusbaipao.http.result.ResultCheckFunction;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.w;

import java.util.Map;

/**
 * Every getter follows the same pipeline order. map applies ResultCheckFunction to the response
 * first, onErrorResumeNext then passes any error to HttpErrorFunction, and results are finally
 * delivered on the main thread.
 */
public class HomeModelImpl extends BaseModel implements HomeContract.HomeModel {
    @Override
    public void cancelRequests() {
        // Cancels only tag-based calls. The reactive streams returned below are not tagged and are
        // not stopped here.
        HttpRequestBuilder.getInstance().cancelTag(this);
    }

    @Override
    public w<Object> getBanners(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getBanners(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.d.a.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public w<Object> getNotices(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getNotices(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.d.a.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public w<Object> getRecommendations(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getRecommendations(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.d.a.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public w<Object> getHotStations(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getHotStations(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.d.a.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public w<Object> getActivities(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getActivities(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.d.a.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public w<Object> getMessages(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getMessages(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.d.a.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public w<Object> getNews(Map<String, Object> params) {
        return ApiHolder.getMainApi()
                .getNews(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.d.a.b())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
