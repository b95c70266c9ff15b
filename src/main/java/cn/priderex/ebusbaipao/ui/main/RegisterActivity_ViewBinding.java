/*
 * Finds RegisterActivity's four views in the source view and assigns them to its fields. Clicks on
 * the send-code view and the register button are routed to onViewClicked through debouncing
 * listeners. unbind nulls the fields, detaches both listeners and may run only once.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the send-code view.
   */
  private View view2131755639;

  private View view2131755640;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, naming the field in the message.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtValidateCode = Utils.findRequiredViewAsType(source, R.id.et_validate_code, "field 'mEtValidateCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    view2131755639 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not start two countdowns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    view2131755640 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtValidateCode = null;
    target.mTvSendCode = null;
    target.mBtnRegister = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    view2131755639.setOnClickListener(null);
    view2131755639 = null;
    view2131755640.setOnClickListener(null);
    view2131755640 = null;

    this.target = null;
  }
}
