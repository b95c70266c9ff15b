/*
 * Wires the three view fields of ChargeCollectionActivity to views found under the given root and
 * clears them again on unbind. The constructor must run before the activity touches those fields,
 * and unbind works only once.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ChargeCollectionActivity_ViewBinding<T extends ChargeCollectionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChargeCollectionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mLlRoot = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;


        this.target = null;
    }
}
