/*
 * Looks up the title bar and torch checkbox of the scanner layout into a
 * ChargeVoucherZxingActivity's fields without any click wiring. unbind clears both fields and
 * throws if called a second time.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargeVoucherZxingActivity_ViewBinding<T extends ChargeVoucherZxingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeVoucherZxingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.cbSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.cbSwitch = null;

    this.target = null;
  }
}
