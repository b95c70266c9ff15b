/*
 * Binds the fragment's mRecyclerView to the view with id recyclerView inside the given root view.
 * unbind clears that field and the target, and a second unbind throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RentDetailListFragment_ViewBinding<T extends RentDetailListFragment> implements Unbinder {
  protected T target;

  @UiThread public RentDetailListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
