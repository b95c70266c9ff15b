/*
 * Binds the four views of a RowMapSumOfMoneyFinishJourney to their fields and clears them again.
 * The constructor looks up each view by id under the given source view and writes it into the
 * target. unbind later nulls the same fields and drops the target, so it can run only once for
 * each binding.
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

public class RowMapSumOfMoneyFinishJourney_ViewBinding<T extends RowMapSumOfMoneyFinishJourney> implements Unbinder {
  protected T target;

  @UiThread
  public RowMapSumOfMoneyFinishJourney_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvMoneyOfMinute = Utils.findRequiredViewAsType(source, R.id.mTvMoneyOfMinute, "field 'mTvMoneyOfMinute'", TextView.class);
    target.mTvMoneyOfKm = Utils.findRequiredViewAsType(source, R.id.mTvMoneyOfKm, "field 'mTvMoneyOfKm'", TextView.class);
    target.mLlVisibleGone = Utils.findRequiredViewAsType(source, R.id.mLlVisibleGone, "field 'mLlVisibleGone'", LinearLayout.class);
    target.mTvSumOfMoney = Utils.findRequiredViewAsType(source, R.id.mTvSumOfMoney, "field 'mTvSumOfMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoneyOfMinute = null;
    target.mTvMoneyOfKm = null;
    target.mLlVisibleGone = null;
    target.mTvSumOfMoney = null;

    this.target = null;
  }
}
