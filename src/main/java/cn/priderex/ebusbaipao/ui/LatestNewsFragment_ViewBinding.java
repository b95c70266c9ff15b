/*
 * Binds LatestNewsFragment's recycler view, progress layout and "more" row, and sends clicks on
 * that row through a debouncing listener to onViewClicked. unbind sets the fields to null and
 * removes the listener. It must come after the constructor and may run only once: a second call
 * throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class LatestNewsFragment_ViewBinding<T extends LatestNewsFragment> implements Unbinder {
  protected T target;

  private View viewLlMore;

  @UiThread
  public LatestNewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    // ll_more is needed both as a field and as a click target, so one lookup supplies the cast
    // field and the listener's view.
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onViewClicked'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mProgressFrameLayout = null;
    target.mLlMore = null;

    // Removing the listener first means the view no longer references the fragment through the
    // anonymous listener.
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;

    // With target null, a repeated unbind fails at the check above.
    this.target = null;
  }
}
