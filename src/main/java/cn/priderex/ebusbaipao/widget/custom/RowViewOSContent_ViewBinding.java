/*
 * Attaches a RowViewOSContent to its layout. The constructor finds the two text views and the
 * background layout by ID and stores them in the row's fields. unbind clears those fields and its
 * own target reference.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowViewOSContent_ViewBinding<T extends RowViewOSContent> implements Unbinder {
  protected T target;

  @UiThread
  public RowViewOSContent_ViewBinding(T target, View source) {
    this.target = target;

    // Utils throws if the ID is absent or the view has another type; the field description names
    // the field in that message.
    target.mTvOSContentTxtGreen = Utils.findRequiredViewAsType(source, R.id.mTvOS_ContentTxtGreen, "field 'mTvOSContentTxtGreen'", TextView.class);
    target.mTvOSContentTxtGray = Utils.findRequiredViewAsType(source, R.id.mTvOS_ContentTxtGray, "field 'mTvOSContentTxtGray'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.mLlBg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOSContentTxtGreen = null;
    target.mTvOSContentTxtGray = null;
    target.mLlBg = null;

    this.target = null;
  }
}
