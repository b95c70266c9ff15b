/*
 * Binds mXTablayout and mViewpagerHistory on a HistoryActivity to the views with ids xTablayout
 * and viewpager_history in the source view, and fails if either view is missing or of the wrong
 * type. unbind clears both fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.androidkun.xtablayout.XTabLayout;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTablayout'", XTabLayout.class);
    target.mViewpagerHistory = Utils.findRequiredViewAsType(source, R.id.viewpager_history, "field 'mViewpagerHistory'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXTablayout = null;
    target.mViewpagerHistory = null;

    this.target = null;
  }
}
