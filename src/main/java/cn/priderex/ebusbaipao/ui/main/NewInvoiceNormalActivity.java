/*
 * Collects the details for an invoice request and posts them as JSON to the apply endpoint. The
 * amount, business type and request ids arrive as Intent extras, and the notice shown depends on
 * whether the amount reaches the 200.00 threshold. The two checkboxes act as a pair that sets
 * invoiceType (3 for the first, 0 for the second). The area popup fills province, city and area.
 * submitInvoice checks the required fields in a fixed order and stops at the first empty one. On a
 * success code the callback closes this screen and the two invoice screens it names through
 * AppManager.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import cn.priderex.ebusbaipao.bean.InvoiceParameter;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class NewInvoiceNormalActivity extends BaseActivity {

    @BindView(R.id.tv_invoice_money)
    TextView tv_invoice_money;
    @BindView(R.id.tv_invoice_mail)
    TextView tv_invoice_mail;
    @BindView(R.id.tv_invoice_mail2)
    TextView tv_invoice_mail2;
    @BindView(R.id.et_invoice_title)
    EditText et_invoice_title;
    @BindView(R.id.et_taxpayer_number)
    EditText et_taxpayer_number;
    @BindView(R.id.cb_item_checked1)
    CheckBox cb_item_checked1;
    @BindView(R.id.cb_item_checked2)
    CheckBox cb_item_checked2;
    @BindView(R.id.et_recipients)
    EditText et_recipients;
    @BindView(R.id.et_invoice_phone)
    EditText et_invoice_phone;
    @BindView(R.id.tv_invoice_province)
    TextView tv_invoice_province;
    @BindView(R.id.tv_invoice_city)
    TextView tv_invoice_city;
    @BindView(R.id.tv_invoice_area)
    TextView tv_invoice_area;
    @BindView(R.id.et_invoice_adress)
    EditText et_invoice_adress;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.rl_invoice_adress)
    RelativeLayout rl_invoice_adress;
    /**
     * Read from the "invoiceAmount" extra; it is 0 when the extra is absent.
     */
    private double invoiceAmount;
    private String title;
    private String taxpayerNumber;
    private String recipients;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Request ids from the "request_ids" extra, sent as the ids array on submit.
     */
    private ArrayList<String> requestIds;
    private NetProgressDialog progressDialog;
    /**
     * From the "buss_type" extra, defaulting to 0.
     */
    private int businessType;
    /**
     * Starts at 0, the same value the second checkbox sets, so submitting with neither box checked
     * sends 0.
     */
    private int invoiceType;
    /**
     * Amounts at or above this show tv_invoice_mail2; amounts below it show tv_invoice_mail.
     */
    private double threshold = 200.00 ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_invoice_normal;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        Intent intent = getIntent();
        if (intent != null){
            requestIds = intent.getStringArrayListExtra("request_ids");
            businessType = intent.getIntExtra("buss_type", 0);
            invoiceAmount = intent.getDoubleExtra("invoiceAmount", 0);
            tv_invoice_money.setText(mDf.format(invoiceAmount));
        }
        // Both BigDecimals come from doubles in the same way, so compareTo orders them as the
        // doubles compare. For 200.0 the result is 0 and the second notice shows; for 199.99 it is
        // negative and the first notice shows. Only one of the two notices is made visible here.
        BigDecimal thresholdBD = new BigDecimal(threshold);
        BigDecimal invoiceMoney = new BigDecimal(invoiceAmount);
        if (invoiceMoney.compareTo(thresholdBD) >= 0){
            tv_invoice_mail2.setVisibility(View.VISIBLE);
        }else {
            tv_invoice_mail.setVisibility(View.VISIBLE);
        }
        // Only a check changes invoiceType; unchecking leaves it at the last checked box's value.
        cb_item_checked1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    invoiceType = 3;
                }
            }
        });

        cb_item_checked2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    invoiceType = 0;
                }
            }
        });
    }

    public void initTitleBar() {
        new CustomDialog.Builder(context).setTitle("开具发票").create();
    }

    /**
     * A click on a box or on its label forces that box on and the other off. Because a CheckBox
     * toggles itself before this runs, a click on an already checked box ends checked again, not
     * with neither box checked.
     */
    @OnClick({R.id.rl_invoice_adress, R.id.btn_confirm,R.id.cb_item_checked1,R.id.cb_item_checked2,
                R.id.tv_1,R.id.tv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_invoice_adress:
                showAreaPicker();
                break;
            case R.id.btn_confirm:
                submitInvoice();
                break;
            case R.id.cb_item_checked1:
            case R.id.tv_1:
                cb_item_checked1.setChecked(true);
                cb_item_checked2.setChecked(false);
                break;
            case R.id.cb_item_checked2:
            case R.id.tv_2:
                cb_item_checked1.setChecked(false);
                cb_item_checked2.setChecked(true);
                break;
        }
    }

    //选择省市区
    private void showAreaPicker() {
        Activity activity = context;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popwindow_area, null);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        final WheelAreaPicker wheel_picker = (WheelAreaPicker) contentView.findViewById(R.id.wheel_picker);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                province = wheel_picker.getProvince();
                city = wheel_picker.getCity();
                area = wheel_picker.getArea();
                tv_invoice_province.setText(province);
                tv_invoice_city.setText(city);
                tv_invoice_area.setText(area);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the whole activity window's alpha; used to undo the dimming when the popup closes.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * 提交开票
     */
    private void submitInvoice() {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        }else {
            InvoiceParameter invoiceParameter = new InvoiceParameter();
            // Sent as an empty use_id when no user is logged in.
            String userId = "";
            LoginBean.LogonUserBean logonUser = UserUtils.getLogonUser();
            if (logonUser != null){
                userId = logonUser.getT_user_id();
            }
            title = et_invoice_title.getText().toString().trim();
            if (TextUtils.isEmpty(title)){
                ToastUtils.showLongToast("请选择票抬头");
                return;
            }
            taxpayerNumber = et_taxpayer_number.getText().toString().trim();
            recipients = et_recipients.getText().toString().trim();
            if (TextUtils.isEmpty(recipients)){
                ToastUtils.showLongToast("请填写收件人");
                return;
            }
            phone = et_invoice_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                ToastUtils.showLongToast("请填写电话");
                return;
            }
            if (TextUtils.isEmpty(province)){
                ToastUtils.showLongToast("请填写省份");
                return;
            }
            if (TextUtils.isEmpty(city)){
                ToastUtils.showLongToast("请填写城市");
                return;
            }
            if (TextUtils.isEmpty(area)){
                ToastUtils.showLongToast("请填写地区");
                return;
            }
            address = et_invoice_adress.getText().toString().trim();
            if (TextUtils.isEmpty(address)){
                ToastUtils.showLongToast("请填写详细地址");
                return;
            }
            invoiceParameter.setUse_id(userId);
            invoiceParameter.setInvoice_type(invoiceType);
            invoiceParameter.setTitle(title);
            // The amount is sent as the double's string form, for example 200.0 becomes "200.0".
            invoiceParameter.setInvoice_money(invoiceAmount+"");
            invoiceParameter.setConsignee(recipients);
            invoiceParameter.setLink_phone(phone);
            invoiceParameter.setAddress(address);
            invoiceParameter.setProvince(province);
            invoiceParameter.setCity(city);
            invoiceParameter.setArea(area);
            invoiceParameter.setTaxpayer_id(taxpayerNumber);
            invoiceParameter.setBuss_type(businessType);
            invoiceParameter.setIds(requestIds.toArray(new String[]{}));
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            progressDialog = new NetProgressDialog(context);
            // The session key goes in the query string, while the InvoiceParameter travels as the
            // JSON body.
            String requestUrl = AppConfig.BASE_URL+"api/Invoice/applyInvoice?sessionKey="+sessionKey;
            Object jsonObj = JSONObject.toJSON(invoiceParameter);
            HttpRequestBuilder.postString()
                    .url(requestUrl)
                    .content(jsonObj.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .tag(NewInvoiceNormalActivity.this)
                    .build()
                    .execute(new InvoiceSubmitCallback());
        }
    }

    /**
     * Drives the submit request: the progress dialog is shown in onBefore and dismissed in
     * onAfter, and the body is handled as a String.
     */
    private class InvoiceSubmitCallback extends BaseCallback{
        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String)response,id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed submit changes no state, so the user can press confirm again.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }
        /**
         * Code 1 means success, and handleResultCode sees every code first. Any other code shows
         * the server's message, and a body that can't be parsed shows the server error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null){
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context,code);
                    if(1 == code){
                            ToastUtils.showLongToast("提交成功");
                            // Besides this screen, the invoice screens for rental and charging are
                            // closed, so the user does not return to the screen that started the
                            // request.
                            finish();
                            AppManager.getAppManager().finishActivity(NewInvoiceNormalActivity.class);
                            AppManager.getAppManager().finishActivity(InvoiceRentcarActivity.class);
                            AppManager.getAppManager().finishActivity(InvoiceChargeActivity.class);
                    }else{
                        ToastUtils.showShortToast(message);
                    }
                }else{
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
