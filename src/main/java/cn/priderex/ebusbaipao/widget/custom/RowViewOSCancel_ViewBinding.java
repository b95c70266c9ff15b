/*
 * Attaches a RowViewOSCancel to its layout by looking up one TextView by ID and storing it in the
 * row's field; unbind clears that field and the target.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowViewOSCancel_ViewBinding<T extends RowViewOSCancel> implements Unbinder {
  protected T target;

  @UiThread
  public RowViewOSCancel_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvOSCancelOrder = Utils.findRequiredViewAsType(source, R.id.mTvOS_CancelOrder, "field 'mTvOSCancelOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOSCancelOrder = null;

    this.target = null;
  }
}
