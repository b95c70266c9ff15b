/*
 * Binds RentSearchResultActivity's list field to the inflated layout. The constructor looks up the
 * required recyclerView by id and stores it on the target, and unbind clears that field and the
 * target reference. A second unbind throws IllegalStateException because target is already null.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RentSearchResultActivity_ViewBinding <T extends RentSearchResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RentSearchResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;

        this.target = null;
    }
}
