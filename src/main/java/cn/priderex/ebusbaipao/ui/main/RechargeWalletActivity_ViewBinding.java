/*
 * Generated view binding for RechargeWalletActivity with the same structure as the card binding:
 * the constructor finds and casts each view by id, stores it on the target and gives the five
 * clickable views a debouncing listener that calls target.onViewClicked. It also binds a
 * RecyclerView, with no listener. unbind clears the target's fields, detaches the listeners and
 * nulls the target, so calling it twice throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RechargeWalletActivity_ViewBinding<T extends RechargeWalletActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on each of these views.
   */
  private View etAmountView;

  private View btnConfirmView;

  private View rlPayType2View;

  private View rlPayType3View;

  private View rlPayType4View;

  @UiThread
  public RechargeWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, when the layout lacks the id
    // or the view's class does not match.
    target.tv_card_amount = Utils.findRequiredViewAsType(source, R.id.tv_card_amount, "field 'tv_card_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'et_amount' and method 'onViewClicked'");
    target.et_amount = Utils.castView(view, R.id.et_amount, "field 'et_amount'", EditText.class);
    etAmountView = view;
    // The listener captures the final target parameter and calls the activity directly, which is
    // why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no listener or adapter set here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_type2, "field 'rlPayType2' and method 'onViewClicked'");
    target.rlPayType2 = Utils.castView(view, R.id.rl_pay_type2, "field 'rlPayType2'", RelativeLayout.class);
    rlPayType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_type3, "field 'rlPayType3' and method 'onViewClicked'");
    target.rlPayType3 = Utils.castView(view, R.id.rl_pay_type3, "field 'rlPayType3'", RelativeLayout.class);
    rlPayType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_type4, "field 'rlPayType4' and method 'onViewClicked'");
    target.rlPayType4 = Utils.castView(view, R.id.rl_pay_type4, "field 'rlPayType4'", RelativeLayout.class);
    rlPayType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay-type checkboxes get no listener; clicks on the surrounding rows reach onViewClicked
    // instead.
    target.cbPayType2 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type2, "field 'cbPayType2'", CheckBox.class);
    target.cbPayType3 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type3, "field 'cbPayType3'", CheckBox.class);
    target.cbPayType4 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type4, "field 'cbPayType4'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_card_amount = null;
    target.et_amount = null;
    target.btn_confirm = null;
    target.mRecyclerView = null;
    target.rlPayType2 = null;
    target.rlPayType3 = null;
    target.rlPayType4 = null;
    target.cbPayType2 = null;
    target.cbPayType3 = null;
    target.cbPayType4 = null;

    // These references are set in the constructor, so this runs only after a successful bind.
    etAmountView.setOnClickListener(null);
    etAmountView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    rlPayType2View.setOnClickListener(null);
    rlPayType2View = null;
    rlPayType3View.setOnClickListener(null);
    rlPayType3View = null;
    rlPayType4View.setOnClickListener(null);
    rlPayType4View = null;
    this.target = null;
  }
}
