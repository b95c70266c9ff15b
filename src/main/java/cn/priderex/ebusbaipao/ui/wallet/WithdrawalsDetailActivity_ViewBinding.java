/*
 * Binds WithdrawalsDetailActivity to its layout, with no click handling. The constructor looks up
 * each required view by id and assigns it to the matching activity field. unbind sets all those
 * fields and the target back to null. The timeline points and lines are bound as plain View, since
 * only their backgrounds change. The text views and the step-3 row are checked against their type.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class WithdrawalsDetailActivity_ViewBinding<T extends WithdrawalsDetailActivity> implements Unbinder {
  /**
   * Null once unbind has run; because of that, a second unbind throws.
   */
  protected T target;

  @UiThread
  public WithdrawalsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView returns the view without a type check. findRequiredViewAsType additionally
    // casts and throws when the view has another type.
    target.vPoint1 = Utils.findRequiredView(source, R.id.v_point_1, "field 'vPoint1'");
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep1Time = Utils.findRequiredViewAsType(source, R.id.tv_step1_time, "field 'tvStep1Time'", TextView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.vPoint2 = Utils.findRequiredView(source, R.id.v_point_2, "field 'vPoint2'");
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep2Time = Utils.findRequiredViewAsType(source, R.id.tv_step2_time, "field 'tvStep2Time'", TextView.class);
    target.vLine3 = Utils.findRequiredView(source, R.id.v_line3, "field 'vLine3'");
    target.vPoint3 = Utils.findRequiredView(source, R.id.v_point_3, "field 'vPoint3'");
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.tvStep3Time = Utils.findRequiredViewAsType(source, R.id.tv_step3_time, "field 'tvStep3Time'", TextView.class);
    target.tvWithAmount = Utils.findRequiredViewAsType(source, R.id.tv_with_amount, "field 'tvWithAmount'", TextView.class);
    target.ivBankType = Utils.findRequiredViewAsType(source, R.id.iv_bank_type, "field 'ivBankType'", ImageView.class);
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
    // Bound as a LinearLayout so the activity can hide or show the whole third step at once.
    target.llStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step3, "field 'llStep3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field means the activity no longer holds any view from this layout.
    target.titleBar = null;
    target.vPoint1 = null;
    target.tvStep1 = null;
    target.tvStep1Time = null;
    target.vLine2 = null;
    target.vPoint2 = null;
    target.tvStep2 = null;
    target.tvStep2Time = null;
    target.vLine3 = null;
    target.vPoint3 = null;
    target.tvStep3 = null;
    target.tvStep3Time = null;
    target.tvWithAmount = null;
    target.ivBankType = null;
    target.tvBankType = null;
    target.tvBankNo = null;
    target.llStep3 = null;

    // Dropping target marks this binder as used up, so any later unbind call throws.
    this.target = null;
  }
}
