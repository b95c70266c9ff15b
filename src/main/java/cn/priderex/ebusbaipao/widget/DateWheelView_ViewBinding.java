/*
 * Wires the six picker views of a DateWheelView to its fields by resource id and releases them
 * again. The constructor fills the fields from a source view, and unbind clears them and drops the
 * target, so each binding is undone once.
 */
package cn.priderex.ebusbaipao.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.aigestudio.wheelpicker.WheelPicker;

public class DateWheelView_ViewBinding<T extends DateWheelView> implements Unbinder {
  protected T target;

  @UiThread
  public DateWheelView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the source or
    // holds a view of another type, so a layout change fails here rather than later as a null
    // field.
    target.mTvPickCancel = Utils.findRequiredViewAsType(source, R.id.mTvPickCancel, "field 'mTvPickCancel'", TextView.class);
    target.mTvPickTitle = Utils.findRequiredViewAsType(source, R.id.mTvPickTitle, "field 'mTvPickTitle'", TextView.class);
    target.mTvPickConfirm = Utils.findRequiredViewAsType(source, R.id.mTvPickConfirm, "field 'mTvPickConfirm'", TextView.class);
    target.mWpLeft = Utils.findRequiredViewAsType(source, R.id.mWpLeft, "field 'mWpLeft'", WheelPicker.class);
    target.mWpMid = Utils.findRequiredViewAsType(source, R.id.mWpMid, "field 'mWpMid'", WheelPicker.class);
    target.mWpRight = Utils.findRequiredViewAsType(source, R.id.mWpRight, "field 'mWpRight'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPickCancel = null;
    target.mTvPickTitle = null;
    target.mTvPickConfirm = null;
    target.mWpLeft = null;
    target.mWpMid = null;
    target.mWpRight = null;

    this.target = null;
  }
}
