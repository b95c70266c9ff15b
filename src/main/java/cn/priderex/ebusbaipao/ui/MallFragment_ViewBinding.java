/*
 * Binds MallFragment's WebView field from the source view and sets it back to null in unbind,
 * which throws IllegalStateException if it is called a second time.
 */
package cn.priderex.ebusbaipao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MallFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if web_view is missing from source or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    // Setting target to null marks the binding as cleared for the check above.
    this.target = null;
  }
}
