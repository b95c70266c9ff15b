/*
 * Builds the coupon-activity request against the app's base URL and tags it with this model
 * instance. cancelRequests uses the same instance through the shared HttpRequestBuilder.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.contract.CouponActivityContract;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;

public class CouponActivityModelImpl extends BaseModel implements CouponActivityContract.CouponActivityModel {
    @Override
    public void cancelRequests() {
        // Passes the same object that getCouponActivities sets as each request's tag.
        HttpRequestBuilder.getInstance().cancelTag(this);
    }

    @Override
    public RequestCall getCouponActivities(String sessionKey, int requestId) {
        String url = AppConfig.BASE_URL + "api/Coupon/getAppCouponActivity";
        // requestId becomes the request's id and sessionKey its only parameter; the call is
        // returned to the caller after build().
        return HttpRequestBuilder.newRequest()
                .url(url)
                .id(requestId)
                .addParam("sessionKey", sessionKey)
                .tag(this)
                .build();
    }
}
