/*
 * Binds the fragment's single RecyclerView by id into mRecyclerView and clears it in unbind. The
 * lookup throws if the id is missing or the view is not a RecyclerView.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ChargeStationPicFragment_ViewBinding<T extends ChargeStationPicFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChargeStationPicFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a repeat call, because target is nulled at the end of the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
