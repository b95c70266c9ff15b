/*
 * Binds RowFinishJourneyInfore's four TextView fields to their ids in the inflated layout and sets
 * them back to null on unbind.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowFinishJourneyInfore_ViewBinding<T extends RowFinishJourneyInfore> implements Unbinder {
  protected T target;

  @UiThread
  public RowFinishJourneyInfore_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or not a TextView, naming the field in the message;
    // binding stops at the first failure.
    target.mTvFinishJourneyInforeKm = Utils.findRequiredViewAsType(source, R.id.mTvFinishJourneyInforeKm, "field 'mTvFinishJourneyInforeKm'", TextView.class);
    target.mTvFinishJourneyInforeMinute = Utils.findRequiredViewAsType(source, R.id.mTvFinishJourneyInforeMinute, "field 'mTvFinishJourneyInforeMinute'", TextView.class);
    // mTvMoneyOfSum is taken from id mTvMoneyOfSun.
    target.mTvMoneyOfSum = Utils.findRequiredViewAsType(source, R.id.mTvMoneyOfSun, "field 'mTvMoneyOfSum'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.mTvPayMoney, "field 'mTvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFinishJourneyInforeKm = null;
    target.mTvFinishJourneyInforeMinute = null;
    target.mTvMoneyOfSum = null;
    target.mTvPayMoney = null;

    this.target = null;
  }
}
