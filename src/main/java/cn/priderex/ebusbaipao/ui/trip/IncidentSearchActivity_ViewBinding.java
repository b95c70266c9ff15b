/*
 * Fills the four view fields of the incident search activity from a source view by id and class.
 * unbind later nulls those fields and the stored target, and it throws IllegalStateException if it
 * is called again.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class IncidentSearchActivity_ViewBinding<T extends IncidentSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IncidentSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another class; the
        // lookups don't depend on each other, so their order is free.
        target.incident_titleBar = Utils.findRequiredViewAsType(source, R.id.incident_titleBar, "field 'incident_titleBar'", TitleBar.class);
        target.rv_incidents = Utils.findRequiredViewAsType(source, R.id.rv_incidents, "field 'rv_incidents'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind ends by nulling target, so every later call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.incident_titleBar = null;
        target.rv_incidents = null;
        target.mRefresh = null;
        target.edit_search = null;

        // Dropped last, once all four fields are cleared.
        this.target = null;
    }
}
