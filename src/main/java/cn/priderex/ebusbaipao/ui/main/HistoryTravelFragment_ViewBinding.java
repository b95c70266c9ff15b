/*
 * Finds the list and swipe layout of HistoryTravelFragment in the inflated view and assigns them
 * to its fields, then clears those fields on unbind. Both views are required, and a second unbind
 * throws because the target is nulled after the first.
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

public class HistoryTravelFragment_ViewBinding<T extends HistoryTravelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryTravelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here when the layout has no view with the id or when the view
    // has another type, so a layout change shows up at bind time.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", AutoSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that is already cleared, so calling unbind twice is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;
    target.swipe_layout = null;

    this.target = null;
  }
}
