/*
 * Binds RowIconView's label, icon, arrow and right-hand text fields to their layout ids, and nulls
 * them and the target on unbind.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowIconView_ViewBinding<T extends RowIconView> implements Unbinder {
  protected T target;

  @UiThread
  public RowIconView_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups throw if an id is missing or of the wrong type, naming the field; mRowIconImg must
    // be a TextView in the layout.
    target.mRowLabel = Utils.findRequiredViewAsType(source, R.id.mRowLabel, "field 'mRowLabel'", TextView.class);
    target.mRowIconImg = Utils.findRequiredViewAsType(source, R.id.mRowIconImg, "field 'mRowIconImg'", TextView.class);
    target.mRowArrow = Utils.findRequiredViewAsType(source, R.id.mRowArrow, "field 'mRowArrow'", ImageView.class);
    target.mRowRightLabelHint = Utils.findRequiredViewAsType(source, R.id.mRowRightLabelHint, "field 'mRowRightLabelHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRowLabel = null;
    target.mRowIconImg = null;
    target.mRowArrow = null;
    target.mRowRightLabelHint = null;

    this.target = null;
  }
}
