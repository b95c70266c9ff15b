/*
 * Connects the edit-card layout to a ChargeEditCardActivity. The title bar is looked up into its
 * field, and the four action views are each looked up, type-checked, stored and given a debouncing
 * click listener that calls the activity's onViewClicked. unbind clears those fields and listeners
 * and throws if called a second time.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargeEditCardActivity_ViewBinding<T extends ChargeEditCardActivity> implements Unbinder {
  protected T target;

  /**
   * Each action view is kept here as well as in the target so unbind can detach its listener.
   */
  private View viewTvRecharge;

  private View viewTvUpdataPwd;

  private View viewTvUnbind;

  private View viewTvReportLoss;

  @UiThread
  public ChargeEditCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks title_bar or that view is not a TitleBar.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // Found as a plain View so the same object serves as the typed field and as the click source.
    // The quoted text appears only in the error for a missing view.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onViewClicked'");
    target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    viewTvRecharge = view;
    // Debouncing ignores a repeat click until the current one has been handled, so one quick
    // double tap starts the recharge screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_updata_pwd, "field 'tv_updata_pwd' and method 'onViewClicked'");
    target.tv_updata_pwd = Utils.castView(view, R.id.tv_updata_pwd, "field 'tv_updata_pwd'", TextView.class);
    viewTvUpdataPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tv_unbind' and method 'onViewClicked'");
    target.tv_unbind = Utils.castView(view, R.id.tv_unbind, "field 'tv_unbind'", TextView.class);
    viewTvUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_loss, "field 'tv_report_loss' and method 'onViewClicked'");
    target.tv_report_loss = Utils.castView(view, R.id.tv_report_loss, "field 'tv_report_loss'", TextView.class);
    viewTvReportLoss = view;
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
    // target is nulled at the end of unbind, so this guard turns a second call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.tv_recharge = null;
    target.tv_updata_pwd = null;
    target.tv_unbind = null;
    target.tv_report_loss = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity alive.
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewTvUpdataPwd.setOnClickListener(null);
    viewTvUpdataPwd = null;
    viewTvUnbind.setOnClickListener(null);
    viewTvUnbind = null;
    viewTvReportLoss.setOnClickListener(null);
    viewTvReportLoss = null;

    this.target = null;
  }
}
