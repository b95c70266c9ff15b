/*
 * Model with no requests of its own; cancelRequests asks the shared HttpRequestBuilder to cancel
 * anything tagged with this instance.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.contract.PlaceholderContract;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;

public class PlaceholderModelImpl extends BaseModel implements PlaceholderContract.PlaceholderModel {
    @Override
    public void cancelRequests() {
        HttpRequestBuilder.getInstance().cancelTag(this);
    }
}
