/*
 * Builds the request that fetches every office station of one type from the base URL's station
 * endpoint. The session key and the type are sent as parameters, and the request is tagged with
 * this model so cancelRequests can target it.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.contract.OfficeStationContract;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;

public class OfficeStationModelImpl extends BaseModel implements OfficeStationContract.OfficeStationModel {

    @Override
    public RequestCall fetchStations(int stationType, String sessionKey) {
        String url = AppConfig.BASE_URL + "api/OfficeStation/getAppAllEstation";
        return HttpRequestBuilder.newRequest()
                .addParam("sessionKey", sessionKey)
                .addParam("office_type", stationType + "")
                .url(url)
                .tag(this)
                .build();
    }

    @Override
    public void cancelRequests() {
        HttpRequestBuilder.getInstance().cancelTag(this);
    }
}
