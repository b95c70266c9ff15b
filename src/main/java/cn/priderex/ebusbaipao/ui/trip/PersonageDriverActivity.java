/*
 * Collects a personal driver's licence application (name, licence number, issue date, and front
 * and back licence photos) and passes it as a serializable DriverAuthBean to
 * PersonageDriverActivity2. Tapping a photo view records the side in photoSide and opens an upload
 * popup, whose button opens a camera/gallery picker. TakePhoto hands the compressed image to
 * takeSuccess, which posts it to the upload endpoint. The upload callback stores the returned URL
 * on the matching side of driverAuth and shows it in the matching ImageView. The next button
 * copies the form into driverAuth and refuses to continue until every field and both URLs are
 * present.
 */
package cn.priderex.ebusbaipao.ui.trip;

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
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.bean.DepartmentBean;
import cn.priderex.ebusbaipao.bean.DriverAuthBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.image.RoundedCorners;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbaipao.widget.datepicker.CustomDatePicker;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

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
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implements TakePhoto's result listener and InvokeListener so the photo library can report picks
 * and route its permission checks back to this activity.
 */
public class PersonageDriverActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
	public static final String USER_NAME_KEY = "INFO_USER_NAME";
	public static final String ID_CARD_KEY = "IDENTTITY_CARD";
	public static final String DATE_KEY = "DATE";
	public static final String BROADCAST_ACTION = "jason.broadcast.action";

	private static final int REQUEST_CODE_5 = 5;

	@BindView(R.id.chauffeur_driving_title_bar)
	TitleBar chauffeur_driving_title_bar;
	@BindView(R.id.et_name)
	EditText et_name;
	@BindView(R.id.et_identity_card)
	EditText et_identity_card;
	@BindView(R.id.et_date)
	EditText et_date;
	@BindView(R.id.btn_next)
	Button btn_next;
	@BindView(R.id.im_photo)
	ImageView im_photo;
	@BindView(R.id.im_photo_back)
	ImageView im_photo_back;
	@BindView(R.id.ll_root)
	LinearLayout ll_root;

	/**
	 * Gathers the form values and both uploaded photo URLs; created empty in initData, filled by
	 * fillDriverAuth and the upload callback, then sent whole to the next screen.
	 */
	private DriverAuthBean driverAuth;
	public View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private NetProgressDialog progressDialog;
	/**
	 * Overwritten by every successful upload, whichever side it was for.
	 */
	private String imageUrl = "";
	//记录司机类型
	private float driverType = 2.0f;
	/**
	 * Starts as an empty bean and is replaced only if a stored login can be parsed.
	 */
	private LoginBean.LogonUserBean logonUser;
	private CompanyBean company;
	private DepartmentBean department;
	private CustomDatePicker datePicker;
	private String selectedDate;

	private TakePhoto takePhoto;
	/**
	 * Kept when a permission check returns WAIT, so onRequestPermissionsResult can resume that
	 * pending TakePhoto call.
	 */
	private InvokeParam invokeParam;

	private static final int REQUEST_CODE_10 = 10;
	private static final int REQUEST_CODE_11 = 11;
	private static final int REQUEST_CODE_12 = 12;
	private static final int REQUEST_CODE_13 = 13;
	/**
	 * Read when the upload response arrives, not when the picture was taken, so its value at that
	 * moment decides which side receives the URL.
	 */
	private int photoSide = 1;/**1为驾驶证正面；2为驾驶证反面 **/
	/**
	 * Created on the first showUploadPopup call and reused afterwards.
	 */
	PopupWindow uploadPopup;
	private PopupWindow extraPopup;

	@Override
	public int getLayoutId() {
		return R.layout.chauffeur_driving_licence;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		logonUser = new LoginBean.LogonUserBean();
		driverAuth = new DriverAuthBean();
		// TakePhoto must receive savedInstanceState here so it can restore its in-progress state
		// after the activity is recreated.
		getTakePhoto().onCreate(savedInstanceState);
		// Must run before any tap on the date field, because onViewClicked calls methods on
		// datePicker.
		initDatePicker();
		initTitleBar();
		loadLoginUser();
	}

	private void loadLoginUser() {
		// The bean is replaced only when "is_login" is true and "login_info" is non-empty; a parse
		// failure leaves the empty default in place.
		SPUtils mSPUtils = new SPUtils("ebus_service");
		boolean isLogin = mSPUtils.getBoolean("is_login");
		if (isLogin) {
			String logonUserStrg = mSPUtils.getString("login_info");
			if (!TextUtils.isEmpty(logonUserStrg)) {
				try {
					logonUser = FastJsonUtils.getSingleBean(logonUserStrg, LoginBean.LogonUserBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies the current form values into driverAuth; the date text is parsed as yyyy-MM-dd, and
	 * the next-button checks treat a null licence date as missing.
	 */
	private void fillDriverAuth() {
		driverAuth.setDriver_type(driverType);
		driverAuth.setT_user_id(logonUser.getT_user_id());
		driverAuth.setName(et_name.getText().toString());
		driverAuth.setLicenseno(et_identity_card.getText().toString());
		driverAuth.setLicensedate(DateUtils.parseDate(et_date.getText().toString(), "yyyy-MM-dd"));
	}


	@OnClick({R.id.btn_next, R.id.im_photo, R.id.et_date, R.id.im_photo_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_next:
				// Runs before validation because the date and photo checks read from driverAuth
				// rather than from the views; only the first failing check shows its toast.
				fillDriverAuth();
				if (TextUtils.isEmpty(et_name.getText().toString())) {
					ToastUtils.showShortToast("姓名不能为空");
				} else if (TextUtils.isEmpty(et_identity_card.getText().toString())) {
					ToastUtils.showShortToast("驾驶证号不能为空");
				} else if (driverAuth.getLicensedate() == null) {
					ToastUtils.showShortToast("领证日期不能为空");
				} else if (TextUtils.isEmpty(driverAuth.getLicenseurl())) {
					ToastUtils.showShortToast("请上传驾驶证正面图片");
				} else if (TextUtils.isEmpty(driverAuth.getLicenseurl_back())) {
					ToastUtils.showShortToast("请上传驾驶证反面图片");
				} else {
					Intent intent = new Intent(context, PersonageDriverActivity2.class);
					Bundle bundle = new Bundle();
					// The whole bean travels to the next screen as a Serializable extra under
					// "driver_auth_bean".
					bundle.putSerializable("driver_auth_bean", driverAuth);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.im_photo:
				// Set before the popup opens so the later upload response targets the front image.
				photoSide = 1;
				showUploadPopup();
				break;
			case R.id.im_photo_back:
				photoSide = 2;
				showUploadPopup();
				break;
			case R.id.et_date:
				if (et_date != null) {
					// Defaults to today in yyyy-MM-dd; if the field already holds a valid date
					// such as "2010-05-03", the picker opens on that instead.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					selectedDate = sdf.format(Calendar.getInstance().getTime());
					if (et_date.getText() != null) {
						if (datePicker.isValidDate(et_date.getText().toString(), "yyyy-MM-dd")) {
							selectedDate = et_date.getText().toString();
						}
					}
					showDatePicker(selectedDate);
				}
				break;
		}
	}


	/**
	 * 初始化TilteBar
	 */
	public void initTitleBar() {
		// The title bar's back area closes the screen through finishListener.
		RelativeLayout backView = chauffeur_driving_title_bar.getBackView();
		chauffeur_driving_title_bar.setTitleText("个人司机认证");
		backView.setOnClickListener(finishListener);
	}

	public void showDatePicker(String date) {
		datePicker.show(date);
	}

	/**
	 * The picker spans 1988-01-01 00:00 up to the current minute, formatted "yyyy-MM-dd HH:mm".
	 */
	private void initDatePicker() {
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		datePicker = new CustomDatePicker(this, new CustomDatePicker.DateSelectListener() {
			@Override
			public void onDateSelected(String time) {
				// Keeps only the date before the space, e.g. "2015-06-20 00:00" becomes
				// "2015-06-20", matching the format that fillDriverAuth parses.
				et_date.setText(time.split(" ")[0]);
			}
		}, "1988-01-01 00:00", sdf.format(date));
		datePicker.setShowTime(false);
		datePicker.setScrollLoop(true);
	}

	/**
	 * Used by the popups' dismiss listeners to bring the window back to full opacity after it was
	 * dimmed to 0.7.
	 */
	void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = alpha;
		getWindow().setAttributes(layoutParams);
	}

	public void showUploadPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.passenger_window_uploading, null);
		ImageView im_photo_jsc = (ImageView) view.findViewById(R.id.im_photo_jsc);
		Button btn_uploading = (Button) view.findViewById(R.id.btn_uploading);

		im_photo_jsc.setVisibility(View.VISIBLE);

		// The PopupWindow is created only once; later calls reuse it.
		if (uploadPopup == null) {
			uploadPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		uploadPopup.setFocusable(true);
		uploadPopup.setOutsideTouchable(true);
		// A transparent background together with outside touch lets a tap outside the popup
		// dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		//设置popupWindow背景
		uploadPopup.setBackgroundDrawable(dw);
		//设置popupWindow动画
		uploadPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
		//设置popupWindow显示到界面底部
		uploadPopup.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		//设置popupWindow背景半透明
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Dims the activity while the popup is shown; the dismiss listener below sets alpha back
		// to 1.0.
		layoutParams.alpha = 0.7f;
		getWindow().setAttributes(layoutParams);

		//设置popupWindow消失回调
		uploadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});

		//上传按钮的点击事件
		btn_uploading.setOnClickListener(showPickerListener);

	}

	/**
	 * Dismisses the upload popup first (its dismiss listener restores full alpha), then opens the
	 * picker popup, which dims the window again.
	 */
	public View.OnClickListener showPickerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//隐藏底层的popup
			if (uploadPopup != null) {
				uploadPopup.dismiss();
			}
			showPickPopup();
		}
	};


	private void showPickPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popwindow_upload_header, null);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		// A new window is built on each call and is final so the button listeners below can
		// dismiss it.
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置popupWindow背景
		popupWindow.setBackgroundDrawable(dw);
		//设置popupWindow动画
		popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
		popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		//设置popupWindow动画
		popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
		//在底部显示
		popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		//设置popupWindow背景半透明
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 0.7f;
		getWindow().setAttributes(layoutParams);

		//设置popupWindow消失回调
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});

		//拍照的Uri
		File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
		// Creates the folder first so the camera has a place to write the file.
		if (!file.getParentFile().exists()) file.getParentFile().mkdirs(); //路径中的文件夹不存在则创建相应文件夹
		final Uri imageUri = Uri.fromFile(file);
		//裁剪的选项
		CropOptions.Builder builder = new CropOptions.Builder();
		builder.setOutputX(300).setOutputY(300);
		builder.setWithOwnCrop(true);
		builder.create();
		// Compression is enabled so that takeSuccess receives a compressed path to upload.
		takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);

		//取消按钮的点击事件
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		//从相机选择的点击事件
		tv_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera writes to imageUri; the result comes back through onActivityResult to
				// TakePhoto and then to takeSuccess.
				takePhoto.onPickFromCapture(imageUri);
				popupWindow.dismiss();
			}
		});

		//从相册选择的点击事件
		tv_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto.onPickFromGallery();
				popupWindow.dismiss();
			}
		});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding to TakePhoto is what turns camera and gallery results into takeSuccess,
		// takeFail or takeCancel calls.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	public TakePhoto getTakePhoto() {
		if (takePhoto == null) {
			// The proxy binds this activity as InvokeListener, so each TakePhoto call first passes
			// through invoke() for a permission check.
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
			takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), true);//开启压缩功能
		}
		return takePhoto;

	}


	private void uploadImage(File imageFile, String fileName) {
		// A fresh dialog is made per upload; the callback shows it in onBefore and hides it in
		// onAfter.
		progressDialog = new NetProgressDialog(context);
		String url = AppConfig.BASE_URL + "api/Upload/uploadImg";
		// Multipart POST whose file part is named "FileName" and carries the picked file under its
		// own name.
		HttpRequestBuilder.post()
				.addFile("FileName", fileName, imageFile)
				.url(url)
				.build()
				.execute(new UploadImageCallback());
	}


	@Override
	public void takeSuccess(TResult result) {
		// Only the compressed path is used; if it is empty nothing is uploaded and the user is
		// asked to retry.
		String compressPath = result.getImage().getCompressPath();
		if (!TextUtils.isEmpty(compressPath)) {
			LogUtils.i("originalPath = " + compressPath);
			final File file = new File(compressPath);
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
		// TakePhoto stores its pending state in the bundle before the activity saves its own.
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		// WAIT means a permission request is in flight, so the call is stored and replayed or
		// reported once the user answers.
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionManager uses the stored invokeParam to continue or report the pending call
		// based on the grant result.
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}


	/**
	 * Inner (non-static) class so it can reach the progress dialog, photoSide, driverAuth and the
	 * image views.
	 */
	private class UploadImageCallback extends BaseCallback {

		@Override
		public void onResponse(Object response, int id) {
			// The response is handled as raw JSON text.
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

		public void handleUploadResponse(String response, int id) {
			try {
				// Code 1 means success with the image URL in data; other codes show the server's
				// message; a null bean or a parse exception shows the generic server error.
				BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
				if (bean != null) {
					int code = bean.getCode();
					String message = bean.getMessage();

					if (1 == code) {
						imageUrl = (String) bean.getData();
						ToastUtils.showShortToast("上传照片成功");
						// Shows the uploaded image with a default placeholder and error drawable,
						// center-cropped with rounded corners, in the view chosen by photoSide.
						Glide.with(context).load(imageUrl).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop()
								.transform(new BitmapTransformation[]{new RoundedCorners(context)})
								.into(photoSide == 1 ? im_photo : im_photo_back);
						// Storing the URL here is what lets the next button's front and back photo
						// checks pass.
						if (photoSide == 1)//正面
							driverAuth.setLicenseurl(bean.getData().toString());
						else//反面
							driverAuth.setLicenseurl_back(bean.getData().toString());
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
	}


}
