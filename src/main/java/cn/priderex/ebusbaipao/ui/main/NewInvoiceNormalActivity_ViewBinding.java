/*
 * Binds views from a layout root into the fields of a NewInvoiceNormalActivity and routes clicks
 * on six views to its single onViewClicked method through the ButterKnife library. The constructor
 * does all lookups and listener wiring at once, and it keeps each clickable view in a private
 * field. unbind later nulls the activity's fields, detaches those listeners and clears the target.
 * It must run at most once after construction, since a second call throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class NewInvoiceNormalActivity_ViewBinding<T extends NewInvoiceNormalActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; null is the marker unbind checks to refuse a second
   * clearing.
   */
  protected T target;

  /**
   * This and the five fields below keep the clickable views only so unbind can remove their
   * listeners. The tv_1 and tv_2 views have no activity field and are reachable only here.
   */
  private View cbItemChecked1View;

  private View cbItemChecked2View;

  private View btnConfirmView;

  private View rlInvoiceAdressView;

  private View tv1View;

  private View tv2View;

  @UiThread
  public NewInvoiceNormalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_item_checked1, "field 'cb_item_checked1' and method 'onViewClicked'");
    target.cb_item_checked1 = Utils.castView(view, R.id.cb_item_checked1, "field 'cb_item_checked1'", CheckBox.class);
    cbItemChecked1View = view;
    // The debouncing listener drops a click that arrives before ButterKnife re-enables clicks on
    // the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same method with itself as argument, so the
        // activity must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_item_checked2, "field 'cb_item_checked2' and method 'onViewClicked'");
    target.cb_item_checked2 = Utils.castView(view, R.id.cb_item_checked2, "field 'cb_item_checked2'", CheckBox.class);
    cbItemChecked2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_invoice_money = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tv_invoice_money'", TextView.class);
    target.et_recipients = Utils.findRequiredViewAsType(source, R.id.et_recipients, "field 'et_recipients'", EditText.class);
    target.et_invoice_phone = Utils.findRequiredViewAsType(source, R.id.et_invoice_phone, "field 'et_invoice_phone'", EditText.class);
    target.tv_invoice_province = Utils.findRequiredViewAsType(source, R.id.tv_invoice_province, "field 'tv_invoice_province'", TextView.class);
    target.tv_invoice_city = Utils.findRequiredViewAsType(source, R.id.tv_invoice_city, "field 'tv_invoice_city'", TextView.class);
    target.tv_invoice_area = Utils.findRequiredViewAsType(source, R.id.tv_invoice_area, "field 'tv_invoice_area'", TextView.class);
    target.et_invoice_adress = Utils.findRequiredViewAsType(source, R.id.et_invoice_adress, "field 'et_invoice_adress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_adress, "field 'rl_invoice_adress' and method 'onViewClicked'");
    target.rl_invoice_adress = Utils.castView(view, R.id.rl_invoice_adress, "field 'rl_invoice_adress'", RelativeLayout.class);
    rlInvoiceAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_invoice_title = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'et_invoice_title'", EditText.class);
    target.et_taxpayer_number = Utils.findRequiredViewAsType(source, R.id.et_taxpayer_number, "field 'et_taxpayer_number'", EditText.class);
    target.tv_invoice_mail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mail, "field 'tv_invoice_mail'", TextView.class);
    target.tv_invoice_mail2 = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mail2, "field 'tv_invoice_mail2'", TextView.class);
    // Only a listener is attached here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onViewClicked'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onViewClicked'");
    tv2View = view;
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
    // A second unbind, or one after a failed constructor left target null, stops here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the views be collected even if the activity object outlives its
    // layout.
    target.ll_root = null;
    target.cb_item_checked1 = null;
    target.cb_item_checked2 = null;
    target.tv_invoice_money = null;
    target.et_recipients = null;
    target.et_invoice_phone = null;
    target.tv_invoice_province = null;
    target.tv_invoice_city = null;
    target.tv_invoice_area = null;
    target.et_invoice_adress = null;
    target.btn_confirm = null;
    target.rl_invoice_adress = null;
    target.et_invoice_title = null;
    target.et_taxpayer_number = null;
    target.tv_invoice_mail = null;
    target.tv_invoice_mail2 = null;

    // Each anonymous listener captures target, so clearing the listeners removes the path from the
    // views back to the activity. This relies on the constructor having set all six fields.
    cbItemChecked1View.setOnClickListener(null);
    cbItemChecked1View = null;
    cbItemChecked2View.setOnClickListener(null);
    cbItemChecked2View = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    rlInvoiceAdressView.setOnClickListener(null);
    rlInvoiceAdressView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;

    // Cleared last, after all views are released, so the null check above marks fully finished
    // bindings.
    this.target = null;
  }
}
