/*
 * Links ChargeStationCommentFragment's RecyclerView field to its layout. The constructor looks up
 * R.id.recyclerView in the source view and stores it on the target. unbind clears that field and
 * drops the target.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ChargeStationCommentFragment_ViewBinding<T extends ChargeStationCommentFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChargeStationCommentFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if no view with that id exists or it is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
