/*
 * Connects CarDetailActivity's view fields to views found by id in the given root, and routes
 * clicks on the confirm button and both images to onViewClicked. The constructor does all lookups
 * at once and fails if a required view is absent. unbind reverses this by clearing the fields,
 * removing the three listeners and dropping the target, after which the binding cannot be reused.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View confirmView;

  private View detailView;

  private View carLogoView;

  @UiThread
  public CarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Click targets are looked up as plain views first, so the same view can be cast into a field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail, "field 'ivDetail' and method 'onViewClicked'");
    target.ivDetail = Utils.castView(view, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car_logo, "field 'ivCarLogo' and method 'onViewClicked'");
    target.ivCarLogo = Utils.castView(view, R.id.iv_car_logo, "field 'ivCarLogo'", ImageView.class);
    carLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDayPrice = Utils.findRequiredViewAsType(source, R.id.tv_day_price, "field 'tvDayPrice'", TextView.class);
    target.tvDayPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_day_price_1, "field 'tvDayPrice1'", TextView.class);
    target.tvCarDesc = Utils.findRequiredViewAsType(source, R.id.tv_car_desc, "field 'tvCarDesc'", TextView.class);
    target.tvCarDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_car_desc1, "field 'tvCarDesc1'", TextView.class);
    target.tvCarDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_car_desc2, "field 'tvCarDesc2'", TextView.class);
    target.tvCarDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_car_desc3, "field 'tvCarDesc3'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvConfirm = null;
    target.ivDetail = null;
    target.ivCarLogo = null;
    target.tvDayPrice = null;
    target.tvDayPrice1 = null;
    target.tvCarDesc = null;
    target.tvCarDesc1 = null;
    target.tvCarDesc2 = null;
    target.tvCarDesc3 = null;
    target.tv_company_name = null;
    target.ll_root = null;

    // Listeners are removed so the views stop holding a reference back to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    carLogoView.setOnClickListener(null);
    carLogoView = null;
    this.target = null;
  }
}
