/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout in the inflated view by id and assigns
 * them to its fields; the lookup throws if either is absent or has another type. unbind clears
 * both fields and the target, and calling unbind a second time throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RentNearbyFragment_ViewBinding<T extends RentNearbyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RentNearbyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_list = null;
        target.swipe_layout = null;

        this.target = null;
    }
}
