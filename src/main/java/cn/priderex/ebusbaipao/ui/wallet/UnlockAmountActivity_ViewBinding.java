/*
 * Binds UnlockAmountActivity's title bar, amount text and confirm button, and wires the button's
 * clicks to onViewClicked; unbind undoes both.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class UnlockAmountActivity_ViewBinding<T extends UnlockAmountActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from the confirm button.
   */
  private View viewConfirm;

  @UiThread
  public UnlockAmountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvUnlockAmount = Utils.findRequiredViewAsType(source, R.id.tv_unlock_amount, "field 'tvUnlockAmount'", TextView.class);
    View view;
    // Found as a plain View first, so the same reference can be cast for btnConfirm, stored in
    // viewConfirm and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest with the clicked
    // view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvUnlockAmount = null;
    target.btnConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
