/*
 * Connects the special-invoice screen's views to fields on the target activity and sends taps on
 * four of them to its onViewClicked method. The constructor finds each view under the source root
 * by id, casts it to the field's type and stores it on the target. The address row, both photo
 * images and the confirm button also get a click listener, and each of those views is kept in a
 * private field. unbind undoes this: it nulls every target field, detaches the four listeners and
 * clears target, so a second call throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

/**
 * T is bounded to the activity so the constructor can assign its package-visible view fields
 * directly.
 */
public class NewInvoiceSpecialActivity_ViewBinding<T extends NewInvoiceSpecialActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a repeated call.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach this view and remove its listener
   * after the target's field has been nulled.
   */
  private View viewRlInvoiceAdress;

  private View viewImPhoto;

  private View viewImPhoto2;

  private View viewBtnConfirm;

  @UiThread
  public NewInvoiceSpecialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each of the four clickable views.
    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so every id bound here must exist in the inflated layout.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.dedicated_invoice = Utils.findRequiredViewAsType(source, R.id.dedicated_invoice, "field 'dedicated_invoice'", TextView.class);
    // A clickable view is looked up untyped first because the same View instance is needed both
    // for the cast field and for the listener; the message names the method as well, so a missing
    // view reports both bindings.
    view = Utils.findRequiredView(source, R.id.rl_invoice_adress, "field 'rl_invoice_adress' and method 'onViewClicked'");
    target.rl_invoice_adress = Utils.castView(view, R.id.rl_invoice_adress, "field 'rl_invoice_adress'", RelativeLayout.class);
    viewRlInvoiceAdress = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, so the activity has to tell the views
        // apart by the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.tv_invoice_province = Utils.findRequiredViewAsType(source, R.id.tv_invoice_province, "field 'tv_invoice_province'", TextView.class);
    target.tv_invoice_city = Utils.findRequiredViewAsType(source, R.id.tv_invoice_city, "field 'tv_invoice_city'", TextView.class);
    target.tv_invoice_area = Utils.findRequiredViewAsType(source, R.id.tv_invoice_area, "field 'tv_invoice_area'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_photo, "field 'im_photo' and method 'onViewClicked'");
    target.im_photo = Utils.castView(view, R.id.im_photo, "field 'im_photo'", ImageView.class);
    viewImPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_photo2, "field 'im_photo2' and method 'onViewClicked'");
    target.im_photo2 = Utils.castView(view, R.id.im_photo2, "field 'im_photo2'", ImageView.class);
    viewImPhoto2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit fields and the mail labels below are bound without any listener.
    target.et_type = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'et_type'", EditText.class);
    target.et_invoice_person = Utils.findRequiredViewAsType(source, R.id.et_invoice_person, "field 'et_invoice_person'", EditText.class);
    target.et_company_id = Utils.findRequiredViewAsType(source, R.id.et_company_id, "field 'et_company_id'", EditText.class);
    target.et_company_phone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'et_company_phone'", EditText.class);
    target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
    target.et_recipients = Utils.findRequiredViewAsType(source, R.id.et_recipients, "field 'et_recipients'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    target.et_invoice_adress = Utils.findRequiredViewAsType(source, R.id.et_invoice_adress, "field 'et_invoice_adress'", EditText.class);
    target.et_bank_account = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'et_bank_account'", EditText.class);
    target.tv_invoice_mail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mail, "field 'tv_invoice_mail'", TextView.class);
    target.tv_invoice_mail2 = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mail2, "field 'tv_invoice_mail2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind target is null, so a repeated call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree.
    target.llRoot = null;
    target.dedicated_invoice = null;
    target.rl_invoice_adress = null;
    target.tv_invoice_province = null;
    target.tv_invoice_city = null;
    target.tv_invoice_area = null;
    target.tv_money = null;
    target.im_photo = null;
    target.im_photo2 = null;
    target.btn_confirm = null;
    target.et_type = null;
    target.et_invoice_person = null;
    target.et_company_id = null;
    target.et_company_phone = null;
    target.et_bank_name = null;
    target.et_recipients = null;
    target.et_contact_phone = null;
    target.et_invoice_adress = null;
    target.et_bank_account = null;
    target.tv_invoice_mail = null;
    target.tv_invoice_mail2 = null;

    // Each listener holds the final target reference, so it is removed from its view before that
    // view's reference is dropped; these fields are set in the constructor and so are non-null on
    // the first unbind.
    viewRlInvoiceAdress.setOnClickListener(null);
    viewRlInvoiceAdress = null;
    viewImPhoto.setOnClickListener(null);
    viewImPhoto = null;
    viewImPhoto2.setOnClickListener(null);
    viewImPhoto2 = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    // Cleared last, so the check above treats this binder as spent from here on.
    this.target = null;
  }
}
