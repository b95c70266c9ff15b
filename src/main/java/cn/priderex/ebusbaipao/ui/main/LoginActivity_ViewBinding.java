/*
 * Binds the login screen's views for ButterKnife. The constructor looks up each view by id,
 * assigns it to the matching LoginActivity field, and routes the forgot-password, login and
 * register views to onViewClicked. It keeps those three views so unbind can detach their
 * listeners. unbind then nulls every field and the target, and a second call throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View forgetPwdView;

  private View loginView;

  private View registerView;

  /**
   * Each required lookup fails with an exception naming the field if the id is missing or the view
   * has the wrong type.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSvRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mSvRoot'", ScrollView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mCbRememberPwd = Utils.findRequiredViewAsType(source, R.id.cb_remember_pwd, "field 'mCbRememberPwd'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    forgetPwdView = view;
    // The debouncing listener drops a click that arrives right after another, then hands the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_register, "field 'mLlRegister' and method 'onViewClicked'");
    target.mLlRegister = Utils.castView(view, R.id.ll_register, "field 'mLlRegister'", LinearLayout.class);
    registerView = view;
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
    // A null target means unbind has already run, so a repeat call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSvRoot = null;
    target.mTvSelect = null;
    target.mEtUser = null;
    target.mEtPwd = null;
    target.mCbRememberPwd = null;
    target.mTvForgetPwd = null;
    target.mBtnLogin = null;
    target.mLlContent = null;
    target.mLlRegister = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous listener objects.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
