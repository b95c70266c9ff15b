/*
 * Binds the charging-progress screen's views into ChargingInActivity. Only the charge button gets
 * a debounced listener, which forwards taps to target.onViewClicked. The binder keeps that button
 * separately so unbind can remove the listener.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public class ChargingInActivity_ViewBinding<T extends ChargingInActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener that captures the activity.
   */
  private View btnChargeView;

  @UiThread
  public ChargingInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    View view;
    // Throws if btn_charge is absent from the layout; the message names both the field and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btn_charge' and method 'onViewClicked'");
    target.btn_charge = Utils.castView(view, R.id.btn_charge, "field 'btn_charge'", Button.class);
    btnChargeView = view;
    // Rapid repeat taps on the charge button are collapsed into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_charging_epile_name = Utils.findRequiredViewAsType(source, R.id.tv_charging_epile_name, "field 'tv_charging_epile_name'", TextView.class);
    target.tv_charging_epile_point = Utils.findRequiredViewAsType(source, R.id.tv_charging_epile_point, "field 'tv_charging_epile_point'", TextView.class);
    // The lookup fails if the view with this id is not a WaveLoadingView.
    target.wave_loading_view = Utils.findRequiredViewAsType(source, R.id.wave_loading_view, "field 'wave_loading_view'", WaveLoadingView.class);
    target.tv_charging_rote_fee = Utils.findRequiredViewAsType(source, R.id.tv_charging_rote_fee, "field 'tv_charging_rote_fee'", TextView.class);
    target.tv_charging_totle_fee = Utils.findRequiredViewAsType(source, R.id.tv_charging_totle_fee, "field 'tv_charging_totle_fee'", TextView.class);
    target.tv_charging_seoc = Utils.findRequiredViewAsType(source, R.id.tv_charging_seoc, "field 'tv_charging_seoc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.btn_charge = null;
    target.rv_list = null;
    target.tv_charging_epile_name = null;
    target.tv_charging_epile_point = null;
    target.wave_loading_view = null;
    target.tv_charging_rote_fee = null;
    target.tv_charging_totle_fee = null;
    target.tv_charging_seoc = null;

    // Clears the listener so the button stops referencing the activity once it is unbound.
    btnChargeView.setOnClickListener(null);
    btnChargeView = null;

    this.target = null;
  }
}
