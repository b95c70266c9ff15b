/*
 * Binds the password change screen's views into the activity's fields and routes clicks on
 * btn_register to onViewClicked, then undoes both on unbind. The button view is kept in buttonView
 * so unbind can remove its click listener.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class UpdateLoginPwdActivity_ViewBinding<T extends UpdateLoginPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from the same view.
   */
  private View buttonView;

  @UiThread
  public UpdateLoginPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'mEtRePwd'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    buttonView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'mCbPwd'", CheckBox.class);
    target.mCbRePwd = Utils.findRequiredViewAsType(source, R.id.cb_re_pwd, "field 'mCbRePwd'", CheckBox.class);
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mCbOldPwd = Utils.findRequiredViewAsType(source, R.id.cb_old_pwd, "field 'mCbOldPwd'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPwd = null;
    target.mEtRePwd = null;
    target.mBtnRegister = null;
    target.mCbPwd = null;
    target.mCbRePwd = null;
    target.mEtOldPwd = null;
    target.mCbOldPwd = null;

    // Removing the listener drops its reference to the activity held through the anonymous class.
    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
