/*
 * Shows a driver's submitted verification details (name, licence number, licence expiry, plate,
 * owner, brand and driving date) and lets the reviewer open the front or back licence image in a
 * popup. The details come from a serialized DriverAuthBean passed in the launching Intent.
 * initData runs the whole sequence: load the stored login user, request that user's info from the
 * server, read the bean, fill the views, set up the title bar, then attach the two photo
 * listeners. The bean is shared state that every display and click path checks for null, so a
 * missing extra gives placeholder text and photo buttons that do nothing. Going back finishes this
 * screen and also asks AppManager to close the driver-info screens.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.DriverAuthBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 个人司机审核界面
 */
public class PersonageAuditActivity extends BaseActivity {
    private NetProgressDialog progressDialog;
    @BindView(R.id.check_titlebar)
    TitleBar check_titlebar;
    @BindView(R.id.tv_true_name)
    TextView tv_true_name;
    @BindView(R.id.tv_licence_number)
    TextView tv_licence_number;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_look_photo)
    Button tv_look_photo;
    @BindView(R.id.rt_car_no)
    TextView rt_car_no;
    @BindView(R.id.te_belong)
    TextView te_belong;
    @BindView(R.id.t_car_brand_id)
    TextView t_car_brand_id;
    @BindView(R.id.tv_drivingdate)
    TextView tv_drivingdate;
    @BindView(R.id.tv_driving_date)
    TextView tv_driving_date;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.tv_look_photo_fan)
    Button tv_look_photo_fan;

    /**
     * Set only from the Intent extra "personage_auth_bean". It stays null when that extra is
     * absent or cannot be read, and every reader of this field handles that case.
     */
    private DriverAuthBean driverAuthBean;
    /**
     * Session user parsed from shared preferences. requestUserInfo sends nothing while this is
     * null.
     */
    private LoginBean.LogonUserBean logonUser;

    private String pendingText1;
    private String pendingText2;
    private String pendingText3;
    private String pendingText4;
    private String pendingText5;

    @Override
    public int getLayoutId() {
        return R.layout.driver_check;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here. loadLoginUser must run before requestUserInfo because the request
        // takes its uid from logonUser. readAuthBeanFromIntent must run before showAuthInfo, or
        // every field would show the no-bean placeholder.
        loadLoginUser();
        requestUserInfo();
        //读取司机认证信息
        readAuthBeanFromIntent();
        //展现界面
        showAuthInfo();
        initTitleBar();
        checkIntentExtras();
        // The photo listeners read driverAuthBean when clicked, not when registered, so they use
        // whatever the Intent supplied.
        tv_look_photo.setOnClickListener(licenseFrontListener);
        tv_look_photo_fan.setOnClickListener(licenseBackListener);
    }

    /**
     * 从Intent中读取司机认证信息
     */
    @SuppressWarnings(value = "all")
    private void readAuthBeanFromIntent() {
        // Any exception is caught and printed, leaving driverAuthBean null so the screen falls
        // back to placeholders. This covers a NullPointerException when the Intent carries no
        // extras Bundle and a ClassCastException when the value is not a DriverAuthBean.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("personage_auth_bean")) {
                driverAuthBean = (DriverAuthBean) bundle.getSerializable("personage_auth_bean");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示司机的认证信息
     */
    public void showAuthInfo() {
        //真实姓名
        if (driverAuthBean != null) {
            // Each field takes the bean's value, or "--" when there is no bean. A getter returning
            // null leaves the TextView empty rather than showing a placeholder.
            tv_true_name.setText(driverAuthBean.getName());
        } else {
            tv_true_name.setText("--");
        }
        //驾驶证号
        if (driverAuthBean != null) {
            tv_licence_number.setText(driverAuthBean.getLicenseno());
        } else {
            tv_licence_number.setText("--");
        }
        //有效期
        if (driverAuthBean != null) {
            // Two placeholders separate the cases: "-" means the bean exists but has no expiry
            // date, and "--" means there is no bean at all.
            if (driverAuthBean.getLicensedate() != null) {
                java.util.Date licensedate = driverAuthBean.getLicensedate();
                // The date is formatted to a pattern like 2020-03-05 before it is shown.
                String licen = DateUtils.formatDate(licensedate,"yyyy-MM-dd");
                tv_date.setText(licen);
            } else {
                tv_date.setText("-");
            }
        } else {
            tv_date.setText("--");
        }
        //车牌号
        if (driverAuthBean != null) {
            rt_car_no.setText(driverAuthBean.getCar_no());
        } else {
            rt_car_no.setText("--");
        }
        //车辆所属
        if (driverAuthBean != null) {
            te_belong.setText(driverAuthBean.getBelong());
        } else {
            te_belong.setText("--");
        }
        //车辆品牌
        if (driverAuthBean != null) {
            t_car_brand_id.setText(driverAuthBean.getVehicle_brand());
        } else {
            t_car_brand_id.setText("--");
        }
        //驾驶日期
        if (driverAuthBean != null) {
            // This block has no branch for a missing bean, so tv_driving_date keeps its layout
            // text when driverAuthBean is null.
            if (driverAuthBean.getDrivingdate() != null) {
                java.util.Date drivingdate = driverAuthBean.getDrivingdate();
                String date = DateUtils.formatDate(drivingdate,"yyyy-MM-dd");
                tv_driving_date.setText(date);
            } else {
                tv_driving_date.setText("-");
            }
        }
    }

    public void initTitleBar() {
        // The back view is wired to backClickListener, so tapping it closes the related driver
        // screens as well as this one.
        RelativeLayout backView = check_titlebar.getBackView();
        check_titlebar.setTitleText("个人司机审核");
        backView.setOnClickListener(backClickListener);
    }

    private void checkIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            getIntent().getExtras();
        }
    }

    /**
     * 加载已登录用户的信息
     */
    private void loadLoginUser() {
        // Reads "is_login" and "login_info" from the "ebus_service" preferences. A false flag, an
        // empty string or JSON that fails to parse all leave logonUser null.
        SPUtils ebus_service = new SPUtils("ebus_service");
        boolean is_login = ebus_service.getBoolean("is_login");
        if (is_login) {
            String login_info = ebus_service.getString("login_info");
            if (!TextUtils.isEmpty(login_info)) {
                try {
                    logonUser = FastJsonUtils.getSingleBean(login_info, LoginBean.LogonUserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 查询用户信息
     */
    public void requestUserInfo() {
        // With no connection, a short toast shows the network error message and nothing is sent.
        // With a connection but no logged-in user, the method does nothing.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else if (logonUser != null) {
            String uid = logonUser.getT_user_id();
            SPUtils ebus_service = new SPUtils("ebus_service");
            // The stored sessionKey and the user's T_user_id are sent as the "sessionKey" and
            // "uid" parameters to BASE_URL plus "api/AppUser/getUserInfoapp".
            String sessionKey = ebus_service.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/getUserInfoapp";
            HttpRequestBuilder//
                    .newRequest()//
                    .url(url)//
                    .addParam("sessionKey", sessionKey)//
                    .addParam("uid", uid)//
                    .build()//
                    .execute(new BaseCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            // Guarded so that a null dialog or one already on screen is left
                            // alone.
                            if (progressDialog != null && !progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            if (progressDialog != null && !progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }
                        @Override
                        public void onResponse(String response, int id) {

                        }
                    });
        }
    }

    /**
     * Inflates a full-width popup and loads the image at url into its ImageView with Glide while a
     * progress dialog spins. It dims the activity window while the popup is open and restores full
     * opacity when the popup is dismissed.
     */
    public void showLicensePhotoDialog(String url) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_look_photo, null);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView closeImg = (ImageView) layout.findViewById(R.id.iv_close);
        ImageView qrImageView = (ImageView) layout.findViewById(R.id.iv_qr);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The spinner is closed by whichever happens first: load success, load failure or the
        // popup being dismissed. Each of those paths skips the dismissal once the activity is
        // finishing.
        final NetProgressDialog dialog = new NetProgressDialog(context);
        dialog.show();
        Glide.with(context)//
                .load(url)//
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        ToastUtils.showLongToast("加载图片失败");
                        // The isFinishing check avoids dismissing a dialog whose window is being
                        // torn down along with the activity.
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        // Returning false lets Glide continue its default handling, so the target
                        // is still updated.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                })//
                .into(qrImageView);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        // The transparent background drawable is needed on older platforms for outside touches to
        // dismiss a PopupWindow.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        // Shown at the top-left of the window that holds ll_root, with offsets 0,0.
        popupWindow.showAtLocation(ll_root, Gravity.TOP | Gravity.START, 0, 0);
        popupWindow.setClippingEnabled(false);

        //手动设置popwindow弹出时的透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.3 leaves the activity window 30% opaque behind the popup. The dismiss
        // listener brings it back to 1 through setWindowAlpha.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the current window attributes, changes only alpha and reapplies them, so other layout
     * params are kept.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Both photo listeners do nothing when no bean was supplied. The front button uses
     * getLicenseurl and the back button uses getLicenseurl_back.
     */
    public View.OnClickListener licenseFrontListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (driverAuthBean != null) {
                showLicensePhotoDialog(driverAuthBean.getLicenseurl());
            }
        }
    };

    public View.OnClickListener licenseBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (driverAuthBean != null) {
                showLicensePhotoDialog(driverAuthBean.getLicenseurl_back());
            }
        }
    };

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // finish() closes this instance at once. The AppManager calls then ask for this class
            // and the two PersonageDriver activities to be finished as well.
            finish();
            AppManager.getInstance().finishActivity(PersonageAuditActivity.class);//关闭审核界面
            AppManager.getInstance().finishActivity(PersonageDriverActivity.class);//关闭司机信息界面
            AppManager.getInstance().finishActivity(PersonageDriverActivity2.class);//关闭司机信息界面2
        }

    };

}
