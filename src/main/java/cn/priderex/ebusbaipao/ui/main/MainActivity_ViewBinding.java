/*
 * Binds MainActivity's layout to the activity. The constructor looks up each view by id in the
 * source view and stores it in the matching field of the target. For clickable views it attaches a
 * debouncing listener that forwards the click to target.onViewClicked or target.onViewClicked1.
 * Each view that gets a listener is also kept in a private field here so unbind can detach it. The
 * constructor runs on the UI thread once the layout exists. unbind reverses both steps, may be
 * called only once, and leaves every bound field on the target null.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbaipao.widget.banner.AutoScrollViewPager;

/**
 * T is the activity type whose view fields are written and whose click methods are called, so a
 * subclass of MainActivity can use the same binding.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect a second call.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener from this view; each view-prefixed field
   * below does the same for one clickable id.
   */
  private View viewTvName;

  private View viewTvHelloName;

  private View viewLlRentacar;

  private View viewRlWallet;

  private View viewRlOrder;

  private View viewRlMsg;

  private View viewRlSetting;

  private View viewRlAbout;

  private View viewRlLogout;

  private View viewTvAccount;

  private View viewTvKefu;

  private View viewLlTaxi;

  private View viewLlBattery;

  private View viewLlShopping;

  private View viewLlQuery;

  private View viewLlSos;

  /**
   * ll_account, ll_kefu, rl_info, rl_activition, ll_present and rl_message have no field on the
   * target, so these private references are the only ones kept for those views.
   */
  private View viewLlAccount;

  private View viewLlKefu;

  private View viewRlInfo;

  private View viewRlActivition;

  private View viewLlPresent;

  private View viewRlMessage;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for each view that needs a listener, whether or not it also fills a target
    // field.
    View view;
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.include_drawer = Utils.findRequiredViewAsType(source, R.id.include_drawer, "field 'include_drawer'", LinearLayout.class);
    // tv_name needs both a field and a listener, so the view is fetched untyped, then cast for the
    // field, and the same instance is kept in viewTvName.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked1'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    viewTvName = view;
    // The debouncing listener ignores a second click that arrives before its posted re-enable
    // runs, so a fast double tap reaches the handler once. The anonymous class captures the final
    // target parameter, which is why that parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked1 receives tv_name, rl_wallet, rl_order, rl_msg, rl_setting, rl_about,
        // rl_logout, rl_info, rl_activition, ll_present and rl_message; the clicked view is passed
        // so the handler can tell them apart by id.
        target.onViewClicked1(v);
      }
    });
    target.include_main = Utils.findRequiredViewAsType(source, R.id.include_main, "field 'include_main'", LinearLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_hello = Utils.findRequiredViewAsType(source, R.id.tv_hello, "field 'tv_hello'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hello_name, "field 'tv_hello_name' and method 'onViewClicked'");
    target.tv_hello_name = Utils.castView(view, R.id.tv_hello_name, "field 'tv_hello_name'", TextView.class);
    viewTvHelloName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked receives tv_hello_name, ll_rentacar, tv_account, tv_kefu, ll_taxi,
        // ll_battery, ll_shopping, ll_query, ll_sos, ll_account and ll_kefu.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rentacar, "field 'll_rentacar' and method 'onViewClicked'");
    target.ll_rentacar = Utils.castView(view, R.id.ll_rentacar, "field 'll_rentacar'", LinearLayout.class);
    viewLlRentacar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rl_wallet' and method 'onViewClicked1'");
    target.rl_wallet = Utils.castView(view, R.id.rl_wallet, "field 'rl_wallet'", RelativeLayout.class);
    viewRlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rl_order' and method 'onViewClicked1'");
    target.rl_order = Utils.castView(view, R.id.rl_order, "field 'rl_order'", RelativeLayout.class);
    viewRlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rl_msg' and method 'onViewClicked1'");
    target.rl_msg = Utils.castView(view, R.id.rl_msg, "field 'rl_msg'", RelativeLayout.class);
    viewRlMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onViewClicked1'");
    target.rl_setting = Utils.castView(view, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rl_about' and method 'onViewClicked1'");
    target.rl_about = Utils.castView(view, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rl_logout' and method 'onViewClicked1'");
    target.rl_logout = Utils.castView(view, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    viewRlLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    // The pager, indicator and badge views here are bound without listeners, but a missing one
    // still throws like the others.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", AutoScrollViewPager.class);
    target.tv_pager_index = Utils.findRequiredViewAsType(source, R.id.tv_pager_index, "field 'tv_pager_index'", TextView.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    target.tv_rent_badge = Utils.findRequiredViewAsType(source, R.id.tv_rent_badge, "field 'tv_rent_badge'", TextView.class);
    target.tv_charge_badge = Utils.findRequiredViewAsType(source, R.id.tv_charge_badge, "field 'tv_charge_badge'", TextView.class);
    target.tv_precharge_badge = Utils.findRequiredViewAsType(source, R.id.tv_precharge_badge, "field 'tv_precharge_badge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'onViewClicked'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    viewTvAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu' and method 'onViewClicked'");
    target.tv_kefu = Utils.castView(view, R.id.tv_kefu, "field 'tv_kefu'", TextView.class);
    viewTvKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_push_message = Utils.findRequiredViewAsType(source, R.id.tv_push_message, "field 'tv_push_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_taxi, "field 'll_taxi' and method 'onViewClicked'");
    target.ll_taxi = Utils.castView(view, R.id.ll_taxi, "field 'll_taxi'", LinearLayout.class);
    viewLlTaxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_battery, "field 'll_battery' and method 'onViewClicked'");
    target.ll_battery = Utils.castView(view, R.id.ll_battery, "field 'll_battery'", LinearLayout.class);
    viewLlBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping, "field 'll_shopping' and method 'onViewClicked'");
    target.ll_shopping = Utils.castView(view, R.id.ll_shopping, "field 'll_shopping'", LinearLayout.class);
    viewLlShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_query, "field 'll_query' and method 'onViewClicked'");
    target.ll_query = Utils.castView(view, R.id.ll_query, "field 'll_query'", LinearLayout.class);
    viewLlQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sos, "field 'll_sos' and method 'onViewClicked'");
    target.ll_sos = Utils.castView(view, R.id.ll_sos, "field 'll_sos'", LinearLayout.class);
    viewLlSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_rent_badge2 = Utils.findRequiredViewAsType(source, R.id.tv_rent_badge2, "field 'tv_rent_badge2'", TextView.class);
    target.tv_point_action = Utils.findRequiredViewAsType(source, R.id.tv_point_action, "field 'tv_point_action'", TextView.class);
    // Bound for its click only: the description names just the method and no target field is
    // assigned, so unbind has no target field to clear for this id.
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'onViewClicked'");
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onViewClicked'");
    viewLlKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked1'");
    viewRlInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activition, "method 'onViewClicked1'");
    viewRlActivition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_present, "method 'onViewClicked1'");
    viewLlPresent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked1'");
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawer_layout = null;
    target.include_drawer = null;
    target.tv_name = null;
    target.include_main = null;
    target.title_bar = null;
    target.tv_hello = null;
    target.tv_hello_name = null;
    target.ll_rentacar = null;
    target.iv_header = null;
    target.rl_wallet = null;
    target.rl_order = null;
    target.rl_msg = null;
    target.rl_setting = null;
    target.rl_about = null;
    target.rl_logout = null;
    target.view_pager = null;
    target.tv_pager_index = null;
    target.ll_indicator = null;
    target.tv_rent_badge = null;
    target.tv_charge_badge = null;
    target.tv_precharge_badge = null;
    target.tv_account = null;
    target.tv_kefu = null;
    target.tv_push_message = null;
    target.ll_taxi = null;
    target.ll_battery = null;
    target.ll_shopping = null;
    target.ll_query = null;
    target.ll_sos = null;
    target.tv_rent_badge2 = null;
    target.tv_point_action = null;

    // Removing the listener drops the anonymous object that holds the activity through the
    // captured target, so the views stop referencing it; the private reference is then cleared
    // too.
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvHelloName.setOnClickListener(null);
    viewTvHelloName = null;
    viewLlRentacar.setOnClickListener(null);
    viewLlRentacar = null;
    viewRlWallet.setOnClickListener(null);
    viewRlWallet = null;
    viewRlOrder.setOnClickListener(null);
    viewRlOrder = null;
    viewRlMsg.setOnClickListener(null);
    viewRlMsg = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewRlLogout.setOnClickListener(null);
    viewRlLogout = null;
    viewTvAccount.setOnClickListener(null);
    viewTvAccount = null;
    viewTvKefu.setOnClickListener(null);
    viewTvKefu = null;
    viewLlTaxi.setOnClickListener(null);
    viewLlTaxi = null;
    viewLlBattery.setOnClickListener(null);
    viewLlBattery = null;
    viewLlShopping.setOnClickListener(null);
    viewLlShopping = null;
    viewLlQuery.setOnClickListener(null);
    viewLlQuery = null;
    viewLlSos.setOnClickListener(null);
    viewLlSos = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewLlKefu.setOnClickListener(null);
    viewLlKefu = null;
    viewRlInfo.setOnClickListener(null);
    viewRlInfo = null;
    viewRlActivition.setOnClickListener(null);
    viewRlActivition = null;
    viewLlPresent.setOnClickListener(null);
    viewLlPresent = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;

    // Cleared last so that a second unbind stops at the guard above instead of failing on a view
    // reference that is already null.
    this.target = null;
  }
}
