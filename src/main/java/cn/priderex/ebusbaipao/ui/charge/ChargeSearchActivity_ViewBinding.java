/*
 * Connects ChargeSearchActivity's list and search field to their views by id, looking both up in
 * the source view and assigning them to the target's fields. unbind nulls those fields and the
 * target, and a second unbind throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class ChargeSearchActivity_ViewBinding<T extends ChargeSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view is not of the given type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEtSearch = null;

    this.target = null;
  }
}
