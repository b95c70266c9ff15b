/*
 * Binds four fields of a SetPayPwdActivity1 by id inside source when constructed: titleBar,
 * tvPayDesc, passwordInputBox and passwordKeyboard. unbind sets all four back to null. Each lookup
 * uses findRequiredViewAsType, which fails at bind time if the id is absent or holds another view
 * type, so the layout must contain all four ids. unbind clears target, so calling it a second time
 * throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

import com.mock.alipay.view.PasswordKeyboard;
import com.mock.alipay.view.PasswordView;

public class SetPayPwdActivity1_ViewBinding<T extends SetPayPwdActivity1> implements Unbinder {
  protected T target;

  @UiThread
  public SetPayPwdActivity1_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tvPayDesc'", TextView.class);
    target.passwordInputBox = Utils.findRequiredViewAsType(source, R.id.password_inputBox, "field 'passwordInputBox'", PasswordView.class);
    target.passwordKeyboard = Utils.findRequiredViewAsType(source, R.id.password_keyboard, "field 'passwordKeyboard'", PasswordKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvPayDesc = null;
    target.passwordInputBox = null;
    target.passwordKeyboard = null;

    this.target = null;
  }
}
