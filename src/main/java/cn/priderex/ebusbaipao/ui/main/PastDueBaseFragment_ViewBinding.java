/*
 * Sets the fragment's rv_list field to the RecyclerView with id rv_list in the source view,
 * requiring that view to exist with that type. unbind clears the field and the stored target, and
 * calling it a second time throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class PastDueBaseFragment_ViewBinding<T extends PastDueBaseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PastDueBaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;

    this.target = null;
  }
}
