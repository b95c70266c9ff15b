/*
 * Finds the list and the progress layout in the root view and stores them in LatestNewsActivity's
 * fields; unbind sets both back to null and can run only once per binding object.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class LatestNewsActivity_ViewBinding<T extends LatestNewsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LatestNewsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, and it
        // names the field in the error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mProgressFrameLayout = null;

        this.target = null;
    }
}
