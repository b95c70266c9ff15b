/*
 * Generated view binding that wires the recharge-card screen's views into fields of a
 * RechargeCardNewActivity and routes their clicks back to it. The constructor looks up each view
 * by id in the source view, casts it to the field's type and stores it on the target. The five
 * clickable views also get a debouncing click listener that calls target.onViewClicked, and are
 * kept in private fields here. unbind must run once after binding to drop every field reference
 * and detach those listeners; a second call throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class RechargeCardNewActivity_ViewBinding<T extends RechargeCardNewActivity> implements Unbinder {
  /**
   * The bound activity, set in the constructor and nulled by unbind, which treats null as a sign
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Clickable views are held separately so unbind can remove their listeners after the target's
   * own fields have been cleared.
   */
  private View etAmountView;

  private View btnConfirmView;

  private View rlPayType2View;

  private View rlPayType3View;

  private View rlPayType4View;

  @UiThread
  public RechargeCardNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has another class, so a layout change that drops or retypes a view fails
    // here at bind time rather than later.
    target.tv_card_amount = Utils.findRequiredViewAsType(source, R.id.tv_card_amount, "field 'tv_card_amount'", TextView.class);
    // The edit field is looked up untyped first because the same View object is needed both for
    // the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'et_amount' and method 'onViewClicked'");
    target.et_amount = Utils.castView(view, R.id.et_amount, "field 'et_amount'", EditText.class);
    etAmountView = view;
    // Every listener funnels into the single onViewClicked method, which has to tell the views
    // apart by id; the debouncing listener ignores repeated clicks in quick succession.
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
    // The six amount checkboxes are bound without listeners, so any reaction to them must be set
    // up by the activity itself.
    target.cb_recharge_1 = Utils.findRequiredViewAsType(source, R.id.cb_recharge_1, "field 'cb_recharge_1'", CheckBox.class);
    target.cb_recharge_2 = Utils.findRequiredViewAsType(source, R.id.cb_recharge_2, "field 'cb_recharge_2'", CheckBox.class);
    target.cb_recharge_3 = Utils.findRequiredViewAsType(source, R.id.cb_recharge_3, "field 'cb_recharge_3'", CheckBox.class);
    target.cb_recharge_4 = Utils.findRequiredViewAsType(source, R.id.cb_recharge_4, "field 'cb_recharge_4'", CheckBox.class);
    target.cb_recharge_5 = Utils.findRequiredViewAsType(source, R.id.cb_recharge_5, "field 'cb_recharge_5'", CheckBox.class);
    target.cb_recharge_6 = Utils.findRequiredViewAsType(source, R.id.cb_recharge_6, "field 'cb_recharge_6'", CheckBox.class);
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
    target.cbPayType2 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type2, "field 'cbPayType2'", CheckBox.class);
    target.cbPayType3 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type3, "field 'cbPayType3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_type4, "field 'rlPayType4' and method 'onViewClicked'");
    target.rlPayType4 = Utils.castView(view, R.id.rl_pay_type4, "field 'rlPayType4'", RelativeLayout.class);
    rlPayType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbPayType4 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type4, "field 'cbPayType4'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call leaves target null, so the second fails here
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_card_amount = null;
    target.et_amount = null;
    target.btn_confirm = null;
    target.cb_recharge_1 = null;
    target.cb_recharge_2 = null;
    target.cb_recharge_3 = null;
    target.cb_recharge_4 = null;
    target.cb_recharge_5 = null;
    target.cb_recharge_6 = null;
    target.rlPayType2 = null;
    target.rlPayType3 = null;
    target.cbPayType2 = null;
    target.cbPayType3 = null;
    target.rlPayType4 = null;
    target.cbPayType4 = null;

    // These private references are non-null only between construction and the first unbind, which
    // the check above ensures.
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
