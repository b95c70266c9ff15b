/*
 * Binds RowMapGone's mLlVisibleGone to its layout id and clears it on unbind.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowMapGone_ViewBinding<T extends RowMapGone> implements Unbinder {
  protected T target;

  @UiThread
  public RowMapGone_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or not a LinearLayout, naming the field in the message.
    target.mLlVisibleGone = Utils.findRequiredViewAsType(source, R.id.mLlVisibleGone, "field 'mLlVisibleGone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlVisibleGone = null;

    this.target = null;
  }
}
