/*
 * Keeps one process-wide map from a string tag to the Disposable of a running request. A caller
 * registers a request under a tag, removes it when it ends, or cancels it, which disposes it and
 * drops it from the map.
 */
package cn.priderex.ebusbaipao.http.retrofit;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The running requests by tag, so that a tag's request can be cancelled.
 */
public class RxActionManagerImpl {
    private static RxActionManagerImpl instance;
    private final Map<String, Disposable> actions = new HashMap<>();

    public static synchronized RxActionManagerImpl getInstance() {
        if (instance == null) {
            instance = new RxActionManagerImpl();
        }
        return instance;
    }

    public synchronized void add(String tag, Disposable disposable) {
        // A second add with the same tag replaces the earlier Disposable without disposing it.
        actions.put(tag, disposable);
    }

    public synchronized void remove(String tag) {
        actions.remove(tag);
    }

    public synchronized void cancel(String tag) {
        Disposable disposable = actions.remove(tag);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * A tag that is unknown, removed or cancelled counts as disposed.
     */
    public synchronized boolean isDisposed(String tag) {
        Disposable disposable = actions.get(tag);
        return disposable == null || disposable.isDisposed();
    }
}
