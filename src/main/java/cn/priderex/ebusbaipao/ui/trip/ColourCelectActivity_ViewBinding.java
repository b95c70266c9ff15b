/*
 * Puts ColourCelectActivity's title bar and cascading menu into the activity's fields, and clears
 * them again on unbind. A missing or wrongly typed view throws at bind time. Because target is
 * null after the first unbind, a second unbind throws.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.CascadingMenuView;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ColourCelectActivity_ViewBinding<T extends ColourCelectActivity> implements Unbinder {
  protected T target;

  @UiThread public ColourCelectActivity_ViewBinding(T target, View source) {
    this.target = target;

      target.color_titlebar = Utils.findRequiredViewAsType(source, R.id.color_titlebar, "field 'color_titlebar'", TitleBar.class);
      target.cascadingMenuView = Utils.findRequiredViewAsType(source, R.id.colour_menu, "field 'cascadingMenuView'", CascadingMenuView.class);

  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // This guard rejects a second unbind, because the previous call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.color_titlebar = null;
      target.cascadingMenuView = null;

    this.target = null;
  }
}
