package cn.priderex.ebusbaipao.base;

import android.app.Activity;
import android.os.Bundle;

import cn.priderex.ebusbar_lib.mvp.BasePresenter;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the MVP screens: a presenter and a transformer that ends the requests when the screen is
 * destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P presenter;
    protected Activity activity;
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because initData runs inside it and may use activity.
        activity = this;
        super.onCreate(savedInstanceState);
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // PublishSubject does not replay, so a stream subscribed after onDestroy is not ended by
        // this.
        return upstream -> upstream.takeUntil(destroyed);
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy, so requests stop before views unbind and events
        // unregister.
        destroyed.onNext(this);
        super.onDestroy();
    }
}
