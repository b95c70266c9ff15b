/*
 * Wires a ChargeReserveActivity to its layout. The constructor looks up fourteen views in the
 * source by id and stores them in the target's fields. It also attaches a click handler to each of
 * the four tappable views, which forwards the tapped view to onViewClicked. unbind clears those
 * fields, detaches the four listeners and drops the target, and can run only once, after the
 * constructor.
 */
package cn.priderex.ebusbaipao.ui.charge;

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

public class ChargeReserveActivity_ViewBinding<T extends ChargeReserveActivity> implements Unbinder {
  /**
   * unbind sets this to null; a null target means the bindings were already cleared.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View navigationView;
  private View confirmView;
  private View chargeView;
  private View callPhoneView;

  @UiThread
  public ChargeReserveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // Views that both fill a field and take clicks are found once as plain Views, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'tv_navigation' and method 'onViewClicked'");
    target.tv_navigation = Utils.castView(view, R.id.tv_navigation, "field 'tv_navigation'", TextView.class);
    navigationView = view;
    // Each handler goes through Butter Knife's debouncing listener and passes the clicked view, so
    // onViewClicked can tell the four taps apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_estation_name_title = Utils.findRequiredViewAsType(source, R.id.tv_estation_name_title, "field 'tv_estation_name_title'", TextView.class);
    // The layout id tv_epile_type feeds the field tv_epilet_type, so renaming either side must
    // keep this pairing.
    target.tv_epilet_type = Utils.findRequiredViewAsType(source, R.id.tv_epile_type, "field 'tv_epilet_type'", TextView.class);
    target.tv_pre_code = Utils.findRequiredViewAsType(source, R.id.tv_pre_code, "field 'tv_pre_code'", TextView.class);
    target.tv_estation_name = Utils.findRequiredViewAsType(source, R.id.tv_estation_name, "field 'tv_estation_name'", TextView.class);
    target.tv_estation_adress = Utils.findRequiredViewAsType(source, R.id.tv_estation_adress, "field 'tv_estation_adress'", TextView.class);
    target.tv_pre_time = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tv_pre_time'", TextView.class);
    // Likewise, the id tv_pre_down_time is stored in the field tv_preDown_time.
    target.tv_preDown_time = Utils.findRequiredViewAsType(source, R.id.tv_pre_down_time, "field 'tv_preDown_time'", TextView.class);
    target.tv_pre_amount = Utils.findRequiredViewAsType(source, R.id.tv_pre_amount, "field 'tv_pre_amount'", TextView.class);
    target.tv_estation_phone = Utils.findRequiredViewAsType(source, R.id.tv_estation_phone, "field 'tv_estation_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chargeing, "field 'btn_chargeing' and method 'onViewClicked'");
    target.btn_chargeing = Utils.castView(view, R.id.btn_chargeing, "field 'btn_chargeing'", Button.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tv_call_phone' and method 'onViewClicked'");
    target.tv_call_phone = Utils.castView(view, R.id.tv_call_phone, "field 'tv_call_phone'", TextView.class);
    callPhoneView = view;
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
    // A second unbind throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.tv_navigation = null;
    target.tv_confirm = null;
    target.tv_estation_name_title = null;
    target.tv_epilet_type = null;
    target.tv_pre_code = null;
    target.tv_estation_name = null;
    target.tv_estation_adress = null;
    target.tv_pre_time = null;
    target.tv_preDown_time = null;
    target.tv_pre_amount = null;
    target.tv_estation_phone = null;
    target.btn_chargeing = null;
    target.tv_call_phone = null;

    // Removing the listeners drops the handlers that hold the activity, so it can be released
    // along with its views.
    navigationView.setOnClickListener(null);
    navigationView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    this.target = null;
  }
}
