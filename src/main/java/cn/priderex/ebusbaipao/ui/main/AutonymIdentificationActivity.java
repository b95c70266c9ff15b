/*
 * Collects a user's real name, ID card number and photos of both sides of the ID card, then hands
 * the updated user bean to AutonymIdentificationActivity2. On start it fetches the user's profile
 * with the stored session key and uid, and uses it to pre-fill the fields and photo slots. Tapping
 * a photo slot records that slot in currentPhotoView and shows an example popup. The next popup
 * offers camera or gallery through TakePhoto, and the compressed image it returns is uploaded. The
 * returned URL goes into logonUser as the front or back URL, depending on the recorded slot.
 * logonUser is the state shared by the profile fetch, the upload callback and the next button, and
 * TakePhoto only works because this activity forwards onCreate, activity results, saved state and
 * permission results to it.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import cn.priderex.ebusbaipao.widget.title.TitleBar2;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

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
import okhttp3.Request;

/**
 * 身份认证
 */

public class AutonymIdentificationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * View fields are filled by ButterKnife.bind in onCreate; until then they are null.
     */
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_identity_card)
    EditText mEtIdentityCard;
    @BindView(R.id.im_photo)
    UpRoundImageView mImPhoto;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.im_photo2)
    UpRoundImageView mImPhoto2;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.point1)
    View mPoint1;
    @BindView(R.id.point2)
    View mPoint2;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    /**
     * Created lazily by getTakePhoto; showPickPopup reads this field directly, so it relies on
     * getTakePhoto having run first, which initData does.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check answered WAIT, so the pending TakePhoto call can be
     * resumed in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    @Override
    public int getLayoutId() {
        return R.layout.activity_autonym_identification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The profile request is asynchronous; its callback pre-fills the views and replaces
        // logonUser later.
        loadUserInfo();
        showAuthTitle();
        // Also forces creation of takePhoto, which the camera and gallery handlers use without a
        // null check.
        getTakePhoto().onCreate(savedInstanceState);
        bindInputWatchers();
    }

    public void loadUserInfo() {
        // Being offline only shows a toast; the request below is still sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        }
        logonUser = UserUtils.getLogonUser();
        // Stays empty when no user is logged in, and is sent as an empty uid parameter.
        String uid = "";
        if (logonUser != null) {
            uid = logonUser.getT_user_id();
        }
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");

        String baseUrl = AppConfig.BASE_URL + "api/AppUser/getUserInfo";
        // Tagging the request with this activity ties it to the activity instance; the response
        // arrives in UserInfoCallback.
        HttpRequestBuilder.formRequest()
                .url(baseUrl)
                .addParam("sessionKey", sessionKey)
                .addParam("uid", uid)
                .tag(this)
                .build()
                .execute(new UserInfoCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_next, R.id.im_photo, R.id.im_photo2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String userName = mEtName.getText().toString();
                String userIdentityCard= mEtIdentityCard.getText().toString();
                String imageUrl   = "";
                String imageUrl2   = "";
                // If logonUser is null both URLs stay empty, so the front-image check below
                // returns early; logonUser is therefore non-null when setName runs.
                if(logonUser != null){
                    imageUrl  = logonUser.getId_url();
                    imageUrl2 = logonUser.getId_url_back();
                }
                // The checks run in order (name, ID number, front image, back image), and only the
                // first failure is shown. TextUtils.isEmpty treats null as empty, so bean URLs
                // that were never set also fail.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showLongToast("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(userIdentityCard)) {
                    ToastUtils.showLongToast("请输入身份证号码");
                    return;
                }

                if (TextUtils.isEmpty(imageUrl)) {
                    ToastUtils.showLongToast("请上传身份证正面图片");
                    return;
                }

                if (TextUtils.isEmpty(imageUrl2)) {
                    ToastUtils.showLongToast("请上传身份证反面图片");
                    return;
                }

                // The typed name and ID number are written into the bean before it is passed on,
                // so the next screen receives the edited values together with both image URLs.
                logonUser.setName(userName);
                logonUser.setId_card(userIdentityCard);
                Intent intent= new Intent(this,AutonymIdentificationActivity2.class);
                intent.putExtra("LogonUserBean",logonUser);
                startActivity(intent);
                break;
            case R.id.im_photo:
                // Remembers which slot started the upload; UploadCallback reads it to decide
                // between the front and back URL.
                currentPhotoView = mImPhoto;
                showUploadPopup(R.drawable.pic_shfzh_1,"请按照示例图提交身份证正面照片");
                break;
            case R.id.im_photo2:
                currentPhotoView = mImPhoto2;
                showUploadPopup(R.drawable.pic_shfzh_2,"请按照示例图提交身份证反面照片");
                break;
        }
    }

    public void bindInputWatchers() {
        // Each listener is attached only when its view is bound, so a call before binding does
        // nothing.
        if (mEtName != null) {
            mEtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
        if (mEtIdentityCard != null) {
            mEtIdentityCard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    public void showAuthTitle() {
        // The title bar is built from the inherited context and given the identity-verification
        // heading.
        TitleBar2 titleBar2 = new TitleBar2(context);
        titleBar2.setMiddleTitle("身份认证");
    }


    /**
     * Changes the alpha of the whole activity window: 0.7 dims it while a popup is shown, and each
     * popup's dismiss listener restores 1.0.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


    private PopupWindow uploadPopup;
    /**
     * The example popup is inflated once and reused. Every call rebinds the example image and
     * description, so the same window serves both the front and the back slot.
     */
    public void showUploadPopup(int idCardDrawableId,String cardText) {
        View popupView;
        if (uploadPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);//获取LayoutInflater实例
            popupView = inflater.inflate(R.layout.popwindow_upload_idcard, null);//调用inflate方法加载布局
            uploadPopup = new PopupWindow(popupView,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        } else {
            popupView = uploadPopup.getContentView();
        }
        ImageView ivClose = (ImageView) popupView.findViewById(R.id.ivClose);
        ImageView imSfz = (ImageView) popupView.findViewById(R.id.im_photo_sfz);
        TextView tvDesc = (TextView) popupView.findViewById(R.id.tv_desc);
        Button btnUploading = (Button) popupView.findViewById(R.id.btn_uploading);
        imSfz.setImageResource(idCardDrawableId);
        tvDesc.setText(cardText);
        uploadPopup.setFocusable(true);
        // Outside touches dismiss the popup, and the background drawable set next is what lets
        // PopupWindow react to them.
        uploadPopup.setOutsideTouchable(true);
        // Fully transparent, so only the popup's own layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00);
        uploadPopup.setBackgroundDrawable(dw);
        uploadPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        uploadPopup.showAtLocation(mLlRoot, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.7f);
        // Replaces the listener set on the previous showing, so only one restore-alpha listener is
        // active.
        uploadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        //上传
        btnUploading.setOnClickListener(uploadClickListener);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPopup.dismiss();
            }
        });
    }

    /**
     * Dismissing the example popup first runs its listener, which resets alpha to 1.0;
     * showPickPopup then dims the window to 0.7 again.
     */
    public View.OnClickListener uploadClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            if (uploadPopup != null) {
                uploadPopup.dismiss();
            }

            showPickPopup();
        }
    };


    /**
     * Builds a new camera/album/cancel popup on every call, anchored at the bottom of the root
     * layout.
     */
    private void showPickPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);//获取LayoutInflater实例
        View view = inflater.inflate(R.layout.popwindow_upload_header, null);//调用inflate方法加载布局

        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        final PopupWindow pickPopup = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        pickPopup.setFocusable(true);
        // ARGB 0xb0000000 is black with alpha 0xb0 (176 of 255, about 69 percent opaque).
        pickPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pickPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        pickPopup.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        pickPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        pickPopup.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        setWindowAlpha(0.7f);

        // Closing through cancel, camera, album or an outside tap all undim the window through
        // this listener.
        pickPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        // Named by the current time in milliseconds so each capture gets a new file; the temp
        // directory is created if missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        // A file Uri for the camera to write the full-size photo into before TakePhoto compresses
        // it.
        final Uri imageUri = Uri.fromFile(file);
        new CropOptions.Builder().setOutputX(ScreenUtils.getScreenWidth() / 2).setOutputY(ScreenUtils.getScreenHeight() / 2).setWithOwnCrop(true).create();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPopup.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call goes through the proxy, so invoke() checks permissions first; the image
                // comes back through onActivityResult to takeSuccess.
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
    }



    //拍照
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding is needed for TakePhoto to receive camera and gallery results and call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its pending-capture state, so a result that arrives after the
        // activity is recreated can still be handled.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the raw grant results to a permission type; handlePermissionsResult uses the
        // invokeParam kept by invoke() to continue or report the blocked call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * The proxy from TakePhotoInvocationHandler routes each TakePhoto call through invoke() below
     * for a permission check. The compression config is rebuilt and applied on every call: pixel
     * compression on, a target size of 100 * 1024 = 102400 bytes and 800 as the pixel limit.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        CompressConfig config = new CompressConfig.Builder().enablePixelCompress(true).setMaxSize(100 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    private final int index = 0;
    private String idImageUrl = "";
    private CustomDatePicker datePicker;
    private PopupWindow pickerPopup;
    private String cachedText;

    /**
     * Sends the image as a multipart file under the form field "FileName"; a new UploadCallback
     * handles progress and the result.
     */
    private void uploadImage(File file, String fileName) {
        String baseUrl = AppConfig.BASE_URL + "api/Upload/uploadImg";
        HttpRequestBuilder
                .fileRequest()
                .addFile("FileName", fileName, file)
                .url(baseUrl)
                .tag(this)
                .build()
                .execute(new UploadCallback());
    }


    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is used, because compression was enabled in getTakePhoto.
        result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();
        // An empty compressed path means there is nothing to upload, so the user is asked to try
        // again.
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);
            File file = new File(compressPath);
            uploadImage(file, file.getName());
        } else {
            ToastUtils.showLongToast("返回图片出错请重试");
        }
    }

    /**
     * Null until a photo slot is tapped; set by onViewClicked and read when an upload succeeds.
     */
    public ImageView currentPhotoView  = null ;

    private class UploadCallback extends BaseCallback {
        /**
         * Each upload gets its own progress dialog, created with the callback.
         */
        private UploadProgressDialog uploadProgressDialog = new UploadProgressDialog(context);

        /**
         * A code of 1 means success, and data holds the image URL. The URL is shown in the current
         * slot, then stored as the front or back URL by the slot's view id. Any other code shows
         * the server message; a null bean or any exception, including one thrown while updating
         * logonUser, shows the generic server error.
         */
        public void handleUploadResponse(String resp, int id) {
            try {
                BaseBean basicBean = FastJsonUtils.getSingleBean(resp, BaseBean.class);
                if (basicBean != null) {
                    int code = basicBean.getCode();
                    String msg = basicBean.getMessage();
                    if (1 == code) {
                        idImageUrl = (String) basicBean.getData();
                        ToastUtils.showShortToast("上传图片成功");

                        // Shows the uploaded image right away, with the camera drawable as
                        // placeholder and fallback and rounded corners applied.
                        Glide.with(context).load(idImageUrl).placeholder(R.drawable.pic_camera).error(R.drawable.pic_camera).transform(new RoundedCorners(context)).into( currentPhotoView);
                        if(currentPhotoView != null ){
                            switch (currentPhotoView.getId()){
                                case R.id.im_photo:
                                    logonUser.setId_url(basicBean.getData().toString());
                                    break;
                                case R.id.im_photo2:
                                    logonUser.setId_url_back(basicBean.getData().toString());
                                    break;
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

        @Override
        public void onResponse(Object response, int id) {
            handleUploadResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Shows the dialog only if it is not already showing and the activity is not
            // finishing, so a closing window is not used; onAfter mirrors this when dismissing.
            if (uploadProgressDialog != null && !uploadProgressDialog.isShowing() && !isFinishing()) {
                uploadProgressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (uploadProgressDialog != null && uploadProgressDialog.isShowing() && !isFinishing()) {
                uploadProgressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
        }

        /**
         * progress is a fraction from 0 to 1 scaled to a percentage; for example, 0.42 sets the
         * ring to 42.
         */
        @Override
        public void inProgress(float progress, long total, int id) {
            if (uploadProgressDialog != null && uploadProgressDialog.isShowing() && !isFinishing()) {
                RingProgressBar mProgressBar = uploadProgressDialog.getProgressBar();
                mProgressBar.setProgress((int) (progress * 100));

                mProgressBar.setOnProgressListener(new RingProgressBar.OnProgressListener() {
                    @Override
                    public void progressToComplete() {
                    }
                });
            }
        }
    }


    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }



    /**
     * Shared user bean: replaced by the profile response, updated by uploads, and passed on by the
     * next button.
     */
    private LoginBean.LogonUserBean logonUser;


    private class UserInfoCallback extends BaseCallback {
        /**
         * Shown in onBefore and dismissed in onAfter, so it covers the whole profile request.
         */
        private Dialog netProgressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleUserInfoResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {

            netProgressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            netProgressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        /**
         * On code 1 the data object is parsed into a new LogonUserBean that replaces logonUser.
         * Each non-empty name, ID number and image URL then pre-fills its view, and fields left
         * empty keep what the user typed. A null data value or a parse failure throws into the
         * catch and shows the generic server error.
         */
        public void handleUserInfoResponse(String resp, int id) {
            try {
                BaseBean basicBean = FastJsonUtils.getSingleBean(resp, BaseBean.class);
                if (basicBean != null) {
                    int code = basicBean.getCode();
                    String msg = basicBean.getMessage();
                    if (1 == code) {
                        Object data = basicBean.getData();

                        logonUser = FastJsonUtils.getSingleBean(data.toString(), LoginBean.LogonUserBean.class);
                        String name          = logonUser.getName();
                        String id_card       = logonUser.getId_card();
                        String id_url        = logonUser.getId_url();
                        String id_url_back   = logonUser.getId_url_back();
                        if(!TextUtils.isEmpty(name)){
                            mEtName.setText(name);
                        }
                        if(!TextUtils.isEmpty(id_card)){
                            mEtIdentityCard.setText(id_card);
                        }
                        if(!TextUtils.isEmpty(id_url)){
                            // Stored photos are center-cropped before rounding, unlike freshly
                            // uploaded ones, with the camera drawable as placeholder and fallback.
                            Glide.with(context).load(id_url).placeholder(R.drawable.pic_camera).error(R.drawable.pic_camera).centerCrop().transform(new RoundedCorners(context)) .into(mImPhoto);
                        }
                        if(!TextUtils.isEmpty(id_url_back)){
                            Glide.with(context).load(id_url_back).placeholder(R.drawable.pic_camera).error(R.drawable.pic_camera).centerCrop().transform(new RoundedCorners(context)) .into(mImPhoto2);
                        }
                    } else {
                        // Any code other than 1 shows the server's own message and leaves
                        // logonUser unchanged.
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
