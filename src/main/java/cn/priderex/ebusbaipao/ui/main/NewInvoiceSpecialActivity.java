/*
 * Collects and submits an application for a special invoice. initData reads the amount, business
 * type and order ids from the intent and picks which postage note to show. The address row opens a
 * province/city/area wheel, and each photo slot records itself in currentPhotoView before offering
 * camera or album through TakePhoto. Each picked image is compressed and uploaded, and the
 * returned URL becomes licenseUrl or qualificationUrl according to the slot it was taken for.
 * submitInvoice checks the fields in order, builds an InvoiceParameter and posts it as JSON; on
 * success this form and both invoice order lists close.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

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
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * The special (VAT) invoice form, the twin of NewInvoiceNormalActivity: besides the recipient and
 * address it takes the company's details (name, taxpayer id, registered address and phone, bank
 * and account) and two photos (business licence, general-taxpayer certificate), uploaded through
 * api/Upload/uploadImg. Extras: "invoiceAmount" double, "buss_type" int (1 rent, 3 charge),
 * "request_ids" the orders covered.
 */
public class NewInvoiceSpecialActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /** invoice_type of a special (VAT) invoice; the normal form sends 3 or 0. */
    private static final int INVOICE_TYPE_SPECIAL = 1;

    /**
     * Anchor for both bottom popups; showAtLocation uses it to reach this activity's window.
     */
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.dedicated_invoice)
    TextView dedicated_invoice;
    @BindView(R.id.rl_invoice_adress)
    RelativeLayout rl_invoice_adress;
    @BindView(R.id.tv_invoice_province)
    TextView tv_invoice_province;
    @BindView(R.id.tv_invoice_city)
    TextView tv_invoice_city;
    @BindView(R.id.tv_invoice_area)
    TextView tv_invoice_area;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.im_photo)
    ImageView im_photo;
    @BindView(R.id.im_photo2)
    ImageView im_photo2;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /** Registered company address. */
    @BindView(R.id.et_type)
    EditText et_type;
    /** Company name (the invoice title). */
    @BindView(R.id.et_invoice_person)
    EditText et_invoice_person;
    /** Taxpayer identification number. */
    @BindView(R.id.et_company_id)
    EditText et_company_id;
    @BindView(R.id.et_company_phone)
    EditText et_company_phone;
    @BindView(R.id.et_bank_name)
    EditText et_bank_name;
    @BindView(R.id.et_recipients)
    EditText et_recipients;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.et_invoice_adress)
    EditText et_invoice_adress;
    @BindView(R.id.et_bank_account)
    EditText et_bank_account;
    @BindView(R.id.tv_invoice_mail)
    TextView tv_invoice_mail;
    @BindView(R.id.tv_invoice_mail2)
    TextView tv_invoice_mail2;

    /** At or above this amount the invoice is posted free (tv_invoice_mail2), below it tv_invoice_mail. */
    private final double threshold = 200.00;

    /**
     * 0 when the extra is missing, and submitInvoice rejects that before looking at any field.
     */
    private double invoiceAmount;
    /**
     * 0 when buss_type is absent; it is sent unchanged as buss_type.
     */
    private int businessType;
    /**
     * Never null after initData, since an absent extra becomes an empty list and toArray in
     * submitInvoice always has a list to work on.
     */
    private ArrayList<String> requestIds;
    /**
     * province, city and area stay null until the picker's confirm, and submitInvoice requires all
     * three.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Filled by UploadCallback for the im_photo slot; submission is refused while it is empty.
     */
    private String licenseUrl;
    /**
     * Filled by UploadCallback for the im_photo2 slot; checked right after licenseUrl on submit.
     */
    private String qualificationUrl;
    /** The photo slot the next upload fills (im_photo or im_photo2). */
    private ImageView currentPhotoView;

    /**
     * Created once by getTakePhoto and bound through TakePhotoInvocationHandler, which goes
     * through invoke for its permission check.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check answers WAIT, so that onRequestPermissionsResult can hand
     * it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Created anew for each submission and shown and hidden by SubmitCallback.
     */
    private NetProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_invoice_special;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the title bar through the library builder; the returned object is not kept.
        new CustomDialog.Builder(context).setTitle("开具发票").create();
        dedicated_invoice.setText("增值税专用发票");
        Intent intent = getIntent();
        // Each extra falls back to a default: business type 0, amount 0 and null ids.
        if (intent != null) {
            requestIds = intent.getStringArrayListExtra("request_ids");
            businessType = intent.getIntExtra("buss_type", 0);
            invoiceAmount = intent.getDoubleExtra("invoiceAmount", 0);
        }
        if (requestIds == null) {
            requestIds = new ArrayList<>();
        }
        // mDf is the formatter inherited from the base activity.
        tv_money.setText(mDf.format(invoiceAmount));
        // For example, an amount of 200.00 shows tv_invoice_mail2 and 199.99 shows
        // tv_invoice_mail; the two doubles are compared as BigDecimal values.
        if (new BigDecimal(invoiceAmount).compareTo(new BigDecimal(threshold)) >= 0) {
            tv_invoice_mail2.setVisibility(View.VISIBLE);
            tv_invoice_mail.setVisibility(View.GONE);
        } else {
            tv_invoice_mail.setVisibility(View.VISIBLE);
            tv_invoice_mail2.setVisibility(View.GONE);
        }
        // Hands TakePhoto the state that onSaveInstanceState stored, when the activity is being
        // recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_invoice_adress, R.id.im_photo, R.id.im_photo2, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Each photo click records its slot before the popup opens, because the picked image later
        // reaches takeSuccess without saying which slot asked for it.
        switch (view.getId()) {
            case R.id.rl_invoice_adress:
                showAreaPicker();
                break;
            case R.id.im_photo:
                currentPhotoView = im_photo;
                showPickPopup();
                break;
            case R.id.im_photo2:
                currentPhotoView = im_photo2;
                showPickPopup();
                break;
            case R.id.btn_confirm:
                submitInvoice();
                break;
        }
    }

    // ---- province / city / area ----

    private void showAreaPicker() {
        // Inflated without a parent because the PopupWindow hosts it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_area, null);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        final WheelAreaPicker wheelPicker = (WheelAreaPicker) contentView.findViewById(R.id.wheel_picker);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background set, so a back press or a touch outside dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        popupWindow.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window to 30% while the picker is up; the dismiss listener restores full
        // opacity whichever way the popup closes.
        setWindowAlpha(0.3f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel is read only on confirm, so Cancel keeps the previous selection and
                // its labels.
                province = wheelPicker.getProvince();
                city = wheelPicker.getCity();
                area = wheelPicker.getArea();
                tv_invoice_province.setText(province);
                tv_invoice_city.setText(city);
                tv_invoice_area.setText(area);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, used to dim the screen behind both popups.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    // ---- photos ----

    private void showPickPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_upload_header, null);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow pickPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickPopup.setFocusable(true);
        pickPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pickPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        pickPopup.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A lighter dim (70%) than the area picker's.
        setWindowAlpha(0.7f);
        pickPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // the camera writes into a new file of the app's cache
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "invoice_" + System.currentTimeMillis() + ".jpg");
        final Uri imageUri = Uri.fromFile(file);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is written to imageUri; like an album pick, the result comes back
                // through onActivityResult to takeSuccess or takeFail.
                takePhoto.onPickFromCapture(imageUri);
                pickPopup.dismiss();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onPickFromGallery();
                pickPopup.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPopup.dismiss();
            }
        });
    }

    /**
     * The instance is built only on the first call, but the compression settings are applied again
     * on every call: pixel compression, at most 100 * 1024 bytes and 800 pixels, with true as the
     * second argument.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        CompressConfig config = new CompressConfig.Builder().enablePixelCompress(true)
                .setMaxSize(100 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to TakePhoto first so it can turn camera and album results into takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and passes it, with the stored
        // invokeParam, to handlePermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state, which initData hands back through onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT answer means the permission request is still open, so the call is kept in
        // invokeParam for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed file is uploaded; an empty path ends here with a toast and no
        // request.
        String compressPath = result.getImage().getCompressPath();
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showLongToast("返回图片出错请重试");
            return;
        }
        File file = new File(compressPath);
        // currentPhotoView is fixed in the callback now, so a later tap on the other slot cannot
        // redirect this upload's result.
        HttpRequestBuilder.fileRequest()
                .addFile("FileName", file.getName(), file)
                .url(AppConfig.BASE_URL + "api/Upload/uploadImg")
                .tag(this)
                .build()
                .execute(new UploadCallback(currentPhotoView));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void takeCancel() {
    }

    // ---- submit ----

    private void submitInvoice() {
        // Offline, nothing is checked or sent; only a toast appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String title = et_invoice_person.getText().toString().trim();
        String taxpayerId = et_company_id.getText().toString().trim();
        String companyAddress = et_type.getText().toString().trim();
        String companyPhone = et_company_phone.getText().toString().trim();
        String bankName = et_bank_name.getText().toString().trim();
        String bankAccount = et_bank_account.getText().toString().trim();
        String recipients = et_recipients.getText().toString().trim();
        String phone = et_contact_phone.getText().toString().trim();
        String address = et_invoice_adress.getText().toString().trim();
        // checked in screen order; the first gap is reported
        String missing = null;
        // A zero or negative amount is reported before any field. For example, with a positive
        // amount, an empty company name and no licence, only 请填写单位名称 is shown.
        if (invoiceAmount <= 0) {
            missing = "开具发票的金额为0";
        } else if (TextUtils.isEmpty(title)) {
            missing = "请填写单位名称";
        } else if (TextUtils.isEmpty(taxpayerId)) {
            missing = "请填写纳税人识别号";
        } else if (TextUtils.isEmpty(companyAddress)) {
            missing = "请填写注册地址";
        } else if (TextUtils.isEmpty(companyPhone)) {
            missing = "请填写注册电话";
        } else if (TextUtils.isEmpty(bankName)) {
            missing = "请填写开户银行";
        } else if (TextUtils.isEmpty(bankAccount)) {
            missing = "请填写银行账号";
        } else if (TextUtils.isEmpty(licenseUrl)) {
            missing = "请上传营业执照";
        } else if (TextUtils.isEmpty(qualificationUrl)) {
            missing = "请上传一般纳税人资格证明";
        } else if (TextUtils.isEmpty(recipients)) {
            missing = "请填写收件人";
        } else if (TextUtils.isEmpty(phone)) {
            missing = "请填写电话";
        } else if (TextUtils.isEmpty(province)) {
            missing = "请填写省份";
        } else if (TextUtils.isEmpty(city)) {
            missing = "请填写城市";
        } else if (TextUtils.isEmpty(area)) {
            missing = "请填写地区";
        } else if (TextUtils.isEmpty(address)) {
            missing = "请填写详细地址";
        }
        if (missing != null) {
            ToastUtils.showLongToast(missing);
            return;
        }
        // Stays empty when nobody is logged in, and the request is still sent.
        String userId = "";
        LoginBean.LogonUserBean logonUser = UserUtils.getLogonUser();
        if (logonUser != null) {
            userId = logonUser.getT_user_id();
        }
        InvoiceParameter parameter = new InvoiceParameter();
        parameter.setUse_id(userId);
        parameter.setInvoice_type(INVOICE_TYPE_SPECIAL);
        parameter.setTitle(title);
        parameter.setTaxpayer_id(taxpayerId);
        parameter.setCompany_address(companyAddress);
        parameter.setCompany_phone(companyPhone);
        parameter.setBank_name(bankName);
        parameter.setBank_account(bankAccount);
        parameter.setLicense_url(licenseUrl);
        parameter.setQualification_url(qualificationUrl);
        // Sent as the double's string form: 150.5 becomes "150.5" and 200 becomes "200.0".
        parameter.setInvoice_money(invoiceAmount + "");
        parameter.setConsignee(recipients);
        parameter.setLink_phone(phone);
        parameter.setProvince(province);
        parameter.setCity(city);
        parameter.setArea(area);
        parameter.setAddress(address);
        parameter.setBuss_type(businessType);
        // Sent as an array, which is empty when no request_ids came with the intent.
        parameter.setIds(requestIds.toArray(new String[]{}));
        // The sessionKey goes in the query string, while the body is the JSON form of the
        // parameter.
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        // Created before execute so that SubmitCallback's onBefore finds it.
        progressDialog = new NetProgressDialog(context);
        HttpRequestBuilder.postString()
                .url(AppConfig.BASE_URL + "api/Invoice/applyInvoice?sessionKey=" + sessionKey)
                .content(JSONObject.toJSON(parameter).toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new SubmitCallback());
    }

    /** Answer of one photo upload: data is the image URL, kept for the slot it was taken for. */
    private class UploadCallback extends BaseCallback {
        /**
         * Compared by identity with im_photo and im_photo2 to decide which URL field the answer
         * fills.
         */
        private final ImageView target;
        /**
         * Each upload has its own dialog, shown in onBefore and closed in onAfter only while the
         * activity is not finishing.
         */
        private final NetProgressDialog dialog = new NetProgressDialog(context);

        UploadCallback(ImageView target) {
            this.target = target;
        }

        @Override
        public void onBefore(Request request, int id) {
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (!isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(Object response, int id) {
            try {
                // The response is cast to String; any other type throws and is reported as a
                // server error.
                BaseBean bean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                if (bean == null) {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
                    return;
                }
                UserUtils.handleResultCode(context, bean.getCode());
                // Success needs code 1 and non-null data, and the string form of data is taken as
                // the image URL.
                if (1 == bean.getCode() && bean.getData() != null) {
                    String url = bean.getData().toString();
                    if (target == im_photo) {
                        licenseUrl = url;
                    } else if (target == im_photo2) {
                        qualificationUrl = url;
                    }
                    ToastUtils.showShortToast("上传图片成功");
                    // With no slot recorded, neither URL is kept and nothing is drawn; only the
                    // toast appears.
                    if (target != null) {
                        // Glide loads the uploaded URL into the slot and shows the camera picture
                        // while loading or on failure.
                        Glide.with(context).load(url).placeholder(R.drawable.pic_camera)
                                .error(R.drawable.pic_camera).into(target);
                    }
                } else {
                    ToastUtils.showShortToast(bean.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getString(R.string.server_error_msg));
            }
        }
    }

    private class SubmitCallback extends BaseCallback {
        @Override
        public void onBefore(Request request, int id) {
            // progressDialog is null only when no submission has started yet.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                if (bean == null) {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    return;
                }
                UserUtils.handleResultCode(context, bean.getCode());
                if (1 == bean.getCode()) {
                    // closes the form and the order lists it came from, like the normal form
                    ToastUtils.showLongToast("提交成功");
                    // Both order lists are closed after this form, whatever buss_type was.
                    finish();
                    AppManager.getAppManager().finishActivity(InvoiceRentcarActivity.class);
                    AppManager.getAppManager().finishActivity(InvoiceChargeActivity.class);
                } else {
                    ToastUtils.showShortToast(bean.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
