/*
 * Screen for editing the signed-in user's profile (name, sex and avatar) and for logging out.
 * initData loads the user from the server into currentUser, and every later edit changes that one
 * object: the sex picker writes the sex code, the avatar flow uploads an image and stores the
 * returned URL, and the save handler copies the name. Saving posts those fields with the
 * sessionKey from the "ebus_service" preferences; on success it writes the object back to
 * "login_info", posts a UserLoginEvent and finishes. Save and upload failures call loadUserInfo
 * again, which refills the form from the server copy. Logout asks the server to end the session,
 * then clears the stored session keys, removes the push alias and finishes.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.UserLoginEvent;
import cn.priderex.ebusbaipao.image.CircleCrop;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.CircleImageView;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ImageUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.RegexUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SDCardUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.aigestudio.wheelpicker.WheelPicker;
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
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class EditSelfInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Request codes for the older crop, gallery and camera flow that onActivityResult handles.
     * Offsets from the crop code keep the four values distinct: 10, 11, 12 and 13.
     */
    private static final int REQUEST_CODE_CROP = 10;
    private static final int REQUEST_CODE_GALLERY = REQUEST_CODE_CROP + 1;
    private static final int REQUEST_CODE_SPARE = REQUEST_CODE_CROP + 2;
    private static final int REQUEST_CODE_CAMERA = REQUEST_CODE_CROP + 3;
    /**
     * Each loadUserInfo call replaces this dialog with a new one, and UserInfoCallback shows and
     * dismisses it. It is always assigned before the request that uses it starts.
     */
    private NetProgressDialog progressDialog;

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    @BindView(R.id.iv_header)
    CircleImageView mIvHeader;
    @BindView(R.id.rl_upload_header)
    RelativeLayout mRlUploadHeader;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;

    @BindView(R.id.tvLogout)
    TextView mTvLogout;
    /**
     * initData fills this with 男 then 女, so the picker position plus one gives sex code 1 or 2,
     * the same codes showUserInfo maps back to labels.
     */
    ArrayList<String> sexOptions = new ArrayList<>();

    /**
     * 当前修改的用户信息
     */
    private LoginBean.LogonUserBean currentUser;
    /**
     * Filled from currentUser in showUserInfo and replaced by the URL from a successful upload.
     * The save request reads the image URL from currentUser, not from this field.
     */
    private String imgUrl = "";
    private LoginBean.LogonCompany currentCompany;

    /**
     * Created lazily by getTakePhoto. The avatar popup's click handlers read this field directly,
     * so they rely on initData having already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * Set by invoke when a permission check answers WAIT. onRequestPermissionsResult then hands it
     * to PermissionManager so the interrupted TakePhoto call can resume.
     */
    private InvokeParam pendingInvokeParam;

    /**
     * TakePhoto writes its state into the same bundle that initData later passes to its onCreate,
     * so a pick or crop in progress can continue after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Persistable overload; it saves the TakePhoto state into the plain bundle the same way as the
     * single-argument version.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_self_info;
    }

    @Deprecated
    protected void onPreInit() {

    }

    /**
     * Order matters here: TakePhoto is restored first, the sex options exist before any picker
     * opens, and the name watcher is attached before loadUserInfo fills the field.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("个人资料").setButtonText("保存")
                .setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the user has not loaded yet, the save button retries the load instead
                        // of saving. Otherwise only the name is copied here, because the sex and
                        // avatar pickers have already written their values into currentUser.
                        if (currentUser == null) {
                            loadUserInfo();
                            return;
                        }
                        String name = mEtName.getText().toString();
                        currentUser.setName(name);
                        saveUserInfo(currentUser);
                    }
                }).create();

        // Restores any TakePhoto state saved in onSaveInstanceState; the bundle is null on a fresh
        // start.
        getTakePhoto().onCreate(savedInstanceState);
        sexOptions.add("男");
        sexOptions.add("女");
        // Because the watcher is already attached, the name set later by showUserInfo also passes
        // the length check. A stored name over the limit is rolled back to the previous text.
        addNameWatcher();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示当前修改的用户信息
     */
    private void showUserInfo() {
        // Runs only after currentUser is set. Sex arrives as a double: 1.0 shows 男, 2.0 shows 女,
        // and any other value leaves the label unchanged.
        if (currentUser != null) {
            String name = currentUser.getName();
            double sex = currentUser.getSex();
            imgUrl = currentUser.getImg_url();
            String mobile = currentUser.getMobile();
            mEtName.setText(name);
            if (!TextUtils.isEmpty(name))
                mEtName.setSelection(name.length());
            if (1.0 == sex) {
                mTvSex.setText("男");
            } else if (2.0 == sex) {
                mTvSex.setText("女");
            }
            // The placeholder and error image are the same default head, so a missing or failing
            // URL still shows a round default avatar.
            Glide.with(context).load(imgUrl).placeholder(R.drawable.head).error(R.drawable.head).centerCrop().transform(new BitmapTransformation[]{new CircleCrop(context)}).into(mIvHeader);

        }
    }

    /**
     * 弹出性别选择弹框
     */
    private void showSexPicker() {
        // Builds a new popup on each tap; nothing is cached between openings.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popwindow_sex, null);
        final TextView cancelView = (TextView) layout.findViewById(R.id.tv_cancel);
        final TextView confirmView = (TextView) layout.findViewById(R.id.tv_confirm);

        final WheelPicker picker = (WheelPicker) layout.findViewById(R.id.wheel_picker);
        picker.setData(sexOptions);
        picker.setCurtainColor(Color.parseColor("#f7f7f7"));
        picker.setCurtain(true);
        picker.setItemTextSize(SizeUtils.dp2px(16));
        picker.setVisibleItemCount(3);
        picker.setSelectedItemTextColor(Color.parseColor("#353535"));
        picker.setItemSpace(100);
        picker.setCurved(true);
        // The wheel always opens on position 0 (男), not on the user's current sex.
        picker.setSelectedItemPosition(0);

        //创建弹窗
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.update();
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        popupWindow.update();

        // Anchored to the bottom of the root layout. The activity window is dimmed to 0.3 here,
        // and the dismiss listener restores it to 1.0 for cancel, confirm and outside taps alike.
        popupWindow.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.3f);

        // 设置弹框的消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedData;
                // Position 0 becomes sex 1 and position 1 becomes sex 2. For example, choosing 女
                // (position 1) stores 2, which showUserInfo shows as 女. Nothing is sent to the
                // server until the save button is pressed.
                int position = picker.getCurrentItemPosition();
                List<Object> data = picker.getData();
                selectedData = (String) data.get(position);
                // If the user has not loaded yet, the choice is dropped and only the popup closes.
                if (currentUser != null) {
                    currentUser.setSex(position + 1);
                    mTvSex.setText(selectedData);
                }
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 设置头像,弹出相应的选择框
     */
    private void showHeaderPicker() {
        // Turns default compression back on before each pick, because takeSuccess reads only the
        // compressed path.
        if (takePhoto != null)
            takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popwindow_upload_header, null);
        TextView cameraView = (TextView) layout.findViewById(R.id.tv_camera);
        TextView albumView = (TextView) layout.findViewById(R.id.tv_album);
        TextView cancelView = (TextView) layout.findViewById(R.id.tv_cancel);

        //创建弹窗
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Outside touches do not close this popup; it closes only through one of its three
        // buttons.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        popupWindow.update();

        //激活弹窗
        popupWindow.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        setWindowAlpha(0.3f);

        // 设置弹框的消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        // One target file per popup opening, named by the current time in milliseconds under temp
        // on external storage. The camera and album options both crop into this same file, and the
        // parent directory is created if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        final Uri uri = Uri.fromFile(file);
        CropOptions.Builder builder = new CropOptions.Builder();
        // 1:1 aspect ratio, cropped with TakePhoto's own crop screen.
        builder.setAspectX(1).setAspectY(1);
        builder.setWithOwnCrop(true);
        final CropOptions cropOptions = builder.create();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through takeSuccess, takeFail or takeCancel. Because the
                // object is a proxy, the permission check in invoke runs first.
                takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);
                popupWindow.dismiss();
            }
        });

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Older gallery path; its result is handled by the REQUEST_CODE_GALLERY branch of
     * onActivityResult.
     */
    @Deprecated
    protected void pickImageFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_CODE_GALLERY);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // TakePhoto sees every result first so it can finish its own capture and crop requests;
        // the switch below handles only the older request codes.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        // Activity.RESULT_CANCELED is 0, so cancelled screens skip every branch.
        if (resultCode != 0) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    Uri uri = intent.getData();
                    cropImage(uri);
                    break;
                case REQUEST_CODE_CAMERA:
                    if (SDCardUtils.isSDCardEnable()) {
                        // The camera branch reads a fixed header.png from the root of external
                        // storage and sends it to the system crop screen.
                        File tempFile = new File(Environment.getExternalStorageDirectory(), "header.png");
                        Uri uriFromFile = Uri.fromFile(tempFile);
                        cropImage(uriFromFile);
                    } else {
                        ToastUtils.showShortToast("未找到存储卡，无法存储照片");
                    }
                    break;
                case REQUEST_CODE_CROP:
                    if (intent != null) {
                        handleCropResult(intent);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Asks the system crop screen for a 1:1, 150x150 image. Because return-data is true, the
     * cropped bitmap comes back in the "data" extra that handleCropResult reads.
     */
    @Deprecated
    public void cropImage(Uri uri) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);


    }

    /**
     * 处理裁剪图片后的bitmap
     *
     * @param picdata 裁剪后的图片数据
     */
    @Deprecated
    private void handleCropResult(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // Nothing happens if the result has no extras or no bitmap under "data".
            Bitmap bitmap = bundle.getParcelable("data");
            if (bitmap != null) {
                Bitmap bitmap1 = ImageUtils.toRoundCorner(bitmap, 5, true);
                if (bitmap1 != null) {
                    File header = new File(Environment.getExternalStorageDirectory().toString(), "header.png");
                    // The rounded bitmap is written as JPEG to header.png on external storage. The
                    // upload and the local preview run only if that write succeeds.
                    boolean success = ImageUtils.save(bitmap1, header, Bitmap.CompressFormat.JPEG);
                    if (success) {
                        uploadHeader(header, header.getName());
                        mIvHeader.setImageBitmap(bitmap1);
                    } else {
                        ToastUtils.showShortToast("保存文件失败");
                    }
                }
            }
        }
    }

    /**
     * 保存用户更改的基本信息
     */
    public void saveUserInfo(final LoginBean.LogonUserBean currentUser) {
        // When offline, the save is skipped and the user is reloaded. A successful reload replaces
        // currentUser, which discards unsaved edits.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            loadUserInfo();
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            // The sessionKey is sent twice, in the query string and as a form field.
            String url = AppConfig.BASE_URL + "api/AppUser/edit?sessionKey=" + sessionKey;
            String img_url = currentUser.getImg_url();
            double sex = currentUser.getSex();
            String name = currentUser.getName();
            String t_user_id = currentUser != null ? currentUser.getT_user_id() : "";
            LogUtils.i("img_url = " + img_url + "\n" +
                    "sex = " + sex + "\n" +
                    "name = " + name + "\n" +
                    "t_user_id = " + t_user_id + "\n");

            HttpRequestBuilder.post()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("img_url", img_url)
                    .addParams("sex", sex + "")
                    .addParams("name", name)
                    .addParams("t_user_id", t_user_id)
                    .tag(this).build()
                    .execute(new SaveInfoCallback());
        }
    }

    /**
     * ButterKnife routes taps on the three bound views here. The name field and the save dialog
     * are handled elsewhere.
     */
    @OnClick({R.id.rl_upload_header, R.id.rl_sex, R.id.tvLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //修改头像
            case R.id.rl_upload_header:
                showHeaderPicker();
                break;
            //修改性别
            case R.id.rl_sex:
                showSexPicker();
                break;
            //退出登录
            case R.id.tvLogout:
                // The confirmation dialog calls logout only from its positive button.
                new RequestDialog(context)
                        .setSubMessage("是否退出登录?")
                        .setPositiveButton(R.string.dialog_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        });
                break;
        }
    }

    private void uploadHeader(File file, String name) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            loadUserInfo();
        } else {
            // Multipart upload of the image under the form field "FileName". The response data is
            // the new image URL, read by UploadHeaderCallback.
            String url = AppConfig.BASE_URL + "api/Upload/uploadImg";
            HttpRequestBuilder.post()
                    .addFile("FileName", name, file)
                    .url(url).tag(this).build()
                    .execute(new UploadHeaderCallback());
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses only the compressed output path. An empty path means no usable image, so the user
        // is asked to retry.
        String compressPath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("originalPath = " + compressPath);
            File imageFile = new File(compressPath);
            uploadHeader(imageFile, imageFile.getName());
        } else {
            ToastUtils.showLongToast("返回图片出错请重试");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showLongToast(msg);
    }

    /**
     * Cancelling the pick needs no cleanup; the avatar and currentUser stay as they were.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system permission answer into TakePhoto's type, then lets PermissionManager
        // run or drop the call saved in pendingInvokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvokeParam = invokeParam;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in an invocation-handler proxy so that every call passes through
            // invoke for the permission check. The activity acts as both the result listener and
            // the permission listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);
        }
        return takePhoto;
    }

    /**
     * Offline only shows a toast. currentUser keeps its value, which may still be null and leave
     * the form empty.
     */
    public void loadUserInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            progressDialog = new NetProgressDialog(context);
            LoginBean.LogonUserBean logonUser = UserUtils.getLogonUser();
            // With no stored signed-in user the uid is an empty string, and the server decides
            // what to return.
            String uid = logonUser != null ? logonUser.getT_user_id() : "";
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/getUserInfo";
            HttpRequestBuilder.get()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .tag(this).build()
                    .execute(new UserInfoCallback());
        }
    }

    /**
     * Handles the profile load. onBefore and onAfter show and dismiss the dialog created by
     * loadUserInfo, and onError only reports, leaving currentUser as it was.
     */
    private class UserInfoCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleUserInfoResponse((String) response, id);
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
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        /**
         * 处理返回的用户信息
         */
        public void handleUserInfoResponse(String responseData, int id) {
            try {
                // Code 1 means success, and then the data is a JSON object for the user. Any other
                // code shows the server's message. A parse failure or a data value of the wrong
                // type lands in the catch block as a server error.
                BaseBean singleBean = FastJsonUtils.getSingleBean(responseData, BaseBean.class);
                if (singleBean != null) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    // The response code is passed to UserUtils.handleResultCode before it is
                    // handled here, so session codes get that shared handling.
                    UserUtils.handleResultCode(context, code);
                    switch (code) {
                        case 1:
                            Object data = singleBean.getData();
                            LoginBean.LogonUserBean loginBean = FastJsonUtils.getSingleBean(((JSONObject) data).toString(), LoginBean.LogonUserBean.class);
                            if (loginBean != null) {
                                // The loaded user replaces currentUser and overwrites
                                // "login_info", so the stored login copy matches the server before
                                // the form is redrawn.
                                currentUser = loginBean;
                                //保存/覆盖 本地登录信息
                                String jsonString = ((JSONObject) JSON.toJSON(loginBean)).toJSONString();
                                SPUtils spUtils = new SPUtils("ebus_service");
                                spUtils.put("login_info", jsonString.toString());
                                showUserInfo();
                            }
                            break;
                        default:
                            ToastUtils.showLongToast(message);
                            break;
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

    /**
     * Changes the alpha of the whole activity window; the popups use it to dim the screen behind
     * them.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 昵称
     */
    private void addNameWatcher() {
        // Limits the name to 11 units, counting a character RegexUtils.isZh accepts as 2 and any
        // other character as 1. For example, 张三AB counts 2+2+1+1 = 6 and is kept, while six such
        // characters count 12 and are rolled back.
        mEtName.addTextChangedListener(new TextWatcher() {
            // Text captured just before each change, so it is the last value that passed the
            // limit.
            private String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.i("beforeTextChanged................ = " + s);
                lastText = "" + s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i("onTextChanged................ = " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.i("afterTextChanged................ = " + s);
                if (null != s) {
                    int tempLength = 0;
                    for (int i = 0; i < s.length(); i++) {
                        String element = s.charAt(i) + "";
                        //按双字节处理
                        if (RegexUtils.isZh(element)) {
                            tempLength++;
                            tempLength++;
                        } else {
                            tempLength++;
                        }
                    }
                    if (tempLength > 11) {
                        // Setting the text re-enters this watcher. The restored text passed the
                        // previous check, so the second pass does not roll back again.
                        mEtName.setText(lastText);
                        return;
                    }
                }
            }
        });
    }

    private void logout() {
        // Sends only the sessionKey. Local data is cleared in LogoutCallback, whatever the
        // response body says.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/AppUser/logout";
        HttpRequestBuilder.get()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .tag(this).build()
                .execute(new LogoutCallback());
    }

    private class LogoutCallback extends BaseCallback {
        /**
         * Each logout request gets its own loading dialog, created together with the callback.
         */
        Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleLogoutResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // Branches on isFinishing: if clearLoginData has already called finish, it runs
            // clearLoginData here; otherwise it only dismisses the loading dialog.
            if (isFinishing()) {
                clearLoginData();
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A failed request is still treated as a logout on the device: it shows the same
            // message and clears the local session.
            ToastUtils.showLongToast("注销成功");
            clearLoginData();
        }

        /**
         * 用户注销的请求响应处理
         */
        public void handleLogoutResponse(String responseData, int id) {
            // The response body is not inspected; any response counts as logged out.
            ToastUtils.showLongToast("注销成功");
            clearLoginData();
        }
    }

    /**
     * 清空登录数据
     */
    private void clearLoginData() {
        // The push alias is removed first, while currentUser is still available; a null user skips
        // this step. Then the login flag, the stored user and the session key are reset, and the
        // screen closes.
        removePushAlias(currentUser);
        SPUtils spUtils = new SPUtils("ebus_service");
        spUtils.put("is_login", false);
        spUtils.put("login_info", "");
        spUtils.put("sessionKey", "");
        LogUtils.i("------注销登录，清空登录数据-----------");
        finish();
    }

    private void removePushAlias(LoginBean.LogonUserBean loginBean) {
        //移除别名
        PushAgent mPushAgent = ((BaseApplication) BaseApplication.getInstance()).getPushAgent();
        if (loginBean != null)
            mPushAgent.removeAlias(loginBean.getT_user_id(), "user_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.i("isSuccess = " + isSuccess);
                    LogUtils.i("message = " + message);
                }
            });
    }

    /**
     * 保存基本信息的请求回调
     */
    private class SaveInfoCallback extends BaseCallback {

        /**
         * A new dialog for each save request, shown in onBefore only if it is not already visible.
         */
        Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleSaveResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
            // After a network failure, reloading restores the server copy, which discards local
            // edits.
            loadUserInfo();
        }

        /**
         * 处理保存的请求结果
         */
        public void handleSaveResponse(String responseData, int id) {
            try {
                BaseBean singleBean = FastJsonUtils.getSingleBean(responseData, BaseBean.class);
                if (singleBean != null) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    switch (code) {
                        // On success, currentUser is stored as the new login copy and sent in a
                        // UserLoginEvent so that other listeners receive the updated user before
                        // this screen finishes.
                        case 1:
                            ToastUtils.showShortToast("保存基本信息成功");
                            //保存/覆盖 本地登录信息
                            String jsonString = ((JSONObject) JSON.toJSON(currentUser)).toJSONString();
                            SPUtils spUtils = new SPUtils("ebus_service");
                            spUtils.put("login_info", jsonString.toString());
                            //发送用户信息变更事件
                            UserLoginEvent event = new UserLoginEvent();
                            event.setUser(currentUser);
                            EventBus.getDefault().post(event);
                            showUserInfo();
                            finish();
                            break;
                        default:
                            ToastUtils.showShortToast(message);
                            // For a rejected save, the server message is shown and the form
                            // reloads from the server.
                            loadUserInfo();
                            break;
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
                    loadUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getString(R.string.server_error_msg));
                loadUserInfo();
            }
        }
    }

    private class UploadHeaderCallback extends BaseCallback {
        Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleUploadResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
            loadUserInfo();
        }

        /**
         * 处理上传结果
         */
        public void handleUploadResponse(String responseData, int id) {
            try {
                BaseBean singleBean = FastJsonUtils.getSingleBean(responseData, BaseBean.class);
                if (singleBean != null) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    switch (code) {
                        case 1:
                            // On success the data is the new image URL. It is stored in imgUrl and
                            // currentUser and shown at once, but the server profile changes only
                            // when the user presses save.
                            imgUrl = (String) singleBean.getData();
                            ToastUtils.showShortToast("上传头像成功");
                            Glide.with(context).load(imgUrl).placeholder(R.drawable.head).error(R.drawable.head).centerCrop().transform(new BitmapTransformation[]{new CircleCrop(context)}).into(mIvHeader);
                            currentUser.setImg_url(imgUrl);
                            break;
                        default:
                            ToastUtils.showShortToast(message);
                            // For a rejected upload, the form reloads, which replaces any avatar
                            // shown from an earlier pick.
                            loadUserInfo();
                            break;
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
                    loadUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getString(R.string.server_error_msg));
                loadUserInfo();
            }
        }
    }
}
