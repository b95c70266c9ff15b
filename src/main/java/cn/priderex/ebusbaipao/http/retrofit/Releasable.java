package cn.priderex.ebusbaipao.http.retrofit;

/**
 * A request that can be cancelled.
 */
public interface Releasable {
    /**
     * Cancels the request; what a second call does depends on the implementation.
     */
    void release();
}
