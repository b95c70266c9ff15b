/*
 * Wires the detail activity's views from a layout root: it looks up each required view, casts it,
 * and stores it in the activity's fields. It attaches debounced click listeners that send taps on
 * the three tab labels to onViewClicked. unbind reverses this by nulling the fields and the
 * listeners. It can run only once per binding.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargeStationDetailActivity_ViewBinding<T extends ChargeStationDetailActivity> implements Unbinder {
  protected T target;

  private View tvTab1View;

  private View tvTab2View;

  private View tvTab3View;

  @UiThread
  public ChargeStationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    // Throws at bind time if the layout lacks the id; the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tv_tab1' and method 'onViewClicked'");
    target.tv_tab1 = Utils.castView(view, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    // Kept so unbind can remove the listener from this exact view.
    tvTab1View = view;
    // The debounced listener drops a second click that arrives before the first has been handled,
    // so rapid taps do not switch pages twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tv_tab2' and method 'onViewClicked'");
    target.tv_tab2 = Utils.castView(view, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    tvTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab3, "field 'tv_tab3' and method 'onViewClicked'");
    target.tv_tab3 = Utils.castView(view, R.id.tv_tab3, "field 'tv_tab3'", TextView.class);
    tvTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.viewpager = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.tv_tab3 = null;
    target.tv_line = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    tvTab1View.setOnClickListener(null);
    tvTab1View = null;
    tvTab2View.setOnClickListener(null);
    tvTab2View = null;
    tvTab3View.setOnClickListener(null);
    tvTab3View = null;

    this.target = null;
  }
}
