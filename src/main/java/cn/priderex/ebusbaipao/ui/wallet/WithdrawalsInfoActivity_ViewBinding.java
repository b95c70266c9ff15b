/*
 * Binds the activity's rv_list field to its RecyclerView when constructed with a source view, and
 * clears that field again on unbind.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class WithdrawalsInfoActivity_ViewBinding<T extends WithdrawalsInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalsInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up R.id.rv_list in the source view and casts it to RecyclerView; the error text names
    // the field to report if the view is missing.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
