/*
 * Connects TripReasonActivity to its inflated layout. The constructor looks up each view by id in
 * source and casts it into the matching field of target. For the four check boxes, the input box
 * and the four option rows, it attaches a debouncing click listener that forwards to
 * onViewClicked. Every view given a listener is also kept in a private field so unbind can detach
 * it. unbind clears the target's view fields, removes every listener and drops target; a second
 * call throws.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class TripReasonActivity_ViewBinding<T extends TripReasonActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the listeners attached in the constructor.
   */
  private View cb1View;

  private View cb2View;

  private View cb3View;

  private View cb4View;

  private View et4View;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  private View ll4View;

  @UiThread
  public TripReasonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view has another type. A layout change therefore fails here at bind time rather than
    // leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mTvPositive = Utils.findRequiredViewAsType(source, R.id.mTvPositive, "field 'mTvPositive'", TextView.class);
    // The view is found once and used both for the field and for the click listener; the
    // description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.mCB1, "field 'mCB1' and method 'onViewClicked'");
    target.mCB1 = Utils.castView(view, R.id.mCB1, "field 'mCB1'", CheckBox.class);
    cb1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCB2, "field 'mCB2' and method 'onViewClicked'");
    target.mCB2 = Utils.castView(view, R.id.mCB2, "field 'mCB2'", CheckBox.class);
    cb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCB3, "field 'mCB3' and method 'onViewClicked'");
    target.mCB3 = Utils.castView(view, R.id.mCB3, "field 'mCB3'", CheckBox.class);
    cb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCB4, "field 'mCB4' and method 'onViewClicked'");
    target.mCB4 = Utils.castView(view, R.id.mCB4, "field 'mCB4'", CheckBox.class);
    cb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mET4, "field 'mET4' and method 'onViewClicked'");
    target.mET4 = Utils.castView(view, R.id.mET4, "field 'mET4'", EditText.class);
    et4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rows are not stored on target; they are looked up only to route their clicks to the same
    // handler as the check boxes.
    view = Utils.findRequiredView(source, R.id.mLl1, "method 'onViewClicked'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLl2, "method 'onViewClicked'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLl3, "method 'onViewClicked'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLl4, "method 'onViewClicked'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call into view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the target's references to the bound views.
    target.titleBar = null;
    target.mTvPositive = null;
    target.mCB1 = null;
    target.mCB2 = null;
    target.mCB3 = null;
    target.mCB4 = null;
    target.mET4 = null;

    // Each listener captures target, so removing it cuts the link from the views back to the
    // activity.
    cb1View.setOnClickListener(null);
    cb1View = null;
    cb2View.setOnClickListener(null);
    cb2View = null;
    cb3View.setOnClickListener(null);
    cb3View = null;
    cb4View.setOnClickListener(null);
    cb4View = null;
    et4View.setOnClickListener(null);
    et4View = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;

    this.target = null;
  }
}
