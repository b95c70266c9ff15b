/*
 * Connects AboutActivity's version text view to its layout: the constructor looks the view up by
 * id in the source view and stores it in the target's field, and unbind clears that field and the
 * stored target.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextView.
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_app_version = null;

    this.target = null;
  }
}
