/*
 * Binds the views of an EnterpriseDrivrtActivity layout into that activity's fields. It routes
 * clicks on the company field, the department field and the next button to the activity's single
 * onViewClicked handler. The constructor looks each view up in the given root and casts it to the
 * declared widget type, keeping the three clickable views so unbind can later detach their
 * listeners. unbind may run once, after binding, and clears both the activity fields and the held
 * views.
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
import cn.priderex.ebusbaipao.widget.TitleBar;

public class EnterpriseDrivrtActivity_ViewBinding<T extends EnterpriseDrivrtActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored on the target
   * as et_company.
   */
  private View etCompanyView;

  private View etDepartmentView;

  private View btnNextView;

  @UiThread
  public EnterpriseDrivrtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming this field if the layout lacks the id or the view is
    // of another type.
    target.chauffeur_driving_title_bar = Utils.findRequiredViewAsType(source, R.id.chauffeur_driving_title_bar, "field 'chauffeur_driving_title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.et_company, "field 'et_company' and method 'onViewClicked'");
    target.et_company = Utils.castView(view, R.id.et_company, "field 'et_company'", EditText.class);
    etCompanyView = view;
    // The debouncing listener drops clicks that follow each other too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_department, "field 'et_department' and method 'onViewClicked'");
    target.et_department = Utils.castView(view, R.id.et_department, "field 'et_department'", EditText.class);
    etDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the cleared view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chauffeur_driving_title_bar = null;
    target.et_company = null;
    target.et_department = null;
    target.btn_next = null;
    target.et_name = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // anonymous listeners, which capture the activity.
    etCompanyView.setOnClickListener(null);
    etCompanyView = null;
    etDepartmentView.setOnClickListener(null);
    etDepartmentView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
