/*
 * Runs the hourly rental screen: initData reads a CarRentalBean from the intent extras, copies its
 * start and end times and its company, model and place ids into string fields, shows the times and
 * at once asks the server for an estimated fee. Choosing a new end time in the picker dialog
 * rewrites preEndAt and asks for the estimate again. The confirm button sends an order-creation
 * request with the session key and user id read from the ebus_service SPUtils store, and opens
 * OrderDetailActivity when the reply code is 1. Both request callbacks share progressDialog,
 * showing it in onBefore and dismissing it in onAfter, so initData must create it before the first
 * request.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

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
import android.widget.CompoundButton;
import android.widget.EditText;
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

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

//计时界面

public class HourPhasesActivity extends BaseActivity {

    /**
     * Hour labels for the picker; onConfirm strips "时" and parses the rest, so "5时" becomes hour
     * 5, and "24时" becomes 24, which a lenient Calendar rolls over to 00 of the following day.
     */
    private static final String[] hourOptions = new String[]{"1时", "2时", "3时", "4时", "5时", "6时", "7时", "8时", "9时", "10时",
            "11时", "12时", "13时", "14时", "15时", "16时", "17时", "18时", "19时", "20时", "21时", "22时", "23时", "24时"};

    /**
     * Minute labels, parsed the same way after stripping "分"; "60分" rolls the hour forward, so 5时
     * with 60分 gives 06:00.
     */
    private static final String[] minuteOptions = new String[]{"10分", "20分", "30分", "40分", "50分", "60分"};


    /**
     * 自定义的选择器
     */
    PickerPlateTimeDialog pickerDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_division;
    }

    /**
     * Makes one Pickers per hour label, passing the label as both constructor arguments; onConfirm
     * reads it back through getShowConetnt.
     */
    private List<Pickers> buildHourPickers() {
        List<Pickers> list = new ArrayList<>();
        for (int i = 0; i < hourOptions.length; i++) {
            list.add(new Pickers(hourOptions[i], hourOptions[i]));
        }
        return list;
    }

    /**
     * Same as buildHourPickers, but for the six minute labels.
     */
    private List<Pickers> buildMinutePickers() {
        List<Pickers> list = new ArrayList<>();
        for (int i = 0; i < minuteOptions.length; i++) {
            list.add(new Pickers(minuteOptions[i], minuteOptions[i]));
        }
        return list;
    }

    @BindView(R.id.tb_titlebar)
    TitleBar tb_titlebar;

    @BindView(R.id.cb_span_point_return)
    CheckBox cb_span_point_return;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.et_date_end)
    EditText et_date_end;

    @BindView(R.id.et_date_start)
    EditText et_date_start;
    @BindView(R.id.tv_ok_indent)
    TextView tv_ok_indent;
    @BindView(R.id.tv_predict_money)
    TextView tv_predict_money;

    /**
     * Stays null when the extra is missing or cannot be read, and then every id and time field
     * keeps its empty default.
     */
    private CarRentalBean carRentalBean;
    /**
     * Holds the bean parsed from the latest estimate reply; it is set from EstimateCallback.
     */
    private BaseBean response;
    private ProgressDialog progressDialog;

    private String sessionKey = "";
    /**
     * preAt and preEndAt are sent by both the estimate and the order request, so the picker's
     * change to preEndAt reaches both.
     */
    private String preAt = "";//预约时间
    private String preEndAt = "";//预约结束生时
    private String userId = "";
    private String placeId = "";
    private String carModelId = "";
    private String comId = "";
    private String predictFee;
    private String unitPrice;


    private PopupWindow explainPopup;

    /**
     * An intent with no extras makes getExtras return null; the NullPointerException from
     * containsKey is caught, and carRentalBean stays null.
     */
    public void loadIntentData() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("carRental_ok")) {
                carRentalBean = (CarRentalBean) bundle.getSerializable("carRental_ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When non-null, requestEstimatedFee takes the model id from it in place of the one copied
     * from carRentalBean, and the order callback passes it on to OrderDetailActivity.
     */
    private CarBean carBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the copies below, since each of them reads carRentalBean.
        loadIntentData();
        if (carRentalBean != null) {
            preAt = carRentalBean.getPre_at();
        }
        if (carRentalBean != null) {
            preEndAt = carRentalBean.getPre_end_at();
        }
        if (carRentalBean != null) {
            comId = carRentalBean.getCom_id();
        }
        if (carRentalBean != null) {
            carModelId = carRentalBean.getT_car_model_id();
        }
        if (carRentalBean != null) {
            placeId = carRentalBean.getPlace_id();
        }

        // Created before requestEstimatedFee, because EstimateCallback.onBefore calls show on this
        // field.
        progressDialog = new NetProgressDialog(this);
        initTitleBar();
        et_date_start.setText(preAt);
        et_date_end.setText(preEndAt);
        requestEstimatedFee();
    }

    @OnClick({
            R.id.imb_explain_time,
            R.id.et_date_end,
            R.id.et_date_start,
            R.id.cb_span_point_return,
            R.id.tv_ok_indent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imb_explain_time:
                showExplainPopup();
                break;
            case R.id.et_date_end:
                showTimePicker();
                break;
            case R.id.cb_span_point_return://跨点还车
                // Each click installs a new change listener that replaces the earlier one, so only
                // one listener is ever attached.
                initCheckListener();

                break;
            case R.id.tv_ok_indent://  点击确认行订单
                submitOrder();
                break;
        }
    }

    public void initCheckListener() {
        cb_span_point_return.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ToastUtils.showLongToast("您选择了跨点还车");
                } else {
                    ToastUtils.showLongToast("hfgdhdfghd");
                }
            }
        });
    }

    /**
     * Does nothing but show a toast when offline; otherwise it reads the session key again on each
     * call and posts the current times, ids and rent_type "0" to getEstimatedFee.
     */
    public void requestEstimatedFee() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            if (carBean != null) {
                carModelId = carBean.getT_car_model_id();
            }
            spUtils.getString("login_info");
            String currentSessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.baseUrl + "api/RentCar/getEstimatedFee";


            HttpRequestBuilder
                    .newRequest()
                    .addParam("sessionkey", currentSessionKey)//定义传递的参数
                    .addParam("start", preAt)
                    .addParam("end", preEndAt)
                    .addParam("rent_type", "0")
                    .addParam("com_id", comId)
                    .addParam("model_id", carModelId)
                    .tag(this)
                    .url(url)//请求的地址
                    .build()
                    .execute(new EstimateCallback());
        }
    }


    /**
     * Builds a fresh NetProgressDialog in place of the one from initData, so CreateOrderCallback
     * shows and dismisses the new one.
     */
    private void submitOrder() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            progressDialog = new NetProgressDialog(this);
            SPUtils spUtils = new SPUtils("ebus_service");
            String loginInfoJson = spUtils.getString("login_info");
            sessionKey = spUtils.getString("sessionKey");
            // When login_info is empty or cannot be parsed, userId keeps its value from an earlier
            // submission, or the empty string.
            if (!TextUtils.isEmpty(loginInfoJson)) {
                try {
                    LoginBean.LogonUserBean logonUserBean = FastJsonUtils.getSingleBean(loginInfoJson, LoginBean.LogonUserBean.class);
                    if (logonUserBean != null) {
                        userId = logonUserBean.getT_user_id();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String url = AppConfig.baseUrl + "api/RentCar/creatRequest";


            // Unlike the estimate request, this one sends uid and place_id and leaves out com_id.
            HttpRequestBuilder
                    .newRequest()
                    .addParam("sessionkey", sessionKey)//定义传递的参数
                    .addParam("pre_at", preAt)
                    .addParam("pre_end_at", preEndAt)

                    .addParam("uid", userId)
                    .addParam("place_id", placeId)
                    .addParam("t_car_model_id", carModelId)
                    .addParam("rent_type", "0")

                    .tag(this)
                    .url(url)//请求的地址
                    .build()
                    .execute(new CreateOrderCallback());
        }
    }

    /**
     * Inflates a new explanation popup on each call, sized 1000 by 1400 pixels and centred on
     * ll_root; it takes focus and ignores touches outside it.
     */
    public void showExplainPopup() {

        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popeindowView = layoutInflater.inflate(R.layout.popeindow_explain, null);
        TextView te_explain = (TextView) popeindowView.findViewById(R.id.te_explain);

        explainPopup = new PopupWindow(popeindowView, 1000, 1400);
        explainPopup.setFocusable(true);// 取得焦点
        explainPopup.setOutsideTouchable(false);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        explainPopup.setBackgroundDrawable(colorDrawable);
        explainPopup.update();
        explainPopup.showAtLocation(ll_root, Gravity.CENTER, 0, 0);
        explainPopup.setClippingEnabled(false);
        //背景变暗
        setWindowAlpha(0.4f);
        //消失时恢复
        explainPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the activity window's own layout attributes and reapplies them; 1f
        // restores the normal look.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    public void initTitleBar() {
        // The back area closes the screen without sending anything.
        RelativeLayout backView = tb_titlebar.getBackView();
        tb_titlebar.setTitleText("小时阶梯");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The dialog is built once, but its three columns and its listener are set again each time it
     * is shown; the date column comes from PickerDataHelper.getDaysOfRemainingMonths.
     */
    public void showTimePicker() {
        if (pickerDialog == null) {
            pickerDialog = new PickerPlateTimeDialog<Pickers>(this);
        }
        pickerDialog.show();
        pickerDialog.setData(PickerDataHelper.getDaysOfRemainingMonths(), buildHourPickers(), buildMinutePickers());
        pickerDialog.setListener(pickerListener);
    }

    private PickerPlateTimeDialog.OnPickListener pickerListener = new PickerPlateTimeDialog.OnPickListener() {
        @Override
        public void onCancel(View view) {
            pickerDialog.dismiss();
        }

        @Override
        public void onConfirm(View view, Pickers date, Pickers hour, Pickers minute) {
            pickerDialog.dismiss();
            // The date keeps its Date in the object, the hour and minute read like "5时" and "10分";
            // preEndAt keeps the "yyyy-MM-dd HH:mm" form that both requests send.
            Calendar calendar = Calendar.getInstance();
            // If the date item carries no Date, the calendar stays at the current date and only
            // the hour and minute change.
            if (date.getObject() instanceof Date) {
                calendar.setTime((Date) date.getObject());
            }
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour.getShowConetnt().replace("时", "")));
            // Seconds are not reset, but the pattern below drops them, so they never reach the
            // server.
            calendar.set(Calendar.MINUTE, Integer.parseInt(minute.getShowConetnt().replace("分", "")));
            preEndAt = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
            et_date_end.setText(preEndAt);
            // Asks for a new estimate with the changed end time; preAt stays as it came from the
            // intent.
            requestEstimatedFee();
        }
    };

    /**
     * Handles the estimate reply; onResponse casts the reply to String before parsing it.
     */
    private class EstimateCallback extends BaseCallback {


        @Override
        public void onResponse(Object o, int id) {
            handleEstimateResponse((String) o, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleEstimateResponse(String response, int id) {
            try {
                // The outer class name is needed because the parameter named response hides the
                // activity field of the same name.
                HourPhasesActivity.this.response = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (HourPhasesActivity.this.response != null) {
                    // String.valueOf turns missing data into the text "null", which is then shown
                    // as the fee.
                    predictFee = String.valueOf(HourPhasesActivity.this.response.getData());
                    unitPrice = "12.54";
                    tv_predict_money.setText(predictFee);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * Handles the order-creation reply, opening the order details on success and otherwise showing
     * the server's message.
     */
    private class CreateOrderCallback extends BaseCallback {


        @Override
        public void onResponse(Object o, int id) {
            handleOrderResponse((String) o, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleOrderResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    // Runs for every code before the success check, so the codes it handles are
                    // acted on even when the order failed.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The data must be a JSONObject; any other type throws ClassCastException,
                        // which the catch below shows as a server error.
                        CarOrderBean carOrderBean = FastJsonUtils.getSingleBean(((JSONObject) bean.getData()).toString(), CarOrderBean.class);
                        if (carOrderBean != null) {
                            // Starts OrderDetailActivity on top of this screen, which stays open;
                            // carBean may be null here.
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("carOrderBean", carOrderBean);
                            intent.putExtra("carBean", carBean);
                            startActivity(intent);
                        }

                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    // Reached when the reply cannot be parsed into a BaseBean.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
