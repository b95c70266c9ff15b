/*
 * Sets up a fragment across its lifecycle: onAttach keeps the host as an Activity, onCreateView
 * inflates and binds the layout, and onViewCreated registers with EventBus when useEventBus allows
 * and then runs initData. onDestroyView undoes the registration and the binding, so both last only
 * as long as the view.
 */
package cn.priderex.ebusbaipao.base;

import android.app.Activity;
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

/**
 * Base of the app's fragments: inflates the layout, binds the views, registers for events when
 * asked, then calls initData.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity context;
    protected DecimalFormat mDf = new DecimalFormat("0.00");
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host passed to onAttach is an Activity.
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception, when this instance is already subscribed.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters whenever registered, whatever useEventBus now returns, so a recreated view
        // registers again in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
