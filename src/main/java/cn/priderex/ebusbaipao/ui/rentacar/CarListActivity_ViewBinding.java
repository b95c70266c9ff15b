/*
 * Binds CarListActivity's tab bar and pager to views found by id in the given root; both are
 * required, so a missing view fails at construction.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.androidkun.xtablayout.XTabLayout;

public class CarListActivity_ViewBinding<T extends CarListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTablayout'", XTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears both fields and the target; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXTablayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
