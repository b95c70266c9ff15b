/*
 * Binds UnlockAmountListActivity's title bar and RecyclerView fields to its layout by id, and
 * clears them in unbind.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class UnlockAmountListActivity_ViewBinding<T extends UnlockAmountListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnlockAmountListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, since the first cleared target; the fields are then nulled so the
    // views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.rvList = null;

    this.target = null;
  }
}
