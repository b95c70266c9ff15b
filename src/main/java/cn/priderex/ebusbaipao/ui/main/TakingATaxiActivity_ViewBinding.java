/*
 * Assigns TakingATaxiActivity's pager and tab layout from the source view by id, throwing if
 * either is missing or of another type. unbind nulls both fields and may run only once. The
 * activity attaches its own adapter and tab setup after these fields are set.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.MViewPager;

import com.androidkun.xtablayout.XTabLayout;

public class TakingATaxiActivity_ViewBinding<T extends TakingATaxiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TakingATaxiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.taking_viewPager, "field 'mViewpager'", MViewPager.class);
    target.mXTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTablayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;
    target.mXTablayout = null;

    this.target = null;
  }
}
