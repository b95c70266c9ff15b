/*
 * Binds the title_bar and rv_list fields of a GetCouponActivity to views found by id in the given
 * source view, and clears them on unbind. findRequiredViewAsType fails when a view is missing or
 * of the wrong type. Because unbind sets target to null, a second call throws.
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

public class GetCouponActivity_ViewBinding<T extends GetCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GetCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.rv_list = null;

    this.target = null;
  }
}
