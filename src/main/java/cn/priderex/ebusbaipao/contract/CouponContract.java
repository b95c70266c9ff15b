/*
 * Pairs a coupon view, which receives BaseBean results with an int request code, with a model that
 * returns coupon data as an RxJava Observable built from a parameter map.
 */
package cn.priderex.ebusbaipao.contract;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbar_lib.mvp.IModel;
import cn.priderex.ebusbar_lib.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface CouponContract {

    interface CouponView extends IView {

        /**
         * 结果回调
         *
         * @param response 响应
         * @param tag      请求码
         */
        void showResult(BaseBean response, int tag);
    }

    interface CouponModel extends IModel {
        /**
         * The element type is Object, so this signature does not fix what type the emitted value
         * has.
         */
        Observable<Object> getCoupons(Map<String, Object> params);
    }
}
