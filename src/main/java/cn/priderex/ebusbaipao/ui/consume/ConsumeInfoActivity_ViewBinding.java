/*
 * Binds ConsumeInfoActivity's title bar, tab radio group, view pager and indicator line by id from
 * the given view. Each lookup fails if the view is missing or has the wrong class, and unbind
 * clears all four fields and then the target.
 */
package cn.priderex.ebusbaipao.ui.consume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.LazyViewPager;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ConsumeInfoActivity_ViewBinding<T extends ConsumeInfoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ConsumeInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view pager is looked up as the LazyViewPager class, so a plain ViewPager in the layout
    // would fail this binding.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", LazyViewPager.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.rg_tab = null;
    target.view_pager = null;
    target.tv_line = null;

    // Clearing the target last means a later unbind call throws.
    this.target = null;
  }
}
