package cn.priderex.ebusbar_lib.manager;

import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;

/**
 * Releases what was started on behalf of an owner (a screen) when it goes away: its HTTP calls,
 * tagged with the owner, are cancelled and report nothing more.
 */
public class LifecycleManager {
    private static final LifecycleManager INSTANCE = new LifecycleManager();

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels only calls whose tag() equals this owner; a null owner cancels nothing.
     */
    public void release(Object owner) {
        HttpRequestBuilder.getInstance().cancelTag(owner);
    }
}
