/*
 * Sends parameter maps through the home model's RxJava requests and reports each outcome to the
 * home view with the caller's request code. Each method that builds a request first returns if
 * view is null, then builds a fresh HashMap and applies the view's lifecycle transformer. It
 * subscribes a BaseObserver that shows loading when its Disposable is ready and hides it on an API
 * error. On a result it hides loading and passes the BaseBean to showResult. The two retry methods
 * just call sendCallIndex again, and no state is kept between calls.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.contract.HomeContract;
import cn.priderex.ebusbaipao.http.exception.ApiException;
import cn.priderex.ebusbaipao.http.observer.BaseObserver;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SessionPresenter extends BasePresenter<HomeContract.HomeModel, HomeContract.HomeView> {

    public SessionPresenter(HomeContract.HomeModel model, HomeContract.HomeView view) {
        super(model, view);
    }

    /**
     * requestCode is final because the anonymous observer captures it and hands it back in
     * showResult.
     */
    public void sendCallIndex(String callIndex, final int requestCode) {
        // Returning before any map or subscription is built means a null view gets no request and
        // no callback. view is dereferenced below for the lifecycle transformer.
        if (null == view) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // This map holds only call_index. Unlike RegisterPresenter, it does not start from
        // SessionParams.buildParams, so no session base parameters are sent.
        params.put("call_index", callIndex);
        model.getBanners(params).compose(view.getLifecycleTransformer()).subscribe(
                new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                        // Loading is shown from onDisposableReady rather than before subscribe. It
                        // therefore appears only once the observer receives its Disposable.
                        view.showLoading();
                    }

                    @Override protected void onApiError(ApiException e) {
                        // An API error only hides loading. No message reaches the view, so the
                        // failure shows up only as a missing showResult call.
                        view.hideLoadingView();
                    }

                    @Override protected void onResult(Object result) {
                        // Loading is hidden before showResult runs. The cast throws
                        // ClassCastException if the stream emits anything other than a BaseBean.
                        view.hideLoadingView();
                        view.showResult((BaseBean)result, requestCode);
                    }
                });
    }

    /**
     * Repeats sendCallIndex with the same arguments, adding no delay, counter or state.
     */
    public void retryCallIndex(String callIndex, int requestCode) {
        sendCallIndex(callIndex, requestCode);
    }

    /**
     * Identical to retryCallIndex. Calling both after a first request simply sends the same
     * request three times.
     */
    public void retryCallIndexAgain(String callIndex, int requestCode) {
        sendCallIndex(callIndex, requestCode);
    }

    /**
     * Puts sessionKey and uid into a new map and sends them through model.getCurrentCarOrder. Like the
     * other methods, it sends nothing when view is null.
     */
    public void loadCurrentCarOrder(String sessionKey, String uid, final int requestCode) {
        if (null == view) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The keys are sent exactly as written. A null argument is still stored, since HashMap
        // accepts null values.
        params.put("sessionKey", sessionKey);
        params.put("uid", uid);
        model.getCurrentCarOrder(params).compose(view.getLifecycleTransformer()).subscribe(
                new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                        view.showLoading();
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.hideLoadingView();
                    }

                    @Override protected void onResult(Object result) {
                        view.hideLoadingView();
                        view.showResult((BaseBean)result, requestCode);
                    }
                });
    }

    /**
     * Same params as loadCurrentCarOrder, sent through model.getCurrentChargeOrder.
     */
    public void loadCurrentChargeOrder(String sessionKey, String uid, final int requestCode) {
        if (null == view) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sessionKey", sessionKey);
        params.put("uid", uid);
        // Only the model call differs from loadCurrentCarOrder. The view sees the same loading and
        // result sequence, told apart only by requestCode.
        model.getCurrentChargeOrder(params).compose(view.getLifecycleTransformer()).subscribe(
                new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                        view.showLoading();
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.hideLoadingView();
                    }

                    @Override protected void onResult(Object result) {
                        view.hideLoadingView();
                        view.showResult((BaseBean)result, requestCode);
                    }
                });
    }

    /**
     * Same params as loadCurrentCarOrder, sent through model.getCurrentPreChargeOrder.
     */
    public void loadCurrentPreChargeOrder(String sessionKey, String uid, final int requestCode) {
        if (null == view) {
            return;
        }
        // For sessionKey "k" and uid "7", the map holds exactly sessionKey=k and uid=7, the same
        // as in the car and charge order loads.
        Map<String, Object> params = new HashMap<>();
        params.put("sessionKey", sessionKey);
        params.put("uid", uid);
        model.getCurrentPreChargeOrder(params).compose(view.getLifecycleTransformer()).subscribe(
                new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                        view.showLoading();
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.hideLoadingView();
                    }

                    @Override protected void onResult(Object result) {
                        view.hideLoadingView();
                        view.showResult((BaseBean)result, requestCode);
                    }
                });
    }

    /**
     * Sends sessionKey and cid through model.getCustomerOrders.
     */
    public void loadCustomerOrders(String sessionKey, String cid, final int requestCode) {
        if (null == view) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sessionKey", sessionKey);
        // cid takes the place of uid, so this map has no uid entry.
        params.put("cid", cid);
        model.getCustomerOrders(params).compose(view.getLifecycleTransformer()).subscribe(
                new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                        view.showLoading();
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.hideLoadingView();
                    }

                    @Override protected void onResult(Object result) {
                        view.hideLoadingView();
                        view.showResult((BaseBean)result, requestCode);
                    }
                });
    }

    /**
     * Sends sessionKey and did through model.getDriverOrders.
     */
    public void loadDriverOrders(String sessionKey, String did, final int requestCode) {
        if (null == view) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sessionKey", sessionKey);
        // did takes the place of cid, and the map again holds exactly two entries.
        params.put("did", did);
        model.getDriverOrders(params).compose(view.getLifecycleTransformer()).subscribe(
                new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                        view.showLoading();
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.hideLoadingView();
                    }

                    @Override protected void onResult(Object result) {
                        view.hideLoadingView();
                        view.showResult((BaseBean)result, requestCode);
                    }
                });
    }

    /**
     * Sends only sessionKey, through model.getSysTime.
     */
    public void loadSystemTime(String sessionKey, final int requestCode) {
        if (null == view) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A one-entry map: only sessionKey is sent, with no user, customer or driver id.
        params.put("sessionKey", sessionKey);
        model.getSysTime(params).compose(view.getLifecycleTransformer()).subscribe(
                new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                        view.showLoading();
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.hideLoadingView();
                    }

                    @Override protected void onResult(Object result) {
                        view.hideLoadingView();
                        // Each request here returns the caller's requestCode with its result. One
                        // view can therefore start several of these calls and match each result to
                        // its request.
                        view.showResult((BaseBean)result, requestCode);
                    }
                });
    }
}
