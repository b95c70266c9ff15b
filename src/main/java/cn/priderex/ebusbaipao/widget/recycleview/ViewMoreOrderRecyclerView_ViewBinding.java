/*
 * Connects ViewMoreOrderRecyclerView to its layout: the constructor finds the order list, the two
 * order labels and the indicator row in the source view by id and stores them in the target's
 * fields. unbind sets those fields back to null and forgets the target, so one binding can be
 * unbound only once.
 */
package cn.priderex.ebusbaipao.widget.recycleview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

/**
 * Binds the order list, the index and count labels and the indicator row of
 * ViewMoreOrderRecyclerView (view_more_order). unbind clears the four fields and may run only
 * once.
 */
public class ViewMoreOrderRecyclerView_ViewBinding<T extends ViewMoreOrderRecyclerView> implements Unbinder {
  protected T target;

  @UiThread
  public ViewMoreOrderRecyclerView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source or belongs to a view of
    // another type, and the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvOrderIndex = Utils.findRequiredViewAsType(source, R.id.mTvOrderIndex, "field 'mTvOrderIndex'", TextView.class);
    target.mTvOrderSumOf = Utils.findRequiredViewAsType(source, R.id.mTvOrderSumOf, "field 'mTvOrderSumOf'", TextView.class);
    target.mLLIndication = Utils.findRequiredViewAsType(source, R.id.mLLIndication, "field 'mLLIndication'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTvOrderIndex = null;
    target.mTvOrderSumOf = null;
    target.mLLIndication = null;

    // Dropping the target releases the view and marks the binding as cleared for the check above.
    this.target = null;
  }
}
