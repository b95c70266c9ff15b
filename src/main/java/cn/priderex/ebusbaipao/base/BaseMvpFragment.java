/*
 * Adds to BaseFragment a presenter slot, a loading dialog built on first use, and a lifecycle
 * transformer. Streams composed with bindToLifecycle complete when onDestroy emits on the
 * destroyed subject.
 */
package cn.priderex.ebusbaipao.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.text.DecimalFormat;

import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the MVP fragments: presenter, host activity, a loading dialog and a transformer that
 * ends the requests when the fragment is destroyed.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P presenter;
    protected Activity activity;
    protected DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final PublishSubject<Object> destroyed = PublishSubject.create();
    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // takeUntil ends the stream on the first item of destroyed; a PublishSubject does not
        // replay, so a stream subscribed after onDestroy has emitted is not cut.
        return upstream -> upstream.takeUntil(destroyed);
    }

    public void showLoading2() {
        // The dialog is built from activity on first use, so showLoading2 must follow onAttach;
        // later calls reuse the same dialog and skip show while it is already up.
        if (loadingDialog == null) {
            loadingDialog = new NetProgressDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        destroyed.onNext(this);
        super.onDestroy();
    }
}
