/*
 * Builds the user-info request for one user. It sends the session key and the user id, under
 * t_user_id, to the base URL's user endpoint. The request carries the caller's request id and uses
 * this model as its tag, so cancelRequests can cancel it.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.contract.UserInfoContract;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;

public class UserInfoModelImpl extends BaseModel implements UserInfoContract.UserInfoModel {
    @Override
    public void cancelRequests() {
        HttpRequestBuilder.getInstance().cancelTag(this);
    }

    @Override
    public RequestCall getUserInfo(String sessionKey, int requestId, String userId) {
        String url = AppConfig.BASE_URL + "api/Users/GetUserInfo";
         return HttpRequestBuilder.newRequest()
                .url(url)
                .id(requestId)
                .addParam("sessionKey", sessionKey)
                 .addParam("t_user_id", userId)
                .tag(this)
                .build();
    }
}
