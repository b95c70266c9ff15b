/*
 * Binds the search screen's RecyclerView and EditText from the inflated layout without adding any
 * listeners. unbind nulls both fields and then the target, so calling it a second time throws
 * IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RentSearchActivity_ViewBinding<T extends RentSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RentSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once with an exception if the id is absent from source or the view
        // has a different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mEtSearch = null;

        this.target = null;
    }
}
