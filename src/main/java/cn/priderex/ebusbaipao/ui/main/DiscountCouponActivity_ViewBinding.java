/*
 * Connects DiscountCouponActivity's six view fields to views in a layout. The constructor looks
 * each one up by id in source and casts it to the field's type, and unbind later clears them. The
 * quoted field names only label the error raised when a view is missing or has another type.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.LazyViewPager;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class DiscountCouponActivity_ViewBinding<T extends DiscountCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscountCouponActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can reach the same activity's fields.
    this.target = target;

    target.tb_titlebar = Utils.findRequiredViewAsType(source, R.id.tb_titlebar, "field 'tb_titlebar'", TitleBar.class);
    target.vp_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vp_viewpager'", LazyViewPager.class);
    target.rb_no_employ = Utils.findRequiredViewAsType(source, R.id.rb_no_employ, "field 'rb_no_employ'", RadioButton.class);
    target.rb_have_been_used = Utils.findRequiredViewAsType(source, R.id.rb_have_been_used, "field 'rb_have_been_used'", RadioButton.class);
    target.rb_past_due = Utils.findRequiredViewAsType(source, R.id.rb_past_due, "field 'rb_past_due'", RadioButton.class);
    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_titlebar = null;
    target.vp_viewpager = null;
    target.rb_no_employ = null;
    target.rb_have_been_used = null;
    target.rb_past_due = null;
    target.rg_tab = null;

    // Dropping target last is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
