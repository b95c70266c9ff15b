/*
 * Connects PayManagerActivity to its layout. The constructor finds the title bar, the three rows
 * and the setting text in the source view, stores them in the activity's fields, and sends clicks
 * on each row to onViewClicked. Every lookup is required, so a missing view or a wrong type throws
 * during binding. unbind nulls the fields and removes the row listeners, and throwing on a second
 * call keeps that from running twice.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class PayManagerActivity_ViewBinding<T extends PayManagerActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept here, apart from the activity's fields, so unbind can still reach them
   * to detach listeners after nulling those fields.
   */
  private View settingPaypwsView;

  private View updatePaypwsView;

  private View forgetPaypwsView;

  @UiThread
  public PayManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_setting_paypws, "field 'rlSettingPaypws' and method 'onViewClicked'");
    target.rlSettingPaypws = Utils.castView(view, R.id.rl_setting_paypws, "field 'rlSettingPaypws'", RelativeLayout.class);
    settingPaypwsView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingPaypws = Utils.findRequiredViewAsType(source, R.id.tv_setting_paypws, "field 'tvSettingPaypws'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update_paypws, "field 'rlUpdatePaypws' and method 'onViewClicked'");
    target.rlUpdatePaypws = Utils.castView(view, R.id.rl_update_paypws, "field 'rlUpdatePaypws'", RelativeLayout.class);
    updatePaypwsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_forget_paypws, "field 'rlForgetPaypws' and method 'onViewClicked'");
    target.rlForgetPaypws = Utils.castView(view, R.id.rl_forget_paypws, "field 'rlForgetPaypws'", RelativeLayout.class);
    forgetPaypwsView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.rlSettingPaypws = null;
    target.tvSettingPaypws = null;
    target.rlUpdatePaypws = null;
    target.rlForgetPaypws = null;

    // Removing the listeners stops the rows from calling onViewClicked on an activity that has
    // been unbound.
    settingPaypwsView.setOnClickListener(null);
    settingPaypwsView = null;
    updatePaypwsView.setOnClickListener(null);
    updatePaypwsView = null;
    forgetPaypwsView.setOnClickListener(null);
    forgetPaypwsView = null;

    this.target = null;
  }
}
