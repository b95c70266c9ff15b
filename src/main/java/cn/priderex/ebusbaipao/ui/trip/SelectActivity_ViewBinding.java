/*
 * Binds the activity's title bar and list view from the layout into its fields, throwing at
 * construction if either id is missing or has the wrong type.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class SelectActivity_ViewBinding<T extends SelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.select_titleBaer = Utils.findRequiredViewAsType(source, R.id.select_titleBaer, "field 'select_titleBaer'", TitleBar.class);
    target.lv_lisview = Utils.findRequiredViewAsType(source, R.id.lv_lisview, "field 'lv_lisview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // With no click handlers to detach, unbind only nulls the two fields and the target; a second
    // call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.select_titleBaer = null;
    target.lv_lisview = null;

    this.target = null;
  }
}
