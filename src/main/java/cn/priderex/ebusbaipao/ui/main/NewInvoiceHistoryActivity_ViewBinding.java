/*
 * Binds the rv_list RecyclerView into a NewInvoiceHistoryActivity, failing with a descriptive
 * message if the layout lacks it. unbind clears that field and the target.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class NewInvoiceHistoryActivity_ViewBinding<T extends NewInvoiceHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewInvoiceHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;

    this.target = null;
  }
}
