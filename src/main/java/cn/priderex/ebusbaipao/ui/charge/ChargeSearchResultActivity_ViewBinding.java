/*
 * Connects ChargeSearchResultActivity's list to its RecyclerView by id when constructed. unbind
 * clears that field and the target, and throws IllegalStateException if the bindings were already
 * cleared.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ChargeSearchResultActivity_ViewBinding<T extends ChargeSearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeSearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is not a RecyclerView.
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
