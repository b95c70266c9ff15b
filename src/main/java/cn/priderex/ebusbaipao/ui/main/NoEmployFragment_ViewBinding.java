/*
 * Binds the fragment's one RecyclerView field from the source root by id and clears it again on
 * unbind. A second unbind finds target null and throws IllegalStateException, so each binder can
 * be released only once.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class NoEmployFragment_ViewBinding<T extends NoEmployFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoEmployFragment_ViewBinding(T target, View source) {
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
