/*
 * Links DiscoverFragment's view fields to views in the inflated layout and sends clicks on the two
 * row containers to onViewClicked; unbind later undoes this. The constructor looks up each id in
 * source, failing if a required view is absent or of the wrong type. It keeps the two clickable
 * views so unbind can remove their listeners, then clears every field.
 */
package cn.priderex.ebusbaipao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  private View rlMyMsgView;

  private View rlMyActionView;

  @UiThread
  public DiscoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMsgPoint = Utils.findRequiredView(source, R.id.msg_point, "field 'mMsgPoint'");
    target.mTvMyMsg = Utils.findRequiredViewAsType(source, R.id.tv_my_msg, "field 'mTvMyMsg'", TextView.class);
    View view;
    // The description string appears in the error raised when the view is missing, naming both the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.rl_my_msg, "field 'mRlMyMsg' and method 'onViewClicked'");
    target.mRlMyMsg = Utils.castView(view, R.id.rl_my_msg, "field 'mRlMyMsg'", RelativeLayout.class);
    rlMyMsgView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mActionPoint = Utils.findRequiredView(source, R.id.action_point, "field 'mActionPoint'");
    target.mTvMyAction = Utils.findRequiredViewAsType(source, R.id.tv_my_action, "field 'mTvMyAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_action, "field 'mRlMyAction' and method 'onViewClicked'");
    target.mRlMyAction = Utils.castView(view, R.id.rl_my_action, "field 'mRlMyAction'", RelativeLayout.class);
    rlMyActionView = view;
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
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMsgPoint = null;
    target.mTvMyMsg = null;
    target.mRlMyMsg = null;
    target.mActionPoint = null;
    target.mTvMyAction = null;
    target.mRlMyAction = null;

    // Removing the listeners breaks the reference from the views back to the fragment.
    rlMyMsgView.setOnClickListener(null);
    rlMyMsgView = null;
    rlMyActionView.setOnClickListener(null);
    rlMyActionView = null;

    this.target = null;
  }
}
