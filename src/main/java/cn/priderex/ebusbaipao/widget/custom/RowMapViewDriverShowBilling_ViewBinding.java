/*
 * Attaches and detaches the three billing TextViews of a RowMapViewDriverShowBilling. The
 * constructor finds each required view by id in source and assigns it to the matching field on the
 * target. unbind nulls those fields and the target reference.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowMapViewDriverShowBilling_ViewBinding<T extends RowMapViewDriverShowBilling> implements Unbinder {
  protected T target;

  @UiThread
  public RowMapViewDriverShowBilling_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDriverShowBilling = Utils.findRequiredViewAsType(source, R.id.mTvDriverShowBilling, "field 'mTvDriverShowBilling'", TextView.class);
    target.mTvDriverShowJourneyKm = Utils.findRequiredViewAsType(source, R.id.mTvDriverShowJourneyKm, "field 'mTvDriverShowJourneyKm'", TextView.class);
    target.mTvDriverShowJourneyMinute = Utils.findRequiredViewAsType(source, R.id.mTvDriverShowJourneyMinute, "field 'mTvDriverShowJourneyMinute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice reaches here with a null target and throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDriverShowBilling = null;
    target.mTvDriverShowJourneyKm = null;
    target.mTvDriverShowJourneyMinute = null;

    this.target = null;
  }
}
