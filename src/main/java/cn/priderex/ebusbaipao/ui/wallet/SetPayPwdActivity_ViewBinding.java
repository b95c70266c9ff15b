/*
 * Connects SetPayPwdActivity's six view fields to its layout. Clicks on the send-code text and the
 * next button are routed to the activity's onViewClicked. The constructor binds the fields and
 * attaches the click listeners. unbind may run only once; it nulls the fields and removes both
 * listeners.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class SetPayPwdActivity_ViewBinding<T extends SetPayPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on the send-code view; viewNext serves the same
   * purpose for the next button.
   */
  private View viewSendCode;

  private View viewNext;

  @UiThread
  public SetPayPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.rlPhoneCode = Utils.findRequiredViewAsType(source, R.id.rl_phone_code, "field 'rlPhoneCode'", RelativeLayout.class);
    // Reused for both clickable views: each is found once as a plain View, then cast for its field
    // and also given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    // Both listeners call the same onViewClicked, so the activity tells the two views apart by
    // v.getId(). The debouncing listener drops rapid repeat clicks before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSendDesc = Utils.findRequiredViewAsType(source, R.id.tv_send_desc, "field 'tvSendDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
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

    target.titleBar = null;
    target.etPhoneCode = null;
    target.rlPhoneCode = null;
    target.tvSendCode = null;
    target.tvSendDesc = null;
    target.btnNext = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listeners after unbind.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
