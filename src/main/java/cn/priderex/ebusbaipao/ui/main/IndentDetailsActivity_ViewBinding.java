/*
 * Binds IndentDetailsActivity's annotated view fields to its layout in the ButterKnife style. The
 * constructor looks up each id in source and stores the view straight into the activity's
 * package-visible fields. unbind nulls those same fields and then drops the target reference, so
 * it can run only once.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

/**
 * The type parameter lets subclasses of the activity reuse this binding for the fields they
 * inherit.
 */
public class IndentDetailsActivity_ViewBinding<T extends IndentDetailsActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public IndentDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is absent from source, findRequiredViewAsType throws, using the quoted description
    // to name the field; the AsType form also casts the view to TextView.
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.mTvCarCompany = Utils.findRequiredViewAsType(source, R.id.tv_car_company, "field 'mTvCarCompany'", TextView.class);
    target.mTvRealyAmount = Utils.findRequiredViewAsType(source, R.id.tv_realy_amount, "field 'mTvRealyAmount'", TextView.class);
    target.mTvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mTvOrderAmount'", TextView.class);
    target.mTvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'mTvSaleAmount'", TextView.class);
    target.mTvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mTvDiscountAmount'", TextView.class);
    target.mTvRentOrderId = Utils.findRequiredViewAsType(source, R.id.tv_rent_order_id, "field 'mTvRentOrderId'", TextView.class);
    // The plain View fields use findRequiredView, which makes the same presence check but does no
    // cast.
    target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");
    target.mTvRentGetTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_get_time, "field 'mTvRentGetTime'", TextView.class);
    target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");
    target.mTvRentGetAdress = Utils.findRequiredViewAsType(source, R.id.tv_rent_get_adress, "field 'mTvRentGetAdress'", TextView.class);
    target.mView3 = Utils.findRequiredView(source, R.id.view_3, "field 'mView3'");
    target.mTvRentReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_return_time, "field 'mTvRentReturnTime'", TextView.class);
    target.mView4 = Utils.findRequiredView(source, R.id.view_4, "field 'mView4'");
    target.mTvRentReturnAdress = Utils.findRequiredViewAsType(source, R.id.tv_rent_return_adress, "field 'mTvRentReturnAdress'", TextView.class);
    target.mView5 = Utils.findRequiredView(source, R.id.view_5, "field 'mView5'");
    target.mTvRentPayType = Utils.findRequiredViewAsType(source, R.id.tv_rent_pay_type, "field 'mTvRentPayType'", TextView.class);
    target.mTvRentPayTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_pay_time, "field 'mTvRentPayTime'", TextView.class);
    target.mTvRentKm = Utils.findRequiredViewAsType(source, R.id.tv_rent_km, "field 'mTvRentKm'", TextView.class);
    target.mTvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'mTvRentTime'", TextView.class);
    target.mTvOrderRentFee = Utils.findRequiredViewAsType(source, R.id.tvOrderRentFee, "field 'mTvOrderRentFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views while the activity object
    // itself stays alive.
    target.mTvCarType = null;
    target.mTvCarNo = null;
    target.mTvCarCompany = null;
    target.mTvRealyAmount = null;
    target.mTvOrderAmount = null;
    target.mTvSaleAmount = null;
    target.mTvDiscountAmount = null;
    target.mTvRentOrderId = null;
    target.mView1 = null;
    target.mTvRentGetTime = null;
    target.mView2 = null;
    target.mTvRentGetAdress = null;
    target.mView3 = null;
    target.mTvRentReturnTime = null;
    target.mView4 = null;
    target.mTvRentReturnAdress = null;
    target.mView5 = null;
    target.mTvRentPayType = null;
    target.mTvRentPayTime = null;
    target.mTvRentKm = null;
    target.mTvRentTime = null;
    target.mTvOrderRentFee = null;

    // Clearing the reference last makes any later unbind fail the check above.
    this.target = null;
  }
}
