/*
 * Connects TripAddressSelectActivity's annotated fields to views found by id under the source
 * view. A missing view throws at once. The address and current-city views both send clicks to
 * onViewClicked through debouncing listeners. unbind nulls every field and detaches those two
 * listeners, and a second unbind throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.IndexBar;

public class TripAddressSelectActivity_ViewBinding<T extends TripAddressSelectActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target's fields
     * are cleared.
     */
    private View addressView;
    private View currentCityView;

    @UiThread
    public TripAddressSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tvAddress, "field 'mTvAddress' and method 'onViewClicked'");
        target.mTvAddress = Utils.castView(view, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
        addressView = view;
        // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the main
        // loop, so a double tap opens only one POI screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tvCurrentCity, "field 'mTvCurrentCity' and method 'onViewClicked'");
        target.mTvCurrentCity = Utils.castView(view1, R.id.tvCurrentCity, "field 'mTvCurrentCity'", TextView.class);
        currentCityView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mIndexBAr = Utils.findRequiredViewAsType(source, R.id.indexBAr, "field 'mIndexBAr'", IndexBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target being null shows unbind already ran; unbinding is allowed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvCity = null;
        target.mTvAddress = null;
        target.mTvCurrentCity = null;
        target.mRecyclerView = null;
        target.mIndexBAr = null;
        addressView.setOnClickListener(null);
        addressView = null;
        currentCityView.setOnClickListener(null);
        currentCityView = null;

        this.target = null;
    }
}
