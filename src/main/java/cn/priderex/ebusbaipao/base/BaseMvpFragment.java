package cn.priderex.ebusbaipao.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the MVP fragments: presenter, host activity, a loading dialog and a transformer that
 * ends the requests when the fragment is destroyed.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    protected P presenter;
    protected Activity activity;
    protected DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final PublishSubject<Object> destroyed = PublishSubject.create();
    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public boolean useEventBus() {
        return false;
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    public void showLoading2() {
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
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        destroyed.onNext(this);
        super.onDestroy();
    }
}
