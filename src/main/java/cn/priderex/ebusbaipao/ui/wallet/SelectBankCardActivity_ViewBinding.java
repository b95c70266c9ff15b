/*
 * Binds the rv_list field of a SelectBankCardActivity to the view with id rv_list inside source,
 * and clears it in unbind. findRequiredViewAsType fails at bind time if that id is absent or of
 * another type. unbind clears target, so a second call throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class SelectBankCardActivity_ViewBinding<T extends SelectBankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectBankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;

    this.target = null;
  }
}
