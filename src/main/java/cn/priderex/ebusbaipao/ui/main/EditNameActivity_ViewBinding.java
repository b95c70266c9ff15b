/*
 * Binds EditNameActivity's title bar and name field by id from source in the constructor, and sets
 * them back to null in unbind. Because unbind clears target at the end, a second call throws
 * IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class EditNameActivity_ViewBinding<T extends EditNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup raises an error naming the field if the id is missing or the view has another
    // type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.et_name = null;

    this.target = null;
  }
}
