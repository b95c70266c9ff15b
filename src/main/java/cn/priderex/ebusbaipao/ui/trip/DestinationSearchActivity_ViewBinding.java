/*
 * Binds the seven views of the destination search screen into DestinationSearchActivity through
 * ButterKnife and clears them again on unbind. The constructor fills the search field, cancel
 * button, title bar, history-clear button, both RecyclerViews and the history ScrollView. unbind
 * sets each of them to null and drops the target, so a second unbind throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class DestinationSearchActivity_ViewBinding<T extends DestinationSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DestinationSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with that id or the view has a different
        // type, so the layout and these fields must stay in step.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", AutoCompleteTextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.mTitlebar, "field 'mTitlebar'", TitleBar.class);
        target.mTvHistoryClear = Utils.findRequiredViewAsType(source, R.id.mTvHistoryClear, "field 'mTvHistoryClear'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHistory, "field 'mRecyclerViewHistory'", RecyclerView.class);
        target.mLlHis = Utils.findRequiredViewAsType(source, R.id.mLlHis, "field 'mLlHis'", ScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views; the activity must not touch them after unbind.
        target.mEtSearch = null;
        target.mTvCancel = null;
        target.mTitlebar = null;
        target.mTvHistoryClear = null;
        target.mRecyclerView = null;
        target.mRecyclerViewHistory = null;
        target.mLlHis = null;

        // Clearing the target is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
