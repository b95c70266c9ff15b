/*
 * Binds BankCardActivity's only view: the constructor looks up rv_list in the source view and
 * stores it in the activity, throwing if it is missing or of the wrong type. unbind clears it
 * again, and calling it a second time throws.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_list = null;

    this.target = null;
  }
}
