/*
 * Connects the eight views of a RowMapViewHasOrderCarInfor to its fields and later releases them.
 * The constructor resolves each id inside source and casts it to TextView or LinearLayout. It
 * fails at once if any required view is missing or has the wrong type. unbind nulls all eight
 * fields and the target.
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

public class RowMapViewHasOrderCarInfor_ViewBinding<T extends RowMapViewHasOrderCarInfor> implements Unbinder {
  protected T target;

  @UiThread
  public RowMapViewHasOrderCarInfor_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDriverHOCarNo = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_CarNo, "field 'mTvDriverHOCarNo'", TextView.class);
    target.mTvDriverHOCarOwnOrShare = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_CarOwnOrShare, "field 'mTvDriverHOCarOwnOrShare'", TextView.class);
    // Unlike its neighbours, this id is looked up as a LinearLayout, because the target attaches
    // its click listener to the whole layout.
    target.mLlArriveAtOrigin = Utils.findRequiredViewAsType(source, R.id.mLlArriveAtOrigin, "field 'mLlArriveAtOrigin'", LinearLayout.class);
    target.mTvDriverHOCarColor = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_CarColor, "field 'mTvDriverHOCarColor'", TextView.class);
    target.mTvDriverHOCarDot = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_CarDot, "field 'mTvDriverHOCarDot'", TextView.class);
    target.mTvDriverHOCarBrandName = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_CarBrandName, "field 'mTvDriverHOCarBrandName'", TextView.class);
    target.mTvDriverHOCarModelName = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_CarModelName, "field 'mTvDriverHOCarModelName'", TextView.class);
    target.mTvDriverHOClick = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_Click, "field 'mTvDriverHOClick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDriverHOCarNo = null;
    target.mTvDriverHOCarOwnOrShare = null;
    target.mLlArriveAtOrigin = null;
    target.mTvDriverHOCarColor = null;
    target.mTvDriverHOCarDot = null;
    target.mTvDriverHOCarBrandName = null;
    target.mTvDriverHOCarModelName = null;
    target.mTvDriverHOClick = null;

    this.target = null;
  }
}
