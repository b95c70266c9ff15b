/*
 * Requests the coupon activity list through the model and reports the outcome to the view. Before
 * the request the view shows progress. The response text is parsed into a BaseBean and passed to
 * showResult with the callback id. A network error, a null parse result and a parse exception each
 * lead to showLoading. onAfter does nothing.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.contract.CouponActivityContract.CouponActivityModel;
import cn.priderex.ebusbaipao.contract.CouponActivityContract.CouponActivityView;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;

import okhttp3.Call;
import okhttp3.Request;

public class ListPresenter extends BasePresenter<CouponActivityModel,
        CouponActivityView> {

    public ListPresenter(CouponActivityModel model, CouponActivityView view) {
        super(model, view);
    }

    /**
     * 视图需要调用的
     */
    public void fetchList(String sessionKey, int requestId) {
        model.getCouponActivities(sessionKey, requestId)
                .execute(new ListCallback());
    }

    private class ListCallback extends BaseCallback {

        @Override public void onResponse(Object response, int id) {
            //这里可以处理数据
            parseList((String) response, id);

        }

        @Override public void onBefore(Request request, int id) {
            //显示lodingview
            view.showProgress();
        }

        /**
         * Left empty, so nothing in the callback reverses the showProgress call made in onBefore.
         */
        @Override public void onAfter(int id) {
        }

        @Override public void onError(Call call, Exception e, int id) {
            view.showLoading();
        }

        public void parseList(String response, int requestCode) {
            try {
                BaseBean responseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                // A null parse result triggers the same showLoading call as the error path. To the
                // view, an unparseable body and a network failure therefore look alike.
                if (responseBean == null) {
                    view.showLoading();
                } else {
                    view.showResult(responseBean, requestCode);
                }
            } catch (Exception e) {
                // The stack trace is printed before the view is told, so a parse failure still
                // reaches the view.
                e.printStackTrace();
                view.showLoading();
            }
        }
    }
}
