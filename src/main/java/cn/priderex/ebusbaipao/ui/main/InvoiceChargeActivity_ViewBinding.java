/*
 * Connects InvoiceChargeActivity to its layout. The constructor finds the checkbox, list and next
 * button by id in source, stores them in the activity's fields, and sends next-button clicks to
 * onClickView through a debouncing listener. unbind clears those fields and the listener, and
 * throws if called a second time.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class InvoiceChargeActivity_ViewBinding<T extends InvoiceChargeActivity> implements Unbinder {
  protected T target;

  private View tvNextView;

  @UiThread
  public InvoiceChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cb_bottom_checked = Utils.findRequiredViewAsType(source, R.id.cb_bottom_checked, "field 'cb_bottom_checked'", CheckBox.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickView'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    // Kept so unbind can remove the click listener from this exact view.
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @CallSuper
    @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_bottom_checked = null;
    target.rv_list = null;
    target.tv_next = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;

    this.target = null;
  }
}
