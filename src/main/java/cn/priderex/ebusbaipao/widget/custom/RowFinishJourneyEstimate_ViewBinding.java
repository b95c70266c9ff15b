/*
 * Binds RowFinishJourneyEstimate's mLlEstimate to the view with id mLlEstimate and clears it again
 * on unbind.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowFinishJourneyEstimate_ViewBinding<T extends RowFinishJourneyEstimate> implements Unbinder {
  protected T target;

  @UiThread
  public RowFinishJourneyEstimate_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or not a LinearLayout; the quoted field
    // name goes into that error.
    target.mLlEstimate = Utils.findRequiredViewAsType(source, R.id.mLlEstimate, "field 'mLlEstimate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlEstimate = null;

    this.target = null;
  }
}
