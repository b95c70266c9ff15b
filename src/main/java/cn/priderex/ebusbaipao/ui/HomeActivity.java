package cn.priderex.ebusbaipao.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ComFragmentAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseMvpActivity;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.Message;
import cn.priderex.ebusbaipao.bean.StationDetail;
import cn.priderex.ebusbaipao.event.RegisterEvent;
import cn.priderex.ebusbaipao.event.ReloadEvent;
import cn.priderex.ebusbaipao.event.TextEvent;
import cn.priderex.ebusbaipao.image.CircleCrop;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbaipao.contract.CouponContract;
import cn.priderex.ebusbaipao.impl.CouponModelImpl;
import cn.priderex.ebusbaipao.presenter.RegisterPresenter;
import cn.priderex.ebusbaipao.ui.charge.ChargeZxingActivity;
import cn.priderex.ebusbaipao.ui.main.AboutActivity;
import cn.priderex.ebusbaipao.ui.main.ActivitionActivity;
import cn.priderex.ebusbaipao.ui.main.DiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.main.EditSelfInfoActivity;
import cn.priderex.ebusbaipao.ui.main.HistoryActivity;
import cn.priderex.ebusbaipao.ui.main.LoginActivity;
import cn.priderex.ebusbaipao.ui.main.MessageActivity;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.HomeTitleBar;
import cn.priderex.ebusbaipao.widget.MainRadioButton;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RegisterActionDialog;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import cn.priderex.model.greendao.PushMessageDao;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.itingchunyu.badgeview.BadgeTextView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.ObservableTransformer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class HomeActivity extends BaseMvpActivity<RegisterPresenter> implements RadioGroup.OnCheckedChangeListener, CouponContract.CouponView {
    @BindView(R.id.rb_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_mall)
    RadioButton mRbMall;
    @BindView(R.id.rb_mine)
    RadioButton mRbMine;
    @BindView(R.id.rl_scaner)
    RelativeLayout mRlScaner;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rl_bottom_tab)
    RelativeLayout mRlBottomTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_msg)
    Button mBtnMsg;
    @BindView(R.id.home_title)
    HomeTitleBar mHomeTitle;
    @BindView(R.id.iv_scan_bar)
    ImageView mIvScanBar;
    @BindView(R.id.rb_diacover)
    MainRadioButton mRbDiacover;
    private HomFragment homFragment;
    public boolean isLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    private MallFragment mallFragment;
    private DiscoverFragment discoverFragment;
    private MineFragment mineFragment;
    List<Fragment> fragmentList = new ArrayList<>();
    private Dialog loadingDialog;

    /**
     * Fragments and the pager adapter are set up before the radio listener is attached, so a check
     * change always has a page to move to.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initFragments();
        presenter = new RegisterPresenter(new CouponModelImpl(), this);
        logonUser = UserUtils.getLogonUser();
        mRadioGroup.setOnCheckedChangeListener(this);
        // The scan bar slides from its start down by 90% of the parent height and back, reversing
        // every second without end.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        mIvScanBar.startAnimation(animation);
        mRbDiacover.setShowSmallDot(false);
    }

    @Override
    public void showLoading() {
        // The null check on this is always true; only the dialog state decides what happens, and
        // the dialog is created once and reused.
        if (this != null) {
            if (loadingDialog == null)
                loadingDialog = new NetProgressDialog(activity);
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    @Override
    public void hideLoading() {
        if (this != null) {
            // Dismisses only when the dialog exists and is showing, so calling this before
            // showLoading does nothing.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(@android.support.annotation.NonNull String content) {
        ToastUtils.showLongToast(content);
    }

    @Override
    public void handleIntent(@android.support.annotation.NonNull Intent intent) {

    }

    @Override
    public void closeActivity() {
        this.finish();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                mHomeTitle.setTitleText("示例交通");
                mHomeTitle.hideActions();
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_mall:
                mHomeTitle.setTitleText("商城");
                mHomeTitle.hideActions();
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_diacover:
                mHomeTitle.setTitleText("发现");
                mHomeTitle.hideActions();
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rb_mine:
                if (isLogin) {
                    mHomeTitle.setTitleText("我的");
                    mHomeTitle.hideActions();
                    mViewPager.setCurrentItem(3);
                } else {
                    // Without a login the "mine" tab must not stay selected: it is unchecked and
                    // the button matching the page currently shown is re-checked, so the tab bar
                    // and the pager stay in step while the login screen opens.
                    mRbMine.setChecked(false);
                    // Only pages 0 to 2 are restored here; page 3 cannot be current at this point
                    // because it is reached only while logged in.
                    switch (mViewPager.getCurrentItem()) {
                        case 0:
                            mRbHome.setChecked(true);
                            break;
                        case 1:
                            mRbMall.setChecked(true);
                            break;
                        case 2:
                            mRbDiacover.setChecked(true);
                            break;
                    }
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    private void clearState() {

    }


    @OnClick({R.id.rl_scaner, R.id.toolbar_back, R.id.ll_present,  R.id.rl_message, R.id.tv_message_icon, R.id.tv_push_message, R.id.toolbar_title})
    public void onViewClicked(View view) {
        // Every click target bound here needs a login; without one the click opens the login
        // screen whatever view was tapped.
        if (!isLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.rl_scaner:
                    openScanner();
                    break;
                case R.id.toolbar_back:
                    showBottomMenu();
                    break;
                case R.id.ll_present:
                    Intent intent = new Intent(activity, ActivitionActivity.class);
                    startActivity(intent);
                    break;

                case R.id.rl_message:
                case R.id.tv_message_icon:
                case R.id.tv_push_message:
                    intent = new Intent(activity, MessageActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    private PopupWindow popupWindow;

    private void showBottomMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_home_bottom, null);
        View rlWallet = view.findViewById(R.id.rl_wallet);
        View rlOrder = view.findViewById(R.id.rl_order);
        View rlMsg = view.findViewById(R.id.rl_msg);
        View rlAction = view.findViewById(R.id.rl_action);
        View rlAbout = view.findViewById(R.id.rl_about);
        View rlLogout = view.findViewById(R.id.rl_logout);
        View rlUserInfo = view.findViewById(R.id.rl_user_info);
        rlWallet.setOnClickListener(menuClickListener);
        rlOrder.setOnClickListener(menuClickListener);
        rlMsg.setOnClickListener(menuClickListener);
        rlAction.setOnClickListener(menuClickListener);
        rlAbout.setOnClickListener(menuClickListener);
        rlLogout.setOnClickListener(menuClickListener);
        rlUserInfo.setOnClickListener(menuClickListener);

        nickNameView = ( TextView) view.findViewById(R.id.tv_nick_name);
        authStatusView = ( TextView) view.findViewById(R.id.tv_is_auth);
        headerView = ( ImageView) view.findViewById(R.id.iv_header);
        genderView = ( ImageView) view.findViewById(R.id.iv_gender);
        fillUserInfo(nickNameView,authStatusView, headerView,genderView );
        // The menu is rebuilt on each opening, so the user fields always reflect the current user
        // at that moment.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.exist_menu_animstyle);
        popupWindow.update();
        popupWindow.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Opening dims the window to alpha 0.2 and shrinks the content to 95%; the dismiss
        // listener restores alpha 1 and full size.
        animateBackground(0.2f,true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animateBackground(1,false);
            }
        });
    }

    /**
     * Scales the content around its centre; fill-after keeps the end size, so after shrinking the
     * content stays at 95% until the reverse animation runs.
     */
    private void animateBackground( float alpha,boolean isSmall) {
        WindowManager.LayoutParams params;
        int width = ScreenUtils.getScreenWidth();
        int height =ScreenUtils.getScreenHeight();
        params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.alpha = alpha;
        getWindow().setAttributes(params);
        if (isSmall){
            ScaleAnimation scale = new ScaleAnimation(1.0f, (float) 0.95, 1.0f,(float)0.95 ,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            scale.setFillAfter(true);
            scale.setFillEnabled(true);
            mRlContent.startAnimation(scale);
        }else {
            ScaleAnimation scale = new ScaleAnimation((float)0.95, 1.0f, (float)0.95 ,1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);
            scale.setFillAfter(true);
            scale.setFillEnabled(true);
            mRlContent.startAnimation(scale);
        }
    }

    /**
     * Each entry except logout opens its screen first and then closes the menu, so the dim and
     * shrink effect is undone through the dismiss listener.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!isLogin) {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                return;
            }
            switch (v.getId()) {
                case R.id.rl_wallet:
                    Intent intent = new Intent(activity, WalletActivity.class);
                    startActivity(intent);
                    if (v != null && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.rl_order:
                    startActivity(new Intent(activity, HistoryActivity.class));
                    if (v != null && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.rl_msg:
                    intent = new Intent(activity, MessageActivity.class);
                    startActivity(intent);
                    if (v != null && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.rl_action:
                    startActivity(new Intent(activity, ActivitionActivity.class));
                    if (v != null && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.rl_about:
                    startActivity(new Intent(activity, AboutActivity.class));
                    if (v != null && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.rl_user_info:
                    startActivity(new Intent(activity, EditSelfInfoActivity.class));
                    if (v != null && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.rl_logout:
                    // Both confirm and cancel only close the dialog; choosing to log out does not
                    // change the login state here.
                    final ComfirmDialog confirmDialog = new ComfirmDialog(activity);
                    confirmDialog.show();
                    confirmDialog.setMessage("注销");
                    confirmDialog.setListener(new ComfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(View v) {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    break;
            }
        }
    };
    private TextView nickNameView;
    private TextView authStatusView;
    private ImageView headerView;
    private ImageView genderView;
    private LoginBean.LogonUserBean logonUser;

    /**
     * With no current user only the name and avatar are set; the auth text and gender icon keep
     * whatever the layout or an earlier call left.
     */
    private void fillUserInfo(TextView nickName, TextView auth_status, ImageView headerIcon, ImageView iv_gender) {
        LoginBean.LogonUserBean currentUser = UserUtils.getLogonUser();
        String hello = TimeUtils.getDateHello();
        if (currentUser == null) {
            nickName.setText("未登录");
            headerIcon.setImageResource(R.drawable.head);
        } else {
            String userName = currentUser.getName();
            if (TextUtils.isEmpty(userName)) {

            }
            nickName.setText(userName);
            String img_url = currentUser.getImg_url();
            Glide.with(activity).load(img_url).placeholder(R.drawable.head).
                    error(R.drawable.head).transform(new BitmapTransformation[]{new CircleCrop(activity)}).into(headerIcon);
            int is_realname = currentUser.getIs_realname();
            int sex = (int) currentUser.getSex();
            // Auth status codes: 0 not verified, 1 verified, 2 under review, 3 rejected; any other
            // value leaves the text unchanged.
            switch (is_realname) {
                case 0:
                    auth_status.setText("未实名认证");
                    break;
                case 1:
                    auth_status.setText("已实名认证");
                    break;
                case 2:
                    auth_status.setText("实名认证中");
                    break;
                case 3:
                    auth_status.setText("认证未通过");
                    break;
            }
            // Sex 1 shows the male icon and 2 the female icon; other values leave the icon
            // unchanged.
            switch (sex) {
                case 1:
                    iv_gender.setImageResource(R.drawable.icon_gender_male);
                    break;
                case 2:
                    iv_gender.setImageResource(R.drawable.icon_gender_female);
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBadge();
        // The login flag is re-read on every resume, so a login finished in another screen takes
        // effect when this screen returns to the front.
        isLogin = new SPUtils("ebus_service").getBoolean("is_login");
        // A new receiver is created and registered on each resume and unregistered in onPause, so
        // exactly one is registered while the activity is in the foreground.
        pushReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    Message message = (Message) intent.getSerializableExtra("Message");
                }
                // The badge is refreshed for every broadcast, whether or not it carries a message
                // extra.
                refreshBadge();

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.priderex.ebus_service.constant.PUSH_MESSAGE_ACTION");
        registerReceiver(pushReceiver, filter);//注册
    }

    private BroadcastReceiver pushReceiver;

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(pushReceiver);
    }

    /**
     * Removes the user-id alias from the push service for the given user; with no user nothing is
     * sent and the result is only logged.
     */
    private void unbindPushAlias(LoginBean.LogonUserBean currentUser) {
        BaseApplication baseApplication = (BaseApplication) BaseApplication.getInstance();
        PushAgent mPushAgent = baseApplication.getPushAgent();
        if (currentUser != null) {
            mPushAgent.removeAlias(currentUser.getT_user_id(), "user_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.i("isSuccess = " + isSuccess);
                    LogUtils.i("message = " + message);
                }
            });
        }
    }

    /**
     * Page order here must match the indices used in onCheckedChanged: 0 home, 1 mall, 2 discover,
     * 3 mine.
     */
    private void initFragments() {
        fragmentList.add(HomFragment.newInstance());
        fragmentList.add(MallFragment.newInstance());
        fragmentList.add(DiscoverFragment.newInstance());
        fragmentList.add(MineFragment.newInstance());
        mViewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of 5 exceeds the four pages, so all fragments stay alive and keep their state
        // while tabs are switched.
        mViewPager.setOffscreenPageLimit(5);
    }

    private BadgeTextView badgeTextView;

    /**
     * Counts push messages whose read flag is 0 and shows that number on the message button; with
     * none the badge is hidden.
     */
    private void refreshBadge() {
        List<StationDetail> unreadMessages = DaoManager.getInstance().getDaoSession().getPushMessageDao().queryBuilder().
                where(PushMessageDao.Properties.Isread.eq(0)).list();
        TextView messageView = (TextView) mHomeTitle.findChildView(R.id.tv_push_message);
        if (badgeTextView == null)
            badgeTextView = new BadgeTextView(this);
        // The target view is set again on every refresh, but the same badge instance is reused
        // after its first creation.
        badgeTextView.setTargetView(mBtnMsg);
        if (unreadMessages != null && unreadMessages.size() > 0) {
            badgeTextView.setBadgeCount(unreadMessages.size()).setShown(true).setBackgroundColor(Color.RED)
                    .setmDefaultRadius(SizeUtils.dp2px(10f))
                    .setmDefaultTopPadding(20)
                    .setmDefaultRightPadding(20);
        } else {
            badgeTextView.setBadgeCount(0).setShown(false);
        }
    }

    private void openScanner() {
        RxPermissions.getInstance(activity).request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isPermit) {
                        onPermissionResult(isPermit);
                    }

                    public void onPermissionResult(Boolean permissionResult) {
                        if (permissionResult) {
                            startActivity(new Intent(activity, ChargeZxingActivity.class));
                        } else {
                            ToastUtils.showLongToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        refreshBadge();
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the activity is never finished by the default back
        // handling; every other key falls through to the superclass.
        boolean isConsume = true;
        long currentBackPressTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms of the previous one exits the app; otherwise the
            // press only shows a hint and restarts the window, so the first press after launch
            // (lastBackPressTime 0) never exits.
            if (currentBackPressTime - lastBackPressTime < 2000) {
                AppManager.getInstance().exitApp((Context) activity);
            } else {
                ToastUtils.showShortToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    /**
     * Remembers which event asked for a coupon so the dialog can choose its title when the answer
     * arrives; it starts as the registration source.
     */
    private String couponSource = "SCZC";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEventBus(RegisterEvent registerEvent) {
        if (registerEvent != null) {
            // The menu views exist only after the bottom menu has been opened once, so they are
            // refilled only then.
            logonUser = registerEvent.getLogonUserBean();
            // 底部菜单尚未打开时这些视图还不存在
            if (nickNameView != null) {
                fillUserInfo(nickNameView,authStatusView, headerView,genderView );
            }
        // A registration event with no user only refreshes the menu fields and requests no coupon.
        if (logonUser!=null){
            couponSource = "SCZC";
            presenter.checkNewCoupon("app_user_register",logonUser.getT_user_id());
        }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayEventBus(TextEvent textEvent) {
        if (textEvent != null) {
            String text = textEvent.getText();
            LogUtils.i("aliPayEventBus umessage = " + text);
            // Only recharge ("CZ") and real-name ("SMZRZ") texts set the coupon source and request
            // a coupon; any other text is logged and ignored.
            switch (text) {
                case "CZ":
                case "SMZRZ":
                    couponSource = text;
                    // Without a known user no request is made, yet the coupon source is still
                    // changed.
                    if (logonUser != null) {
                        String user_id = logonUser.getT_user_id();
                        presenter.checkNewCoupon("app_user_recharge", user_id);
                    }
                    break;
            }
        }
    }

    @Override
    public void showResult(BaseBean data, int requestCode) {
        // Only request code 1 carries a coupon; a null coupon shows no dialog.
        switch (requestCode) {
            case 1:
                Coupon coupon = (Coupon) data.getData();
                if (coupon!=null)
                showCouponDialog(coupon,couponSource);
                break;
        }

    }

    private void showCouponDialog(Coupon couponData, String couponSource) {
        int rid = R.drawable.bg_new_clients;
        // Coupon types 1 to 3 choose the background; any other type keeps the new-client image set
        // above.
        switch (couponData.getCoupon_type()) {
            case 1:
                rid = R.drawable.bg_new_clients;
                break;
            case 2:
                rid = R.drawable.bg_charge;
                break;
            case 3:
                rid = R.drawable.bg_shiming;
                break;
        }

        // The pattern has no fraction digits, so amounts are rounded to whole numbers, e.g. 10.5
        // shows as "10" and 12.6 as "13" under half-even rounding.
        DecimalFormat df = new DecimalFormat("######0");

        final RegisterActionDialog dialog = new RegisterActionDialog(activity);
        dialog.show();
        View view = dialog.getView();
        LinearLayout llCouoponBg = (LinearLayout) view.findViewById(R.id.ll_coupon_bg);
        TextView tvTitleName = (TextView) view.findViewById(R.id.tv_title_name);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        TextView tvLimitAmount = (TextView) view.findViewById(R.id.tv_limit_amount);
        TextView tvUseConfirm = (TextView) view.findViewById(R.id.tv_use_confirm);
        llCouoponBg.setBackgroundResource(rid);
        String title = "专享优惠券";
        // An unknown source keeps the generic title set above.
        switch (couponSource){
            case "SCZC":
                title="新用户注册专享优惠券";
                break;
            case "SMZRZ":
                title="实名认证专享优惠券";
                break;
            case "CZ":
                title="充值专享优惠券";
                break;
        }
        tvTitleName.setText(title);
        tvAmount.setText(df.format(couponData.getDiscount()));
        // Shows the minimum spend as a whole number, e.g. a threshold of 50.0 reads "满50使用".
        tvLimitAmount.setText("满" + df.format(couponData.getConcredit_star() )+ "使用");
        dialog.setOnDialogLinstener(new ComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View v) {
            }

            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }
        });
        tvUseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Using the coupon opens the coupon list and finishes this activity, so returning
                // from that list no longer lands on the home screen.
                Intent intent = new Intent(activity, DiscountCouponActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();

            }
        });

    }
}
