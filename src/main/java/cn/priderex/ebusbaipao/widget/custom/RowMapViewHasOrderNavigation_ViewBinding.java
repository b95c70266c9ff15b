/*
 * Wires the six views of a RowMapViewHasOrderNavigation into its fields and clears them on unbind.
 * Each lookup asks source for a required view of the stated type and assigns it straight into the
 * target. The target's fields are therefore valid only between this constructor and unbind.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowMapViewHasOrderNavigation_ViewBinding<T extends RowMapViewHasOrderNavigation> implements Unbinder {
  protected T target;

  @UiThread
  public RowMapViewHasOrderNavigation_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDriverHODestination = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_Destination, "field 'mTvDriverHODestination'", TextView.class);
    // The start-navigation control and mLlIsOwnCar are bound as LinearLayouts; the other four are
    // TextViews.
    target.mLlDriverHOStartNavigation = Utils.findRequiredViewAsType(source, R.id.mLlDriverHO_StartNavigation, "field 'mLlDriverHOStartNavigation'", LinearLayout.class);
    target.mTvDriverHOArriveAtDestinationBeforeTime = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_ArriveAtDestinationBeforeTime, "field 'mTvDriverHOArriveAtDestinationBeforeTime'", TextView.class);
    target.mTvDriverHOSurplusKm = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_SurplusKm, "field 'mTvDriverHOSurplusKm'", TextView.class);
    target.mTvDriverHOSurplusMinute = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_SurplusMinute, "field 'mTvDriverHOSurplusMinute'", TextView.class);
    target.mLlIsOwnCar = Utils.findRequiredViewAsType(source, R.id.mLlIsOwnCar, "field 'mLlIsOwnCar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guarding on the stored target makes unbind usable once only; a repeat call throws instead of
    // touching the cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDriverHODestination = null;
    target.mLlDriverHOStartNavigation = null;
    target.mTvDriverHOArriveAtDestinationBeforeTime = null;
    target.mTvDriverHOSurplusKm = null;
    target.mTvDriverHOSurplusMinute = null;
    target.mLlIsOwnCar = null;

    this.target = null;
  }
}
