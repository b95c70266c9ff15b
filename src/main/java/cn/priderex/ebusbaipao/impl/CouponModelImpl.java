/*
 * Fetches coupons through the main API's checkNewCoupon call as an RxJava chain.
 * ResultCheckFunction checks the response, and any error is replaced by the observable
 * HttpErrorFunction returns. The work runs on the IO scheduler, and results are delivered on the
 * Android main thread.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.contract.CouponContract;
import cn.priderex.ebusbaipao.http.api.ApiHolder;
import cn.priderex.ebusbaipao.http.result.HttpErrorFunction;
import cn.priderex.ebusbaipao.http.result.ResultCheckFunction;
import cn.priderex.ebusbar_lib.mvp.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Map;

public class CouponModelImpl extends BaseModel implements CouponContract.CouponModel {
    @Override
    public Observable<Object> getCoupons(Map<String, Object> params) {
        // Because subscribeOn moves the network call to an IO thread, the returned Observable can
        // be subscribed to from the main thread without blocking it.
        return ApiHolder.getMainApi()
                .checkNewCoupon(params)
                .map(new ResultCheckFunction<>())
                .onErrorResumeNext(new HttpErrorFunction())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
