/*
 * Connects ActivitionActivity's title bar and list to its layout: the constructor finds both views
 * by id in the source view and assigns them to the target's fields, and unbind nulls those fields
 * and the stored target so the activity no longer holds the views.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ActivitionActivity_ViewBinding<T extends ActivitionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivitionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.rvList = null;

    this.target = null;
  }
}
