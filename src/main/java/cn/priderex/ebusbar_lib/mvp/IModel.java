package cn.priderex.ebusbar_lib.mvp;

/**
 * Model side of the app's MVP screens.
 */
public interface IModel {

    /** Stops the requests this model started. */
    void cancelRequests();
}
