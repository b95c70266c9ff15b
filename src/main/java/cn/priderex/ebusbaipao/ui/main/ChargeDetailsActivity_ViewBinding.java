/*
 * Copies the views of the charge-details layout into fields of a ChargeDetailsActivity and wires
 * tv_rent_get_adress and tv_parking_ticket to the activity's onViewClicked, passing it the clicked
 * view. The constructor does every lookup at once, so the layout must already be present under
 * source. unbind later clears every field and both listeners, and can run only once per binding.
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

import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class ChargeDetailsActivity_ViewBinding<T extends ChargeDetailsActivity> implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach this view to detach its listener
   * after the target's fields have been nulled.
   */
  private View viewTvRentGetAdress;

  private View viewTvParkingTicket;

  @UiThread
  public ChargeDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted text only names the field in that error.
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.tvEstationName = Utils.findRequiredViewAsType(source, R.id.tv_estation_name, "field 'tvEstationName'", TextView.class);
    target.tvEpilePoint = Utils.findRequiredViewAsType(source, R.id.tv_epile_point, "field 'tvEpilePoint'", TextView.class);
    target.tvEpileCode = Utils.findRequiredViewAsType(source, R.id.tv_epile_code, "field 'tvEpileCode'", TextView.class);
    target.tvStationCompany = Utils.findRequiredViewAsType(source, R.id.tv_station_company, "field 'tvStationCompany'", TextView.class);
    target.tvRealyAmount = Utils.findRequiredViewAsType(source, R.id.tv_realy_amount, "field 'tvRealyAmount'", TextView.class);
    target.tvElcFee = Utils.findRequiredViewAsType(source, R.id.tv_elc_fee, "field 'tvElcFee'", TextView.class);
    target.tvEsverFee = Utils.findRequiredViewAsType(source, R.id.tv_esver_fee, "field 'tvEsverFee'", TextView.class);
    target.tvDsvrFee = Utils.findRequiredViewAsType(source, R.id.tv_dsvr_fee, "field 'tvDsvrFee'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'tvSaleAmount'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.tvRentOrderId = Utils.findRequiredViewAsType(source, R.id.tv_rent_order_id, "field 'tvRentOrderId'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Fetched as a plain View first because the same instance is both cast into the field and
    // given a click listener. The message names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_rent_get_adress, "field 'tvRentGetAdress' and method 'onViewClicked'");
    target.tvRentGetAdress = Utils.castView(view, R.id.tv_rent_get_adress, "field 'tvRentGetAdress'", TextView.class);
    viewTvRentGetAdress = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_3 is bound as a plain View, so no type check is applied to it.
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // Same find, cast, remember and listen sequence as the address view, and both clicks go to the
    // one onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_parking_ticket, "field 'tvParkingTicket' and method 'onViewClicked'");
    target.tvParkingTicket = Utils.castView(view, R.id.tv_parking_ticket, "field 'tvParkingTicket'", TextView.class);
    viewTvParkingTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
    target.tvChargeKwh = Utils.findRequiredViewAsType(source, R.id.tv_charge_kwh, "field 'tvChargeKwh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views of its layout.
    target.mProgressFrameLayout = null;
    target.tvEstationName = null;
    target.tvEpilePoint = null;
    target.tvEpileCode = null;
    target.tvStationCompany = null;
    target.tvRealyAmount = null;
    target.tvElcFee = null;
    target.tvEsverFee = null;
    target.tvDsvrFee = null;
    target.tvOrderAmount = null;
    target.tvSaleAmount = null;
    target.tvDiscountAmount = null;
    target.tvRentOrderId = null;
    target.tvStartTime = null;
    target.tvRentGetAdress = null;
    target.view3 = null;
    target.tvEndTime = null;
    target.tvPayType = null;
    target.tvPayTime = null;
    target.tvParkingTicket = null;
    target.tvChargeTime = null;
    target.tvChargeKwh = null;

    // Listeners are removed because each anonymous listener captures target. Left in place, they
    // would keep the activity reachable from the views.
    viewTvRentGetAdress.setOnClickListener(null);
    viewTvRentGetAdress = null;
    viewTvParkingTicket.setOnClickListener(null);
    viewTvParkingTicket = null;

    // Cleared last, so the guard above treats the binding as cleared only once all fields and
    // listeners are gone.
    this.target = null;
  }
}
