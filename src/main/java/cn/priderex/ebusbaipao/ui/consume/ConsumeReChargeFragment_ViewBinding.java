/*
 * Binds the five views of ConsumeReChargeFragment from an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns it to the matching field. unbind nulls
 * those fields and the stored target, so a second call to unbind throws.
 */
package cn.priderex.ebusbaipao.ui.consume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ConsumeReChargeFragment_ViewBinding<T extends ConsumeReChargeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ConsumeReChargeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or its view has another type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.cb_recharge_card = Utils.findRequiredViewAsType(source, R.id.cb_recharge_card, "field 'cb_recharge_card'", CheckBox.class);
    target.cb_recharge_balance = Utils.findRequiredViewAsType(source, R.id.cb_recharge_balance, "field 'cb_recharge_balance'", CheckBox.class);
    target.cb_recharge_oldvipin = Utils.findRequiredViewAsType(source, R.id.cb_recharge_oldvipin, "field 'cb_recharge_oldvipin'", CheckBox.class);
    target.cb_recharge_web = Utils.findRequiredViewAsType(source, R.id.cb_recharge_web, "field 'cb_recharge_web'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;
    target.cb_recharge_card = null;
    target.cb_recharge_balance = null;
    target.cb_recharge_oldvipin = null;
    target.cb_recharge_web = null;

    this.target = null;
  }
}
