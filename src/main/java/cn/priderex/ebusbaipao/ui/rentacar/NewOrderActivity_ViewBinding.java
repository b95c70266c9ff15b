/*
 * Connects NewOrderActivity's rv_list and swipe_layout fields to the views with the matching ids
 * under source, and unbind sets both fields back to null. Each lookup is required and typed, so a
 * missing id or a view of the wrong class makes the constructor throw.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.AutoSwipeRefreshLayout;

public class NewOrderActivity_ViewBinding<T extends NewOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", AutoSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;
    target.swipe_layout = null;

    this.target = null;
  }
}
