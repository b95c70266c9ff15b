/*
 * Lets the user upload a photo of the front page and a photo of the back page of a driving
 * licence, then submits them for real-name verification. Tapping an image records it in
 * currentImageView and shows a sample popup. That popup's upload button opens a camera/gallery
 * chooser. TakePhoto compresses the chosen picture and calls takeSuccess, which uploads it.
 * UploadCallback writes the returned URL onto logonUser, choosing the front or back setter from
 * currentImageView's id. The Next button requires both URLs on logonUser, then posts the whole
 * object as JSON and opens the audit screen when the response code is 1.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.image.RoundedCorners;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.UpRoundImageView;
import cn.priderex.ebusbaipao.widget.UploadProgressDialog;
import cn.priderex.ebusbaipao.widget.datepicker.CustomDatePicker;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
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

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 文件描述：实名认证
 */
public class AutonymIdentificationActivity2 extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.point1)
    View mPoint1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.point2)
    View mPoint2;
    @BindView(R.id.im_photo)
    UpRoundImageView mImPhoto;
    @BindView(R.id.im_photo2)
    UpRoundImageView mImPhoto2;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    private CustomDatePicker datePicker;
    private PopupWindow uploadPopup;
    private String photoUrl = "";
    private LoginBean.LogonUserBean logonUser;
    private final int emptyCode = 0;
    private PopupWindow photoTipPopup;
    /**
     * The licence view that the next upload belongs to. It is set in onViewClicked before any
     * popup opens, and UploadCallback reads its id to decide which URL field of logonUser receives
     * the result.
     */
    private ImageView currentImageView = null;
    /**
     * Created lazily by getTakePhoto. showPhotoSourcePopup uses this field directly, so it relies
     * on initData having already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * Kept when a permission check answers WAIT, so onRequestPermissionsResult can hand it back to
     * PermissionManager and resume the pending pick.
     */
    private InvokeParam invokeParam;

    @Override
    public int getLayoutId() {
        return R.layout.activity_autonym_identification2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Also assigns logonUser from the intent, which both the Next button and the upload
        // callback read and write.
        loadLicenseImages();
        initTitleBar();
        // getTakePhoto creates the instance here, and onCreate restores whatever TakePhoto stored
        // in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_next, R.id.im_photo, R.id.im_photo2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Validation reads logonUser, not the views, so a photo counts only after its upload
            // succeeded or its URL came in with the intent extra.
            case R.id.btn_next: {
                //提交实名认证信息
                String licenseurl = logonUser.getLicenseurl();
                String licenseurl_back = logonUser.getLicenseurl_back();
                if (TextUtils.isEmpty(licenseurl)) {
                    ToastUtils.showLongToast("请上传驾驶证正页照片");
                    return;
                }
                if (TextUtils.isEmpty(licenseurl_back)) {
                    ToastUtils.showLongToast("请上传驾驶证副页照片");
                    return;
                }
                submitRealName();
                break;
            }
            case R.id.im_photo: {
                // The view must be recorded before the popups open, because the upload result is
                // routed by this view's id.
                currentImageView = mImPhoto;
                showSamplePopup(R.drawable.pic_jshzh1, "请按照示例图提交驾驶证正页照片");
                break;
            }
            case R.id.im_photo2: {
                currentImageView = mImPhoto2;
                showSamplePopup(R.drawable.pic_jshzh2, "请按照示例图提交驾驶证副页照片");
                break;
            }
        }
    }

    //设置屏幕的背景透明度
    void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 驾驶证示例
     */
    public void showSamplePopup(int res, String text) {
        View view = null;
        if (uploadPopup == null) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.popwindow_upload_idcard, null);

            uploadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            view = uploadPopup.getContentView();
        }
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ImageView imPhotoSfz = (ImageView) view.findViewById(R.id.im_photo_sfz);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);

        Button btnUploading = (Button) view.findViewById(R.id.btn_uploading);
        imPhotoSfz.setImageResource(res);
        tvDesc.setText(text);
        uploadPopup.setFocusable(true);

        // 设置点击屏幕其它地方弹出框消失
        uploadPopup.setOutsideTouchable(true);
        // 设置透明背景
        ColorDrawable cd = new ColorDrawable(0x00000000);
        uploadPopup.setBackgroundDrawable(cd);
        uploadPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        uploadPopup.showAtLocation(mLlRoot, Gravity.CENTER, 0, 0);
        //后台变暗
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        uploadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 设置遮罩透明度0.0f-1.0f(1.0f为完全不透明，0.0f为完全透明)
                setBackgroundAlpha(1.0f);
            }

        });
        btnUploading.setOnClickListener(uploadClickListener);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPopup.dismiss();
            }
        });

    }

    /**
     * Dismisses the sample popup before opening the chooser. Its dismiss listener restores alpha
     * 1.0, and the chooser then dims the window again.
     */
    public View.OnClickListener uploadClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (uploadPopup != null) {
                uploadPopup.dismiss();
            }
            showPhotoSourcePopup();
        }
    };


    /**
     * 底部供选择的弹出框
     */
    private void showPhotoSourcePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popwindow_upload_header, null);
        TextView tvCamera = (TextView) popupView.findViewById(R.id.tv_camera);
        TextView tvAlbum = (TextView) popupView.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        popup.setBackgroundDrawable(colorDrawable);
        popup.setAnimationStyle(R.style.PopwindowAnimStyle);
        popup.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 设置动画
        popup.setAnimationStyle(R.style.PopwindowAnimStyle);
        // 设置好参数之后再show
        popup.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //后台变暗
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // 0.0-1.0
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 设置遮罩透明度0.0f-1.0f(1.0f为完全不透明，0.0f为完全透明)
                setBackgroundAlpha(1.0f);
            }

        });

        // The capture file is named by the current time in milliseconds, so each capture gets a
        // new file. mkdirs creates the temp folder on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file);
        CropOptions cropOptions;
        CropOptions.Builder builder;
        builder = new CropOptions.Builder().setOutputX(ScreenUtils.getScreenHeight()).setOutputY(ScreenUtils.getScreenHeight());
        builder.setWithOwnCrop(true);
        cropOptions = builder.create();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes to imageUri. TakePhoto then compresses that file and reports
                // the result through takeSuccess.
                takePhoto.onPickFromCapture(imageUri);
                popup.dismiss();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onPickFromGallery();
                popup.dismiss();
            }
        });
    }

    /**
     * Activity剪切或者选择图片 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the result first, because it turns it into takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The instance is wrapped by TakePhotoInvocationHandler so that its calls pass through
     * invoke() for permission checks. The compression config is reapplied on every call: pixel
     * compression on, a size limit of 100 * 1024 = 102400 bytes, and a pixel limit of 800.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        CompressConfig compressConfig = new CompressConfig.Builder().enablePixelCompress(true).setMaxSize(100 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
        return takePhoto;
    }

    /**
     * 上传图片
     */
    private void uploadImage(File imageFile, String fileName) {
        String URL = AppConfig.BASE_URL + "api/Upload/uploadImg";
        // The file goes as a multipart part named "FileName". tag(this) ties the request to this
        // activity.
        HttpRequestBuilder.post().addFile("FileName", fileName, imageFile).url(URL).tag(this).build().execute(new UploadCallback());
    }

    /**
     * A new instance is created per upload, so each upload shows and dismisses its own progress
     * dialog.
     */
    private class UploadCallback extends BaseCallback {
        private UploadProgressDialog progressDialog = new UploadProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isFinishing check keeps a dialog from being shown or dismissed on an activity
            // that is closing.
            if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
        }

        /**
         * 服务器的返回结果
         *
         * @param response
         * @param id
         */
        public void handleResponse(String response, int id) {
            // A parsed BaseBean with code 1 carries the stored image URL as its data. Any other
            // code shows the server's message. A null bean or any exception, including a
            // non-string data cast, shows the generic server error.
            try {
                BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (singleBean != null) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    if (1 == code) {
                        photoUrl = (String) singleBean.getData();
                        Glide.with(context).load(photoUrl).placeholder(R.drawable.pic_camera).error(R.drawable.pic_camera).transform(new RoundedCorners(context)).into(currentImageView);
                        ToastUtils.showShortToast("上传图片成功");
                        if (currentImageView != null) {
                            if (logonUser != null) {
                                // im_photo maps to the front-page URL and im_photo2 to the
                                // back-page URL. These are the two fields the Next button checks.
                                switch (currentImageView.getId()) {

                                    case R.id.im_photo:
                                        logonUser.setLicenseurl(photoUrl);
                                        break;
                                    case R.id.im_photo2:
                                        logonUser.setLicenseurl_back(photoUrl);
                                        break;
                                }
                            }
                        }

                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getString(R.string.server_error_msg));
            }
        }

        /**
         * 上传进度
         *
         * @param progress
         * @param total
         * @param id
         */
        @Override
        public void inProgress(float progress, long total, int id) {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                RingProgressBar progressBar = progressDialog.getProgressBar();
                // Progress arrives as a fraction and is scaled to a percentage, for example 0.42
                // becomes 42.
                progressBar.setProgress((int) (progress * 100));
                progressBar.setOnProgressListener(new RingProgressBar.OnProgressListener() {
                    @Override
                    public void progressToComplete() {

                    }
                });
            }
        }
    }

    /**
     * Reads the user object passed under "LogonUserBean". Both stored images are loaded only when
     * the front-page URL is non-empty; otherwise the views keep what the layout gives them.
     */
    public void loadLicenseImages() {
        Intent intent = getIntent();
        if (intent != null) {
            logonUser = (LoginBean.LogonUserBean) intent.getSerializableExtra("LogonUserBean");
            if (logonUser != null) {
                String licenseurl = logonUser.getLicenseurl();
                String licenseurl_back = logonUser.getLicenseurl_back();
                if (!TextUtils.isEmpty(licenseurl)) {
                    Glide.with(context).load(licenseurl).placeholder(R.drawable.pic_camera).error(R.drawable.pic_camera).transform(new RoundedCorners(context)).into(mImPhoto);
                    Glide.with(context).load(licenseurl_back).placeholder(R.drawable.pic_camera).error(R.drawable.pic_camera).transform(new RoundedCorners(context)).into(mImPhoto2);

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the onViewClicked handlers through the generated
        // binding class.
        ButterKnife.bind(this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is used. An empty path means there is no compressed file, so
        // the user is asked to retry. Otherwise the file's own name, for example "123.jpg", is
        // sent as the upload file name.
        String compressPath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("originalPath = " + compressPath);
            File file = new File(compressPath);
            uploadImage(file, file.getName());
        } else {
            ToastUtils.showLongToast("返回图片出错请重试");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state before the activity's state; initData hands it back to TakePhoto
        // on recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is under way. The call is parked here and resumed from
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the parked invokeParam back, so TakePhoto can continue the pick that was waiting
        // on the permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 实名认证
     */
    public void submitRealName() {
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String URL = AppConfig.BASE_URL + "api/AppUser/realName";
        URL = URL + "?sessionKey=" + sessionKey;
        Object result = JSON.toJSON(logonUser);
        HttpRequestBuilder.postString().url(URL).content(result.toString()).mediaType(MediaType.parse("application/json;charset=utf-8")).tag(this).build().execute(new BaseCallback() {
            // Each submission gets its own progress dialog, shown in onBefore and dismissed in
            // onAfter.
            Dialog dialog = new NetProgressDialog(context);

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onAfter(int id) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showLongToast("认证失败");

            }

            public void handleResponse(String response, int id) {
                try {
                    BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (singleBean != null) {
                        int code = singleBean.getCode();
                        String message = singleBean.getMessage();
                        // handleResultCode runs for every parsed response before the success
                        // branch, whatever the code is.
                        UserUtils.handleResultCode(context, code);
                        if (1 == code) {
                            // On success the audit screen is opened. This activity is not
                            // finished, so going back returns here.
                            Intent intent = new Intent(context, AutonymIdentificationAuditActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showLongToast(message);
                        }
                    } else {
                        ToastUtils.showLongToast("认证失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("认证失败");
                }
            }
        });
    }

    public void initTitleBar() {
        new CustomDialog.Builder(context).setTitle("身份认证").create();

    }

}
