/*
 * Binds the list and the two checkboxes of ConsumeWithdrawalsFragment from an inflated layout. The
 * constructor assigns each looked-up view to its field, and unbind nulls them together with
 * target.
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

public class ConsumeWithdrawalsFragment_ViewBinding<T extends ConsumeWithdrawalsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ConsumeWithdrawalsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an IllegalStateException that names the
    // field.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.cb_recharge_with = Utils.findRequiredViewAsType(source, R.id.cb_recharge_with, "field 'cb_recharge_with'", CheckBox.class);
    target.cb_recharge_with1 = Utils.findRequiredViewAsType(source, R.id.cb_recharge_with1, "field 'cb_recharge_with1'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;
    target.cb_recharge_with = null;
    target.cb_recharge_with1 = null;

    this.target = null;
  }
}
