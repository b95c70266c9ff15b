/*
 * Connects InvoiceMainActivity to its layout. For each of the five rows, the constructor finds the
 * view by id in source, casts it to RelativeLayout into the matching activity field, and routes
 * its clicks through a debouncing listener to onViewClicked. Each view is also kept in a private
 * field so unbind can detach its listener. unbind clears the activity fields, the listeners and
 * the kept views, and a second call throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class InvoiceMainActivity_ViewBinding<T extends InvoiceMainActivity> implements Unbinder {
  protected T target;

  /**
   * One field per row view. These exist only so unbind can still reach the views after the
   * activity's own fields are nulled.
   */
  private View historyView;

  private View rentcarView;

  private View tripView;

  private View chargeView;

  private View serviceView;

  @UiThread
  public InvoiceMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView and castView report in their error if the id
    // is absent from the layout or the view has another type.
    view = Utils.findRequiredView(source, R.id.rl_invoice_history, "field 'rl_invoice_history' and method 'onViewClicked'");
    target.rl_invoice_history = Utils.castView(view, R.id.rl_invoice_history, "field 'rl_invoice_history'", RelativeLayout.class);
    historyView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap on a row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_rentcar, "field 'rl_invoice_rentcar' and method 'onViewClicked'");
    target.rl_invoice_rentcar = Utils.castView(view, R.id.rl_invoice_rentcar, "field 'rl_invoice_rentcar'", RelativeLayout.class);
    rentcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_trip, "field 'rl_invoice_trip' and method 'onViewClicked'");
    target.rl_invoice_trip = Utils.castView(view, R.id.rl_invoice_trip, "field 'rl_invoice_trip'", RelativeLayout.class);
    tripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_charge, "field 'rl_invoice_charge' and method 'onViewClicked'");
    target.rl_invoice_charge = Utils.castView(view, R.id.rl_invoice_charge, "field 'rl_invoice_charge'", RelativeLayout.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_service, "field 'rl_invoice_service' and method 'onViewClicked'");
    target.rl_invoice_service = Utils.castView(view, R.id.rl_invoice_service, "field 'rl_invoice_service'", RelativeLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
    @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_invoice_history = null;
    target.rl_invoice_rentcar = null;
    target.rl_invoice_trip = null;
    target.rl_invoice_charge = null;
    target.rl_invoice_service = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through these click callbacks.
    historyView.setOnClickListener(null);
    historyView = null;
    rentcarView.setOnClickListener(null);
    rentcarView = null;
    tripView.setOnClickListener(null);
    tripView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;

    this.target = null;
  }
}
