/*
 * Binds the title_bar view to the titleBar field of a VoucherCompeteActivity. unbind nulls that
 * field and then clears target, so a repeated unbind throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class VoucherCompeteActivity_ViewBinding<T extends VoucherCompeteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherCompeteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming titleBar if the layout has no title_bar
    // view of type TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this turns a double unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;

    this.target = null;
  }
}
