/*
 * Wires HourPhasesActivity to its layout: the constructor finds each required view in source by
 * id, casts it and stores it in the matching activity field. For the five clickable views it
 * attaches a DebouncingOnClickListener that forwards to onViewClicked, and keeps each of those
 * views in a field of its own. unbind nulls the activity fields and removes those listeners; it
 * works once, and target acts as the guard for that.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class HourPhasesActivity_ViewBinding<T extends HourPhasesActivity> implements Unbinder {
  /**
   * Set to null by the first unbind, which turns any second call into an exception.
   */
  protected T target;

  /**
   * Each of the five view fields keeps one clickable view so unbind can remove its listener later.
   */
  private View view2131755725;

  private View view2131755731;

  private View view2131755726;

  private View view2131755727;

  private View view2131755733;

  @UiThread
  public HourPhasesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tb_titlebar = Utils.findRequiredViewAsType(source, R.id.tb_titlebar, "field 'tb_titlebar'", TitleBar.class);
    // Looks up a view that is both a field and a click source; a missing id fails here, with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.cb_span_point_return, "field 'cb_span_point_return' and method 'onViewClicked'");
    target.cb_span_point_return = Utils.castView(view, R.id.cb_span_point_return, "field 'cb_span_point_return'", CheckBox.class);
    view2131755725 = view;
    // Every listener sends the clicked view to onViewClicked, which chooses its action by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_date_end, "field 'et_date_end' and method 'onViewClicked'");
    target.et_date_end = Utils.castView(view, R.id.et_date_end, "field 'et_date_end'", EditText.class);
    view2131755726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date_start, "field 'et_date_start' and method 'onViewClicked'");
    target.et_date_start = Utils.castView(view, R.id.et_date_start, "field 'et_date_start'", EditText.class);
    view2131755727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok_indent, "field 'tv_ok_indent' and method 'onViewClicked'");
    target.tv_ok_indent = Utils.castView(view, R.id.tv_ok_indent, "field 'tv_ok_indent'", TextView.class);
    view2131755733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_predict_money = Utils.findRequiredViewAsType(source, R.id.tv_predict_money, "field 'tv_predict_money'", TextView.class);
    // The explain button gets a listener but no activity field, so this view field is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.imb_explain_time, "method 'onViewClicked'");
    view2131755731 = view;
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
    // A second unbind throws here instead of clearing state that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these keeps the activity from reaching views after unbind.
    target.tb_titlebar = null;
    target.cb_span_point_return = null;
    target.ll_root = null;
    target.et_date_end = null;
    target.et_date_start = null;
    target.tv_ok_indent = null;
    target.tv_predict_money = null;

    // Removing each listener drops the anonymous listener's hold on the captured target.
    view2131755725.setOnClickListener(null);
    view2131755725 = null;
    view2131755726.setOnClickListener(null);
    view2131755726 = null;
    view2131755727.setOnClickListener(null);
    view2131755727 = null;
    view2131755733.setOnClickListener(null);
    view2131755733 = null;
    view2131755731.setOnClickListener(null);
    view2131755731 = null;
  }
}
