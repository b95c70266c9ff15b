/*
 * Butterknife binder for ChargeCardUpdateActivity that fills the activity's title bar, three
 * password fields and confirm button from the given view. It sends confirm-button clicks to
 * onViewClicked through a debouncing listener. unbind nulls those fields, removes the listener,
 * and can run only once.
 */
package cn.priderex.ebusbaipao.ui.main;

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

public class ChargeCardUpdateActivity_ViewBinding<T extends ChargeCardUpdateActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public ChargeCardUpdateActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_card_pwd1 = Utils.findRequiredViewAsType(view, R.id.et_card_pwd1, "field 'et_card_pwd1'", EditText.class);
    target.et_card_pwd2 = Utils.findRequiredViewAsType(view, R.id.et_card_pwd2, "field 'et_card_pwd2'", EditText.class);
    target.et_card_pwd3 = Utils.findRequiredViewAsType(view, R.id.et_card_pwd3, "field 'et_card_pwd3'", EditText.class);
    // The button is kept in its own field so that unbind can remove its click listener after the
    // target's fields have been cleared.
    confirmView = Utils.findRequiredView(view, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(confirmView, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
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
    // The first unbind sets target to null, so any later call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.et_card_pwd1 = null;
    target.et_card_pwd2 = null;
    target.et_card_pwd3 = null;
    target.btn_confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
