/*
 * Binds ChargeAddCardActivity's title bar, confirm button, two input fields and three text views
 * from the layout by id, and routes confirm clicks to onViewClicked. unbind reverses this: it
 * nulls every bound field, removes the click listener and drops the target, and it throws if
 * called a second time.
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
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargeAddCardActivity_ViewBinding<T extends ChargeAddCardActivity>
        implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so that unbind can detach its listener after the target's fields have
   * already been cleared.
   */
  private View clickView;

  @UiThread
  public ChargeAddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    View view;
    // Looked up as a plain View first because it is used twice: cast into btn_confirm and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    clickView = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives in quick succession, which
    // limits duplicate add-card submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_card_no = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'et_card_no'", EditText.class);
    target.et_card_pwd = Utils.findRequiredViewAsType(source, R.id.et_card_pwd, "field 'et_card_pwd'", EditText.class);
    target.tv_charge_card = Utils.findRequiredViewAsType(source, R.id.tv_charge_card, "field 'tv_charge_card'", TextView.class);
    target.tv_offline_card = Utils.findRequiredViewAsType(source, R.id.tv_offline_card, "field 'tv_offline_card'", TextView.class);
    target.tv_give_card = Utils.findRequiredViewAsType(source, R.id.tv_give_card, "field 'tv_give_card'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.btn_confirm = null;
    target.et_card_no = null;
    target.et_card_pwd = null;
    target.tv_charge_card = null;
    target.tv_offline_card = null;
    target.tv_give_card = null;

    clickView.setOnClickListener(null);
    clickView = null;
    this.target = null;
  }
}
