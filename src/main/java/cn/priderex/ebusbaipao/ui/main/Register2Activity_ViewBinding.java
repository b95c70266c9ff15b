/*
 * Generated binding that fills Register2Activity's seven view fields from the inflated layout and
 * sends clicks on the register button and the agreement text to its onViewClicked. Only those two
 * views get listeners, so only they are kept here for unbind to detach. unbind nulls the fields,
 * removes the listeners and clears target; calling it again throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class Register2Activity_ViewBinding<T extends Register2Activity> implements Unbinder {
  protected T target;

  private View btnRegisterView;

  private View tvAgreementView;

  @UiThread
  public Register2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the declared class, so the
    // layout and the @BindView fields must stay in step.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'mEtRePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    // Debounced clicks go to onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbRegCheck = Utils.findRequiredViewAsType(source, R.id.cb_reg_check, "field 'mCbRegCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'mCbPwd'", CheckBox.class);
    target.mCbRePwd = Utils.findRequiredViewAsType(source, R.id.cb_re_pwd, "field 'mCbRePwd'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPwd = null;
    target.mEtRePwd = null;
    target.mBtnRegister = null;
    target.mCbRegCheck = null;
    target.mTvAgreement = null;
    target.mCbPwd = null;
    target.mCbRePwd = null;

    // Detaching the listeners releases their hold on the activity through the captured target.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    this.target = null;
  }
}
