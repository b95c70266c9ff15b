/*
 * Asks the model for user info and passes each callback event to the view. onBefore shows loading,
 * onAfter hides it, and a network error shows a fixed message. A successful body is parsed into a
 * BaseBean and given to showResult along with the callback id. Model and view come from
 * BasePresenter through the constructor.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.contract.UserInfoContract.UserInfoModel;
import cn.priderex.ebusbaipao.contract.UserInfoContract.UserInfoView;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;

import okhttp3.Call;
import okhttp3.Request;

public class FetchPresenter extends
        BasePresenter<UserInfoModel, UserInfoView> {

    public FetchPresenter(UserInfoModel model, UserInfoView view) {
        super(model, view);
    }

    public void fetchData(String sessionKey, int requestId, String userId) {
        model.getUserInfo(sessionKey, requestId, userId)
                .execute(new DataCallback());
    }

    private class DataCallback extends BaseCallback {

        @Override public void onResponse(Object response, int id) {
            // The cast assumes the callback delivers the body as text. The id is forwarded
            // unchanged as the request code.
            parseResponse((String) response, id);
        }

        @Override public void onBefore(Request request, int id) {
            view.showLoading();
        }

        @Override public void onAfter(int id) {
            view.hideLoading();
        }

        @Override public void onError(Call call, Exception e, int id) {
            view.showMessage("网络繁忙，请稍候重试");
        }

        public void parseResponse(String response, int requestCode) {
            try {
                BaseBean responseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                // A null parse result, or any exception while parsing, leaves the view with no
                // result and no message.
                if (responseBean != null) {
                    view.showResult(responseBean, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
