/*
 * Binds ConsumeConFragment's list and its three check boxes by id from the given view. A view that
 * is missing or has the wrong type makes findRequiredViewAsType fail, and unbind clears each field
 * again.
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

public class ConsumeConFragment_ViewBinding<T extends ConsumeConFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ConsumeConFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs both the id and the class to match, and the quoted field name appears in
    // the error message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.cb_con_rent = Utils.findRequiredViewAsType(source, R.id.cb_con_rent, "field 'cb_con_rent'", CheckBox.class);
    target.cb_con_charge = Utils.findRequiredViewAsType(source, R.id.cb_con_charge, "field 'cb_con_charge'", CheckBox.class);
    target.cb_con_trip = Utils.findRequiredViewAsType(source, R.id.cb_con_trip, "field 'cb_con_trip'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;
    target.cb_con_rent = null;
    target.cb_con_charge = null;
    target.cb_con_trip = null;

    // Dropping the target makes any later unbind call throw.
    this.target = null;
  }
}
