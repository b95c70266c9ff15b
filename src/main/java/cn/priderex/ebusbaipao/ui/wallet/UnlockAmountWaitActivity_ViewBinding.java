/*
 * Connects the unlock activity's fields to its layout views and sends taps on the relock, cancel
 * and customer-service buttons to onViewClicked. The constructor looks up each required view by
 * id. It keeps the three clickable views so unbind can remove their listeners. unbind then clears
 * every field, and a second call throws.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class UnlockAmountWaitActivity_ViewBinding<T extends UnlockAmountWaitActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so unbind can detach their listeners.
   */
  private View relockView;

  private View cancelLockView;

  private View contactView;

  @UiThread
  public UnlockAmountWaitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView and its typed variants throw when an id is missing from the layout, naming
    // the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.viewStep2 = Utils.findRequiredView(source, R.id.view_step2, "field 'viewStep2'");
    target.viewStepPoint3 = Utils.findRequiredView(source, R.id.view_step_point3, "field 'viewStepPoint3'");
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.llStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'llStep3'", LinearLayout.class);
    target.tvUnlockAmount = Utils.findRequiredViewAsType(source, R.id.tv_unlock_amount, "field 'tvUnlockAmount'", TextView.class);
    target.tvLockAmount = Utils.findRequiredViewAsType(source, R.id.tv_lock_amount, "field 'tvLockAmount'", TextView.class);
    target.llExamineFail = Utils.findRequiredViewAsType(source, R.id.ll_examine_fail, "field 'llExamineFail'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_relock, "field 'ivRelock' and method 'onViewClicked'");
    target.ivRelock = Utils.castView(view, R.id.iv_relock, "field 'ivRelock'", ImageView.class);
    relockView = view;
    // Debounced, so a second tap that lands before the first is handled is dropped, which keeps a
    // double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_lock, "field 'ivCcancelLock' and method 'onViewClicked'");
    target.ivCcancelLock = Utils.castView(view, R.id.iv_cancel_lock, "field 'ivCcancelLock'", ImageView.class);
    cancelLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer-service button has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_contact_customer, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.viewStep2 = null;
    target.viewStepPoint3 = null;
    target.tvStep3 = null;
    target.llStep3 = null;
    target.tvUnlockAmount = null;
    target.tvLockAmount = null;
    target.llExamineFail = null;
    target.ivRelock = null;
    target.ivCcancelLock = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    relockView.setOnClickListener(null);
    relockView = null;
    cancelLockView.setOnClickListener(null);
    cancelLockView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    this.target = null;
  }
}
