/*
 * Requests stations for a station type and session key through the model and reports the outcome
 * to the view as messages. An inline callback shows loading before the request and dismisses it
 * afterwards. It passes the raw response text with the callback id to showMessage. On a network
 * error it shows a string resource read from the view's activity.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.contract.OfficeStationContract.OfficeStationModel;
import cn.priderex.ebusbaipao.contract.OfficeStationContract.OfficeStationView;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;

import okhttp3.Call;
import okhttp3.Request;

public class ServerPresenter extends
        BasePresenter<OfficeStationModel,OfficeStationView> {
    public ServerPresenter(OfficeStationModel model, OfficeStationView view) {
        super(model, view);
    }

    /**
     * 使用callback
     * @param stationType
     * @param sessionKey
     */
    public void requestServer(int stationType, String sessionKey){
        // hideLoading runs before the request is even issued. The loading that appears and
        // disappears around the request comes from onBefore and onAfter below.
        view.hideLoading();
        model.fetchStations(stationType, sessionKey).execute(new BaseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                //这里可以处理数据

                //这里可以调用 showMessage 去显示数据
                handleResponse((String) response, id);

            }

            @Override
            public void onBefore(Request request, int id) {
                //显示lodingview
                view.showLoading();
            }

            @Override
            public void onAfter(int id) {
                //移除lodingview
                view.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                //若出现显示网络异常 则出现自定义的提示toastr
                    if (view.getActivity2() != null && view.getActivity2().getResources() != null) {
                        // The activity and its resources are both checked first. When the view has
                        // no activity, the error is dropped without any message.
                        view.showMessage(view.getActivity2().getResources().getString(R.string.
                                server_error_msg));
                    }

            }

            public void handleResponse(String response, int requestCode) {
                // The body is not parsed. The raw string and the request code go straight to the
                // two-argument showMessage.
                view.showMessage(response, requestCode);
            }
        });
    }
}
