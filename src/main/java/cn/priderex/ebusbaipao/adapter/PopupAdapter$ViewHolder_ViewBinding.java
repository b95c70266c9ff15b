/*
 * ButterKnife binding for PopupAdapter.ViewHolder. The constructor finds the view with id
 * mTvPersonNo in the row and assigns it to mTvPersonNum, and unbind clears that field and the
 * target reference.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.priderex.ebusbaipao.R;

public class PopupAdapter$ViewHolder_ViewBinding<T extends PopupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PopupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.mTvPersonNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTvPersonNo, "field 'mTvPersonNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPersonNum = null;

    this.target = null;
  }
}
