/*
 * Attaches a RowViewOSOrderStartInfor to its layout by looking up its four TextViews by ID and
 * storing them in the row's fields. unbind sets all four fields and the target back to null so the
 * row's views are released.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowViewOSOrderStartInfor_ViewBinding<T extends RowViewOSOrderStartInfor> implements Unbinder {
  protected T target;

  @UiThread
  public RowViewOSOrderStartInfor_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the ID to exist and to be a TextView. Otherwise Utils throws, and the
    // quoted field description tells which field failed.
    target.mTvOSOrderStartInforResidueKm = Utils.findRequiredViewAsType(source, R.id.mTvOS_OrderStartInfor_ResidueKm, "field 'mTvOSOrderStartInforResidueKm'", TextView.class);
    target.mTvOSOrderStartInforWholeJourneyKm = Utils.findRequiredViewAsType(source, R.id.mTvOS_OrderStartInfor_WholeJourneyKm, "field 'mTvOSOrderStartInforWholeJourneyKm'", TextView.class);
    target.mTvOSOrderStartInforPlanMinute = Utils.findRequiredViewAsType(source, R.id.mTvOS_OrderStartInfor_PlanMinute, "field 'mTvOSOrderStartInforPlanMinute'", TextView.class);
    target.mTvOSOrderStartInforResidueMinute = Utils.findRequiredViewAsType(source, R.id.mTvOS_OrderStartInfor_ResidueMinute, "field 'mTvOSOrderStartInforResidueMinute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once and checks it, so calling unbind a second time throws instead of silently
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOSOrderStartInforResidueKm = null;
    target.mTvOSOrderStartInforWholeJourneyKm = null;
    target.mTvOSOrderStartInforPlanMinute = null;
    target.mTvOSOrderStartInforResidueMinute = null;

    this.target = null;
  }
}
