package cn.priderex.ebusbar_lib.mvp;

import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;

/**
 * Base of the models: by default cancels the HTTP calls tagged with this model.
 */
public class BaseModel implements IModel {

    /**
     * Only calls built with tag(this) are cancelled; untagged calls keep running.
     */
    @Override
    public void cancelRequests() {
        HttpRequestBuilder.getInstance().cancelTag(this);
    }
}
