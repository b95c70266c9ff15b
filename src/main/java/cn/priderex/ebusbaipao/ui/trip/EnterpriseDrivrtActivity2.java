/*
 * Collects a company driver's licence number, first-issue date and front and back licence photos,
 * then posts them for verification. A DriverAuthBean taken from the launching Intent is the shared
 * record. On submit the licence number and date fields are copied into it. Each successful photo
 * upload writes the returned image address into its front or back URL, chosen by uploadSide, which
 * the tapped image sets before the popups open. Photos pass from an upload prompt popup to a
 * camera/album chooser, then through TakePhoto, whose compressed file is uploaded and shown with
 * Glide. Submission checks the four values in order, posts JSON with the session key, and on code
 * 1 opens the audit screen with the bean.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import cn.priderex.ebusbaipao.bean.DriverAuthBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.image.RoundedCorners;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbaipao.widget.datepicker.CustomDatePicker;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ImageUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * des:企业司机认证页面
 */
public class EnterpriseDrivrtActivity2 extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    //网络加载进度条
    private NetProgressDialog progressDialog;

    /**
     * Created lazily by getTakePhoto, which initData calls before any popup can open;
     * showHeaderPopup reads this field directly, not through the getter, so that call must come
     * first.
     */
    private TakePhoto takePhoto;
    @BindView(R.id.chauffeur_driving_title_bar)
    TitleBar chauffeur_driving_title_bar;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_date)
    EditText et_date;
    @BindView(R.id.im_uploading)
    ImageView im_uploading;
    /**
     * Holds only the latest upload's address; the bean's two URL fields, not this field, carry
     * both sides to the submit checks.
     */
    private String uploadedUrl = "";//上传后的图片地址
    /**
     * Set by onViewClicked just before the upload popup opens and read again when the upload
     * response arrives, so it decides both which ImageView and which bean field get the returned
     * URL.
     */
    private int uploadSide = 1;//上传证件照的面  1正面 2反面
    @BindView(R.id.et_licenseno)
    EditText et_licenseno;//驾驶证号
    @BindView(R.id.im_uploading_fan)
    ImageView im_uploading_fan;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    private PopupWindow unusedPopup;

    private PopupWindow headerPopup;//拍照/相册选择弹出框
    private PopupWindow uploadPopup;//上传图片
    private CustomDatePicker datePicker;
    private LoginBean.LogonUserBean logonUser;//登录用户信息
    /**
     * Stays null unless the launching Intent carried it under enterprise_driver_auth_bean;
     * fillLicenseInfo and the upload callback then skip their writes.
     */
    private DriverAuthBean driverAuth;
    /**
     * Saved by invoke when a permission check answers WAIT, so onRequestPermissionsResult can hand
     * that pending TakePhoto call back to PermissionManager.
     */
    private InvokeParam invokeParam;

    @Override
    public int getLayoutId() {
        return R.layout.enterprise_driver_authentication2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts as an empty bean so logonUser is non-null even when no login is stored or the
        // stored JSON fails to parse.
        logonUser = new LoginBean.LogonUserBean();
        loadLoginUser();//拿到登录用户信息

        loadIntentBean();
        initTitleBar();
        // TakePhoto must be created and given the saved state here, before any popup can use the
        // takePhoto field.
        getTakePhoto().onCreate(savedInstanceState); // 创建TakePhoto实例

        initDatePicker();//初始化选择日期控件
    }

    //加载Intent携带的Bean
    private void loadIntentBean() {
        // Any failure here, including a launch with no extras where getExtras returns null, is
        // caught and printed, and driverAuth stays null.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("enterprise_driver_auth_bean")) {
                driverAuth = (DriverAuthBean) bundle.getSerializable("enterprise_driver_auth_bean");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //填充驾驶证信息
    private void fillLicenseInfo() {
        if (driverAuth != null) {
            // A null Editable is turned into an empty licence number instead of being skipped, so
            // the bean always gets a string.
            driverAuth.setLicenseno(et_licenseno.getText() == null ? "" : et_licenseno.getText().toString());
            if (et_date.getText() != null) {
                // The date text is parsed with the yyyy-MM-dd pattern, the same form the picker
                // writes into the field.
                Date date = DateUtils.parseDate(et_date.getText().toString(), "yyyy-MM-dd");
                driverAuth.setLicensedate(date);
            }
        }
    }

    //从SharedPreference中加载已经登录的用户
    private void loadLoginUser() {
        // Reads the login_info JSON from the ebus_service preferences; empty text means no stored
        // login, and logonUser keeps its default.
        SPUtils spUtils = new SPUtils("ebus_service");
        String result = spUtils.getString("login_info");
        if (!TextUtils.isEmpty(result)) {
            try {
                logonUser = FastJsonUtils.getSingleBean(result, LoginBean.LogonUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //提交资料
    public void submitAuth() {
        try {
            // Without a connection only a toast is shown and nothing is posted.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortToast(getString(R.string.net_error_msg));
                return;
            }
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.baseUrl + "api/tripRequest/authCompanyDriver";
            // The session key goes in the query string, not in the JSON body.
            url = url + "?sessionKey=" + sessionKey;
            // The two date fields are overwritten with yyyy-MM-dd HH:mm:ss strings, so the server
            // gets formatted text; a licence date picked as 2015-06-01 is parsed at midnight and
            // sent as 2015-06-01 00:00:00.
            JSONObject object = (JSONObject) JSON.toJSON(driverAuth);
            object.put("licensedate", DateUtils.formatDate(driverAuth.getLicensedate(), "yyyy-MM-dd HH:mm:ss"));//转换一遍时间的格式
            object.put("drivingdate", DateUtils.formatDate(driverAuth.getDrivingdate(), "yyyy-MM-dd HH:mm:ss"));

            HttpRequestBuilder.postString()
                    .url(url)
                    .content(object.toString())
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build().execute(new BaseCallback() {
                @Override
                public void onResponse(Object response, int id) {
                    handleSubmitResponse((String) response, id);
                }


                @Override
                public void onBefore(Request request, int id) {
                    // progressDialog is created only in uploadImage, so the null check lets a
                    // submit run without a dialog when no upload happened on this screen.
                    if (null != progressDialog && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onAfter(int id) {
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is only logged; the user sees no toast.
                    LogUtils.e("认证失败");
                }

                public void handleSubmitResponse(String response, int id) {
                    try {
                        BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                        if (null != baseBean) {
                            int code = baseBean.getCode();
                            String msg = baseBean.getMessage();
                            // Codes 1001 and 1002 open the login screen; the message toast below
                            // still shows.
                            if (1001 == code || 1002 == code) {//去登录页面
                                Intent intent = new Intent(EnterpriseDrivrtActivity2.this.context, LoginActivity.class);
                                EnterpriseDrivrtActivity2.this.context.startActivity(intent);
                            }
                            // Any code other than 1, including 1001 and 1002, shows the server
                            // message and returns before the audit screen.
                            if (1 == code) {
                                ToastUtils.showShortToast("保存基本信息成功");
                            } else {
                                ToastUtils.showShortToast(msg);
                                return;
                            }
                        } else {
                            ToastUtils.showShortToast(getString(R.string.server_error_msg));
                            return;
                        }
                        // Only an accepted registration opens the audit screen.
                        LogUtils.e("认证成功");
                        Intent intent = new Intent(EnterpriseDrivrtActivity2.this.context, EnterpriseAuditActivity.class);//跳转下一界面
                        Bundle bundle = new Bundle();
                        // The next screen gets the bean under enterprise_identification, a
                        // different key from the one this screen read it under.
                        bundle.putSerializable("enterprise_identification", driverAuth);//通过bundle传递数据到下一个界面
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.et_date, R.id.im_uploading, R.id.btn_submit, R.id.im_uploading_fan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the picker at the field's current date when it is valid yyyy-MM-dd text,
            // otherwise at today.
            case R.id.et_date:
                if (et_date != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String time = sdf.format(Calendar.getInstance().getTime());
                    if (et_date.getText() != null) {
                        boolean valid = datePicker.isValidDate(et_date.getText().toString(), "yyyy-MM-dd");
                        if (valid) {
                            time = et_date.getText().toString();
                        }
                    }
                    showDatePicker(time);
                    break;
                }
                // et_date为空时继续执行正面上传分支
            case R.id.im_uploading:
                uploadSide = 1;//表示正面
                showUploadPopup();
                break;
            case R.id.im_uploading_fan:
                uploadSide = 2;//表示反面
                showUploadPopup();
                break;
            case R.id.btn_submit:
                //驾驶证号不能为空,初始领证日期不能为空,正反面照片不能为空
                fillLicenseInfo();
                if (TextUtils.isEmpty(et_licenseno.getText().toString())) {
                    ToastUtils.showShortToast("驾驶证号不能为空");
                } else if (null == driverAuth.getLicensedate()) {
                    ToastUtils.showShortToast("初次领证日期不能为空");
                } else if (TextUtils.isEmpty(driverAuth.getLicenseurl())) {//驾驶证正面图片不能为空
                    ToastUtils.showShortToast("驾驶证正面照片不能为空");
                } else if (TextUtils.isEmpty(driverAuth.getLicenseurl_back())) {//驾驶证反面图片不能为空
                    ToastUtils.showShortToast("驾驶证反面照片不能为空");
                } else {
                    submitAuth();//符合条件 提交资料
                }
                break;
        }
    }


    /*
    标题栏初始化
    */
    public void initTitleBar() {
        // The back area of the title bar closes the activity through finishListener.
        RelativeLayout backView = chauffeur_driving_title_bar.getBackView();
        chauffeur_driving_title_bar.setTitleText("企业司机认证");
        backView.setOnClickListener(finishListener);
    }

    public void showDatePicker(String time) {
        datePicker.show(time);
    }

    //初始化时间控件
    private void initDatePicker() {
        // The picker range runs from 1988-01-01 00:00 to the current minute, so no future date can
        // be picked.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String now = sdf.format(date);

        datePicker = new CustomDatePicker(this, new CustomDatePicker.DateSelectListener() {
            @Override
            public void onTimeSelected(String time) {
                // The picker returns yyyy-MM-dd HH:mm text; only the part before the space goes
                // into the field, e.g. 2015-06-01 from 2015-06-01 00:00.
                String[] timeParts = time.split(" ");
                et_date.setText(timeParts[0]);
            }
        }, "1988-01-01 00:00", now); // 初始化选择器
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(true);
    }

    /**
     * Both popups' dismiss listeners call this to undo the 0.7 window dimming they apply.
     */
    public void setWindowAlpha(float value) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = value;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds a new popup on every call; uploadSide must already be set, because the chooser and
     * upload that follow read it.
     */
    public void showUploadPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.passenger_window_uploading, null);
        ImageView photo = (ImageView) layout.findViewById(R.id.im_photo_jsc);
        Button btn_uploading = (Button) layout.findViewById(R.id.btn_uploading);
        photo.setVisibility(View.VISIBLE);

        uploadPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 创建PopupWindow实例
        uploadPopup.setFocusable(true);// 设置PopupWindow可获得焦点
        uploadPopup.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
        ColorDrawable dw = new ColorDrawable(0x0000);
        uploadPopup.setBackgroundDrawable(dw);// 设置背景透明
        uploadPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        uploadPopup.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window while the popup is up; the dismiss listener restores alpha 1.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        uploadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // The popup's upload button passes control on to the camera/album chooser.
        btn_uploading.setOnClickListener(photoClickListener);
    }

    private void showHeaderPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popwindow_upload_header, null);

        TextView tv_camera = (TextView) layout.findViewById(R.id.tv_camera);
        TextView tv_album = (TextView) layout.findViewById(R.id.tv_album);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

        headerPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 创建PopupWindow实例
        headerPopup.setFocusable(true);// 设置PopupWindow可获得焦点
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        headerPopup.setBackgroundDrawable(dw);// 设置半透明背景
        headerPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        headerPopup.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The popup is shown a second time here, on top of the show just above.
        headerPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        headerPopup.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        headerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        //获取路径
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final Uri imageUri = Uri.fromFile(file);

        //裁剪
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(300).setOutputY(300);
        builder.setWithOwnCrop(true);
        builder.create();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerPopup.dismiss();
            }
        });
        // takeSuccess uploads only the compressed path, so compression has to be on before a pick
        // starts.
        takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);//开启压缩功能
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser closes right after the pick starts; the picked image comes back
                // later through onActivityResult and takeSuccess.
                takePhoto.onPickFromCapture(imageUri);
                headerPopup.dismiss();
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onPickFromGallery();
                headerPopup.dismiss();
            }
        });
    }

    /**
     * Dismissing the prompt first restores full alpha through its listener, then showHeaderPopup
     * dims the window again.
     */
    public View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (uploadPopup != null) {
                uploadPopup.dismiss();
            }
            showHeaderPopup();
        }
    };

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto 使用步骤2：重写onActivityResult方法
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 使用TakePhoto
    // 使用步骤3：在需要使用图片的地方初始化takePhoto实例
    public TakePhoto getTakePhoto() {
        // Wrapping TakePhotoImpl in TakePhotoInvocationHandler sends each TakePhoto call through
        // invoke for a permission check first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
            takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);//开启压缩功能
        }
        return takePhoto;
    }


    /**
     * 上传图片到服务器
     *
     * @param file     待上传的文件
     * @param fileName 文件名称
     */
    private void uploadImage(File file, String fileName) {
        // Creates a fresh dialog for each upload in the shared field, which submitAuth's callbacks
        // also show and dismiss.
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.baseUrl + "api/Upload/uploadImg";
        HttpRequestBuilder.post().addFile("FileName", fileName, file)
                .url(url)
                .build()
                .execute(new UploadCallback());
    }

    /**
     * 上传图片结果回调
     */
    private class UploadCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleUploadResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // onBefore and onAfter bracket the request with the dialog that uploadImage just
            // created.
            progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Transport errors get the generic server-error toast, the same as an empty or
            // unparsable response.
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
        }

        public void handleUploadResponse(String response, int i) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    if (1 == code) {
                        // On code 1 the data field is the image address; it is shown in the view
                        // picked by uploadSide and stored in the matching bean field, front for 1
                        // and back for any other value.
                        uploadedUrl = (String) baseBean.getData();//图片地址
                        ToastUtils.showShortToast("上传照片成功");
                        Glide.with(context)
                                .load(uploadedUrl)
                                .placeholder(R.drawable.pic_default)
                                .error(R.drawable.pic_default)
                                .centerCrop()
                                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCorners(context)})
                                .into(uploadSide == 1 ? im_uploading : im_uploading_fan);

                        if (driverAuth != null) {
                            if (uploadSide == 1) {
                                driverAuth.setLicenseurl(baseBean.getData().toString());
                            } else {
                                driverAuth.setLicenseurl_back(baseBean.getData().toString());
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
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

    @Override
    public void takeSuccess(TResult result) {//拍照或选图成功后上传压缩后的图片
        // Only the compressed path is uploaded; an empty one gives a retry toast and nothing is
        // sent.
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
     * Failures and cancels are ignored, so the photo slots and bean URLs stay as they were.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending pick state if the activity is recreated during a
        // capture.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and lets PermissionManager resume the
        // stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is still pending; the call is kept so the permission
        // result can replay it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 处理裁剪结果
     *
     * @param data
     */
    @Deprecated
    private void handleCropResult(Intent data) {
        // Takes the bitmap from the data extra, rounds its corners with radius 5 and saves it as
        // header.png on external storage before uploading; any null step returns without an
        // upload.
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        Bitmap bitmap = bundle.getParcelable("data");
        if (bitmap == null) {
            return;
        }

        bitmap = ImageUtils.toRoundCorner(bitmap, 5f, true);
        if (bitmap == null) {
            return;
        }
        File tempFile = new File(Environment.getExternalStorageDirectory().toString(), "header.png");
        //保存后上传header.png
        if (ImageUtils.save(bitmap, tempFile, Bitmap.CompressFormat.JPEG)) {
            uploadImage(tempFile, "header.png");
            // Shows the local bitmap in the front image right away, before the upload response
            // arrives.
            im_uploading.setImageBitmap(bitmap);//显示图片
        } else {
            ToastUtils.showShortToast("保存文件失败");
        }
    }
}
