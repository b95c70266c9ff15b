/*
 * Wires the views of a NewActivityPassenger screen to the target's fields and sends clicks on
 * sixteen of them to the target's onViewClicked method. The constructor looks up each view by
 * resource id under the given source view, casts it to the field's type and stores it on the
 * target. A missing id or a wrong type stops construction with an IllegalStateException whose
 * message carries the quoted field description. For each clickable view the constructor also keeps
 * the raw View in a private field, so that unbind can later detach its listener. unbind reverses
 * the constructor: it clears every target field, detaches every listener and drops the target, and
 * it may be called only once.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.CircleImageView;

import com.amap.api.maps.MapView;

/**
 * The type parameter lets the same binding fill a NewActivityPassenger or any subclass of it. The
 * constructor writes the target's fields directly from this class, so those fields must be visible
 * to this package and none of them can be private.
 */
public class NewActivityPassenger_ViewBinding<T extends NewActivityPassenger> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it to detect a second call and sets it
   * back to null at the end, so null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these sixteen fields holds a view that received a click listener in the constructor.
   * They are kept as plain View references, apart from the typed target fields, so unbind can
   * still call setOnClickListener(null) on them after it has already nulled the target's fields.
   */
  private View etLocationView;
  private View etGoingOutView;
  private View tvOkCallOutView;
  private View btnCancelIndentView;
  private View ivPayCallPhoneView;
  private View cbConcealView;
  private View cbConcealSiteView;
  private View btnCancelView;
  private View tvAboutTimeView;
  private View tvEndTimeView;
  private View cbNowMakeView;
  private View etUseCarView;
  private View ivCompanyAuthView;
  private View cbConcea5View;
  private View cbConcea6View;
  private View cbOpenView;

  /**
   * Must run on the main thread, because it walks the view tree and sets listeners. Every lookup
   * below is required. A layout that lacks any one of these ids makes construction throw, and the
   * target is left half filled, with the fields bound before the failure already set.
   */
  @UiThread
  public NewActivityPassenger_ViewBinding(final T target, View source) {
    this.target = target;

    // Plain lookups like this one find and cast in a single call because no listener is attached
    // and the raw view does not need to be kept. The id and the field name differ here, so when
    // the lookup fails the message names the field, and the layout has to be searched for
    // prssenger_MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.prssenger_MapView, "field 'mapView'", MapView.class);
    View view;
    // Clickable views take two steps. findRequiredView returns the raw View, castView checks it
    // against EditText, and the raw reference is saved in etLocationView for unbind. The
    // description names both the field and the method only for the error message.
    view = Utils.findRequiredView(source, R.id.et_location, "field 'et_location' and method 'onViewClicked'");
    target.et_location = Utils.castView(view, R.id.et_location, "field 'et_location'", EditText.class);
    etLocationView = view;
    // The listener captures the final target parameter, not this.target, so it would keep calling
    // into the target after unbind unless unbind removes it. DebouncingOnClickListener drops a
    // click that comes too soon after another. Its enable flag is shared by all its instances, so
    // a tap on a different bound view is also dropped until the main thread runs the posted
    // re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All sixteen listeners forward to this same method and pass the clicked view.
        // onViewClicked therefore has to tell them apart by the view itself, such as its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_going_out, "field 'et_going_out' and method 'onViewClicked'");
    target.et_going_out = Utils.castView(view, R.id.et_going_out, "field 'et_going_out'", EditText.class);
    etGoingOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a Button even though its name starts with tv. The cast checks the class actually
    // declared in the layout, so changing that element to a plain TextView would make this line
    // throw.
    view = Utils.findRequiredView(source, R.id.tv_ok_call_out, "field 'tv_ok_call_out' and method 'onViewClicked'");
    target.tv_ok_call_out = Utils.castView(view, R.id.tv_ok_call_out, "field 'tv_ok_call_out'", Button.class);
    tvOkCallOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ibDrive = Utils.findRequiredViewAsType(source, R.id.im_ib_drive, "field 'ibDrive'", ImageButton.class);
    target.ll_loading_load = Utils.findRequiredViewAsType(source, R.id.ll_loading_load, "field 'll_loading_load'", LinearLayout.class);
    target.btn_proceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
    target.ll_driver_come = Utils.findRequiredViewAsType(source, R.id.ll_driver_come, "field 'll_driver_come'", LinearLayout.class);
    target.ll_call_out_vehicle = Utils.findRequiredViewAsType(source, R.id.ll_call_out_vehicle, "field 'll_call_out_vehicle'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_present_time = Utils.findRequiredViewAsType(source, R.id.tv_present_time, "field 'tv_present_time'", TextView.class);
    target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
    target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    target.tv_plate_number = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tv_plate_number'", TextView.class);
    target.tv_color_form = Utils.findRequiredViewAsType(source, R.id.tv_color_form, "field 'tv_color_form'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_indent, "field 'btn_cancel_indent' and method 'onViewClicked'");
    target.btn_cancel_indent = Utils.castView(view, R.id.btn_cancel_indent, "field 'btn_cancel_indent'", Button.class);
    btnCancelIndentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pay_call_phone, "field 'iv_pay_call_phone' and method 'onViewClicked'");
    target.iv_pay_call_phone = Utils.castView(view, R.id.iv_pay_call_phone, "field 'iv_pay_call_phone'", ImageView.class);
    ivPayCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.civ_picture = Utils.findRequiredViewAsType(source, R.id.civ_picture, "field 'civ_picture'", CircleImageView.class);
    // For a CheckBox, the platform toggles the checked state inside performClick before the click
    // listener runs. When onViewClicked receives cb_conceal, isChecked already reports the new
    // state: an unchecked box that is tapped arrives checked.
    view = Utils.findRequiredView(source, R.id.cb_conceal, "field 'cb_conceal' and method 'onViewClicked'");
    target.cb_conceal = Utils.castView(view, R.id.cb_conceal, "field 'cb_conceal'", CheckBox.class);
    cbConcealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_conceal_site, "field 'cb_conceal_site' and method 'onViewClicked'");
    target.cb_conceal_site = Utils.castView(view, R.id.cb_conceal_site, "field 'cb_conceal_site'", CheckBox.class);
    cbConcealSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    // The field views is bound to the id view and kept as a plain View with no cast, so any
    // element type in the layout is accepted here.
    target.views = Utils.findRequiredView(source, R.id.view, "field 'views'");
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_id_1 = Utils.findRequiredViewAsType(source, R.id.ll_id_1, "field 'll_id_1'", LinearLayout.class);
    target.ll_id_2 = Utils.findRequiredViewAsType(source, R.id.ll_id_2, "field 'll_id_2'", LinearLayout.class);
    target.ll_id_3 = Utils.findRequiredViewAsType(source, R.id.ll_id_3, "field 'll_id_3'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.ll_predict_money = Utils.findRequiredViewAsType(source, R.id.ll_predict_money, "field 'll_predict_money'", LinearLayout.class);
    target.ll_total_money = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'll_total_money'", LinearLayout.class);
    // A second cancel button with its own id and listener. Both this one and btn_cancel_indent
    // reach the same onViewClicked, which can tell them apart only through the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_time, "field 'tv_about_time' and method 'onViewClicked'");
    target.tv_about_time = Utils.castView(view, R.id.tv_about_time, "field 'tv_about_time'", TextView.class);
    tvAboutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onViewClicked'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.v_view = Utils.findRequiredView(source, R.id.v_view, "field 'v_view'");
    view = Utils.findRequiredView(source, R.id.cb_now_make, "field 'cb_now_make' and method 'onViewClicked'");
    target.cb_now_make = Utils.castView(view, R.id.cb_now_make, "field 'cb_now_make'", CheckBox.class);
    cbNowMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_cur_fee = Utils.findRequiredViewAsType(source, R.id.tv_cur_fee, "field 'tv_cur_fee'", TextView.class);
    // The field iv_head is looked up under the id iv_header, not iv_head. It must be a
    // CircleImageView, the app's own widget class; a stock ImageView in the layout fails the cast.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_head'", CircleImageView.class);
    target.iv_total_head = Utils.findRequiredViewAsType(source, R.id.iv_total_head, "field 'iv_total_head'", CircleImageView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.tv_car_no = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tv_car_no'", TextView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_total_name = Utils.findRequiredViewAsType(source, R.id.tv_total_name, "field 'tv_total_name'", TextView.class);
    target.tv_src_address = Utils.findRequiredViewAsType(source, R.id.tv_src_address, "field 'tv_src_address'", TextView.class);
    target.tv_dest_address = Utils.findRequiredViewAsType(source, R.id.tv_dest_address, "field 'tv_dest_address'", TextView.class);
    target.tv_go_elapsed_time = Utils.findRequiredViewAsType(source, R.id.tv_go_elapsed_time, "field 'tv_go_elapsed_time'", TextView.class);
    target.tv_to_elapsed_time = Utils.findRequiredViewAsType(source, R.id.tv_to_elapsed_time, "field 'tv_to_elapsed_time'", TextView.class);
    target.ll_use_car = Utils.findRequiredViewAsType(source, R.id.ll_use_car, "field 'll_use_car'", LinearLayout.class);
    target.v_line4 = Utils.findRequiredView(source, R.id.v_line4, "field 'v_line4'");
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_use_car, "field 'et_use_car' and method 'onViewClicked'");
    target.et_use_car = Utils.castView(view, R.id.et_use_car, "field 'et_use_car'", EditText.class);
    etUseCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_count_down is bound without a listener, so taps on it do not reach onViewClicked unless
    // the target attaches its own handler.
    target.btn_count_down = Utils.findRequiredViewAsType(source, R.id.btn_count_down, "field 'btn_count_down'", Button.class);
    target.tv_total_carno = Utils.findRequiredViewAsType(source, R.id.tv_total_carno, "field 'tv_total_carno'", TextView.class);
    target.tv_total_carname = Utils.findRequiredViewAsType(source, R.id.tv_total_carname, "field 'tv_total_carname'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_total_src = Utils.findRequiredViewAsType(source, R.id.tv_total_src, "field 'tv_total_src'", TextView.class);
    target.tv_total_dest = Utils.findRequiredViewAsType(source, R.id.tv_total_dest, "field 'tv_total_dest'", TextView.class);
    target.tv_total_fee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tv_total_fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_company_auth, "field 'iv_company_auth' and method 'onViewClicked'");
    target.iv_company_auth = Utils.castView(view, R.id.iv_company_auth, "field 'iv_company_auth'", ImageView.class);
    ivCompanyAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_company2 = Utils.findRequiredViewAsType(source, R.id.tv_company2, "field 'tv_company2'", TextView.class);
    target.tv_company3 = Utils.findRequiredViewAsType(source, R.id.tv_company3, "field 'tv_company3'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.iv_sex1 = Utils.findRequiredViewAsType(source, R.id.iv_sex1, "field 'iv_sex1'", ImageView.class);
    target.iv_sex2 = Utils.findRequiredViewAsType(source, R.id.iv_sex2, "field 'iv_sex2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_concea5, "field 'cb_concea5' and method 'onViewClicked'");
    target.cb_concea5 = Utils.castView(view, R.id.cb_concea5, "field 'cb_concea5'", CheckBox.class);
    cbConcea5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_concea6, "field 'cb_concea6' and method 'onViewClicked'");
    target.cb_concea6 = Utils.castView(view, R.id.cb_concea6, "field 'cb_concea6'", CheckBox.class);
    cbConcea6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
    target.ll_src = Utils.findRequiredViewAsType(source, R.id.ll_src, "field 'll_src'", LinearLayout.class);
    target.ll_dest = Utils.findRequiredViewAsType(source, R.id.ll_dest, "field 'll_dest'", LinearLayout.class);
    target.ll_total_fee = Utils.findRequiredViewAsType(source, R.id.ll_total_fee, "field 'll_total_fee'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_open, "field 'cb_open' and method 'onViewClicked'");
    target.cb_open = Utils.castView(view, R.id.cb_open, "field 'cb_open'", CheckBox.class);
    cbOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_trip_notice = Utils.findRequiredViewAsType(source, R.id.rl_trip_notice, "field 'rl_trip_notice'", RelativeLayout.class);
    target.tv_trip_notice = Utils.findRequiredViewAsType(source, R.id.tv_trip_notice, "field 'tv_trip_notice'", TextView.class);
    target.rl_qiye = Utils.findRequiredViewAsType(source, R.id.rl_qiye, "field 'rl_qiye'", RelativeLayout.class);
    // cb_no_driver and cb_back are CheckBoxes bound without a listener here. A tap toggles the box
    // but never reaches onViewClicked, so their state can only be read from the fields.
    target.cb_no_driver = Utils.findRequiredViewAsType(source, R.id.cb_no_driver, "field 'cb_no_driver'", CheckBox.class);
    target.cb_back = Utils.findRequiredViewAsType(source, R.id.cb_back, "field 'cb_back'", CheckBox.class);
    target.ll_yujifeiyong = Utils.findRequiredViewAsType(source, R.id.ll_yujifeiyong, "field 'll_yujifeiyong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of doing nothing, so each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the target outlive its layout without keeping the view tree
    // reachable through them. Any later use of these fields by the target fails with a
    // NullPointerException instead of touching a detached view.
    target.mapView = null;
    target.et_location = null;
    target.et_going_out = null;
    target.tv_ok_call_out = null;
    target.ibDrive = null;
    target.ll_loading_load = null;
    target.btn_proceed = null;
    target.ll_driver_come = null;
    target.ll_call_out_vehicle = null;
    target.tv_name = null;
    target.tv_company = null;
    target.tv_present_time = null;
    target.tv_start_site = null;
    target.tv_end_site = null;
    target.ll_company = null;
    target.tv_plate_number = null;
    target.tv_color_form = null;
    target.btn_cancel_indent = null;
    target.tv_money = null;
    target.iv_pay_call_phone = null;
    target.civ_picture = null;
    target.cb_conceal = null;
    target.cb_conceal_site = null;
    target.ll_message = null;
    target.views = null;
    target.ll_time = null;
    target.ll_id_1 = null;
    target.ll_id_2 = null;
    target.ll_id_3 = null;
    target.tv_status = null;
    target.ll_predict_money = null;
    target.ll_total_money = null;
    target.btn_cancel = null;
    target.tv_about_time = null;
    target.tv_end_time = null;
    target.v_view = null;
    target.cb_now_make = null;
    target.tv_cur_fee = null;
    target.iv_head = null;
    target.iv_total_head = null;
    target.tv_name1 = null;
    target.tv_car_no = null;
    target.tv_car_name = null;
    target.tv_total_name = null;
    target.tv_src_address = null;
    target.tv_dest_address = null;
    target.tv_go_elapsed_time = null;
    target.tv_to_elapsed_time = null;
    target.ll_use_car = null;
    target.v_line4 = null;
    target.ll_head = null;
    target.et_use_car = null;
    target.btn_count_down = null;
    target.tv_total_carno = null;
    target.tv_total_carname = null;
    target.tv_total_time = null;
    target.tv_total_src = null;
    target.tv_total_dest = null;
    target.tv_total_fee = null;
    target.iv_company_auth = null;
    target.tv_company2 = null;
    target.tv_company3 = null;
    target.iv_sex = null;
    target.iv_sex1 = null;
    target.iv_sex2 = null;
    target.cb_concea5 = null;
    target.cb_concea6 = null;
    target.view5 = null;
    target.ll_time2 = null;
    target.ll_src = null;
    target.ll_dest = null;
    target.ll_total_fee = null;
    target.cb_open = null;
    target.rl_trip_notice = null;
    target.tv_trip_notice = null;
    target.rl_qiye = null;
    target.cb_no_driver = null;
    target.cb_back = null;
    target.ll_yujifeiyong = null;

    // Listeners are removed through the saved raw views, not the target fields, because those are
    // already null at this point. Each removal also breaks the chain from view to listener to
    // target, since every anonymous listener holds the target captured in the constructor.
    etLocationView.setOnClickListener(null);
    etLocationView = null;
    etGoingOutView.setOnClickListener(null);
    etGoingOutView = null;
    tvOkCallOutView.setOnClickListener(null);
    tvOkCallOutView = null;
    btnCancelIndentView.setOnClickListener(null);
    btnCancelIndentView = null;
    ivPayCallPhoneView.setOnClickListener(null);
    ivPayCallPhoneView = null;
    cbConcealView.setOnClickListener(null);
    cbConcealView = null;
    cbConcealSiteView.setOnClickListener(null);
    cbConcealSiteView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    tvAboutTimeView.setOnClickListener(null);
    tvAboutTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    cbNowMakeView.setOnClickListener(null);
    cbNowMakeView = null;
    etUseCarView.setOnClickListener(null);
    etUseCarView = null;
    ivCompanyAuthView.setOnClickListener(null);
    ivCompanyAuthView = null;
    cbConcea5View.setOnClickListener(null);
    cbConcea5View = null;
    cbConcea6View.setOnClickListener(null);
    cbConcea6View = null;
    cbOpenView.setOnClickListener(null);
    cbOpenView = null;

    // Cleared last, because it is the value the check at the start of unbind reads. It is reset
    // only after every other reference has been released.
    this.target = null;
  }
}
