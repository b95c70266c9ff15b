/*
 * A Butter Knife view binding for PassengerAuthenticationActivity. The constructor finds the
 * company, department and name EditTexts and the OK button under the source view and assigns them
 * to the activity's fields. Clicks on the company, department and OK views go to onViewClicked
 * through debouncing listeners. Those three views are kept so unbind can detach their listeners
 * before nulling every field. unbind works once; a second call throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class PassengerAuthenticationActivity_ViewBinding<T extends PassengerAuthenticationActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View viewCompany;

  private View viewDepartment;

  private View viewOk;

  @UiThread
  public PassengerAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.et_company, "field 'mEtCompany' and method 'onViewClicked'");
    target.mEtCompany = Utils.castView(view, R.id.et_company, "field 'mEtCompany'", EditText.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_department, "field 'mEtDepartment' and method 'onViewClicked'");
    target.mEtDepartment = Utils.castView(view, R.id.et_department, "field 'mEtDepartment'", EditText.class);
    viewDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name box gets no click listener, so no view reference is kept for it.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    viewOk = view;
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
    // Guards against a second unbind, after the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCompany = null;
    target.mEtDepartment = null;
    target.mEtName = null;
    target.mBtnOk = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the activity.
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewDepartment.setOnClickListener(null);
    viewDepartment = null;
    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
