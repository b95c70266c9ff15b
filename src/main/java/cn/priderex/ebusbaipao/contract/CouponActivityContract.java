/*
 * Pairs the view and model interfaces for a coupon-activity request. The model builds a request
 * call from a session key and a numeric request id. The view is told when loading starts and
 * receives a BaseBean result together with an int request code.
 */
package cn.priderex.ebusbaipao.contract;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbar_lib.mvp.IModel;
import cn.priderex.ebusbar_lib.mvp.IView;
import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;

public interface CouponActivityContract {

    interface CouponActivityView extends IView {

        /**
         * 结果显示
         *
         * @param response 响应
         * @param tag      请求码
         */
        void showResult(BaseBean response, int tag);

        /**
         * 开始加载
         */
        void showLoading();
    }


    interface CouponActivityModel extends IModel {
        RequestCall getCouponActivities(String sessionKey, int requestId);
    }
}
