/*
 * Binds the single title bar of a ChargeRateActivity. The constructor looks up the view by id in
 * the source and stores it in the target's titleBar field. unbind clears that field and drops the
 * target, and throws if it is called a second time.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargeRateActivity_ViewBinding<T extends ChargeRateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeRateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }
}
