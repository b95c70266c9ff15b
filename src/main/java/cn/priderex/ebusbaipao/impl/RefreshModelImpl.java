/*
 * Adds no requests; its one method cancels HttpRequestBuilder requests tagged with this model
 * instance.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.contract.RefreshContract;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;

public class RefreshModelImpl extends BaseModel implements RefreshContract.RefreshModel {

    @Override
    public void cancelRequests() {
        HttpRequestBuilder.getInstance().cancelTag(this);
    }
}
