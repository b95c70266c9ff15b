/*
 * Connects the seven view fields of a RecycleViewAdapter.ViewHolder to the views with matching ids
 * inside the item layout, and disconnects them again. The constructor looks up each view in source
 * and assigns it to the holder. unbind nulls the same fields and drops the holder reference, and
 * it may run only once per binding.
 */
package cn.priderex.ebusbaipao.widget.recycleview;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RecycleViewAdapter$ViewHolder_ViewBinding<T extends RecycleViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecycleViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException, with the quoted field
    // description in its message, when an id is absent from source or its view has another type,
    // so the layout must contain all seven ids.
    target.mIvDriverHOPassengerPic = Utils.findRequiredViewAsType(source, R.id.mIvDriverHO_PassengerPic, "field 'mIvDriverHOPassengerPic'", ImageView.class);
    target.mTvDriverHOPassengerName = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerName, "field 'mTvDriverHOPassengerName'", TextView.class);
    target.mTvDriverHOPassengerDepartment = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerDepartment, "field 'mTvDriverHOPassengerDepartment'", TextView.class);
    target.mTvDriverHOPassengerOrigin = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerOrigin, "field 'mTvDriverHOPassengerOrigin'", TextView.class);
    target.mTvDriverHOPassengerDestination = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerDestination, "field 'mTvDriverHOPassengerDestination'", TextView.class);
    target.mTvDriverHOPassengerPhone = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerPhone, "field 'mTvDriverHOPassengerPhone'", TextView.class);
    target.mLlDriverHOCallPhone = Utils.findRequiredViewAsType(source, R.id.mLlDriverHO_CallPhone, "field 'mLlDriverHOCallPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws; @CallSuper requires any subclass
    // override to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvDriverHOPassengerPic = null;
    target.mTvDriverHOPassengerName = null;
    target.mTvDriverHOPassengerDepartment = null;
    target.mTvDriverHOPassengerOrigin = null;
    target.mTvDriverHOPassengerDestination = null;
    target.mTvDriverHOPassengerPhone = null;
    target.mLlDriverHOCallPhone = null;

    this.target = null;
  }
}
