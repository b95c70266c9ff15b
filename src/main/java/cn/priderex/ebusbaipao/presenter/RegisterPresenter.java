/*
 * Builds the session base parameters and adds a fixed call index and the user id. It sends them
 * through the model's coupon request as an RxJava stream bound to the view's lifecycle
 * transformer. Only a successful result reaches the view, cast to BaseBean and shown with request
 * code 1. API errors and the Disposable are ignored.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.contract.CouponContract.CouponModel;
import cn.priderex.ebusbaipao.contract.CouponContract.CouponView;
import cn.priderex.ebusbaipao.http.exception.ApiException;
import cn.priderex.ebusbaipao.http.observer.BaseObserver;
import cn.priderex.ebusbaipao.http.retrofit.SessionParams;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<CouponModel,
        CouponView> {

    private final String TAG = RegisterPresenter.class.getSimpleName();
    public RegisterPresenter(CouponModel model, CouponView view) {
        super(model,view);
    }

    /**
     * callIndex is accepted but never put into params. Only the base params, call_index and uid
     * are sent.
     */
    public void checkNewCoupon(String callIndex,  String uid){
        //1. 初始化参数Map
        Map<String, Object> params = SessionParams.buildParams();

        // The call index is the literal "app_user_register", and it overwrites any call_index
        // entry that buildParams may already hold.
        params.put("call_index", "app_user_register");
        params.put("uid",uid);

        //2. model去调用接口

        model.getCoupons(params)
                .compose(view.getLifecycleTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override protected void onDisposableReady(Disposable disposable) {
                    }

                    // An API error shows nothing and changes no loading state in the view.
                    @Override protected void onApiError(ApiException e) {
                    }

                    @Override protected void onResult(Object result) {
                        // The request code here is always 1, unlike SessionPresenter, where the
                        // caller supplies it. The cast throws ClassCastException if the stream
                        // emits anything other than a BaseBean.
                        view.showResult((BaseBean)result, 1);
                    }
                });
    }
}
