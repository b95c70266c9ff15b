/*
 * Links HomFragment's view fields to the views of its inflated layout and sends clicks on four
 * entry containers (taxi, rent a car, battery and more) to the fragment's onViewClicked. The
 * constructor looks up each id in source in a fixed order; a missing view, or one of the wrong
 * type, raises an error whose message names the field. It keeps the four clickable views in fields
 * of its own so unbind can detach their listeners. unbind nulls all twenty-one fragment fields and
 * the four listeners, then drops its target, so a later call fails.
 */
package cn.priderex.ebusbaipao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.BSBRefreshHeader;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class HomFragment_ViewBinding<T extends HomFragment> implements Unbinder {
  protected T target;

  private View llTaxiView;

  private View llRentacarView;

  private View llBatteryView;

  private View llMoreView;

  /**
   * Runs on the UI thread once the layout exists; the fragment fields are unusable before this
   * constructor and after unbind.
   */
  @UiThread
  public HomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, so an id whose view is of another class fails
    // here instead of at first use.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mBSBRefreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'mBSBRefreshHeader'", BSBRefreshHeader.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mMzBannerView = Utils.findRequiredViewAsType(source, R.id.mzBannerView, "field 'mMzBannerView'", MZBannerView.class);
    target.mIvTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'mIvTravel'", ImageView.class);
    // Found as a plain View, with no cast, because only the View type is required.
    target.mBgHomeTop = Utils.findRequiredView(source, R.id.bgHomeTop, "field 'mBgHomeTop'");
    target.mTvTravelBadge = Utils.findRequiredViewAsType(source, R.id.tv_travel_badge, "field 'mTvTravelBadge'", TextView.class);
    View view;
    // The view is fetched uncast first so the same object can receive the click listener and be
    // stored for unbind, as well as being cast into the field.
    view = Utils.findRequiredView(source, R.id.ll_taxi, "field 'mLlTaxi' and method 'onViewClicked'");
    target.mLlTaxi = Utils.castView(view, R.id.ll_taxi, "field 'mLlTaxi'", LinearLayout.class);
    llTaxiView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvRent = Utils.findRequiredViewAsType(source, R.id.iv_rent, "field 'mIvRent'", ImageView.class);
    target.mTvRentBadge = Utils.findRequiredViewAsType(source, R.id.tv_rent_badge, "field 'mTvRentBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rentacar, "field 'mLlRentacar' and method 'onViewClicked'");
    target.mLlRentacar = Utils.castView(view, R.id.ll_rentacar, "field 'mLlRentacar'", LinearLayout.class);
    llRentacarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'mIvCharge'", ImageView.class);
    target.mTvChargeBadge = Utils.findRequiredViewAsType(source, R.id.tv_charge_badge, "field 'mTvChargeBadge'", TextView.class);
    target.mTvPrechargeBadge = Utils.findRequiredViewAsType(source, R.id.tv_precharge_badge, "field 'mTvPrechargeBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_battery, "field 'mLlBattery' and method 'onViewClicked'");
    target.mLlBattery = Utils.castView(view, R.id.ll_battery, "field 'mLlBattery'", LinearLayout.class);
    llBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerViewNews = Utils.findRequiredViewAsType(source, R.id.recyclerViewNews, "field 'mRecyclerViewNews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onViewClicked'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up last, after the clickable containers; the order has no effect on the result, since
    // each lookup is independent.
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartRefreshLayout = null;
    target.mBSBRefreshHeader = null;
    target.mNestedScrollView = null;
    target.mMzBannerView = null;
    target.mIvTravel = null;
    target.mBgHomeTop = null;
    target.mTvTravelBadge = null;
    target.mLlTaxi = null;
    target.mIvRent = null;
    target.mTvRentBadge = null;
    target.mLlRentacar = null;
    target.mIvCharge = null;
    target.mTvChargeBadge = null;
    target.mTvPrechargeBadge = null;
    target.mLlBattery = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRecyclerViewNews = null;
    target.mLlMore = null;
    target.mProgressFrameLayout = null;

    // Each stored view loses its listener before being dropped, which ends the link from the
    // layout back to the fragment.
    llTaxiView.setOnClickListener(null);
    llTaxiView = null;
    llRentacarView.setOnClickListener(null);
    llRentacarView = null;
    llBatteryView.setOnClickListener(null);
    llBatteryView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;

    // Clearing target marks the binding as released; this is what the check at the top of unbind
    // tests.
    this.target = null;
  }
}
