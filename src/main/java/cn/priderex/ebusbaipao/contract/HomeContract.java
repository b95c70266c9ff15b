/*
 * Pairs the home screen's view with its model. The model exposes seven requests: banners, the
 * current car, charge and pre-charge orders, customer and driver orders, and system time. Each
 * request takes a parameter map and returns an Observable. The view shows results, banners,
 * loading, and error states, hides its loading view, and supplies a session key.
 */
package cn.priderex.ebusbaipao.contract;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbar_lib.mvp.IModel;
import cn.priderex.ebusbar_lib.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface HomeContract {

    interface HomeView extends IView {

        /**
         * 返回请求结果
         * @param response  结果
         * @param tag
         */
        void showResult(BaseBean response, int tag);

        /**
         * 返回广告
         * @param banners
         */
        void showBanners(List<Banner> banners);

        /**
         * 显示加载页面
         */
        void showLoading();

        /**
         * 隐藏加载页面
         */
        void hideLoadingView();

        /**
         * 显示错误页面
         */
        void showError();

        /**
         * The only view method here without a doc comment; it returns the session key string from
         * the view side of this contract.
         */
        String getSessionKey();
    }

    interface HomeModel extends IModel {
        Observable<Object> getBanners(Map<String, Object> params);

        Observable<Object> getCurrentCarOrder(Map<String, Object> params);

        Observable<Object> getCurrentChargeOrder(Map<String, Object> params);

        Observable<Object> getCurrentPreChargeOrder(Map<String, Object> params);

        Observable<Object> getCustomerOrders(Map<String, Object> params);

        Observable<Object> getDriverOrders(Map<String, Object> params);

        Observable<Object> getSysTime(Map<String, Object> params);
    }
}
