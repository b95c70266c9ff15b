/*
 * Binds the pay-password activity's title bar, password box and keypad views by id, and unbind
 * clears them, throwing if it runs twice. No click listeners are bound here. The activity
 * registers the keypad listener itself in initData, which needs these fields set first.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

import com.mock.alipay.view.PasswordKeyboard;
import com.mock.alipay.view.PasswordView;

public class UpdatePayPwdActivity_ViewBinding<T extends UpdatePayPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePayPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.passwordInputBox = Utils.findRequiredViewAsType(source, R.id.password_inputBox, "field 'passwordInputBox'", PasswordView.class);
    target.passwordKeyboard = Utils.findRequiredViewAsType(source, R.id.password_keyboard, "field 'passwordKeyboard'", PasswordKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.passwordInputBox = null;
    target.passwordKeyboard = null;

    this.target = null;
  }
}
