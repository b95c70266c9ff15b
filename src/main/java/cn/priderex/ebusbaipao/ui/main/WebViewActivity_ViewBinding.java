/*
 * Binds WebViewActivity's container layout and WebView from the root view, throwing if either id
 * is missing; unbind nulls both fields and throws if it is called again.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so a layout using a different view type fails
    // here.
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_web = null;
    target.web_view = null;

    this.target = null;
  }
}
