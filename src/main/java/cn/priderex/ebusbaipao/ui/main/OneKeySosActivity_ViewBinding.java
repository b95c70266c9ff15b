/*
 * Binds the rescue screen's two lists and five phone TextViews onto the activity and sends taps on
 * each phone view to onViewClicked. Each clickable view is also kept in a private field, so unbind
 * can remove its listener after the target's fields have been nulled. unbind then clears target,
 * and a second call throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

/**
 * T is bounded to the activity so the constructor can assign its package-visible fields and call
 * onViewClicked.
 */
public class OneKeySosActivity_ViewBinding<T extends OneKeySosActivity> implements Unbinder {
  /**
   * Non-null until unbind; a null here is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these five fields keeps a phone view so its listener can be removed in unbind.
   */
  private View viewTvPhoneBsb;

  private View viewTvPhone112;

  private View viewTvPhone120;

  private View viewTvPhone110;

  private View viewTvPhone119;

  @UiThread
  public OneKeySosActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The two lists are bound without listeners; a missing id or a wrong type throws with the
    // field's name.
    target.lv_list1 = Utils.findRequiredViewAsType(source, R.id.lv_list1, "field 'lv_list1'", ListView.class);
    target.lv_list2 = Utils.findRequiredViewAsType(source, R.id.lv_list2, "field 'lv_list2'", ListView.class);
    // The view is fetched untyped so the same instance can be cast into the field and also get the
    // listener; the message names both bindings.
    view = Utils.findRequiredView(source, R.id.tv_phone_bsb, "field 'tv_phone_bsb' and method 'onViewClicked'");
    target.tv_phone_bsb = Utils.castView(view, R.id.tv_phone_bsb, "field 'tv_phone_bsb'", TextView.class);
    viewTvPhoneBsb = view;
    // The debouncing listener drops rapid repeat taps, so one dial prompt opens per quick double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five phone views share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_112, "field 'tv_phone_112' and method 'onViewClicked'");
    target.tv_phone_112 = Utils.castView(view, R.id.tv_phone_112, "field 'tv_phone_112'", TextView.class);
    viewTvPhone112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_120, "field 'tv_phone_120' and method 'onViewClicked'");
    target.tv_phone_120 = Utils.castView(view, R.id.tv_phone_120, "field 'tv_phone_120'", TextView.class);
    viewTvPhone120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_110, "field 'tv_phone_110' and method 'onViewClicked'");
    target.tv_phone_110 = Utils.castView(view, R.id.tv_phone_110, "field 'tv_phone_110'", TextView.class);
    viewTvPhone110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_119, "field 'tv_phone_119' and method 'onViewClicked'");
    target.tv_phone_119 = Utils.castView(view, R.id.tv_phone_119, "field 'tv_phone_119'", TextView.class);
    viewTvPhone119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_list1 = null;
    target.lv_list2 = null;
    target.tv_phone_bsb = null;
    target.tv_phone_112 = null;
    target.tv_phone_120 = null;
    target.tv_phone_110 = null;
    target.tv_phone_119 = null;

    // Listeners hold the final target reference, so each is detached before its view field is
    // dropped.
    viewTvPhoneBsb.setOnClickListener(null);
    viewTvPhoneBsb = null;
    viewTvPhone112.setOnClickListener(null);
    viewTvPhone112 = null;
    viewTvPhone120.setOnClickListener(null);
    viewTvPhone120 = null;
    viewTvPhone110.setOnClickListener(null);
    viewTvPhone110 = null;
    viewTvPhone119.setOnClickListener(null);
    viewTvPhone119 = null;

    // Cleared last, which marks this binder as spent for the check above.
    this.target = null;
  }
}
