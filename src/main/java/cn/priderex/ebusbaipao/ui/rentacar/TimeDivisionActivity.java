/*
 * Drives the hourly-rental screen. initData reads a CarRentalBean from the intent and copies its
 * start time, end time, company, car model and place ids into string fields. It then fires two
 * asynchronous requests: the estimated fee and the company parameters that carry the cross-point
 * return fee. Picking a new end time refreshes the fee and the day, hour and minute counters. The
 * checkbox adds the saved cross fee to the shown estimate, and the confirm button posts an order
 * and opens OrderDetailActivity with the result. All three request callbacks show and dismiss the
 * same progressDialog field, reading it when they run.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.CarRentalBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.SpanPointBaen;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.util.TimePickerHelper;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbaipao.widget.picker.PickerDataHelper;
import cn.priderex.ebusbaipao.widget.picker.PickerPlateTimeDialog;
import cn.priderex.ebusbaipao.widget.picker.Pickers;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lvfq.pickerview.TimePickerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 时租页面
 */

public class TimeDivisionActivity extends BaseActivity {

  @BindView(R.id.tb_titlebar) TitleBar tb_titlebar;
  /** 说明按钮  */
  @BindView(R.id.imb_explain_time) ImageButton imb_explain_time;
  /**
   * Its checked state decides whether updatePredictMoney adds crossReturnFee to the shown estimate
   * or restores the base estimate.
   */
  @BindView(R.id.cb_span_point_return) CheckBox cb_span_point_return;
  /** 说明弹窗  */
  private PopupWindow popupWindow;
  @BindView(R.id.ll_root) LinearLayout ll_root;
  /** 租借日期  */
  @BindView(R.id.et_date_start) EditText et_date_start;
  /** 租车天数  */
  @BindView(R.id.tv_day) TextView tv_day;
  /** 租车小时  */
  @BindView(R.id.tv_hour) TextView tv_hour;
  /** 租车分钟  */
  @BindView(R.id.tv_min) TextView tv_min;
  /** 离店时间  */
  @BindView(R.id.et_date_end) EditText et_date_end;
  /** 确定下单按钮  */
  @BindView(R.id.tv_ok_indent) TextView tv_ok_indent;
  /**
   * Shows either the raw fee text from the estimate response or that fee plus the cross-point
   * return fee, rounded to two decimals.
   */
  @BindView(R.id.tv_predict_money) TextView tv_predict_money;
  /**
   * Created on the first showTimePicker call and reused by later calls; pickerListener dismisses
   * it.
   */
  PickerPlateTimeDialog timeDialog;

  private ProgressDialog progressDialog;
  private LoginBean.LogonUserBean loginUser;
  private Context context;
  /**
   * Assigned only in submitOrder; the fee and company requests read the session key into local
   * variables instead.
   */
  private String sessionKey = "";
  /**
   * Both times are "yyyy-MM-dd HH:mm" strings, the pattern every parseDate call here uses; endTime
   * is replaced whenever a new end time is picked.
   */
  private String startTime = "";
  private String endTime = "";
  private String userId = "";
  private String placeId = "";
  /**
   * Set from carRental in initData, but fetchEstimatedFee overwrites it with the car's model id
   * when car is not null.
   */
  private String carModelId = "";
  private String comId = "";
  /**
   * Holds String.valueOf of the response data, so a null data field becomes the text "null", which
   * Float.valueOf rejects in updatePredictMoney.
   */
  private String predictMoney;
  private String message;
  /**
   * Stays null until SpanPointCallback fills it, so checking the box before that response arrives
   * takes the parse-failure path and unchecks the box.
   */
  private String crossReturnFee;
  private String timeFormat = "";
  /**
   * Shared by the fee and company-parameter callbacks; each overwrites it with its own parsed
   * response.
   */
  private BaseBean baseResponse;
  private CarBean car;
  private CarRentalBean carRental;
  private String note;
  private TimePickerView.Type pickerType;

  @Override public int getLayoutId() {
    return R.layout.activity_time_division;
  }

  /**
   * All fields stay "" when the intent carries no rental. The two requests both read comId and
   * carModelId, so they must run after the copy.
   */
  @Override public void initData(Bundle savedInstanceState) {
    context = this;
    loadLoginUser();
    readIntentExtras();//获取页面传递的参数
    if (carRental != null){
      startTime = carRental.getPre_at();
    }
    if (carRental != null){
      endTime = carRental.getPre_end_at();
    }
    if (carRental != null){
      comId = carRental.getCom_id();
    }
    if (carRental != null){
      carModelId = carRental.getT_car_model_id();
    }
    if (carRental != null){
      placeId = carRental.getPlace_id();
    }
    // Must exist before the requests below, because each callback's onBefore calls show on this
    // field.
    progressDialog = new NetProgressDialog(this);
    //获取租车开始结束的时间
    et_date_start.setText(startTime);
    et_date_end.setText(endTime);
    //拿到预计费用
    fetchEstimatedFee();
    //获取公司参数
    fetchCompanyParams();
    initTitleBar();//初始化标题栏

    try {
      // Any exception from parsing or from the difference, for example with empty times, is
      // caught, and the counters keep their layout text.
      Map<String, Long> diffrence = PickerDataHelper.getTimeDifference(
        DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm"), DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm"));
      tv_day.setText(String.valueOf(diffrence.get("day")));
      tv_hour.setText(String.valueOf(diffrence.get("hour")));
      tv_min.setText(String.valueOf(diffrence.get("min")));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Reads the JSON saved under "login_info" in the "ebus_service" preferences; an empty value or a
   * parse error leaves loginUser null.
   */
  private void loadLoginUser() {
    SPUtils spUtils = new SPUtils("ebus_service");
    String loginInfo = spUtils.getString("login_info");

    if (!TextUtils.isEmpty(loginInfo)) {
      try {
        //返回一个实体类对象
        this.loginUser =
          FastJsonUtils.getSingleBean(loginInfo, LoginBean.LogonUserBean.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 接收的数据  赋值  设置页面的初始值
   */
  public void readIntentExtras() {
    // With no extras, getExtras returns null and containsKey throws; the catch leaves carRental
    // null, so initData keeps every copied field empty.
    try {
      Bundle bundle = getIntent().getExtras();
      if (bundle.containsKey("carRental_ok")) {
        carRental = (CarRentalBean) bundle.getSerializable("carRental_ok");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /** 初始化标题栏  */
  public void initTitleBar(){
    // The title bar's back area closes the activity without any result.
    RelativeLayout rl_left = tb_titlebar.getBackView();
    tb_titlebar.setTitleText("时  租");
    rl_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }


  /**
   * One handler serves every bound view. A picked end time updates endTime, the end field and the
   * day, hour and minute counters, and requests the estimated fee again.
   */
  @OnClick({ R.id.imb_explain_time, R.id.et_date_start, R.id.et_date_end, R.id.cb_span_point_return,
    R.id.tv_ok_indent }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imb_explain_time://时租说明
        showExplainPopup();
        break;
      case R.id.et_date_end://结束日期
        // The format matches the pattern the span calculation parses, so the picked string can go
        // straight to endTime and parseDate.
        pickerType = TimePickerView.Type.ALL;
        timeFormat = "yyyy-MM-dd HH:mm";
        TimePickerHelper.show(this, pickerType, timeFormat, new TimePickerHelper.OnTimeSelectListener(){
          @Override public void onTimeSelect(String time) {
            endTime = time;
            et_date_end.setText(time);
            // Sent before the counters are recomputed; the request reads the endTime field that
            // was just updated.
            fetchEstimatedFee();
            Map<String, Long> diffrence = PickerDataHelper.getTimeDifference(
              DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm"), DateUtils.parseDate(time, "yyyy-MM-dd HH:mm"));
            tv_day.setText(String.valueOf(diffrence.get("day")));
            tv_hour.setText(String.valueOf(diffrence.get("hour")));
            tv_min.setText(String.valueOf(diffrence.get("min")));
          }
        });
        break;
      case R.id.cb_span_point_return://是否跨点还车
        updatePredictMoney();
        break;
      case R.id.tv_ok_indent://确定下单
        submitOrder();
        break;
    }
  }

  /**
   * 获取预计费用 接口
   */
  public void fetchEstimatedFee() {
    // When offline, a toast is shown and the current estimate text is left as it is.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }
    SPUtils spUtils = new SPUtils("ebus_service");

    if (car != null) {
      carModelId = car.getT_car_model_id();
    }
    spUtils.getString("login_info");
    String sessionKey = spUtils.getString("sessionKey");

    String url = AppConfig.BASE_URL + "api/RentCar/getEstimatedFee";
    //获取预计费用post
    HttpRequestBuilder.post()
      .addParams("sessionkey", sessionKey)
      .addParams("start",startTime)
      .addParams("end",endTime)
      .addParams("rent_type","")
      .addParams("com_id", comId)
      .addParams("model_id", carModelId)
      .tag(this)
      .url(url)
      .build()
      .execute(new EstimatedFeeCallback());
  }

  /**
   * 预计费用接口回调
   */
  private class EstimatedFeeCallback extends BaseCallback {
    /**
     * Casts the response to String, so handleFeeResponse expects the body text as delivered by
     * BaseCallback.
     */
    @Override public void onResponse(Object response, int id) {
      handleFeeResponse((String) response, id);
    }

    @Override public void onBefore(Request request, int id) {
      progressDialog.show();
    }

    @Override public void onAfter(int id) {
      progressDialog.dismiss();
    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      ToastUtils.showShortToast(R.string.server_error_msg);
    }

    /**
     * The response code is not checked, and the text is set to the base estimate whatever the
     * checkbox state; the cross fee is added only when the checkbox is clicked.
     */
    public void handleFeeResponse(String response, int id) {
      try {
        baseResponse = FastJsonUtils.getSingleBean(response, BaseBean.class);
        if (baseResponse != null) {
          predictMoney = String.valueOf(baseResponse.getData());
          message = baseResponse.getMessage();
          tv_predict_money.setText(predictMoney);
        }
      } catch (Exception e) {
        e.printStackTrace();
        ToastUtils.showShortToast(R.string.server_error_msg);
      }
    }
  }

  /**
   *
   * 时租创建订单接口
   */
  private void submitOrder() {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }
    // Replaces the shared dialog before posting; CreateOrderCallback reads the field at call time,
    // so it shows and dismisses this new instance.
    this.progressDialog = new NetProgressDialog(this);
    SPUtils spUtils = new SPUtils("ebus_service");
    String loginInfo = spUtils.getString("login_info");
    this.sessionKey = spUtils.getString("sessionKey");

    if (!TextUtils.isEmpty(loginInfo)) {
      try {
        // The user id is re-read from preferences at each submit; if login_info is empty or
        // unreadable, userId keeps its previous value, "" at first.
        LoginBean.LogonUserBean loginUser =
          FastJsonUtils.getSingleBean(loginInfo, LoginBean.LogonUserBean.class);
        if (loginUser != null) {
          userId = loginUser.getT_user_id();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Sends the start time and ids loaded when the screen opened, and the end time last picked.
    // rent_type "1" marks this as a time-based rental.
    String url = AppConfig.BASE_URL + "api/RentCar/creatRequest";
    //创建订单post
    HttpRequestBuilder.post()
      .addParams("sessionkey", sessionKey)
      .addParams("pre_at", startTime)
      .addParams("pre_end_at", endTime)
      .addParams("uid", userId)
      .addParams("place_id", placeId)
      .addParams("t_car_model_id", carModelId)
      .addParams("rent_type", "1")
      .tag(this)
      .url(url)
      .build()
      .execute(new CreateOrderCallback());
  }

  /**
   * 时租说明弹窗
   */
  public void showExplainPopup() {
    LayoutInflater inflater =
      (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View contentView = inflater.inflate(R.layout.popeindow_explain, null);
    TextView te_explain = (TextView) contentView.findViewById(R.id.te_explain);
    // Width and height are fixed at 1000 by 1400 pixels, whatever the screen size.
    popupWindow = new PopupWindow(contentView, 1000, 1400);
    // 设置是PopupWindow可以获得焦点
    popupWindow.setFocusable(true);
    // 设置点击外部不关闭PopupWindow
    popupWindow.setOutsideTouchable(false);
    //半透明黑色背景
    ColorDrawable dw = new ColorDrawable(0xB0000000);
    popupWindow.setBackgroundDrawable(dw);
    popupWindow.update();//用来显现在屏幕上,若已经显示了,则更新它的位置和大小
    //将PopupWindow 显示于根布局中央
    popupWindow.showAtLocation(ll_root, Gravity.CENTER, 0, 0);
    //允许在getWindow().getDecorView()外显示
    popupWindow.setClippingEnabled(false);
    //调节屏幕透明度
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Dims the whole activity window behind the popup; the dismiss listener restores alpha 1.0
    // through setWindowAlpha.
    lp.alpha = 0.4f;
    getWindow().setAttributes(lp);
    //弹窗消失后恢复屏幕透明度
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        //窗口消失后将屏幕恢复
        setWindowAlpha(1.0f);
      }
    });

  }

  /**
   * 设置窗口透明度
   */
  public void setWindowAlpha(float alpha){
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = alpha;
    getWindow().setAttributes(lp);
  }

  /**
   * 时租创建订单接口回调
   */
  private class CreateOrderCallback extends BaseCallback {
    @Override public void onResponse(Object response, int id) {
      handleOrderResponse((String) response, id);
    }

    @Override public void onBefore(Request request, int id) {
      progressDialog.show();
    }

    @Override public void onAfter(int id) {
      progressDialog.dismiss();
    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      ToastUtils.showShortToast(R.string.server_error_msg);
    }

    /**
     * handleResultCode runs for every code before the branch. Code 1 casts the data to JSONObject,
     * converts it to CarOrderBean and passes it with car to OrderDetailActivity. This screen stays
     * open. A failed cast or conversion lands in the catch and shows the server error toast.
     */
    public void handleOrderResponse(String response, int id) {
      BaseBean baseResponse;
      try {
        baseResponse = FastJsonUtils.getSingleBean(response, BaseBean.class);
        if (baseResponse != null) {
          int code = baseResponse.getCode();
          String message = baseResponse.getMessage();
          UserUtils.handleResultCode((Activity) context, code);
          if (1 == code) {
            CarOrderBean carOrderBean = FastJsonUtils.getSingleBean(
              ((JSONObject) baseResponse.getData()).toString(), CarOrderBean.class);
            if (carOrderBean != null) {
              Intent i = new Intent(TimeDivisionActivity.this, OrderDetailActivity.class);
              i.putExtra("carOrderBean", carOrderBean);
              i.putExtra("carBean", car);
              startActivity(i);
            }
          } else {
            ToastUtils.showShortToast(message);
          }
        } else {
          ToastUtils.showShortToast(R.string.server_error_msg);
        }
      } catch (Exception e) {
        e.printStackTrace();
        ToastUtils.showShortToast(R.string.server_error_msg);
      }
    }
  }

  /**
   * Builds 24 entries shown as "0时" to "23时" with ids "0" to "23"; onConfirm parses the id as
   * HOUR_OF_DAY.
   */
  private List<Pickers> buildHourPickers() {
    List<Pickers> hours = new ArrayList<>();
    for (int i = 0; i < 24; i++) {
      String text = i+"时";
      Pickers picker = new Pickers(text, String.valueOf(i));
      hours.add(picker);
    }
    return hours;
  }

  /**
   * Builds 60 entries, ids "0" to "59", which onConfirm parses as MINUTE.
   */
  private List<Pickers> buildMinutePickers() {
    List<Pickers> minutes = new ArrayList<>();
    for (int i = 0; i <= 59; i++) {
      String text = i+"分";
      Pickers picker = new Pickers(text, String.valueOf(i));
      minutes.add(picker);
    }
    return minutes;
  }

  /**
   * Day, hour and minute data and the listener are set again after each show, so the day list
   * follows the current date each time.
   */
  public void showTimePicker() {
    if (timeDialog == null) {
      timeDialog = new PickerPlateTimeDialog(this);
    }
    timeDialog.show();

    List<Pickers> dayPickerCells = PickerDataHelper.getDaysOfRemainingMonths();
    List<Pickers> hourPickerCells = buildHourPickers();
    List<Pickers> minutePickerCells = buildMinutePickers();

    timeDialog.setData(dayPickerCells, hourPickerCells, minutePickerCells);
    timeDialog.setListener(pickerListener);
  }

  private PickerPlateTimeDialog.OnPickListener pickerListener =
    new PickerPlateTimeDialog.OnPickListener() {
      @Override
      public void onCancel(View view) {
        timeDialog.dismiss();
      }

      @Override
      public void onConfirm(View view, Pickers dayPicker, Pickers hourPicker, Pickers minutePicker) {
        timeDialog.dismiss();
        Calendar calendar = Calendar.getInstance();
        // If the day entry carries no Date, the calendar keeps today's date and only hour and
        // minute change; leftover seconds are dropped by the format below.
        if (dayPicker != null && dayPicker.getObject() != null && dayPicker.getObject() instanceof Date) {
          calendar.setTime((Date) dayPicker.getObject());
        }
        // The show id is the numeric string from the builders, so "14" sets the hour to 14.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourPicker.getShowId()));
        calendar.set(Calendar.MINUTE, Integer.valueOf(minutePicker.getShowId()));
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTime = sdf.format(calendar.getTime());
        et_date_end.setText(endTime);
        fetchEstimatedFee();
        Map<String, Long> diffrence = PickerDataHelper.getTimeDifference(
          DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm"), calendar.getTime());
        tv_day.setText(String.valueOf(diffrence.get("day")));
        tv_hour.setText(String.valueOf(diffrence.get("hour")));
        tv_min.setText(String.valueOf(diffrence.get("min")));
      }
    };

  /**
   * 是否跨点还车
   */
  public void updatePredictMoney() {
    // Adds the cross-point return fee to the base price and rounds half up to 2 decimals. For
    // example, 35.5 + 10 gives 45.5. If either value does not parse, the box is unchecked again.
    if (cb_span_point_return.isChecked()) {
      float totalMoney;
      try {
        totalMoney = Float.valueOf(predictMoney) + Float.valueOf(crossReturnFee);
      } catch (Exception e) {
        e.printStackTrace();
        cb_span_point_return.setChecked(false);
        ToastUtils.showShortToast(R.string.server_error_msg);
        return;
      }
      // new BigDecimal(float) takes the float's exact binary value, and scale 2 with half-up
      // removes trailing float noise. floatValue then String.valueOf drops trailing zeros, so
      // 45.50 shows as 45.5.
      BigDecimal b = new BigDecimal(totalMoney);
      float f = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
      tv_predict_money.setText(String.valueOf(f));
      ToastUtils.showLongToast("您选择了跨点还车");
    } else {
      // Unchecking puts back the last base estimate text, or null before any estimate has arrived.
      tv_predict_money.setText(predictMoney);
    }
  }

  /**
   * 获取公司参数   可以获取跨点还车费
   */
  public void fetchCompanyParams() {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }
    SPUtils spUtils = new SPUtils("ebus_service");
    String sessionKey = spUtils.getString("sessionKey");

    // The company id loaded from the rental is sent as pid.
    String url = AppConfig.BASE_URL + "api/Company/GetPanyParamAll";
    HttpRequestBuilder.post()
      .addParams("sessionkey", sessionKey)
      .addParams("pid", comId)
      .url(url)
      .tag(this)
      .build()
      .execute(new SpanPointCallback());
  }

  /**
   *  获取公司参数接口回调
   */
  private class SpanPointCallback extends BaseCallback {
    @Override public void onResponse(Object response, int id) {
      handleSpanPointResponse((String) response, id);
    }

    @Override public void onBefore(Request request, int id) {
      progressDialog.show();
    }

    @Override public void onAfter(int id) {
      progressDialog.dismiss();
    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      ToastUtils.showShortToast(R.string.server_error_msg);
    }

    /**
     * On code 1 the list is cast to JSONArray and each entry's fee overwrites crossReturnFee, so
     * the last entry's fee is kept. An empty list leaves it unchanged. Exceptions here are only
     * printed, with no toast.
     */
    public void handleSpanPointResponse(String response, int id) {
      try {
        baseResponse = FastJsonUtils.getSingleBean(response, BaseBean.class);
        if (baseResponse != null) {
          int code = baseResponse.getCode();
          String message = baseResponse.getMessage();
          UserUtils.handleResultCode((Activity) context, code);
          if (1 == code) {

            List<SpanPointBaen.PointBaen> spanPoints =
              FastJsonUtils.getBeanList(((JSONArray) baseResponse.getList()).toString(),
                SpanPointBaen.PointBaen.class);
            if (spanPoints != null) {
              for (int i = 0; i < spanPoints.size(); i++) {
                SpanPointBaen.PointBaen spanPoint = spanPoints.get(i);
                crossReturnFee = spanPoint.getCross_return_fee();

              }
            }
          } else {
            ToastUtils.showShortToast(message);
          }
        } else {
          ToastUtils.showShortToast(R.string.server_error_msg);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
