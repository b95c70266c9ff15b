/*
 * Connects OrderDetailActivity's fields to the views of its layout and sends clicks on 13 of them
 * to the activity's onViewClicked. The constructor finds each view by id under source, casts it to
 * the field's type, and for each clickable view keeps it in a private field and installs a
 * DebouncingOnClickListener. unbind undoes this: it clears the target's fields, removes those
 * listeners and drops the target, after which a second call throws.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

/**
 * T may be OrderDetailActivity or a subclass; fields are written directly through target, so they
 * cannot be private in the activity.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Each view field keeps a clickable view only so unbind can remove its listener after the
   * matching target field has been set to null.
   */
  private View viewTvChangeCard;

  private View viewRlRentTime;

  private View viewRb0;

  private View viewRb3;

  private View viewRb6;

  private View viewRb9;

  private View viewRb12;

  private View viewRb15;

  private View viewRb18;

  private View viewRb21;

  private View viewRb24;

  private View viewLlConfirm;

  private View viewTvConfirm;

  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the constructor throw
   * rather than leave a field null.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_car_card = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tv_car_card'", TextView.class);
    // view is reused for every clickable view: it is first found as a plain View, then cast to the
    // field's type, then saved and given its listener.
    View view;
    // The description string names the field and the method, and it is used only in the error
    // message when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_change_card, "field 'tv_change_card' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a TextView.
    target.tv_change_card = Utils.castView(view, R.id.tv_change_card, "field 'tv_change_card'", TextView.class);
    viewTvChangeCard = view;
    // Debouncing drops repeated taps that arrive in quick succession, so one double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler, so onViewClicked has to tell them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    // Views that are only displayed get no listener and no saved view field; they are just
    // assigned.
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.iv_car_logo = Utils.findRequiredViewAsType(source, R.id.iv_car_logo, "field 'iv_car_logo'", ImageView.class);
    target.tv_predict = Utils.findRequiredViewAsType(source, R.id.tv_predict, "field 'tv_predict'", TextView.class);
    target.tvDayPrice = Utils.findRequiredViewAsType(source, R.id.tv_day_price, "field 'tvDayPrice'", TextView.class);
    target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.ll_no_admin = Utils.findRequiredViewAsType(source, R.id.ll_no_admin, "field 'll_no_admin'", LinearLayout.class);
    target.ll_down_time = Utils.findRequiredViewAsType(source, R.id.ll_down_time, "field 'll_down_time'", LinearLayout.class);
    // Here the field names differ from the ids, for example tv_car_logo binds to mTvCarLogo; the
    // string argument carries the field name for errors.
    target.mTvCarLogo = Utils.findRequiredViewAsType(source, R.id.tv_car_logo, "field 'mTvCarLogo'", TextView.class);
    target.mTvCarUantityof = Utils.findRequiredViewAsType(source, R.id.tv_car_uantityof, "field 'mTvCarUantityof'", TextView.class);
    target.mTvCarRange = Utils.findRequiredViewAsType(source, R.id.tv_car_range, "field 'mTvCarRange'", TextView.class);
    target.mLlIsMonthRent = Utils.findRequiredViewAsType(source, R.id.ll_is_month_rent, "field 'mLlIsMonthRent'", LinearLayout.class);
    target.mTvRentTime1 = Utils.findRequiredViewAsType(source, R.id.tv_rent_time1, "field 'mTvRentTime1'", TextView.class);
    // mCbTentTime gets no click listener here; only rl_rent_time, bound next, is sent to
    // onViewClicked.
    target.mCbTentTime = Utils.findRequiredViewAsType(source, R.id.cb_tent_time, "field 'mCbTentTime'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_rent_time, "field 'mRlRentTime' and method 'onViewClicked'");
    target.mRlRentTime = Utils.castView(view, R.id.rl_rent_time, "field 'mRlRentTime'", RelativeLayout.class);
    viewRlRentTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The nine radio buttons rb_0 to rb_24, in steps of 3, are bound the same way, each saved in
    // its own view field and sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rb_0, "field 'mRb0' and method 'onViewClicked'");
    target.mRb0 = Utils.castView(view, R.id.rb_0, "field 'mRb0'", RadioButton.class);
    viewRb0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_3, "field 'mRb3' and method 'onViewClicked'");
    target.mRb3 = Utils.castView(view, R.id.rb_3, "field 'mRb3'", RadioButton.class);
    viewRb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_6, "field 'mRb6' and method 'onViewClicked'");
    target.mRb6 = Utils.castView(view, R.id.rb_6, "field 'mRb6'", RadioButton.class);
    viewRb6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_9, "field 'mRb9' and method 'onViewClicked'");
    target.mRb9 = Utils.castView(view, R.id.rb_9, "field 'mRb9'", RadioButton.class);
    viewRb9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_12, "field 'mRb12' and method 'onViewClicked'");
    target.mRb12 = Utils.castView(view, R.id.rb_12, "field 'mRb12'", RadioButton.class);
    viewRb12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_15, "field 'mRb15' and method 'onViewClicked'");
    target.mRb15 = Utils.castView(view, R.id.rb_15, "field 'mRb15'", RadioButton.class);
    viewRb15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_18, "field 'mRb18' and method 'onViewClicked'");
    target.mRb18 = Utils.castView(view, R.id.rb_18, "field 'mRb18'", RadioButton.class);
    viewRb18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_21, "field 'mRb21' and method 'onViewClicked'");
    target.mRb21 = Utils.castView(view, R.id.rb_21, "field 'mRb21'", RadioButton.class);
    viewRb21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_24, "field 'mRb24' and method 'onViewClicked'");
    target.mRb24 = Utils.castView(view, R.id.rb_24, "field 'mRb24'", RadioButton.class);
    viewRb24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRentTime = Utils.findRequiredViewAsType(source, R.id.ll_rent_time, "field 'mLlRentTime'", LinearLayout.class);
    target.mLlBottomLeft = Utils.findRequiredViewAsType(source, R.id.llBottomLeft, "field 'mLlBottomLeft'", LinearLayout.class);
    // The id llConfirm binds to the field named mLllConfirm; unbind uses the same name.
    view = Utils.findRequiredView(source, R.id.llConfirm, "field 'mLllConfirm' and method 'onViewClicked'");
    target.mLllConfirm = Utils.castView(view, R.id.llConfirm, "field 'mLllConfirm'", LinearLayout.class);
    viewLlConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'mTvPhoneNum'", TextView.class);
    // tv_confirm is the last clickable view, and viewTvConfirm is the last listener removed in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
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
    // target is cleared at the end of unbind, so a second call fails here instead of dereferencing
    // null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields read null, so any code in it that touches them must
    // check first.
    target.tv_car_card = null;
    target.tv_change_card = null;
    target.iv_detail = null;
    target.tv_order_id = null;
    target.iv_car_logo = null;
    target.tv_predict = null;
    target.tvDayPrice = null;
    target.tv_down_time = null;
    target.tv_company_name = null;
    target.ll_no_admin = null;
    target.ll_down_time = null;
    target.mTvCarLogo = null;
    target.mTvCarUantityof = null;
    target.mTvCarRange = null;
    target.mLlIsMonthRent = null;
    target.mTvRentTime1 = null;
    target.mCbTentTime = null;
    target.mRlRentTime = null;
    target.mRb0 = null;
    target.mRb3 = null;
    target.mRb6 = null;
    target.mRb9 = null;
    target.mRb12 = null;
    target.mRb15 = null;
    target.mRb18 = null;
    target.mRb21 = null;
    target.mRb24 = null;
    target.mLlRentTime = null;
    target.mLlBottomLeft = null;
    target.mLllConfirm = null;
    target.mTvPhoneNum = null;
    target.mTvConfirm = null;

    // Listeners are removed through the saved view fields because the target's fields are already
    // null; each listener captured target, so leaving them set would keep the activity reachable
    // from the views.
    viewTvChangeCard.setOnClickListener(null);
    viewTvChangeCard = null;
    viewRlRentTime.setOnClickListener(null);
    viewRlRentTime = null;
    viewRb0.setOnClickListener(null);
    viewRb0 = null;
    viewRb3.setOnClickListener(null);
    viewRb3 = null;
    viewRb6.setOnClickListener(null);
    viewRb6 = null;
    viewRb9.setOnClickListener(null);
    viewRb9 = null;
    viewRb12.setOnClickListener(null);
    viewRb12 = null;
    viewRb15.setOnClickListener(null);
    viewRb15 = null;
    viewRb18.setOnClickListener(null);
    viewRb18 = null;
    viewRb21.setOnClickListener(null);
    viewRb21 = null;
    viewRb24.setOnClickListener(null);
    viewRb24 = null;
    viewLlConfirm.setOnClickListener(null);
    viewLlConfirm = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // Cleared last, so the check at the start of unbind catches any repeat call.
    this.target = null;
  }
}
