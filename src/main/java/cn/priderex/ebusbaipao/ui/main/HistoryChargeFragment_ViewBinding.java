/*
 * Connects HistoryChargeFragment's rv_list and swipe_layout fields to the views with those ids
 * under the given root, and clears them again in unbind. A lookup throws if the view is missing or
 * has the wrong type, and the message names the field.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.AutoSwipeRefreshLayout;

public class HistoryChargeFragment_ViewBinding<T extends HistoryChargeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryChargeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", AutoSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind on the same instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;
    target.swipe_layout = null;

    this.target = null;
  }
}
