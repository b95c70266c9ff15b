/*
 * Adds no requests; cancelRequests hands this instance to HttpRequestBuilder as the tag to cancel.
 */
package cn.priderex.ebusbaipao.impl;

import cn.priderex.ebusbaipao.contract.SimpleContract;
import cn.priderex.ebusbar_lib.mvp.BaseModel;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;

public class SimpleModelImpl extends BaseModel implements SimpleContract.SimpleModel{

    @Override
    public void cancelRequests() {
        HttpRequestBuilder.getInstance().cancelTag(this);
    }
}
