/*
 * Connects TimeDivisionActivity's annotated fields to views in its layout and routes clicks to its
 * handler. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. It also attaches a debouncing click listener to the five clickable
 * views, each forwarding to onViewClicked, and keeps those views so unbind can detach them. unbind
 * nulls every target field, removes the listeners and clears the target, so a second call throws.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class TimeDivisionActivity_ViewBinding<T extends TimeDivisionActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings already cleared.
   */
  protected T target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners after the target
   * fields are nulled.
   */
  private View imbExplainTimeView;

  private View etDateEndView;

  private View etDateStartView;

  private View cbSpanPointReturnView;

  private View tvOkIndentView;

  @UiThread
  public TimeDivisionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tb_titlebar = Utils.findRequiredViewAsType(source, R.id.tb_titlebar, "field 'tb_titlebar'", TitleBar.class);
    // findRequiredView throws when the id is missing from the layout; its message names the field
    // and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.imb_explain_time, "field 'imb_explain_time' and method 'onViewClicked'");
    target.imb_explain_time = Utils.castView(view, R.id.imb_explain_time, "field 'imb_explain_time'", ImageButton.class);
    imbExplainTimeView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_span_point_return, "field 'cb_span_point_return' and method 'onViewClicked'");
    target.cb_span_point_return = Utils.castView(view, R.id.cb_span_point_return, "field 'cb_span_point_return'", CheckBox.class);
    cbSpanPointReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_date_end, "field 'et_date_end' and method 'onViewClicked'");
    target.et_date_end = Utils.castView(view, R.id.et_date_end, "field 'et_date_end'", EditText.class);
    etDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_date_start, "field 'et_date_start' and method 'onViewClicked'");
    target.et_date_start = Utils.castView(view, R.id.et_date_start, "field 'et_date_start'", EditText.class);
    etDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok_indent, "field 'tv_ok_indent' and method 'onViewClicked'");
    target.tv_ok_indent = Utils.castView(view, R.id.tv_ok_indent, "field 'tv_ok_indent'", TextView.class);
    tvOkIndentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_predict_money = Utils.findRequiredViewAsType(source, R.id.tv_predict_money, "field 'tv_predict_money'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_titlebar = null;
    target.imb_explain_time = null;
    target.cb_span_point_return = null;
    target.ll_root = null;
    target.et_date_end = null;
    target.et_date_start = null;
    target.tv_ok_indent = null;
    target.tv_predict_money = null;
    target.tv_day = null;
    target.tv_hour = null;
    target.tv_min = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    imbExplainTimeView.setOnClickListener(null);
    imbExplainTimeView = null;
    cbSpanPointReturnView.setOnClickListener(null);
    cbSpanPointReturnView = null;
    etDateEndView.setOnClickListener(null);
    etDateEndView = null;
    etDateStartView.setOnClickListener(null);
    etDateStartView = null;
    tvOkIndentView.setOnClickListener(null);
    tvOkIndentView = null;

    this.target = null;
  }
}
