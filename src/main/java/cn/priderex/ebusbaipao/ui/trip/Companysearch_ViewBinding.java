/*
 * Puts Companysearch's RecyclerView into its rv_list_search field, and clears it on unbind. A
 * missing or wrongly typed view throws at bind time, and a second unbind throws because target is
 * already null.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class Companysearch_ViewBinding<T extends Companysearch> implements Unbinder {
  protected T target;

  @UiThread public Companysearch_ViewBinding(T target, View source) {
    this.target = target;

      target.rv_list_search = Utils.findRequiredViewAsType(source, R.id.rv_list_search, "field 'rv_list_search'", RecyclerView.class);

  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // The null target left by an earlier unbind marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rv_list_search = null;

    this.target = null;
  }
}
