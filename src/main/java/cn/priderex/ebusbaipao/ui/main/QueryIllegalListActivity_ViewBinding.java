/*
 * Binds QueryIllegalListActivity's title_bar and rv_list fields to the views with matching ids,
 * requiring each to exist with the declared type. unbind nulls both fields and the stored target,
 * and throws if it is called again.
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

public class QueryIllegalListActivity_ViewBinding<T extends QueryIllegalListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QueryIllegalListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.rv_list = null;

    this.target = null;
  }
}
