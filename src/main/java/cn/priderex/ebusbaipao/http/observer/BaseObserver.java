/*
 * RxJava Observer base class that ties a subscription to an optional string tag, so the request
 * can be cancelled later through RxActionManagerImpl. onSubscribe registers the disposable under
 * the tag and then hands it to onDisposableReady. onNext removes the tag before calling onResult.
 * onError removes the tag and turns the throwable into an ApiException for onApiError.
 */
package cn.priderex.ebusbaipao.http.observer;

import android.text.TextUtils;

import cn.priderex.ebusbaipao.http.exception.ApiException;
import cn.priderex.ebusbaipao.http.retrofit.Releasable;
import cn.priderex.ebusbaipao.http.retrofit.RxActionManagerImpl;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Releasable, Observer<T> {
    /**
     * Null or empty means untracked, so onSubscribe registers nothing and release cancels nothing.
     */
    private String requestTag = null;

    public BaseObserver() {
    }

    public BaseObserver(String requestTag) {
        this.requestTag = requestTag;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        if (requestTag != null && !TextUtils.isEmpty(requestTag)) {
            RxActionManagerImpl.getInstance().add(requestTag, disposable);
        }
        onDisposableReady(disposable);
    }

    protected abstract void onApiError(ApiException e);

    protected abstract void onDisposableReady(Disposable d);

    /**
     * 处理返回结果
     *
     * @param t 结果
     */
    protected abstract void onResult(T t);

    /**
     * 取消当前请求
     */
    @Override
    public void release() {
        if (requestTag != null && !TextUtils.isEmpty(requestTag)) {
            RxActionManagerImpl.getInstance().cancel(requestTag);
        }
    }

    public boolean isDisposed() {
        // An untracked observer always reports true here, because there is no registration to
        // query.
        return requestTag == null || TextUtils.isEmpty(requestTag) || RxActionManagerImpl.getInstance().isDisposed(requestTag);
    }

    @Override
    public void onError(Throwable e) {
        RxActionManagerImpl.getInstance().remove(requestTag);
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            // Errors that are not already an ApiException are wrapped with code 1000, so
            // onApiError always receives an ApiException.
            onApiError(new ApiException(e, 1000));
        }

    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(@NonNull T t) {
        if (!TextUtils.isEmpty(requestTag)) {
            RxActionManagerImpl.getInstance().remove(requestTag);
        }
        onResult(t);
    }
}
