/*
 * Binds ConsumeIncomeFragment's rv_list by id from the given view and fails if it is missing or
 * not a RecyclerView. unbind clears the field and throws if it is called a second time.
 */
package cn.priderex.ebusbaipao.ui.consume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ConsumeIncomeFragment_ViewBinding<T extends ConsumeIncomeFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public ConsumeIncomeFragment_ViewBinding(T target, View source) {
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
