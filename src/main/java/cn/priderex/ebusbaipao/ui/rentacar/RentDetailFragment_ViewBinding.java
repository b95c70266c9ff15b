/*
 * Connects RentDetailFragment's annotated view fields and its onViewClicked handler to views found
 * in a given root view, and undoes all of it in unbind. Views that get click listeners are also
 * kept here so those listeners can be detached later.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class RentDetailFragment_ViewBinding<T extends RentDetailFragment> implements Unbinder {
  /**
   * Held until unbind, where null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131755339;

  private View view2131756220;

  @UiThread
  public RentDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // field name in the message identifies which one failed.
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    target.mMzBannerView = Utils.findRequiredViewAsType(source, R.id.mzBannerView, "field 'mMzBannerView'", MZBannerView.class);
    target.mTvAllName = Utils.findRequiredViewAsType(source, R.id.tv_all_name, "field 'mTvAllName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // Looked up untyped first because the same view also receives a click listener, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'mTvNavigation' and method 'onViewClicked'");
    target.mTvNavigation = Utils.castView(view, R.id.tv_navigation, "field 'mTvNavigation'", TextView.class);
    view2131755339 = view;
    // The debouncing listener drops rapid repeated clicks and forwards the rest to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDist = Utils.findRequiredViewAsType(source, R.id.tv_dist, "field 'mTvDist'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view2131756220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressFrameLayout = null;
    target.mMzBannerView = null;
    target.mTvAllName = null;
    target.mTvAddress = null;
    target.mTvNavigation = null;
    target.mTvDist = null;
    target.mTvCompanyName = null;
    target.mTvPhone = null;
    target.mLlRoot = null;

    // Detaching the listeners stops the views from keeping references to the fragment after
    // unbind.
    view2131755339.setOnClickListener(null);
    view2131755339 = null;
    view2131756220.setOnClickListener(null);
    view2131756220 = null;

    this.target = null;
  }
}
