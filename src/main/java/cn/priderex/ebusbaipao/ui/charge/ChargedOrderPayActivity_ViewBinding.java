/*
 * Binds the order payment screen's views into the activity's fields. Six views (confirm, the four
 * pay-type rows and the discount row) also get debounced click listeners, and every one of them
 * calls the same target.onViewClicked, which must tell them apart by the clicked view. The binder
 * keeps its own references to those six views so unbind can detach their listeners. The listeners
 * capture the activity, so detaching them lets it be released.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class ChargedOrderPayActivity_ViewBinding<T extends ChargedOrderPayActivity>
    implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other View
   * fields below.
   */
  private View tvConfirmView;

  private View rlPayType1View;

  private View rlPayType2View;

  private View rlPayType3View;

  private View rlPayType4View;

  private View rlMyDiscountView;

  @UiThread
  public ChargedOrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.progressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'progressFrameLayout'", ProgressFrameLayout.class);
    View view;
    // findRequiredView throws if the id is absent. The description text names both the field and
    // the click method for that error.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView before it is stored.
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on confirm
    // dispatches one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.cbPayType1 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type1, "field 'cbPayType1'", CheckBox.class);
    // Each pay-type row, not its checkbox, takes the click. The checkboxes are only bound as
    // fields, so any checking or unchecking is left to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_pay_type1, "field 'rlPayType1' and method 'onViewClicked'");
    target.rlPayType1 = Utils.castView(view, R.id.rl_pay_type1, "field 'rlPayType1'", RelativeLayout.class);
    rlPayType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbPayType2 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type2, "field 'cbPayType2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_type2, "field 'rlPayType2' and method 'onViewClicked'");
    target.rlPayType2 = Utils.castView(view, R.id.rl_pay_type2, "field 'rlPayType2'", RelativeLayout.class);
    rlPayType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbPayType3 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type3, "field 'cbPayType3'", CheckBox.class);
    target.cbPayType4 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type4, "field 'cbPayType4'", CheckBox.class);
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
    target.tvRealyAmount = Utils.findRequiredViewAsType(source, R.id.tv_realy_amount, "field 'tvRealyAmount'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'tvWalletAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_discount, "field 'rlMyDiscount' and method 'onViewClicked'");
    target.rlMyDiscount = Utils.castView(view, R.id.rl_my_discount, "field 'rlMyDiscount'", RelativeLayout.class);
    rlMyDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are plain lookups with no listeners, and unbind only nulls them.
    target.tv_score_money = Utils.findRequiredViewAsType(source, R.id.tv_score_money, "field 'tv_score_money'", TextView.class);
    target.tv_total_score = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tv_total_score'", TextView.class);
    target.tv_present_money = Utils.findRequiredViewAsType(source, R.id.tv_present_money, "field 'tv_present_money'", TextView.class);
    target.tv_at_present_money = Utils.findRequiredViewAsType(source, R.id.tv_at_present_money, "field 'tv_at_present_money'", TextView.class);
    target.tv_day_price2 = Utils.findRequiredViewAsType(source, R.id.tv_day_price2, "field 'tv_day_price2'", TextView.class);
    target.tv_coupon_desc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'", TextView.class);
    target.cb_integral = Utils.findRequiredViewAsType(source, R.id.cb_integral, "field 'cb_integral'", CheckBox.class);
    target.cb_present_money = Utils.findRequiredViewAsType(source, R.id.cb_present_money, "field 'cb_present_money'", CheckBox.class);
    target.tv_discount_sale = Utils.findRequiredViewAsType(source, R.id.tv_discount_sale, "field 'tv_discount_sale'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was cleared by the first.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressFrameLayout = null;
    target.tvConfirm = null;
    target.llBottom = null;
    target.ivMore = null;
    target.cbPayType1 = null;
    target.rlPayType1 = null;
    target.cbPayType2 = null;
    target.rlPayType2 = null;
    target.cbPayType3 = null;
    target.cbPayType4 = null;
    target.rlPayType3 = null;
    target.rlPayType4 = null;
    target.tvRealyAmount = null;
    target.tvDiscountAmount = null;
    target.tvOrderAmount = null;
    target.tvOrderNo = null;
    target.tvWalletAmount = null;
    target.rlMyDiscount = null;
    target.tv_score_money = null;
    target.tv_total_score = null;
    target.tv_present_money = null;
    target.tv_at_present_money = null;
    target.tv_day_price2 = null;
    target.tv_coupon_desc = null;
    target.cb_integral = null;
    target.cb_present_money = null;
    target.tv_discount_sale = null;

    // Detaching each listener before dropping the reference keeps a view that outlives this
    // binding from holding the activity through its listener.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlPayType1View.setOnClickListener(null);
    rlPayType1View = null;
    rlPayType2View.setOnClickListener(null);
    rlPayType2View = null;
    rlPayType3View.setOnClickListener(null);
    rlPayType3View = null;
    rlPayType4View.setOnClickListener(null);
    rlPayType4View = null;
    rlMyDiscountView.setOnClickListener(null);
    rlMyDiscountView = null;

    this.target = null;
  }
}
