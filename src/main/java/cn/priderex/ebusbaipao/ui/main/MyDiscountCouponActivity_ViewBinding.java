/*
 * Wires the coupon screen's views into a MyDiscountCouponActivity and forwards clicks on the
 * rl_no_use layout to its onViewClicked, failing with a descriptive message when a required view
 * is missing from the layout. unbind reverses every step: it nulls the activity's view fields,
 * detaches the click listener and drops the target.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class MyDiscountCouponActivity_ViewBinding<T extends MyDiscountCouponActivity> implements Unbinder {
  protected T target;

  private View rlNoUseView;

  @UiThread
  public MyDiscountCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tl_my_discoun = Utils.findRequiredViewAsType(source, R.id.tl_my_discoun, "field 'tl_my_discoun'", TitleBar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_no_use, "field 'rl_no_use' and method 'onViewClicked'");
    target.rl_no_use = Utils.castView(view, R.id.rl_no_use, "field 'rl_no_use'", RelativeLayout.class);
    // Kept so unbind can detach the listener without looking the view up again.
    rlNoUseView = view;
    // Passes each accepted click through to the activity with the clicked view, so onViewClicked
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl_my_discoun = null;
    target.rv_list = null;
    target.rl_no_use = null;

    rlNoUseView.setOnClickListener(null);
    rlNoUseView = null;

    this.target = null;
  }
}
