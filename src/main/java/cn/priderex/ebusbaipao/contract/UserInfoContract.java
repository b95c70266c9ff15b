package cn.priderex.ebusbaipao.contract;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbar_lib.mvp.IModel;
import cn.priderex.ebusbar_lib.mvp.IView;
import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;

/**
 * Pairs the user info view with a model that builds its request call.
 */
public interface UserInfoContract {

    interface UserInfoView extends IView {

        /**
         * show response and deal with it.
         * @param response          response object.
         * @param tag               request tag.
         */
        void showResult(BaseBean response, int tag);
    }

    interface UserInfoModel extends IModel {
        /**
         * requestId is set as the call id, so the caller can tell which request a response belongs
         * to.
         */
        RequestCall getUserInfo(String sessionKey, int requestId, String userId);
    }
}
