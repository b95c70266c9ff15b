/*
 * Collects the vehicle half of a personal driver verification: plate region and number, owner,
 * registration date, brand, model and colour chosen on another screen, and front and back photos
 * of the driving licence. initData loads the saved login and the DriverAuthBean handed over by the
 * previous screen, then prepares TakePhoto, the date picker and the title bar. A photo tap runs
 * upload popup, source popup, TakePhoto, takeSuccess, uploadImage, UploadCallback, which stores
 * the returned URL in the bean field chosen by uploadSide. Submit copies the form into driverAuth
 * with fillAuthFields, checks required fields in order, then posts the bean as JSON and opens the
 * audit screen when the server returns code 1.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import cn.priderex.ebusbaipao.bean.CarModelFirstBean;
import cn.priderex.ebusbaipao.bean.CarModelSecondBean;
import cn.priderex.ebusbaipao.bean.DriverAuthBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MenuItemBean;
import cn.priderex.ebusbaipao.image.RoundedCorners;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbaipao.widget.datepicker.CustomDatePicker;
import cn.priderex.ebusbaipao.widget.picker.PickerPlateNumDialog;
import cn.priderex.ebusbaipao.widget.picker.Pickers;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 个人司机认证（2）
 */

public class PersonageDriverActivity2 extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.tv_car_num)
    EditText etCarNum;
    @BindView(R.id.et_date)
    EditText et_date;
    @BindView(R.id.edt_color)
    EditText edt_color;
    @BindView(R.id.et_belong)
    EditText et_belong;
    @BindView(R.id.btn_license_plate)
    Button btn_license_plate;
    @BindView(R.id.im_uploading)
    ImageView im_uploading;
    @BindView(R.id.im_uploading_back)
    ImageView im_uploading_back;
    @BindView(R.id.imb_select)
    ImageButton imb_select;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.chauffeur_driving_title_bar2)
    TitleBar chauffeur_driving_title_bar2;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    private static final int REQUEST_CODE_A = 10;
    private static final int REQUEST_CODE_B = 11;
    private static final int REQUEST_CODE_C = 12;
    private static final int REQUEST_CODE_D = 13;
    private static final int REQUEST_CODE_E = 5;
    /**
     * Holds the URL from the most recent successful upload; front and back uploads both overwrite
     * it.
     */
    private String imageUrl = "";
    /**
     * Code from the last submit response; 1 is the value treated as success.
     */
    private int responseCode;
    private PopupWindow popupU;
    /**
     * Read in the upload callback when the server answers, not when the popup opens, so the side
     * tapped last before the response picks the ImageView and bean field.
     */
    private int uploadSide = 1;// 上传照片时所在面，默认正面（=1是正面，=2是反面）
    private TakePhoto takePhoto;
    /**
     * Set by invoke when a permission check has to wait for the user, then handed back to
     * PermissionManager in onRequestPermissionsResult.
     */
    private InvokeParam pendingInvokeParam;
    /**
     * Only created in uploadImage, so before the first upload the null checks in submitAuth's
     * callback leave no dialog shown.
     */
    private NetProgressDialog progressDialog;// 加载框
    private PopupWindow cameraPopup;
    private PopupWindow uploadPopup;
    private PopupWindow popupO;
    private LoginBean.LogonUserBean logonUser;
    private CustomDatePicker datePicker;
    /**
     * Arrives filled from the previous screen under "driver_auth_bean"; this screen adds the
     * vehicle fields and submits the whole bean.
     */
    DriverAuthBean driverAuth;
    @Override
    public int getLayoutId() {
        return R.layout.chauffeur_driving_licence2;
    }

    /**
     * Array order sets the picker indexes; indexOfProvince maps a name back to its position here.
     */
    private static final String[] PROVINCE_NAMES = {
            "桂", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫",
            "鄂", "湘", "粤", "京", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青",
            "宁", "新", "港", "澳", "台"
    };

    /**
     * Created on the first showPlatePicker call and reused afterwards.
     */
    PickerPlateNumDialog plateNumDialog;
    /* 设置车牌字母数据源 */
    private String[] PLATE_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    /**
     * Builds a fresh list on each call, using each province name as both the shown text and the
     * value.
     */
    private List<Pickers> buildProvincePickers() {
        List<Pickers> provincePickers = new ArrayList<>();
        for (int i = 0; i < PROVINCE_NAMES.length; i++) {
            provincePickers.add(new Pickers(PROVINCE_NAMES[i], PROVINCE_NAMES[i]));
        }

        return provincePickers;
    }

    /**
     * Same as the province list: each letter is both shown text and value, in A to Z order.
     */
    private List<Pickers> buildLetterPickers() {
        List<Pickers> letterPickers = new ArrayList<>();
        for (int i = 0; i < PLATE_LETTERS.length; i++) {
            letterPickers.add(new Pickers(PLATE_LETTERS[i], PLATE_LETTERS[i]));
        }

        return letterPickers;
    }


    /**
     * datePicker must be built here, because the date field's click handler calls it directly.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        loadLoginUser();

        loadDriverAuthFromIntent();

        logonUser = new LoginBean.LogonUserBean();
        // Gives TakePhoto the saved state so it can pick up where it was after the activity is
        // recreated.
        getTakePhoto().onCreate(savedInstanceState);

        initDatePicker();
        initTitleBar();
    }

    /**
     * With no extras getExtras returns null and containsKey throws; the catch leaves driverAuth
     * null.
     */
    private void loadDriverAuthFromIntent(){
        try {
            Bundle bundle = getIntent().getExtras();
            if(bundle.containsKey("driver_auth_bean")){
                driverAuth = (DriverAuthBean) bundle.getSerializable("driver_auth_bean");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "ebus_service" preferences; the user bean is parsed only when is_login is true and
     * login_info is non-empty, and a parse failure leaves logonUser unchanged.
     */
    private void loadLoginUser(){
        SPUtils sp = new SPUtils("ebus_service");
        if (sp.getBoolean("is_login")) {
            String str = sp.getString("login_info");
            if(!TextUtils.isEmpty(str)){
                try {
                    logonUser = FastJsonUtils.getSingleBean(str, LoginBean.LogonUserBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the bean to the company-driver auth endpoint, with the session key from preferences
     * passed as a query parameter.
     */
    public void submitAuth() {
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/tripRequest/authCompanyDriver";
        url = url + "?sessionKey=" + sessionKey;
        // fastjson turns the bean into a JSONObject so single keys can be replaced before sending.
        JSONObject js = (JSONObject) JSON.toJSON(driverAuth);

        // Both dates are overwritten with "yyyy-MM-dd HH:mm:ss" text so the server gets a readable
        // string instead of fastjson's default date form; drivingdate comes from a day-only parse,
        // so its time part is all zeros.
        js.put("licensedate", DateUtils.formatDate(driverAuth.getLicensedate(), "yyyy-MM-dd HH:mm:ss"));
        js.put("drivingdate", DateUtils.formatDate(driverAuth.getDrivingdate(), "yyyy-MM-dd HH:mm:ss"));

        HttpRequestBuilder.postString().url(url).content(js.toString()).mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new BaseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleSubmitResponse((String) response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                // The isShowing check stops a second show if the dialog is already up.
                if(progressDialog != null && !progressDialog.isShowing()){
                    progressDialog.show();
                }
            }

            @Override
            public void onAfter(int id) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure is only logged; the user gets no toast here.
                LogUtils.e("认证失败");
            }

            // Code 1 shows a toast and opens PersonageAuditActivity with the same bean under
            // "personage_auth_bean"; this activity is not finished. Other codes show the server
            // message, and unparseable text is caught and printed.
            public void handleSubmitResponse(String str, int id){
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(str, BaseBean.class);
                    if (baseBean != null) {
                        responseCode = baseBean.getCode();

                        if (responseCode == 1) {
                            ToastUtils.showLongToast("提交认证成功");
                            Intent intent = new Intent(context, PersonageAuditActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("personage_auth_bean",driverAuth);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.showLongToast(baseBean.getMessage());
                        }
                    } else {
                        ToastUtils.showShortToast(R.string.server_error_msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One handler for every clickable view; each case sets any state first and then opens the
     * matching dialog or screen.
     */
    @OnClick({R.id.et_date, R.id.im_uploading, R.id.btn_license_plate, R.id.imb_select, R.id.im_uploading_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_date:
                if (et_date != null) {
                    // Defaults to today; if the field already holds a valid yyyy-MM-dd value, the
                    // picker opens on that instead.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String val = sdf.format(Calendar.getInstance().getTime());
                    if (null != et_date.getText() && datePicker.isValidDate(et_date.getText().toString(), "yyyy-MM-dd")) {
                        val = et_date.getText().toString();
                    }
                    setDefaultDate(val);
                    break;
                }
            case R.id.im_uploading:
                //正面
                uploadSide = 1;
                showUploadPopup();
                break;
            case R.id.im_uploading_back:
                //反面
                uploadSide = 2;
                showUploadPopup();
                break;
            case R.id.btn_license_plate:
                //选择车牌地区
                showPlatePicker();
                break;
            case R.id.imb_select:
                //选择车身颜色
                Intent intent = new Intent(context, ColourCelectActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_submit:
                // Runs first so the checks below read the bean as rebuilt from the current form;
                // each check shows its own toast and only a fully passing form reaches submitAuth.
                fillAuthFields();
                if (TextUtils.isEmpty(etCarNum.getText().toString())) {
                    ToastUtils.showShortToast("车牌号码不能为空");
                } else if(TextUtils.isEmpty(et_belong.getText().toString())){
                    ToastUtils.showShortToast("车辆所有人不能为空");
                } else if (TextUtils.isEmpty(driverAuth.getVehicle_brand())) {
                    ToastUtils.showShortToast("车辆品牌不能为空");
                } else if (driverAuth.getDrivingdate() == null) {
                    ToastUtils.showShortToast("行驶证注册日期不能为空");
                } else if (TextUtils.isEmpty(driverAuth.getDrilicense())) {
                    ToastUtils.showShortToast("行驶证正面照片不能为空");
                } else if (TextUtils.isEmpty(driverAuth.getDrilicense_back())) {
                    ToastUtils.showShortToast("行驶证反面照片不能为空");
                } else {
                    submitAuth();
                }
                break;
        }
    }

    /**
     * Joins region and number with a dash: region "粤B" and number "12345" give car_no "粤B-12345",
     * while home_location gets only "粤B". A failed date parse jumps to the catch, so vehicle_brand
     * is not copied on that call.
     */
    private void fillAuthFields(){
        try {
            driverAuth.setCar_no(btn_license_plate.getText().toString()+"-"+etCarNum.getText().toString());
            driverAuth.setBelong(et_belong.getText() == null ? "":et_belong.getText().toString());
            driverAuth.setHome_location(btn_license_plate.getText().toString());
            if (et_date.getText() != null) {
                driverAuth.setDrivingdate(DateUtils.parseDate(et_date.getText().toString(), "yyyy-MM-dd"));
            }
            driverAuth.setVehicle_brand(edt_color.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // The title bar's back area closes the screen.
        RelativeLayout leftBtn = chauffeur_driving_title_bar2.getBackView();
        chauffeur_driving_title_bar2.setTitleText("个人司机认证");
        leftBtn.setOnClickListener(finishClickListener);
    }

    public View.OnClickListener finishClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * 车牌选择
     */
    public void showPlatePicker() {
        // Order matters: the dialog is shown, then given its data and listener, then its selection
        // is restored.
        if(plateNumDialog == null) {
            plateNumDialog = new PickerPlateNumDialog(this);
        }

        plateNumDialog.show();
        plateNumDialog.setData(buildProvincePickers(), buildLetterPickers());
        plateNumDialog.setListener(plateNumListener);

        if(btn_license_plate.getText() != null){
            String plateCheckValue = btn_license_plate.getText().toString();
            // The selection is restored only when the button text splits on "-" into exactly two
            // parts; other text leaves the picker's own default.
            String[] sp = plateCheckValue.split("-");

            if(sp != null && sp.length == 2){
                plateNumDialog.setSelection(indexOfProvince(sp[0]),indexOfLetter(sp[1]));
            }
        }
    }

    /**
     * On confirm the two picks are joined with no separator, so "粤" and "B" set the button to
     * "粤B".
     */
    private PickerPlateNumDialog.OnPickListener plateNumListener = new PickerPlateNumDialog.OnPickListener() {
        @Override
        public void onCancel(View v) {
            plateNumDialog.dismiss();
        }

        @Override
        public void onConfirm(View v, Pickers province, Pickers letter) {
            plateNumDialog.dismiss();
            btn_license_plate.setText(province.getShowConetnt()+letter.getShowConetnt());
        }
    };

    /**
     * An unknown province returns 0, the first entry, instead of -1, so setSelection never gets a
     * negative index.
     */
    private int indexOfProvince(String province){
        int index = 0;
        for(int i=0;i<PROVINCE_NAMES.length;i++){
            if(province.equals(PROVINCE_NAMES[i])){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Like indexOfProvince, a letter outside A to Z falls back to 0, which is "A".
     */
    private int indexOfLetter(String letter){
        int index = 0;
        for(int i=0;i<PLATE_LETTERS.length;i++){
            if(letter.equals(PLATE_LETTERS[i])){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The caller passes a yyyy-MM-dd string, either today's date or the field's validated text.
     */
    public void setDefaultDate(String defData) {
        datePicker.setDate(defData);
    }

    /**
     * The range runs from the fixed start in the code up to the current minute, formatted as
     * "yyyy-MM-dd HH:mm".
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        datePicker = new CustomDatePicker(this, new CustomDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String resultString) {
                // The picker returns date and time; only the part before the space is kept, so the
                // field holds yyyy-MM-dd.
                et_date.setText(resultString.split(" ")[0]);
            }
        }, "1988-01-01 00:00", sdf.format(date));
        // Only the date columns are offered, and the wheels wrap around at their ends.
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(true);
    }

    /**
     * Dismiss listeners call this with 1.0 to undo the 0.7 dimming the popups apply.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first, so its camera, gallery and crop results reach
        // takeSuccess before the code 0 branch below runs.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //车型，车身颜色返回
            if (requestCode == 0) {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    CarModelFirstBean firstModel = null;
                    // Each of the three levels comes from its own extra: brand, model, then
                    // colour.
                    if(bundle.containsKey("menu_first_data")) {
                        firstModel = (CarModelFirstBean) bundle.getSerializable("menu_first_data");
                    }

                    CarModelSecondBean secondModel = null;
                    if(bundle.containsKey("menu_second_data")){
                        secondModel = (CarModelSecondBean) bundle.getSerializable("menu_second_data");
                    }

                    MenuItemBean thirdModel = null;
                    if(bundle.containsKey("menu_third_data")){
                        thirdModel = (MenuItemBean) bundle.getSerializable("menu_third_data");
                    }

                    // The text field shows names, e.g. brand "A", model "B" and colour "白" give
                    // "A-B-白".
                    edt_color.setText(firstModel.getBrand_name()+"-"+secondModel.getModel_name()+"-"+thirdModel.getText());
                    // vehicle_brand holds the ids here, as in "12-34-白", so the brand check
                    // passes; fillAuthFields then sends the names the text field shows.
                    driverAuth.setVehicle_brand(firstModel.getT_car_brand_id() + "-" + secondModel.getT_car_model_id() + "-" + thirdModel.getText());
                    // Ids and colour are also stored in their own fields, separate from
                    // vehicle_brand.
                    driverAuth.setT_car_brand_id(firstModel.getT_car_brand_id());
                    driverAuth.setT_car_model_id(secondModel.getT_car_model_id());
                    driverAuth.setColor(thirdModel.getText());
                }
            }
        }
    }

    /**
     * Inflates a new instruction popup on each call, dims the window to 0.7 and restores it on
     * dismiss; its button leads to the photo source popup.
     */
    public void showUploadPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopupWindow_u;
        vPopupWindow_u = inflater.inflate(R.layout.passenger_window_uploading, null);
        ImageView tv_upload_card = (ImageView) vPopupWindow_u.findViewById(R.id.im_photo_xsc);
        Button bt_upload_start = (Button) vPopupWindow_u.findViewById(R.id.btn_uploading);
        tv_upload_card.setVisibility(View.VISIBLE);
        uploadPopup = new PopupWindow(vPopupWindow_u, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        uploadPopup.setFocusable(true);
        uploadPopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);    //实例化一个ColorDrawable颜色为透明
        uploadPopup.setBackgroundDrawable(dw);
        uploadPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        uploadPopup.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        uploadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        bt_upload_start.setOnClickListener(uploadPopupClickListener);
    }

    /**
     * Closes the instruction popup before opening the camera or album choice, so the window is
     * restored and then dimmed again.
     */
    public View.OnClickListener uploadPopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (uploadPopup != null) {
                uploadPopup.dismiss();
            }
            showPhotoPopup();
        }
    };

    /**
     * Offers camera, album or cancel; each choice dismisses the popup after starting TakePhoto.
     */
    private void showPhotoPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopupWindow = inflater.inflate(R.layout.popwindow_upload_header, null);
        // 获取自定义布局中的控件
        TextView camera = (TextView) vPopupWindow.findViewById(R.id.tv_camera);
        TextView photo = (TextView) vPopupWindow.findViewById(R.id.tv_album);
        TextView cancel = (TextView) vPopupWindow.findViewById(R.id.tv_cancel);

        cameraPopup = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cameraPopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);    //实例化一个ColorDrawable颜色为半透明
        cameraPopup.setBackgroundDrawable(dw);
        cameraPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        cameraPopup.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        cameraPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        cameraPopup.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        cameraPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // 拍照的照片存放
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder when it does not exist yet, so the camera has somewhere to
        // write.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file);
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(300).setOutputY(300);
        builder.setWithOwnCrop(true);
        builder.create();
        boolean autoRotateEnable = true;

        CompressConfig config = CompressConfig.ofDefaultConfig();
        // Compression with auto-rotate is set on each open, before either source is chosen.
        takePhoto.onEnableCompress(config, autoRotateEnable);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cameraPopup.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The camera writes into the file built above; the result comes back through
                // onActivityResult.
                takePhoto.onPickFromCapture(imageUri);
                cameraPopup.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                takePhoto.onPickFromGallery();
                cameraPopup.dismiss();
            }
        });
    }

    /**
     * Built on first use and wrapped so TakePhoto calls pass through invoke for permission checks,
     * because this activity is its InvokeListener; default compression is on from the start.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
        }
        return takePhoto;
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file, String FileName) {
        // A new progress dialog per upload, shown and dismissed by UploadCallback; the file goes
        // as multipart field "FileName".
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Upload/uploadImg";
        HttpRequestBuilder.post().addFile("FileName", FileName, file).url(url).build().execute(new UploadCallback());
    }

    /**
     * Inner class, so it updates the activity's views, imageUrl and driverAuth directly.
     */
    private class UploadCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleUploadResponse((String) response, id);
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
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
        }

        /**
         * Code 1 means data holds the image URL: Glide shows it rounded in the front or back view
         * and the URL goes into drilicense or drilicense_back. Other codes toast the server
         * message; parse errors toast the generic server error.
         */
        public void handleUploadResponse(String responseStr, int id) {
            try {
                BaseBean bbReturn = FastJsonUtils.getSingleBean(responseStr, BaseBean.class);

                if (bbReturn != null) {
                    int code = bbReturn.getCode();
                    String eMsg = bbReturn.getMessage();

                    if (1 == code) {
                        imageUrl = (String) bbReturn.getData();
                        ToastUtils.showShortToast("上传照片成功");
                        Glide.with(context).load(imageUrl).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().transform(new BitmapTransformation[]{new RoundedCorners(context)}).into(uploadSide == 1 ? im_uploading : im_uploading_back);
                        // Without a bean only the preview updates and nothing is stored for
                        // submit.
                        if(driverAuth != null){
                            if(uploadSide == 1){
                                driverAuth.setDrilicense(bbReturn.getData().toString());
                            }else{
                                driverAuth.setDrilicense_back(bbReturn.getData().toString());
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(eMsg);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * Uploads the compressed copy, not the original; an empty compress path shows a retry toast
     * instead.
     */
    @Override
    public void takeSuccess(TResult result) {
        String compressPath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("originalPath = " + compressPath);
            File file = new File(compressPath);
            uploadImage(file, file.getName());

        } else {
            ToastUtils.showLongToast("返回图片出错请重试");
        }
    }

    /**
     * Failure and cancel leave the form unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * TakePhoto saves its state into the bundle before the framework does.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * PermissionManager turns the grant result into a type and, if allowed, resumes the call
     * stored in pendingInvokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
    }

    /**
     * Called before each wrapped TakePhoto method; WAIT means a permission request is in progress,
     * so the call is kept for onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvokeParam = invokeParam;
        }
        return type;
    }
}
