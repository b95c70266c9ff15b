/*
 * Finds rv_list and swipe_layout in the given root view by id and assigns them to the target's
 * fields; unbind nulls them again. A missing or wrongly typed view fails at bind time, and calling
 * unbind twice throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ChargeNearbyFragment_ViewBinding<T extends ChargeNearbyFragment> implements Unbinder{
    protected T target;

    @UiThread
    public ChargeNearbyFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared after the first unbind, so a second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_list = null;
        target.swipe_layout = null;
        this.target = null;
    }
}
