/*
 * Shows the signed-in user's real-name verification status, names, ID numbers and document photos,
 * and lets them contact support or go back to edit. initData first renders the status cached in
 * preferences by loadLoginUser, then loadUserInfo asks the server and AuditCallback hands the
 * reply to parseUserInfo, which fills the fields and renders the status again from fresh data.
 * parseUserInfo stores the four image URLs in fields that later clicks pass to showPhoto, a dimmed
 * popup viewer. showCallDialog places a phone call only after the CALL_PHONE permission is granted
 * at runtime.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean.LogonUserBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
import cn.priderex.ebusbaipao.widget.LookPhotoDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.datepicker.CustomDatePicker;
import cn.priderex.ebusbaipao.widget.title.TitleBar2;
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
import com.tbruyelle.rxpermissions.RxPermissions;

import okhttp3.Call;
import okhttp3.Request;

import rx.functions.Action1;

/**
 * Description: 实名认证审核信息
 */
public class AutonymIdentificationAuditActivity extends BaseActivity {


    @BindView(R.id.btn_contact)
    Button mBtnContact;
    @BindView(R.id.btn_edit)
    Button mBtnEdit;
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
    @BindView(R.id.ll_top1)
    LinearLayout mLlTop1;
    @BindView(R.id.ll_top2)
    LinearLayout mLlTop2;
    @BindView(R.id.tv_becaus)
    TextView mTvBecaus;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.card_number)
    TextView mCardNumber;
    @BindView(R.id.ivIdcard1)
    ImageView mIvIdcard1;
    @BindView(R.id.ivIdcard2)
    ImageView mIvIdcard2;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.driver_number)
    TextView mDriverNumber;
    @BindView(R.id.ivDrivercard1)
    ImageView mIvDrivercard1;
    @BindView(R.id.ivDrivercard2)
    ImageView mIvDrivercard2;
    @BindView(R.id.btn_compile)
    Button mBtnCompile;
    @BindView(R.id.ll_root)
    RelativeLayout mLlRoot;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    /**
     * Response code of the most recent server reply, set by parseUserInfo.
     */
    private int code;
    /**
     * Login user restored by loadLoginUser; stays null when not logged in or when the stored JSON
     * fails to parse, and then initData skips the cached status and loadUserInfo sends an empty
     * uid.
     */
    private LoginBean.LogonUserBean user;
    private CustomDatePicker datePicker;
    /**
     * Status from the cached login user; parseUserInfo reads the server status into a local of the
     * same name, so the refresh does not update this field.
     */
    private int realnameStatus;
    private LookPhotoDialog lookPhotoDialog;
    private ProgressDialog progressDialog;


    /**
     * Image URLs from the last server reply, null until one arrives; onViewClicked passes them to
     * showPhoto, and parseUserInfo puts "-" in place of an empty value for the first three.
     */
    private String idUrl = null;
    private String idUrlBack = null;
    private String licenseUrl = null;
    private String licenseUrlBack;


    @Override
    public int getLayoutId() {
        return R.layout.activity_autonym_audit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadLoginUser();
        progressDialog = new NetProgressDialog(context);
        if (null != user) {
            realnameStatus = user.getIs_realname();
            String extendtwo = user.getExtendtwo();
            // 1 hides the first top panel and the bottom bar and shows the second panel with the
            // happy face in black text; 2 shows only the first top panel; 3 shows the second
            // panel, the bottom bar and the reason from extendtwo, in red. Any other value leaves
            // the layout as inflated.
            switch (realnameStatus) {
                case 1:
                    mLlBottom.setVisibility(View.GONE);
                    mLlTop1.setVisibility(View.GONE);
                    mLlTop2.setVisibility(View.VISIBLE);
                    mTvBecaus.setVisibility(View.GONE);
                    mIvPic.setImageResource(R.drawable.happy_face);
                    mTvDesc.setText("审核通过啦！");
                    mTvDesc.setTextColor(getResources().getColor(R.color.color_text_black));
                    break;
                case 2:
                    mLlBottom.setVisibility(View.GONE);
                    mLlTop1.setVisibility(View.VISIBLE);
                    mLlTop2.setVisibility(View.GONE);
                    mTvBecaus.setVisibility(View.GONE);
                    break;
                case 3:
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlTop1.setVisibility(View.GONE);
                    mLlTop2.setVisibility(View.VISIBLE);
                    mTvBecaus.setVisibility(View.VISIBLE);
                    mTvBecaus.setText(extendtwo);
                    mIvPic.setImageResource(R.drawable.sad_face);
                    mTvDesc.setTextColor(getResources().getColor(R.color.color_text_red));
                    mTvDesc.setText("审核未通过...");
                    break;
            }
        }
        showTitleBar();
        loadUserInfo();
    }

    private PopupWindow photoPopup;

    /**
     * Opens a full-width popup with the image at url, covered by a progress dialog until Glide
     * reports success or failure. Each call builds a new popup and overwrites photoPopup, which
     * the close button dismisses. The window behind is dimmed to 0.3 alpha while the popup shows
     * and restored to 1.0 when it closes.
     */
    public void showPhoto(String url) {
        LayoutInflater inflaterl = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflaterl.inflate(R.layout.dialog_look_photo, null);
        photoPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView close = (ImageView) layout.findViewById(R.id.iv_close);
        ImageView image = (ImageView) layout.findViewById(R.id.iv_qr);
        // 关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
            }
        });
        final NetProgressDialog dialog = new NetProgressDialog(context);
        dialog.show();
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        ToastUtils.showLongToast("加载图片失败");
                        // Skips dismissing when the activity is finishing, since the dialog's
                        // window goes away with it.
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        // Returning false lets Glide carry on with its default handling instead of
                        // treating the event as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                })
                .into(image);

        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        // A transparent background drawable, with focusable and outside-touchable set, lets a
        // touch outside or the back key close the popup.
        photoPopup.setBackgroundDrawable(new ColorDrawable(0));
        photoPopup.setAnimationStyle(R.style.PopwindowAnimStyle);
        // Anchored at the top-left of the root layout with zero offset, so the popup starts at the
        // top edge of the window.
        photoPopup.showAtLocation(mLlRoot, Gravity.TOP | Gravity.START, 0, 0);
        photoPopup.setClippingEnabled(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 当弹出Popupwindow时，背景变半透明
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming, and closes the progress dialog in case the popup is
                // closed before the image finishes loading.
                setWindowAlpha(1.0f);
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sets the activity window's alpha; 1.0 is fully opaque.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * 加载登录成功之后的用户信息
     */
    private void loadLoginUser() {
        // Reads from the ebus_service preference file; login_info is parsed only when is_login is
        // true and the string is non-empty.
        SPUtils spUtils = new SPUtils("ebus_service");
        boolean isLogin = spUtils.getBoolean("is_login");
        if (isLogin) {
            String loginInfo = spUtils.getString("login_info");
            if (!TextUtils.isEmpty(loginInfo)) {
                try {
                    user = FastJsonUtils.getSingleBean(loginInfo, LoginBean.LogonUserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过服务器获取用户信息
     */
    public void loadUserInfo() {
        // Without a connection only a toast is shown; the request below is still sent, and its
        // failure goes to AuditCallback.onError.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        }
        String userId = "";
        if (null != user) {
            userId = user.getT_user_id();
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        // GET getUserInfo with the stored sessionKey and the user id as uid; AuditCallback handles
        // the reply.
        String url = AppConfig.BASE_URL + "api/AppUser/getUserInfo";
        HttpRequestBuilder.get()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("uid", userId)
                .tag(this)
                .build()
                .execute(new AuditCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind looks up the @BindView fields in this activity's current content view
        // and wires the @OnClick handler.
        super.onCreate(savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this);

    }

    @OnClick({R.id.btn_contact, R.id.btn_edit, R.id.ivIdcard1, R.id.ivIdcard2, R.id.ivDrivercard1, R.id.ivDrivercard2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_contact:
                showCallDialog("4000000000");

                break;
            case R.id.btn_edit:
                startActivity(new Intent(this, AutonymIdentificationActivity.class));
                finish();
                break;
            case R.id.ivIdcard1:
                showPhoto(idUrl);
                break;
            case R.id.ivIdcard2:
                showPhoto(idUrlBack);
                break;
            case R.id.ivDrivercard1:
                showPhoto(licenseUrl);
                break;
            case R.id.ivDrivercard2:
                showPhoto(licenseUrlBack);
                break;
        }
    }

    /**
     * Parses the envelope, then turns its data back into a string with toString and parses that as
     * the user bean. Empty names and numbers display as "-". Any exception, such as a reply that
     * is not valid JSON, is printed and leaves the screen as it was. Example: a reply with
     * is_realname 3 and extendtwo set shows the bottom bar with that text as the reason.
     */
    private void parseUserInfo(String content) {
        try {
            BaseBean baseBean = FastJsonUtils.getSingleBean(content, BaseBean.class);
            code = baseBean.getCode();
            if (null != baseBean && null != baseBean.getData()) {
                LogonUserBean bean = FastJsonUtils.getSingleBean(baseBean.getData().toString(), LogonUserBean.class);
                mTvName.setText(DateUtils.isEmpty(bean.getName()) ? "-" : bean.getName());
                mTvName1.setText(DateUtils.isEmpty(bean.getName()) ? "-" : bean.getName());
                mCardNumber.setText(DateUtils.isEmpty(bean.getId_card()) ? "-" : bean.getId_card());
                mDriverNumber.setText(DateUtils.isEmpty(bean.getId_card()) ? "-" : bean.getId_card());
                idUrl = DateUtils.isEmpty(bean.getId_url()) ? "-" : bean.getId_url();
                idUrlBack = DateUtils.isEmpty(bean.getId_url_back()) ? "-" : bean.getId_url_back();
                licenseUrl = DateUtils.isEmpty(bean.getLicenseurl()) ? "-" : bean.getLicenseurl();
                licenseUrlBack = bean.getLicenseurl_back();
                // Local variable that shadows the field, so the field keeps the cached status.
                int realnameStatus = bean.getIs_realname();
                String extendtwo = bean.getExtendtwo();
                // The same three-way layout switch as initData, applied to the server's status.
                switch (realnameStatus) {
                    case 2:
                        mLlBottom.setVisibility(View.GONE);
                        mLlTop1.setVisibility(View.VISIBLE);
                        mLlTop2.setVisibility(View.GONE);
                        mTvBecaus.setVisibility(View.GONE);
                        break;
                    case 1:
                        mLlBottom.setVisibility(View.GONE);
                        mLlTop1.setVisibility(View.GONE);
                        mLlTop2.setVisibility(View.VISIBLE);
                        mTvBecaus.setVisibility(View.GONE);
                        mIvPic.setImageResource(R.drawable.happy_face);
                        mTvDesc.setText("审核通过啦！");
                        mTvDesc.setTextColor(getResources().getColor(R.color.color_text_black));
                        break;
                    case 3:
                        mLlBottom.setVisibility(View.VISIBLE);
                        mLlTop1.setVisibility(View.GONE);
                        mLlTop2.setVisibility(View.VISIBLE);
                        mTvBecaus.setVisibility(View.VISIBLE);
                        mTvBecaus.setText(extendtwo);
                        mIvPic.setImageResource(R.drawable.sad_face);
                        mTvDesc.setTextColor(getResources().getColor(R.color.color_text_red));
                        mTvDesc.setText("审核未通过...");
                        break;
                }
                // Loads the four thumbnails from the URLs saved above, which the click handler
                // reuses for the full-size popup.
                Glide.with(context).
                        load(idUrl).
                        into(mIvIdcard1);
                Glide.with(context).
                        load(idUrlBack).
                        into(mIvIdcard2);
                Glide.with(context).
                        load(licenseUrl).
                        into(mIvDrivercard1);
                Glide.with(context).
                        load(licenseUrlBack).
                        into(mIvDrivercard2);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        // Builds a TitleBar2 for this activity and sets its middle title.
        new TitleBar2(context)
                .setMiddleTitle("身份认证");
    }

    /**
     * 获取用户信息回调
     */
    private class AuditCallback extends BaseCallback {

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

        @Override
        public void onResponse(String response, int id) {
            parseUserInfo(response);
        }
    }

    /**
     * Shows a confirm dialog with the number. Confirming requests CALL_PHONE at runtime and places
     * the call with ACTION_CALL on a tel: URI only if it is granted. On denial a toast points to
     * settings and the dialog stays open so the user can retry; cancel just closes it.
     */
    private void showCallDialog(final String phone) {
        final ChargeDialog dialog = new ChargeDialog(context);
        dialog.show();
        dialog.setTextById(R.id.tv_confirm, "拨号");
        dialog.setMessage(phone);
        dialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View v) {
                RxPermissions
                        .getInstance(context)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // 已经获取权限
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                    dialog.dismiss();
                                } else {
                                    // 未获得权限
                                    ToastUtils.showShortToast("您没有授权拨打电话权限，请在设置中打开授权");
                                }
                            }
                        });
            }

            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }
        });
    }

}
