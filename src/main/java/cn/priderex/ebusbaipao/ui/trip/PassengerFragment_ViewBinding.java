/*
 * Binds PassengerFragment's views. The constructor resolves each required id under the source
 * view, casts it to its declared type and stores it in a fragment field. Fourteen views get
 * debouncing click listeners that call back into the fragment. Thirteen of them pass the clicked
 * view to onViewClicked(View), so the fragment tells them apart by id, while the go-to-audit row
 * calls the no-argument onViewClicked(). Every clickable view is also kept in a private field so
 * unbind can detach its listener; unbind then nulls all fragment fields and can run only once per
 * binding.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.MarqueeText;
import cn.priderex.ebusbaipao.widget.custom.MLinearLayout;

import com.amap.api.maps.MapView;

public class PassengerFragment_ViewBinding<T extends PassengerFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind and checked there to reject a second call.
   */
  protected T target;

  /**
   * These fields keep each clickable view for unbind. For the authentication, confirm and
   * map-location views they are the only reference, because those ids have no fragment field.
   */
  private View viewLeftDate;

  private View viewRightDate;

  private View viewOrigin;

  private View viewDestination;

  private View viewReason;

  private View viewNoDriver;

  private View viewNeedReturn;

  private View viewPersonNumber;

  private View viewGoToAudit;

  private View viewVisibleDown;

  private View viewVisibleUp;

  private View viewAuthentication;

  private View viewConfirm;

  private View viewMapLocation;

  @UiThread
  public PassengerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Display-only views use findRequiredViewAsType, which finds and casts in one step. A missing
    // id or a wrong type throws, and the quoted field name appears in the message.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mLlRoot'", LinearLayout.class);
    target.mTvTripNotice = Utils.findRequiredViewAsType(source, R.id.tv_trip_notice, "field 'mTvTripNotice'", MarqueeText.class);
    target.mRlTripNotice = Utils.findRequiredViewAsType(source, R.id.rl_trip_notice, "field 'mRlTripNotice'", RelativeLayout.class);
    // The map is an AMap MapView bound from id prssenger_MapView; the binding only stores the
    // reference and calls none of its methods.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.prssenger_MapView, "field 'mMapView'", MapView.class);
    target.mTvLeftDateMonthAndDay = Utils.findRequiredViewAsType(source, R.id.mTvLeftDateMonthAndDay, "field 'mTvLeftDateMonthAndDay'", TextView.class);
    target.mTvLeftDateWeek = Utils.findRequiredViewAsType(source, R.id.mTvLeftDateWeek, "field 'mTvLeftDateWeek'", TextView.class);
    target.mTvLeftDateTime = Utils.findRequiredViewAsType(source, R.id.mTvLeftDateTime, "field 'mTvLeftDateTime'", TextView.class);
    // A clickable view that also has a field is fetched with findRequiredView and then castView,
    // so one View object is both written into the fragment field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.mLlLeftDate, "field 'mLlLeftDate' and method 'onViewClicked'");
    target.mLlLeftDate = Utils.castView(view, R.id.mLlLeftDate, "field 'mLlLeftDate'", LinearLayout.class);
    viewLeftDate = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run, so a
    // quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMidHour = Utils.findRequiredViewAsType(source, R.id.mTvMidHour, "field 'mTvMidHour'", TextView.class);
    target.mLlMidDate = Utils.findRequiredViewAsType(source, R.id.mLlMidDate, "field 'mLlMidDate'", LinearLayout.class);
    target.mTvRightDateMonthAndDay = Utils.findRequiredViewAsType(source, R.id.mTvRightDateMonthAndDay, "field 'mTvRightDateMonthAndDay'", TextView.class);
    target.mTvRightDateWeek = Utils.findRequiredViewAsType(source, R.id.mTvRightDateWeek, "field 'mTvRightDateWeek'", TextView.class);
    target.mTvRightDateTime = Utils.findRequiredViewAsType(source, R.id.mTvRightDateTime, "field 'mTvRightDateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlRightDate, "field 'mLlRightDate' and method 'onViewClicked'");
    target.mLlRightDate = Utils.castView(view, R.id.mLlRightDate, "field 'mLlRightDate'", LinearLayout.class);
    viewRightDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mETOriginTxt = Utils.findRequiredViewAsType(source, R.id.mETOriginTxt, "field 'mETOriginTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mLlOrigin, "field 'mLlOrigin' and method 'onViewClicked'");
    target.mLlOrigin = Utils.castView(view, R.id.mLlOrigin, "field 'mLlOrigin'", LinearLayout.class);
    viewOrigin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mETDestinationTxt = Utils.findRequiredViewAsType(source, R.id.mETDestinationTxt, "field 'mETDestinationTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mLlDestination, "field 'mLlDestination' and method 'onViewClicked'");
    target.mLlDestination = Utils.castView(view, R.id.mLlDestination, "field 'mLlDestination'", LinearLayout.class);
    viewDestination = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReasonTxt = Utils.findRequiredViewAsType(source, R.id.mTvReasonTxt, "field 'mTvReasonTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlReason, "field 'mLlReason' and method 'onViewClicked'");
    target.mLlReason = Utils.castView(view, R.id.mLlReason, "field 'mLlReason'", LinearLayout.class);
    viewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPersonNumber = Utils.findRequiredViewAsType(source, R.id.mTvPersonNumber, "field 'mTvPersonNumber'", TextView.class);
    target.mIvPersonNumber = Utils.findRequiredViewAsType(source, R.id.mIvPersonNumber, "field 'mIvPersonNumber'", ImageView.class);
    // The two CheckBoxes use click listeners, not checked-change listeners. The box has already
    // toggled when onViewClicked runs, and programmatic setChecked calls do not reach the handler.
    view = Utils.findRequiredView(source, R.id.mCbNoDriver, "field 'mCbNoDriver' and method 'onViewClicked'");
    target.mCbNoDriver = Utils.castView(view, R.id.mCbNoDriver, "field 'mCbNoDriver'", CheckBox.class);
    viewNoDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCbNeedReturn, "field 'mCbNeedReturn' and method 'onViewClicked'");
    target.mCbNeedReturn = Utils.castView(view, R.id.mCbNeedReturn, "field 'mCbNeedReturn'", CheckBox.class);
    viewNeedReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlPersonNumber, "field 'mLlPersonNumber' and method 'onViewClicked'");
    target.mLlPersonNumber = Utils.castView(view, R.id.mLlPersonNumber, "field 'mLlPersonNumber'", LinearLayout.class);
    viewPersonNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAuditReminderTxt = Utils.findRequiredViewAsType(source, R.id.mTvAuditReminderTxt, "field 'mTvAuditReminderTxt'", TextView.class);
    // Unlike every other handler here, this row calls the no-argument onViewClicked(), so the
    // fragment's method for it receives no view to switch on.
    view = Utils.findRequiredView(source, R.id.mLLGoToAudit, "field 'mLLGoToAudit' and method 'onViewClicked'");
    target.mLLGoToAudit = Utils.castView(view, R.id.mLLGoToAudit, "field 'mLLGoToAudit'", LinearLayout.class);
    viewGoToAudit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlVisibleDown, "field 'mLlVisibleDown' and method 'onViewClicked'");
    target.mLlVisibleDown = Utils.castView(view, R.id.mLlVisibleDown, "field 'mLlVisibleDown'", LinearLayout.class);
    viewVisibleDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFlVisibleUp, "field 'mFlVisibleUp' and method 'onViewClicked'");
    // This view is cast to LinearLayout, so the fragment's mFlVisibleUp field must be declared as
    // LinearLayout or a supertype.
    target.mFlVisibleUp = Utils.castView(view, R.id.mFlVisibleUp, "field 'mFlVisibleUp'", LinearLayout.class);
    viewVisibleUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_rent_notice = Utils.findRequiredViewAsType(source, R.id.rl_rent_notice, "field 'rl_rent_notice'", RelativeLayout.class);
    target.tv_rent_notice = Utils.findRequiredViewAsType(source, R.id.tv_rent_notice, "field 'tv_rent_notice'", MarqueeText.class);
    // The bottom success panel is a custom MLinearLayout. Its id, mFlOrderSuccess_Bottom, differs
    // from the field name mFlOrderSuccessVisible, so renaming either one means changing this line.
    target.mFlOrderSuccessVisible = Utils.findRequiredViewAsType(source, R.id.mFlOrderSuccess_Bottom, "field 'mFlOrderSuccessVisible'", MLinearLayout.class);
    // These three ids are looked up only to attach listeners and fill no fragment field, yet
    // findRequiredView still throws if the layout lacks any of them.
    view = Utils.findRequiredView(source, R.id.mLlAuthentication, "method 'onViewClicked'");
    viewAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // A second unbind finds target already null and throws instead of failing later on a null
    // listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.mLlRoot = null;
    target.mTvTripNotice = null;
    target.mRlTripNotice = null;
    target.mMapView = null;
    target.mTvLeftDateMonthAndDay = null;
    target.mTvLeftDateWeek = null;
    target.mTvLeftDateTime = null;
    target.mLlLeftDate = null;
    target.mTvMidHour = null;
    target.mLlMidDate = null;
    target.mTvRightDateMonthAndDay = null;
    target.mTvRightDateWeek = null;
    target.mTvRightDateTime = null;
    target.mLlRightDate = null;
    target.mETOriginTxt = null;
    target.mLlOrigin = null;
    target.mETDestinationTxt = null;
    target.mLlDestination = null;
    target.mTvReasonTxt = null;
    target.mLlReason = null;
    target.mTvPersonNumber = null;
    target.mIvPersonNumber = null;
    target.mCbNoDriver = null;
    target.mCbNeedReturn = null;
    target.mLlPersonNumber = null;
    target.mTvAuditReminderTxt = null;
    target.mLLGoToAudit = null;
    target.mLlVisibleDown = null;
    target.mFlVisibleUp = null;
    target.rl_rent_notice = null;
    target.tv_rent_notice = null;
    target.mFlOrderSuccessVisible = null;

    // Listeners are detached before the references are dropped, so views that are still alive stop
    // calling into the fragment.
    viewLeftDate.setOnClickListener(null);
    viewLeftDate = null;
    viewRightDate.setOnClickListener(null);
    viewRightDate = null;
    viewOrigin.setOnClickListener(null);
    viewOrigin = null;
    viewDestination.setOnClickListener(null);
    viewDestination = null;
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewNoDriver.setOnClickListener(null);
    viewNoDriver = null;
    viewNeedReturn.setOnClickListener(null);
    viewNeedReturn = null;
    viewPersonNumber.setOnClickListener(null);
    viewPersonNumber = null;
    viewGoToAudit.setOnClickListener(null);
    viewGoToAudit = null;
    viewVisibleDown.setOnClickListener(null);
    viewVisibleDown = null;
    viewVisibleUp.setOnClickListener(null);
    viewVisibleUp = null;
    viewAuthentication.setOnClickListener(null);
    viewAuthentication = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewMapLocation.setOnClickListener(null);
    viewMapLocation = null;

    // Cleared last; this null is what the guard at the start of unbind checks.
    this.target = null;
  }
}
