/*
 * Connects AddBankCardActivity to its layout. The constructor finds each view by id in source and
 * casts it into the matching field of target, throwing an exception that names the field if a view
 * is missing or of the wrong type. Only the confirm button gets a debouncing click listener, which
 * forwards to onViewClicked and is kept in confirmView so unbind can remove it. unbind nulls the
 * fields, detaches that listener and clears target; a second call throws.
 */
package cn.priderex.ebusbaipao.ui.wallet;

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

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
    // Debouncing helps keep a quick double tap from starting two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_card_name = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'et_card_name'", EditText.class);
    target.et_card_no = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'et_card_no'", EditText.class);
    target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.btn_confirm = null;
    target.et_card_name = null;
    target.et_card_no = null;
    target.tv_card_type = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
