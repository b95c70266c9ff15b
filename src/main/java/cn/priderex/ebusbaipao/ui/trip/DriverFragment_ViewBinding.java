/*
 * Runs once per fragment view, in the constructor: each view is looked up by id in source, cast to
 * its field's type and stored on target. Six clickable views get a debouncing listener that passes
 * the clicked view to target.onViewClicked, and are also kept in private fields. Views with no
 * click are only assigned. unbind then nulls the same target fields and uses the kept views to
 * detach their listeners. Any id missing from source, or a view of the wrong type, fails the
 * binding at once.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.custom.MLinearLayout;

import com.amap.api.maps.MapView;

/**
 * Binds DriverFragment's annotated view fields to fragment_driver and sends clicks on the car buttons,
 * the two audit rows and the relocate icon to its onViewClicked (ButterKnife 8 finds a binding only
 * through this class). unbind clears every field and listener and may run only once.
 */
public class DriverFragment_ViewBinding<T extends DriverFragment> implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind sets it to null last and refuses to run when it
   * already is.
   */
  protected T target;

  /**
   * Each kept view is one that got a click listener, held only so unbind can remove that listener;
   * views that are just assigned are not kept.
   */
  private View viewUnlockDoor;

  private View viewWhistle;

  private View viewPersonalGoToAudit;

  private View viewCompanyGoToAudit;

  private View viewLockDoor;

  private View viewMapLocation;

  @UiThread
  public DriverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error ButterKnife
    // raises when the id is absent.
    view = Utils.findRequiredView(source, R.id.llUnlockDoor, "field 'mLlUnlockDoor' and method 'onViewClicked'");
    target.mLlUnlockDoor = Utils.castView(view, R.id.llUnlockDoor, "field 'mLlUnlockDoor'", LinearLayout.class);
    viewUnlockDoor = view;
    // A second tap on any debounced view that arrives before the first has been handled is
    // dropped, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all six views, so it must tell them apart from the View it
        // receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWhistle, "field 'mLlWhistle' and method 'onViewClicked'");
    target.mLlWhistle = Utils.castView(view, R.id.llWhistle, "field 'mLlWhistle'", LinearLayout.class);
    viewWhistle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one call; no listener, so nothing is
    // stored here.
    target.mTvDriverPersonalAuditStatus = Utils.findRequiredViewAsType(source, R.id.mTvDriver_PersonalAuditStatus, "field 'mTvDriverPersonalAuditStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlDriver_PersonalGoTOAudit, "field 'mLlDriverPersonalGoTOAudit' and method 'onViewClicked'");
    target.mLlDriverPersonalGoTOAudit = Utils.castView(view, R.id.mLlDriver_PersonalGoTOAudit, "field 'mLlDriverPersonalGoTOAudit'", LinearLayout.class);
    viewPersonalGoToAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDriverCompanyAuditStatus = Utils.findRequiredViewAsType(source, R.id.mTvDriver_CompanyAuditStatus, "field 'mTvDriverCompanyAuditStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlDriver_CompanyGoTOAudit, "field 'mLlDriverCompanyGoTOAudit' and method 'onViewClicked'");
    target.mLlDriverCompanyGoTOAudit = Utils.castView(view, R.id.mLlDriver_CompanyGoTOAudit, "field 'mLlDriverCompanyGoTOAudit'", LinearLayout.class);
    viewCompanyGoToAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDriverMainPage = Utils.findRequiredViewAsType(source, R.id.mLlDriver_MainPage, "field 'mLlDriverMainPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llLockDoor, "field 'mLlLockDoor' and method 'onViewClicked'");
    target.mLlLockDoor = Utils.castView(view, R.id.llLockDoor, "field 'mLlLockDoor'", LinearLayout.class);
    viewLockDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mDirverMap, "field 'mapView'", MapView.class);
    target.mRlMapView = Utils.findRequiredViewAsType(source, R.id.mRlMapView, "field 'mRlMapView'", RelativeLayout.class);
    target.mLlDriverShowBilling = Utils.findRequiredViewAsType(source, R.id.mLlDriverShowBilling, "field 'mLlDriverShowBilling'", MLinearLayout.class);
    target.mLlDriverContentTop = Utils.findRequiredViewAsType(source, R.id.mLlDriverContentTop, "field 'mLlDriverContentTop'", MLinearLayout.class);
    // The field mLlDriverContentBottom receives the view whose id is mLlDriverContent.
    target.mLlDriverContentBottom = Utils.findRequiredViewAsType(source, R.id.mLlDriverContent, "field 'mLlDriverContentBottom'", LinearLayout.class);
    // The relocate icon has no field, only the click.
    view = Utils.findRequiredView(source, R.id.ivMapLaction, "method 'onViewClicked'");
    viewMapLocation = view;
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
    // A second unbind, or one after a failed constructor left target null, throws here before
    // touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this every bound field on the fragment is null, so its code must not read them once
    // unbind has run.
    target.mLlUnlockDoor = null;
    target.mLlWhistle = null;
    target.mTvDriverPersonalAuditStatus = null;
    target.mLlDriverPersonalGoTOAudit = null;
    target.mTvDriverCompanyAuditStatus = null;
    target.mLlDriverCompanyGoTOAudit = null;
    target.mLlDriverMainPage = null;
    target.mLlLockDoor = null;
    target.mapView = null;
    target.mRlMapView = null;
    target.mLlDriverShowBilling = null;
    target.mLlDriverContentTop = null;
    target.mLlDriverContentBottom = null;

    // Listeners are detached before the references are dropped, so a late click on a
    // still-attached view cannot reach the fragment.
    viewUnlockDoor.setOnClickListener(null);
    viewUnlockDoor = null;
    viewWhistle.setOnClickListener(null);
    viewWhistle = null;
    viewPersonalGoToAudit.setOnClickListener(null);
    viewPersonalGoToAudit = null;
    viewCompanyGoToAudit.setOnClickListener(null);
    viewCompanyGoToAudit = null;
    viewLockDoor.setOnClickListener(null);
    viewLockDoor = null;
    viewMapLocation.setOnClickListener(null);
    viewMapLocation = null;

    // Cleared last, so a throw earlier in this method leaves target set.
    this.target = null;
  }
}
