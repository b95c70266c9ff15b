/*
 * Wires a ChargePrePlieActivity to its layout. The constructor looks up twelve views in the given
 * source view by resource id and stores each one in the matching field of the target. It also
 * registers a click handler on the reserve button that forwards to the target's onViewClicked.
 * unbind reverses this: it clears those fields, detaches the button listener and drops the target,
 * so it must run only once, after the constructor.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargePrePlieActivity_ViewBinding<T extends ChargePrePlieActivity> implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Holds the reserve button separately so unbind can still remove its click listener after the
   * target's field has been cleared.
   */
  private View reserveView;

  @UiThread
  public ChargePrePlieActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source or the view has another type; the
    // quoted text names the field in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_eplie_title = Utils.findRequiredViewAsType(source, R.id.tv_eplie_title, "field 'tv_eplie_title'", TextView.class);
    target.tv_eplie_address = Utils.findRequiredViewAsType(source, R.id.tv_eplie_address, "field 'tv_eplie_address'", TextView.class);
    target.tv_eplie_type = Utils.findRequiredViewAsType(source, R.id.tv_eplie_type, "field 'tv_eplie_type'", TextView.class);
    target.tv_eplie_rate = Utils.findRequiredViewAsType(source, R.id.tv_eplie_rate, "field 'tv_eplie_rate'", TextView.class);
    target.tv_eplie_one = Utils.findRequiredViewAsType(source, R.id.tv_eplie_one, "field 'tv_eplie_one'", TextView.class);
    target.iv_eplie_type = Utils.findRequiredViewAsType(source, R.id.iv_eplie_type, "field 'iv_eplie_type'", ImageView.class);
    target.iv_eplie_rate = Utils.findRequiredViewAsType(source, R.id.iv_eplie_rate, "field 'iv_eplie_rate'", ImageView.class);
    target.iv_eplie_one = Utils.findRequiredViewAsType(source, R.id.iv_eplie_one, "field 'iv_eplie_one'", ImageView.class);
    // The button is fetched once as a plain View because both a field and the click method depend
    // on this id; it is cast for the field and the same View takes the listener.
    view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'btn_reserve' and method 'onViewClicked'");
    target.btn_reserve = Utils.castView(view, R.id.btn_reserve, "field 'btn_reserve'", Button.class);
    reserveView = view;
    // Taps pass through Butter Knife's debouncing listener, which suppresses rapid repeat clicks,
    // and then go to onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rg_reserve_time = Utils.findRequiredViewAsType(source, R.id.rg_reserve_time, "field 'rg_reserve_time'", RadioGroup.class);
    target.tv_pre_amount = Utils.findRequiredViewAsType(source, R.id.tv_pre_amount, "field 'tv_pre_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws here, before touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.tv_eplie_title = null;
    target.tv_eplie_address = null;
    target.tv_eplie_type = null;
    target.tv_eplie_rate = null;
    target.tv_eplie_one = null;
    target.iv_eplie_type = null;
    target.iv_eplie_rate = null;
    target.iv_eplie_one = null;
    target.btn_reserve = null;
    target.rg_reserve_time = null;
    target.tv_pre_amount = null;

    // Clearing the listener releases the anonymous handler that holds the target, so the view no
    // longer keeps the activity reachable.
    reserveView.setOnClickListener(null);
    reserveView = null;

    this.target = null;
  }
}
