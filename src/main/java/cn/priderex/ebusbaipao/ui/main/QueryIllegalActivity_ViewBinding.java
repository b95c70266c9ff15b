/*
 * Connects QueryIllegalActivity's five view fields to views in the source layout, requiring each
 * to exist with the declared type. Clicks on the area text, the arrow icon and the confirm button
 * all go to onViewClicked through debouncing listeners. The three clickable views are kept so that
 * unbind can remove their listeners before nulling every field and the target. A second unbind
 * throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class QueryIllegalActivity_ViewBinding<T extends QueryIllegalActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the clickable views only so that unbind can remove their listeners.
   */
  private View carAreaView;

  private View sanjiao2View;

  private View confirmView;

  @UiThread
  public QueryIllegalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    View view;
    // tv_car_area is looked up once and serves both as the bound field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_car_area, "field 'tv_car_area' and method 'onViewClicked'");
    target.tv_car_area = Utils.castView(view, R.id.tv_car_area, "field 'tv_car_area'", TextView.class);
    carAreaView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_car_no = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'et_car_no'", EditText.class);
    target.et_frame_no = Utils.findRequiredViewAsType(source, R.id.et_frame_no, "field 'et_frame_no'", EditText.class);
    target.et_engine_no = Utils.findRequiredViewAsType(source, R.id.et_engine_no, "field 'et_engine_no'", EditText.class);
    // The arrow icon has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_sanjiao2, "method 'onViewClicked'");
    sanjiao2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.tv_car_area = null;
    target.et_car_no = null;
    target.et_frame_no = null;
    target.et_engine_no = null;

    // The listeners are removed before the references are dropped, so the views no longer point
    // back to the activity.
    carAreaView.setOnClickListener(null);
    carAreaView = null;
    sanjiao2View.setOnClickListener(null);
    sanjiao2View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
