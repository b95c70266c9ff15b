/*
 * Drives the app's home screen: a banner carousel with dot indicators, a left drawer with the
 * user's header and menu, and tiles that open rental, charging, trip and other screens. Login
 * state lives in two places. logonUser comes from the "ebus_service" preferences, a login result
 * or bus events, and loggedIn is re-read from those preferences on each onResume to gate both
 * click handlers. Each onResume also starts network loaders whose callbacks fill carOrder,
 * chargeOrders and preChargeOrder and toggle the badges, and the click routing reads those caches.
 * Bus events set messageType and start a coupon check whose response opens a coupon dialog.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.BaseApplication;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.BannerPagerAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.Message;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.bean.RPlaceBean;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.event.RegisterEvent;
import cn.priderex.ebusbaipao.event.TextEvent;
import cn.priderex.ebusbaipao.event.UserLoginEvent;
import cn.priderex.ebusbaipao.image.RoundedCorners;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbaipao.ui.charge.ChargeActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargeReserveActivity;
import cn.priderex.ebusbaipao.ui.charge.ChargingInActivity;
import cn.priderex.ebusbaipao.ui.charge.PreChargedOrderPayActivity;
import cn.priderex.ebusbaipao.ui.rentacar.OrderDetailActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentOrderPayActivity;
import cn.priderex.ebusbaipao.util.StatusBarUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RegisterActionDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbaipao.widget.TransparentActionDialog;
import cn.priderex.ebusbaipao.widget.banner.AutoScrollViewPager;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import cn.priderex.model.greendao.PushMessageDao;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    /**
     * ButterKnife injects these views from activity_main. The click methods below also bind ids
     * that are not fields here, such as ll_account and rl_info, and by default ButterKnife
     * requires every one of those ids to exist in the layout.
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_hello)
    TextView tv_hello;
    @BindView(R.id.tv_hello_name)
    TextView tv_hello_name;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.include_drawer)
    LinearLayout include_drawer;
    @BindView(R.id.include_main)
    LinearLayout include_main;
    @BindView(R.id.tv_pager_index)
    TextView tv_pager_index;
    @BindView(R.id.tv_rent_badge)
    TextView tv_rent_badge;
    @BindView(R.id.tv_rent_badge2)
    TextView tv_rent_badge2;
    @BindView(R.id.tv_charge_badge)
    TextView tv_charge_badge;
    @BindView(R.id.tv_precharge_badge)
    TextView tv_precharge_badge;
    @BindView(R.id.view_pager)
    AutoScrollViewPager view_pager;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.ll_indicator)
    LinearLayout ll_indicator;
    @BindView(R.id.ll_taxi)
    LinearLayout ll_taxi;
    @BindView(R.id.ll_rentacar)
    LinearLayout ll_rentacar;
    @BindView(R.id.ll_query)
    LinearLayout ll_query;
    @BindView(R.id.ll_battery)
    LinearLayout ll_battery;
    @BindView(R.id.ll_shopping)
    LinearLayout ll_shopping;
    @BindView(R.id.ll_sos)
    LinearLayout ll_sos;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_kefu)
    TextView tv_kefu;
    @BindView(R.id.rl_msg)
    RelativeLayout rl_msg;
    @BindView(R.id.tv_push_message)
    TextView tv_push_message;
    @BindView(R.id.rl_order)
    RelativeLayout rl_order;
    @BindView(R.id.rl_wallet)
    RelativeLayout rl_wallet;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.tv_point_action)
    TextView tv_point_action;


    /**
     * Set to true by any drawer slide and back to false only when the drawer fully closes. The
     * touch listener on include_main reads it to decide whether to forward touches to the drawer.
     */
    private boolean drawerOpen = false;
    /**
     * Starts as an empty list and is replaced by the parsed server list. setupBannerPager appends
     * a placeholder Banner when it is empty, so the pager always has at least one page, and the
     * page listener uses its size for modulo arithmetic.
     */
    private List<Banner> banners = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;
    /**
     * Built only when there is more than one banner and stays null otherwise. updateIndicator can
     * therefore only be reached through the size-greater-than-one guard in onPageSelected.
     */
    private ImageView[] indicatorViews;
    /**
     * A null value means logged out for the header and for the three order loaders, which send
     * nothing without it. It can be replaced by a login result, a bus event, or cleared by
     * clearLoginState.
     */
    private LoginBean.LogonUserBean logonUser;
    /**
     * Filled by RentOrderCallback and read by the rental tile click. A null value routes the click
     * to a fresh server-time request. onPause resets it so that only a response received after
     * resuming can drive routing.
     */
    private CarOrderBean carOrder;
    /**
     * Pickup or return places that arrive in the same response as carOrder. They are passed as a
     * Serializable extra to RentOrderActivity.
     */
    private List<RPlaceBean> rPlaces;
    /**
     * Filled by ChargeOrderCallback. Only its first element is used for routing the battery tile.
     * It is reset in onPause.
     */
    private List<ChargeOrder> chargeOrders;
    /**
     * Filled by PreChargeOrderCallback. It is consulted only when there are no charge orders, and
     * it is reset in onPause.
     */
    private PreChargOrder preChargeOrder;
    /**
     * Holds the time of the last back press that showed the exit hint. At 0 the first press can
     * never be within the 2000 ms window, so the first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * A fresh receiver is created and registered in each onResume, and the same instance is
     * unregistered in onPause, so the two calls must stay paired.
     */
    private BroadcastReceiver pushReceiver;
    /**
     * Read by CouponCallback when the response arrives, not when the request is sent. Callers set
     * it just before calling checkNewUserCoupon, and it also picks the coupon dialog title.
     */
    private String messageType = "SCZC";//优惠券消息
    /**
     * Copied from the "is_login" preference on every onResume. It is not updated by
     * onActivityResult or by bus events, so it changes only on the next resume.
     */
    private boolean loggedIn;//是否登陆

    /**
     * 首页
     * 1.轮播图
     * 2.近期活动
     */

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound by the annotations above.
        return R.layout.activity_main;
    }

    /**
     * Order matters here: loadLoginInfo must run before refreshUserInfo, or the header shows the
     * logged-out state even for a stored user. The banner and recent-activity requests do not
     * depend on the user.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        requestPermissions();
        setupDrawer();
        loadBanners();
        loadRecentActivity();
        loadLoginInfo();
        refreshUserInfo();
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        // The title text is cleared because the screen uses the greeting views instead. The status
        // bar is made transparent, and the toolbar is padded so it does not sit under the status
        // bar.
        title_bar.setTitleText("");
        Toolbar toolbar = title_bar.getToolbar();
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarPadding(this, toolbar);
        // An ARGB value with zero alpha makes the title bar background fully transparent over the
        // banner.
        title_bar.setTitleBg(Color.parseColor("#00000000"));
        // The toolbar's menu view is the only code path here that opens the drawer. Closing is
        // handled by closeDrawer and by the DrawerLayout itself.
        title_bar.getMeunView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

    }

    /**
     * 加载本地登陆信息
     */
    private void loadLoginInfo() {
        // The "ebus_service" preferences hold is_login, login_info and sessionKey. Every request
        // in this class reads sessionKey from here, and clearLoginState resets all three keys.
        SPUtils spUtils = new SPUtils("ebus_service");
        boolean isLogin = spUtils.getBoolean("is_login");
        // The stored JSON is parsed only when the flag is true, so a leftover login_info string is
        // ignored after logout.
        if (isLogin) {
            String login_info = spUtils.getString("login_info");
            if (!TextUtils.isEmpty(login_info)) {
                // If parsing fails, the exception is only printed and logonUser stays null, which
                // the header treats as logged out.
                try {
                    logonUser = FastJsonUtils.getSingleBean(login_info, LoginBean.LogonUserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The greeting comes from TimeUtils and is set in both branches, so it refreshes on every
        // call.
        String hello = TimeUtils.getDateHello();
        tv_hello.setText(hello);
        // Logged-out state: placeholder texts, a smaller 16sp greeting line and the default head
        // image. The logged-in branch switches the greeting line to 24sp.
        if (logonUser == null) {
            tv_hello_name.setText("未登录");
            tv_hello_name.setTextSize(16);
            tv_name.setText("点击登录");
            iv_header.setImageResource(R.drawable.head);
        } else {
            String name = logonUser.getName();
            if (TextUtils.isEmpty(name)) {
            }
            tv_name.setText(name);
            tv_hello_name.setText(name);
            tv_hello_name.setTextSize(24);
            String img_url = logonUser.getImg_url();
            // Glide shows the default head while loading and on failure, then center-crops and
            // rounds the avatar with RoundedCorners before putting it into iv_header.
            Glide.with(context).load(img_url).placeholder(R.drawable.head).error(R.drawable.head).centerCrop()
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCorners(context)})
                    .into(iv_header);
        }
    }

    /**
     * 刷新推送消息
     */
    private void refreshPushBadge() {
        // Counts PushMessage rows whose Isread column equals 0 through the greenDAO session owned
        // by DaoManager. This runs on each resume and on each push broadcast.
        PushMessageDao messageDao = DaoManager.getInstance().getDaoSession().getPushMessageDao();
        List pushMessages = messageDao.queryBuilder().where(PushMessageDao.Properties.Isread.eq(0)).list();
        if (pushMessages != null && pushMessages.size() > 0) {
            tv_push_message.setVisibility(View.VISIBLE);
            // The badge shows the raw count. For example, three unread rows display as 3.
            tv_push_message.setText("" + pushMessages.size());
        } else {
            // INVISIBLE rather than GONE keeps the badge's layout space, so the row does not shift
            // when the count drops to zero.
            tv_push_message.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置轮播图属性
     */
    private void setupBannerPager() {
        // Every caller of this method reaches it after a banner load attempt, successful or not.
        // The placeholder guarantees the adapter has one page even when the server returned
        // nothing or was unreachable.
        if (banners == null || banners.size() == 0) {
            //没有banner时添加一个空的占位
            if (banners == null) {
                banners = new ArrayList<>();
            }
            banners.add(new Banner());
        }
        // Indicators are built from the final list. A single placeholder or a single real banner
        // produces no dots and leaves indicatorViews null.
        buildIndicators();
        bannerAdapter = new BannerPagerAdapter(context, banners);
        bannerAdapter.setInfinite(false);
        view_pager.setAdapter(bannerAdapter);
        view_pager.setOnPageChangeListener(new BannerOnPageChangeListener());
        // Sets the auto-scroll interval to 3000 ms. Scrolling is started in onResume and stopped
        // in onPause and while the drawer is moving.
        view_pager.setInterval(3000);
        if (banners != null && banners.size() > 0) {
            // Picks the multiple of the banner count at or just below Integer.MAX_VALUE / 2, so
            // position % size starts at 0. With 4 banners: 1073741823 % 4 = 3, and the item is
            // 1073741820. With 3 banners the remainder is 0, and the item is 1073741823 itself.
            view_pager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % banners.size());
        }

    }

    private void buildIndicators() {
        // One dot is built per banner only when there is more than one banner. The first dot
        // starts green to match the item selected by setupBannerPager.
        if (banners.size() > 1) {
            // 存放图片的点点集合
            indicatorViews = new ImageView[banners.size()];
            // 循环取得小点图片
            for (int i = 0; i < indicatorViews.length; i++) {
                ImageView imageView = new ImageView(this);
                if (i == 0) {
                    //默认点击是第一个图片资源
                    imageView.setBackgroundResource(R.drawable.shape_oval_green_normal);
                } else {
                    imageView.setBackgroundResource(R.drawable.shape_oval_white_normal);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                //设置小圆点左右之间的间隔
                layoutParams.setMargins(20, 0, 0, 0);
                //设置小圆点的大小
                layoutParams.width = SizeUtils.dp2px(7);
                layoutParams.height = SizeUtils.dp2px(7);
                //给每个小圆点进行布局
                imageView.setLayoutParams(layoutParams);
                //将imageView作为一个子View添加到LinearLayout中
                indicatorViews[i] = imageView;
                // Dots are appended to ll_indicator in banner order, so child index i matches
                // indicatorViews[i] and banner i.
                ll_indicator.addView(indicatorViews[i]);
            }
        }
    }

    private void updateIndicator(int position) {
        // Maps the large pager position back to a banner index. For example, with 3 dots, position
        // 1073741824 gives index 1, so the second dot turns green.
        int index = position % indicatorViews.length;
        for (int i = 0; i < indicatorViews.length; i++) {
            // Each dot is first set green and then switched to white unless it is the selected
            // index. The net result is exactly one green dot.
            indicatorViews[i].setBackgroundResource(R.drawable.shape_oval_green_normal);
            if (index != i) {
                indicatorViews[i].setBackgroundResource(R.drawable.shape_oval_white_normal);
            }
        }
    }

    @Override
    public void onStart() {
        // Does nothing beyond the default behavior. The refresh work lives in onResume.
        super.onStart();
    }

    @Override
    public void onResume() {
        // Runs on first display and on every return from another screen. It refreshes unread
        // counts, resumes the carousel, re-reads the login flag and reloads all order badges.
        super.onResume();
        refreshPushBadge();
        view_pager.startAutoScroll();
        SPUtils spUtils = new SPUtils("ebus_service");
        // Re-reading the flag here lets a login completed in LoginActivity take effect, because
        // onActivityResult runs before onResume on return.
        loggedIn = spUtils.getBoolean("is_login");
        // The first three loaders return without a request when logonUser is null.
        // loadCustomerRequest reads the user from UserUtils instead and sends its request either
        // way.
        loadCurrentRentOrder();
        loadChargeOrders();
        loadPreChargeOrder();
        loadCustomerRequest();
        // The receiver only recounts unread rows from the database. It does not depend on the
        // Message extra being present.
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    Message message = (Message) intent.getSerializableExtra("Message");
                }
                refreshPushBadge();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The sender must broadcast exactly this action string, or the unread badge updates only
        // on the next resume.
        intentFilter.addAction("cn.priderex.ebus_service.constant.PUSH_MESSAGE_ACTION");
        registerReceiver(pushReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping auto-scroll here pairs with startAutoScroll in onResume, so the carousel only
        // advances while this screen is in front.
        view_pager.stopAutoScroll();
        // Clearing the cached orders means that, after the next resume, clicks fall back to the
        // default screens until fresh responses fill the caches again.
        carOrder = null;
        chargeOrders = null;
        preChargeOrder = null;
        // Unregisters the instance created in the matching onResume.
        unregisterReceiver(pushReceiver);
    }

    @OnClick({R.id.tv_hello_name, R.id.ll_rentacar, R.id.tv_account, R.id.tv_kefu, R.id.ll_taxi,
            R.id.ll_battery, R.id.ll_shopping, R.id.ll_query, R.id.ll_sos, R.id.ll_account,
            R.id.ll_kefu})
    public void onViewClicked(View view) {
        // Every tile sends a logged-out user to LoginActivity with request code 1. That code is
        // what onActivityResult checks for the returned login bean.
        if (!loggedIn) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            switch (view.getId()) {
                case R.id.ll_taxi:
                    Intent taxiIntent = new Intent(MainActivity.this, TakingATaxiActivity.class);
                    startActivity(taxiIntent);
                    break;
                case R.id.iv_travel:
                    ToastUtils.showLongToast("功能开发中,敬请期待...");
                    break;
                case R.id.ll_rentacar:
                case R.id.iv_rent:
                    // Routes by the current rental order. Without a cached order, or without a
                    // request inside it, the flow starts a new rental by first fetching server
                    // time.
                    if (carOrder != null) {
                        CarOrderBean.RequestBean request = carOrder.getRequest();
                        if (request != null) {
                            // The status is a double compared with integer literals, so only exact
                            // whole values match. A status outside 0 to 5 leads to no navigation
                            // at all.
                            double status = request.getStatus();
                            // Status 0 or 5 opens the order detail screen with the whole order as
                            // an extra.
                            if ((0 == status) || (5 == status)) {
                                Intent orderIntent = new Intent(context, OrderDetailActivity.class);
                                orderIntent.putExtra("carOrderBean", carOrder);
                                startActivity(orderIntent);
                            } else if (1 == status) {
                                Intent orderIntent = new Intent(context, RentOrderActivity.class);
                                orderIntent.putExtra("carOrderBean", carOrder);
                                orderIntent.putExtra("rPlaceBeans", (Serializable) rPlaces);
                                startActivity(orderIntent);
                            } else if (2 == status) {
                                Intent orderIntent = new Intent(context, RentOrderActivity.class);
                                orderIntent.putExtra("carOrderBean", carOrder);
                                orderIntent.putExtra("rPlaceBeans", (Serializable) rPlaces);
                                startActivity(orderIntent);
                            } else if (3 == status) {
                                Intent orderIntent = new Intent(context, RentOrderPayActivity.class);
                                orderIntent.putExtra("request", request);
                                startActivity(orderIntent);
                            } else if (4 == status) {
                                requestServerTime();
                            }
                        } else {
                            requestServerTime();
                        }
                    } else {
                        requestServerTime();
                    }
                    break;
                case R.id.ll_battery:
                    // Only the first charge order is considered. Status 1 and 2 open
                    // ChargingInActivity with chargeType 2 and 3 respectively, status 3 opens
                    // ChargeActivity, and any other status does nothing.
                    if (chargeOrders != null && chargeOrders.size() > 0) {
                        ChargeOrder chargeOrder = chargeOrders.get(0);
                        int status = chargeOrder.getStatus();
                        switch (status) {
                            case 1:
                                Intent inIntent = new Intent(context, ChargingInActivity.class);
                                inIntent.putExtra("chargeType", 2);
                                inIntent.putExtra("ChargeOrder", chargeOrder);
                                startActivity(inIntent);
                                break;
                            case 2:
                                Intent intent = new Intent(context, ChargingInActivity.class);
                                intent.putExtra("chargeType", 3);
                                intent.putExtra("ChargeOrder", chargeOrder);
                                startActivity(intent);
                                break;
                            case 3:
                                Intent chargeIntent = new Intent(MainActivity.this, ChargeActivity.class);
                                startActivity(chargeIntent);
                                break;
                        }
                    } else if (preChargeOrder != null) {
                        int status = preChargeOrder.getStatus();
                        int paystatus = preChargeOrder.getPaystatus();
                        if (preChargeOrder.getSpokeexeflag() == 0) {
                            if (-1 != status) {
                                // paystatus 0 opens the pre-charge payment screen and 1 opens the
                                // reservation screen. Any other paystatus leads to no navigation.
                                switch (paystatus) {
                                    case 0:
                                        Intent intent = new Intent(context, PreChargedOrderPayActivity.class);
                                        intent.putExtra("PreChargOrder", preChargeOrder);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        Intent chargeReserveIntent = new Intent(context, ChargeReserveActivity.class);
                                        chargeReserveIntent.putExtra("PreChargOrder", preChargeOrder);
                                        startActivity(chargeReserveIntent);
                                        break;
                                }
                            } else {
                                Intent chargeIntent = new Intent(MainActivity.this, ChargeActivity.class);
                                startActivity(chargeIntent);
                            }
                        } else {
                            Intent chargeIntent = new Intent(MainActivity.this, ChargeActivity.class);
                            startActivity(chargeIntent);
                        }
                    } else {
                        // With no cached charge or pre-charge order, for example right after
                        // resume before the responses arrive, the tile opens ChargeActivity.
                        Intent chargeIntent = new Intent(MainActivity.this, ChargeActivity.class);
                        startActivity(chargeIntent);
                    }
                    break;
                case R.id.ll_shopping:
                    Intent shopIntent = new Intent(MainActivity.this, ShoppingActivity.class);
                    startActivity(shopIntent);
                    break;
                case R.id.ll_query:
                    Intent queryIntent = new Intent(context, QueryIllegalActivity.class);
                    startActivity(queryIntent);
                    break;
                case R.id.ll_sos:
                    Intent sosIntent = new Intent(MainActivity.this, OneKeySosActivity.class);
                    startActivity(sosIntent);
                    break;
                case R.id.ll_account:
                case R.id.tv_account:
                    Intent accountIntent = new Intent(context, WalletActivity.class);
                    startActivity(accountIntent);
                    break;
                case R.id.ll_kefu:
                case R.id.tv_kefu:
                    // The service-call page is loaded in WebViewActivity through the "WebUrl"
                    // extra, built from AppConfig.BASE_URL.
                    String url = AppConfig.BASE_URL + "/Content/html/app_service_call.html";
                    Intent feedBackIntent = new Intent(context, WebViewActivity.class);
                    feedBackIntent.putExtra("WebUrl", url);
                    LogUtils.i("11url = " + url);
                    startActivity(feedBackIntent);
                    break;
            }
        }
    }

    @OnClick({R.id.tv_name, R.id.rl_wallet, R.id.rl_order, R.id.rl_msg, R.id.rl_setting,
            R.id.rl_about, R.id.rl_logout, R.id.rl_info, R.id.rl_activition, R.id.ll_present,
            R.id.rl_message})
    public void onViewClicked1(View view) {
        // Drawer and header items use the same login gate and request code 1 as onViewClicked.
        if (!loggedIn) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            switch (view.getId()) {
                // The name text and the info row both open the profile editor.
                case R.id.tv_name:
                case R.id.rl_info:
                    Intent headIntent = new Intent(MainActivity.this, EditSelfInfoActivity.class);
                    startActivity(headIntent);
                    break;
                case R.id.rl_msg:
                case R.id.rl_message:
                    Intent msgIntent = new Intent(context, MessageActivity.class);
                    startActivity(msgIntent);
                    break;
                case R.id.rl_wallet:
                    Intent walletIntent = new Intent(context, WalletActivity.class);
                    startActivity(walletIntent);
                    break;
                case R.id.rl_activition:
                case R.id.ll_present:
                    Intent activitionIntent = new Intent(context, ActivitionActivity.class);
                    startActivity(activitionIntent);
                    break;
                case R.id.rl_order:
                    Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_setting:
                    ToastUtils.showLongToast("功能开发中,敬请期待...");
                    break;
                case R.id.rl_about:
                    Intent aboutIntent = new Intent(context, AboutActivity.class);
                    startActivity(aboutIntent);
                    break;
                case R.id.rl_logout:
                    // The dialog is shown before its message and listener are set, so those calls
                    // apply to an already visible dialog.
                    final ComfirmDialog logoutDialog = new ComfirmDialog(context);
                    logoutDialog.show();
                    logoutDialog.setMessage("注销");
                    logoutDialog.setListener(new ComfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm(View v) {
                            // logout only starts the request. The local state is cleared later in
                            // LogoutCallback, whether the request succeeds or fails.
                            logout();
                            logoutDialog.dismiss();
                        }

                        @Override
                        public void onCancel(View v) {
                            logoutDialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

    private void openDrawer() {
        // The open-state checks make openDrawer and closeDrawer no-ops when the drawer is already
        // in the requested state.
        if (drawer_layout != null && !drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.openDrawer(GravityCompat.START);
        }
    }

    private void closeDrawer() {
        if (drawer_layout != null && drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        }
    }

    private void setupDrawer() {
        //抽屉打开时把主界面的触摸事件转给抽屉
        include_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (drawerOpen) {// 如果菜单打开       将触摸事件交给抽屉处理
                    // The return value tells the system whether the drawer consumed the event.
                    // When it did not, the event is not treated as handled by the main content.
                    return include_drawer.dispatchTouchEvent(event);
                }

                return false;
            }
        });
        drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {//滑动中
                // Any slide offset, even a partial drag, marks the drawer open and stops the
                // carousel. The flag is cleared only in onDrawerClosed.
                drawerOpen = true;
                view_pager.stopAutoScroll();//停止轮播
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                // Pushes the main content right by the drawer's right edge instead of letting the
                // drawer overlap it. For example, with a drawer right edge of 600 on a 1080x1920
                // display, include_main is laid out from x=600 to 1680 and y=0 to 1920.
                include_main.layout(include_drawer.getRight(), 0, include_drawer.getRight() + display.getWidth(), display.getHeight());
            }

            @Override
            public void onDrawerOpened(View drawerView) {//打开
                // Stops the carousel again on full open, in case no slide callback preceded it.
                view_pager.stopAutoScroll();//停止轮播
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
                // Restarts the carousel on close even if it was stopped by onPause earlier. A
                // close while paused would therefore resume scrolling.
                view_pager.startAutoScroll();//开始轮播
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 注销
     */
    private void logout() {
        // Sends the stored sessionKey to the logout endpoint. The request is tagged with this
        // activity like the other tagged requests.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String LOGOUT_URL = AppConfig.BASE_URL + "api/AppUser/logout";
        HttpRequestBuilder.builder()
                .url(LOGOUT_URL)
                .addParams("sessionKey", sessionKey)
                .tag(this)
                .build().execute(new LogoutCallback());
    }

    /**
     * The progress dialog is created when the callback object is constructed, that is, when logout
     * builds the request, and it is shown in onBefore.
     */
    private class LogoutCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // When the activity is finishing, the dismiss is skipped, and the dialog is left to
            // the window teardown.
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast("注销失败");
            // Even on a network or server error, local login state is cleared, so the user always
            // ends up logged out on this device.
            clearLoginState();
        }

        @Override
        public void onResponse(String response, int id) {
            ToastUtils.showLongToast("注销成功");
            clearLoginState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 and a non-null intent updates the header. Any
        // other result, such as the user backing out of login, leaves logonUser unchanged.
        if (1 == requestCode) {
            if (2 == resultCode) {
                if (data != null) {
                    // The login screen must put the bean under "login_bean". loggedIn is not set
                    // here; the following onResume re-reads it from preferences.
                    logonUser = (LoginBean.LogonUserBean) data.getSerializableExtra("login_bean");
                    refreshUserInfo();
                }
            }
        }
    }

    public void loadCurrentRentOrder() {
        // Offline shows a toast and sends nothing. Online without a loaded user also sends
        // nothing, so carOrder stays null.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            if ((logonUser == null)) {
                return;
            }
            String uid = logonUser.getT_user_id();
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String ROP_URL = AppConfig.BASE_URL + "api/RentCar/getCurrentRequest";
            HttpRequestBuilder.builder()
                    .url(ROP_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .tag(this)
                    .build().execute(new RentOrderCallback());
        }
    }

    /**
     * Creates its own progress dialog per request, like the other tagged callbacks, and only
     * updates carOrder, rPlaces and the rental badge.
     */
    private class RentOrderCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Code 1 means the request succeeded. A null data object means there is no
                    // current order, so the badge is hidden and carOrder keeps its cleared value.
                    if (1 == code) {
                        JSONObject data = (JSONObject) baseBean.getData();
                        if (data == null) {
                            tv_rent_badge.setVisibility(View.GONE);
                        }else {
                            JSONArray list = (JSONArray) baseBean.getList();
                            // The order comes from data and the places list from list. The list is
                            // converted as soon as data is present.
                            carOrder = FastJsonUtils.getSingleBean(data.toString(), CarOrderBean.class);
                            rPlaces = FastJsonUtils.getBeanList(list.toString(), RPlaceBean.class);
                            if (carOrder != null) {
                                tv_rent_badge.setVisibility(View.VISIBLE);
                            } else {
                                tv_rent_badge.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Any other code shows the server's message. Parse exceptions are printed
                        // and leave the badge as it was.
                        ToastUtils.showShortToast(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void requestServerTime() {
        // The only way this screen reaches RentActivity: the server time is fetched first and
        // handed over as a long extra.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String TIME_URL = AppConfig.BASE_URL + "api/RentCar/getSysTime";
            HttpRequestBuilder.builder()
                    .url(TIME_URL)
                    .addParams("sessionKey", sessionKey)
                    .tag(this)
                    .build().execute(new SysTimeCallback());
        }
    }

    private class SysTimeCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.d("response = " + response);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // UserUtils.handleResultCode sees every response code before the success
                    // check, so it can react to non-success codes as well.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        Object data = baseBean.getData();
                        if (data != null) {
                            // The data is expected to be a numeric string. A non-numeric value
                            // throws NumberFormatException, which the catch below turns into the
                            // server-error toast, with no navigation.
                            String time = (String) data;
                            Intent intent = new Intent(context, RentActivity.class);
                            intent.putExtra("serverTime", Long.parseLong(time));
                            startActivity(intent);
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so every key is reported as handled unless the default branch asks the
        // superclass.
        boolean isDeal = true;
        // With the drawer open, any key, not only back, closes the drawer and is consumed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            long now = System.currentTimeMillis();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Two back presses within 2000 ms exit. For example, a press at 10000 ms
                    // records the time and shows the hint; one at 11500 (diff 1500) exits, while
                    // one at 12500 (diff 2500) shows the hint again and records 12500.
                    if ((now - lastBackPressTime) < 2000) {
                        // Exits through AppManager instead of only finishing this activity.
                        AppManager.getInstance().exitApp((Context) context);
                    } else {
                        ToastUtils.showShortToast("再按一次退出程序");
                        lastBackPressTime = System.currentTimeMillis();
                    }
                    break;
                default:
                    // Keys other than back get the default handling, and the result is returned as
                    // is.
                    isDeal = super.onKeyDown(keyCode, event);
                    break;
            }
        }
        return isDeal;
    }

    /**
     * 清除登录信息
     */
    private void clearLoginState() {
        // The push alias is removed first because it needs the user id from logonUser, which is
        // nulled a few lines below.
        removePushAlias(logonUser);
        SPUtils spUtils = new SPUtils("ebus_service");
        // Resets the three preference keys that loadLoginInfo and every request read, so a restart
        // also comes up logged out.
        spUtils.put("is_login", false);
        spUtils.put("login_info", "");
        spUtils.put("sessionKey", "");
        logonUser = null;
        refreshUserInfo();
        // Calling onResume re-reads is_login, now false, so both click handlers send the user to
        // login. The order loaders return early because logonUser is null.
        onResume();
        // The badges are hidden explicitly because the loaders that normally toggle them send no
        // request without a user.
        tv_rent_badge.setVisibility(View.GONE);
        tv_charge_badge.setVisibility(View.GONE);
        tv_precharge_badge.setVisibility(View.GONE);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editInfoEventBus(UserLoginEvent event) {
        // Replaces the user from the event and refreshes the header. loggedIn and the preferences
        // are left untouched.
        if (event != null) {
            logonUser = event.getUser();
            refreshUserInfo();
        }
    }

    /**
     * 注册回调
     * 需要显活动结果弹窗
     * @param event 注册成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEventBus(RegisterEvent event) {
        // After registration, messageType is set before the coupon check, because CouponCallback
        // reads the field when its response arrives.
        if (event != null) {
            logonUser = event.getLogonUserBean();
            refreshUserInfo();
            if (logonUser != null) {
                messageType = "SCZC";
                checkNewUserCoupon(logonUser.getT_user_id());
            }
        }
    }

    /**
     * 支付宝支付成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayEventBus(TextEvent event) {
        if (event != null) {
            String umessage = event.getText();
            LogUtils.i("aliPayEventBus umessage = " + umessage);
            // Only the strings "SMZRZ" and "CZ" act. Any other text is logged and ignored, and
            // messageType keeps its previous value.
            switch (umessage) {
                case "SMZRZ"://实名认证
                case "CZ"://充值
                    messageType = umessage;
                    if (logonUser != null) {
                        checkNewUserCoupon(logonUser.getT_user_id());
                    }
                    break;
            }
        }
    }

    /**
     * 微信支付成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEventBus(ExitEvent event) {
        // The ExitEvent's content is not read. Any such event sets the "CZ" type and checks for a
        // coupon if a user is loaded.
        messageType = "CZ";
        if (logonUser != null) {
            checkNewUserCoupon(logonUser.getT_user_id());
        }
    }

    private void requestPermissions() {
        // RxPermissions asks for all five permissions at once and emits one combined result. A
        // single denial shows the toast, and nothing else in this screen is blocked by it.
        RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                }
            }
        });
    }

    /**
     * 呼叫客服
     */
    private void showCallDialog(final String phone) {
        // The dialog is shown before its button text, message and listener are set. The phone text
        // doubles as the dialed number.
        final ChargeDialog chargeDialog = new ChargeDialog(context);
        chargeDialog.show();
        chargeDialog.setTextById(R.id.tv_confirm, "拨号");
        chargeDialog.setMessage(phone);
        chargeDialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View v) {
                // CALL_PHONE is requested only when the user confirms. If it is granted, the call
                // starts immediately and the dialog closes; if it is denied, a toast appears and
                // the dialog stays open for another try.
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.CALL_PHONE)//权限申请
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                    chargeDialog.dismiss();
                                } else {
                                    ToastUtils.showShortToast("您没有授权拨打电话权限，请在设置中打开授权");
                                }
                            }
                        });
            }

            @Override
            public void onCancel(View v) {
                chargeDialog.dismiss();
            }
        });
    }

    public void loadChargeOrders() {
        // Same gating as loadCurrentRentOrder: offline shows a toast, and without a loaded user no
        // request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            if ((logonUser == null)) {
                return;
            }
            String uid = logonUser.getT_user_id();
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String ROP_URL = AppConfig.BASE_URL + "api/Echarg/getCurRequestByUser";
            HttpRequestBuilder.builder()
                    .url(ROP_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .tag(this)
                    .build().execute(new ChargeOrderCallback());
        }
    }

    /**
     * Fills chargeOrders from the response list and shows its size on the charge badge. Errors and
     * parse exceptions are only printed.
     */
    private class ChargeOrderCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        JSONArray list = (JSONArray) baseBean.getList();
                        // The whole list is stored, but only element 0 is read by the battery tile
                        // routing.
                        chargeOrders = FastJsonUtils.getBeanList(list.toString(), ChargeOrder.class);
                        if (chargeOrders == null || chargeOrders.size() <= 0) {
                            tv_charge_badge.setVisibility(View.GONE);
                            tv_charge_badge.setText("" + chargeOrders.size());
                        } else {
                            // The badge shows the order count. For example, two open charge orders
                            // display as 2.
                            tv_charge_badge.setVisibility(View.VISIBLE);
                            tv_charge_badge.setText("" + chargeOrders.size());
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadPreChargeOrder() {
        // Same gating as the other order loaders. The result only feeds the pre-charge badge and
        // the battery tile's fallback routing.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            if ((logonUser == null)) {
                return;
            }
            String uid = logonUser.getT_user_id();
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String ROP_URL = AppConfig.BASE_URL + "api/Echarg/getCurPreRequestByUser";
            HttpRequestBuilder.builder()
                    .url(ROP_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", uid)
                    .tag(this)
                    .build().execute(new PreChargeOrderCallback());
        }
    }

    /**
     * Unlike the other order callbacks, every failure path here hides the pre-charge badge, so it
     * never lingers after an error.
     */
    private class PreChargeOrderCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            tv_precharge_badge.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        JSONObject data = (JSONObject) baseBean.getData();
                        // The data object is converted as one PreChargOrder, and the badge is
                        // decided below.
                        preChargeOrder = FastJsonUtils.getSingleBean(data.toString(), PreChargOrder.class);
                        if (preChargeOrder != null) {
                            int status = preChargeOrder.getStatus();
                            int spokeexeflag = preChargeOrder.getSpokeexeflag();
                            // The badge appears only for status 1 with spokeexeflag 0. Any other
                            // combination, including a missing order, hides it.
                            if (1 == status && spokeexeflag == 0) {
                                tv_precharge_badge.setVisibility(View.VISIBLE);
                            } else {
                                tv_precharge_badge.setVisibility(View.GONE);
                            }
                        } else {
                            tv_precharge_badge.setVisibility(View.GONE);
                        }
                    } else {
                        // Code 1016 hides the badge without a toast. Every other non-success code
                        // also shows the server message.
                        if (1016 != code) {
                            ToastUtils.showShortToast(message);
                        }
                        tv_precharge_badge.setVisibility(View.GONE);
                    }
                } else {
                    tv_precharge_badge.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv_precharge_badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查看客户是否存在行程
     */
    public void loadCustomerRequest() {
        // Unlike the other loaders, the user comes from UserUtils, and the request is still sent
        // with an empty cid when there is none. It has no tag and no progress dialog.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            LoginBean.LogonUserBean bean = UserUtils.getLogonUser();
            String customerId = "";
            if (null != bean) {
                customerId = bean.getT_user_id();
            }
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String ROP_URL = AppConfig.BASE_URL + "api/tripRequest/getCustRequest";
            HttpRequestBuilder.builder()
                    .url(ROP_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("cid", customerId)
                    .build().execute(new BaseCallback() {
                @Override
                public void onResponse(String responseString, int id) {
                    try {
                        BaseBean baseBean = FastJsonUtils.getSingleBean(responseString, BaseBean.class);
                        if (baseBean != null) {
                            int code = baseBean.getCode();
                            String message = baseBean.getMessage();
                            if (1 == code) {
                                String dataString = baseBean.getData().toString();
                                CreateOrderBean createOrderBean = FastJsonUtils.getSingleBean(dataString, CreateOrderBean.class);
                                if (createOrderBean != null) {
                                    // A non-empty trip request id shows the second rental badge as
                                    // 1. Only when there is no customer trip does the driver-order
                                    // query run, so the two calls never set the badge at the same
                                    // time.
                                    if (!TextUtils.isEmpty(createOrderBean.getT_trip_request_id())) {
                                        tv_rent_badge2.setText("1");
                                        tv_rent_badge2.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_rent_badge2.setVisibility(View.GONE);
                                        loadDriverOrders();
                                    }
                                }
                            } else {
                                // Non-success codes are only logged. The badge keeps its previous
                                // state.
                                LogUtils.e(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 查询司机订单状态
     */
    public void loadDriverOrders() {
        // Called only from loadCustomerRequest's no-trip branch. It uses the same user id, sent as
        // did, and shows the driver's order count on the second rental badge.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            LoginBean.LogonUserBean bean = UserUtils.getLogonUser();
            String driverId = "";
            if (null != bean) {
                driverId = bean.getT_user_id();
            }
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String ROP_URL = AppConfig.BASE_URL + "api/tripRequest/getDriverOrderRequest";
            HttpRequestBuilder.builder()
                    .url(ROP_URL)
                    .addParams("sessionKey", sessionKey)
                    .addParams("did", driverId)
                    .build().execute(new BaseCallback() {
                @Override
                public void onResponse(String responseString, int id) {
                    LogUtils.e("司机用户获取当前订单成功");
                    try {
                        BaseBean baseBean = FastJsonUtils.getSingleBean(responseString, BaseBean.class);
                        if (baseBean != null) {
                            int code = baseBean.getCode();
                            String message = baseBean.getMessage();
                            if (1 == code) {
                                String listString = baseBean.getList().toString();
                                List<CreateOrderBean> orderBeans = FastJsonUtils.getBeanList(listString, CreateOrderBean.class);
                                if (null != orderBeans) {
                                    if (orderBeans.size() > 0) {
                                        // For example, three driver orders display as 3. An empty
                                        // or null list hides the badge.
                                        tv_rent_badge2.setText("" + orderBeans.size());
                                        tv_rent_badge2.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_rent_badge2.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_rent_badge2.setVisibility(View.GONE);
                                }
                            } else {
                                LogUtils.e(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 解除用户的推送别名
     */
    private void removePushAlias(LoginBean.LogonUserBean bean) {
        // The push agent comes from the application instance. With a null user no call is made, so
        // logging out twice does not fail here.
        BaseApplication application = (BaseApplication) BaseApplication.getInstance();
        PushAgent mPushAgent = application.getPushAgent();
        if (null != bean) {
            // The alias is the user id with the alias type "user_id". The result is only logged.
            mPushAgent.removeAlias(bean.getT_user_id(), "user_id", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.i("isSuccess = " + isSuccess);
                    LogUtils.i("message = " + message);
                }
            });
        }
    }

    public class BannerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With a single banner (real or placeholder) no dots exist, so the index text and
            // indicator update are skipped entirely.
            if (banners.size() > 1) {
                // Shows a 1-based index. For example, with 3 banners at position 1073741824:
                // 1073741824 % 3 = 1, giving "2/3".
                tv_pager_index.setText(((position % banners.size()) + 1) + "/" + banners.size());
                updateIndicator(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void loadBanners() {
        // Offline, the pager is still set up, so it gets the placeholder page instead of no
        // adapter at all.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            setupBannerPager();
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            // The same endpoint serves the recent-activity popup. The call_index parameter selects
            // which set of banners is returned.
            String url = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";
            HttpRequestBuilder.builder()
                    .url(url)
                    .addParams("call_index", "app_index")
                    .tag(this)
                    .build().execute(new BannerCallback());
        }
    }

    /**
     * Every path through onError and onResponse ends in setupBannerPager, so the carousel is built
     * exactly once per load, whatever the outcome.
     */
    private class BannerCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (isFinishing())
                return;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));

            setupBannerPager();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        JSONArray list = (JSONArray) baseBean.getList();
                        // The parsed list replaces the field. A null or empty result is patched to
                        // one placeholder by setupBannerPager.
                        banners = FastJsonUtils.getBeanList(list.toString(), Banner.class);
                        setupBannerPager();
                    } else {
                        ToastUtils.showShortToast(message);
                        setupBannerPager();
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
                    setupBannerPager();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getString(R.string.server_error_msg));

                setupBannerPager();
            }
        }
    }

    /**
     * 加载近期活动
     */
    public void loadRecentActivity() {
        // Same endpoint as loadBanners with call_index "recent_activity". It runs only once, from
        // initData, and shows no progress dialog.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";
            HttpRequestBuilder.builder()
                    .url(url)
                    .addParams("call_index", "recent_activity")
                    .tag(this)
                    .build().execute(new RecentActivityCallback());
        }
    }

    /**
     * Has empty onBefore and onAfter, so loading the popup never blocks the screen with a progress
     * dialog.
     */
    private class RecentActivityCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    if (1 == code) {
                        JSONArray array = (JSONArray) baseBean.getList();
                        List<Banner> activityBanners = FastJsonUtils.getBeanList(array.toString(), Banner.class);
                        if (activityBanners != null && activityBanners.size() > 0) {
                            // Only the first returned activity can produce a popup. Later entries
                            // are ignored.
                            Banner activityBanner = activityBanners.get(0);
                            if (activityBanner != null) {
                                String t_advert_banner_id = activityBanner.getT_advert_banner_id();
                                String event_data = activityBanner.getEvent_data();
                                String pic = activityBanner.getPic();
                                // A separate "recent_activity" preference file stores, under the
                                // key "recent_activity", the id of the last popup the user closed.
                                final SPUtils spUtils = new SPUtils("recent_activity");
                                // The popup shows when the banner has no id or its id differs from
                                // the stored one. For example, after closing the popup for id A,
                                // it stays hidden until the server returns a different id.
                                if (t_advert_banner_id == null || (!t_advert_banner_id.equals(spUtils.getString("recent_activity")))) {
                                    final TransparentActionDialog actionDialog = new TransparentActionDialog(context);
                                    actionDialog.show();
                                    actionDialog.setActionListener(new ComfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm(View v) {
                                        }

                                        @Override
                                        public void onCancel(View v) {
                                            // Only the cancel action records the id. The confirm
                                            // callback does nothing, so a popup left open some
                                            // other way can show again next launch.
                                            spUtils.put("recent_activity", t_advert_banner_id);
                                            actionDialog.dismiss();
                                        }
                                    });
                                    ImageView imageView = actionDialog.getActionImage();
                                    Glide.with(context).load(pic).into(imageView);
                                    // Tapping the image opens GetCouponActivity but leaves the
                                    // dialog open and does not record the id.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent couponIntent = new Intent(context, GetCouponActivity.class);
                                            startActivity(couponIntent);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 校验新用户优惠券
     * @param userId 用户id
     */
    public void checkNewUserCoupon(String userId) {
        // messageType must already be set by the caller. The check runs only online; offline only
        // shows a toast and no dialog will follow.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");
            // The call_index is fixed at "app_user_register" whichever messageType triggered the
            // check. The type only changes how the dialog is titled.
            String url = AppConfig.BASE_URL + "api/Coupon/CheckUserNewCoupon";// 校验新用户注册优惠券、充值成功、实名认证成功卡券信息
            HttpRequestBuilder.builder()
                    .url(url)
                    .addParams("call_index", "app_user_register")
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", userId)
                    .tag(this)
                    .build().execute(new CouponCallback());
        }
    }

    /**
     * Both the show and the dismiss check isFinishing, unlike the other callbacks, which check it
     * only before dismissing.
     */
    private class CouponCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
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
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // A non-success code or a null coupon shows nothing. Exceptions are printed
                    // without a toast.
                    if (1 == code) {
                        String couponString = baseBean.getData().toString();
                        Coupon coupon = FastJsonUtils.getSingleBean(couponString, Coupon.class);
                        if (coupon != null) {
                            // The messageType field is read now, so a second event that arrives
                            // before this response changes the title of the first dialog.
                            showCouponDialog(coupon, messageType);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示优惠券
     * @param coupon 优惠券信息
     */
    private void showCouponDialog(final Coupon coupon, final String messageType) {
        // Coupon types 1, 2 and 3 pick a background. Any other type keeps the new-client
        // background set as the default.
        int bg = R.drawable.bg_new_clients;
        switch (coupon.getCoupon_type()) {
            case 1://新用户券
                bg = R.drawable.bg_new_clients;
                break;
            case 2://充值券
                bg = R.drawable.bg_charge;
                break;
            case 3://实名认证券
                bg = R.drawable.bg_shiming;
                break;
        }

        // The pattern has no fraction digits, so amounts round to whole numbers with
        // DecimalFormat's default half-even rounding. For example, 20.0 gives 20, 12.5 gives 12
        // and 13.5 gives 14.
        final DecimalFormat decimalFormat = new DecimalFormat("######0");
        final RegisterActionDialog actionDialog = new RegisterActionDialog(context);
        actionDialog.show();
        View view = actionDialog.getView();
        LinearLayout ll_coupon_bg = (LinearLayout) view.findViewById(R.id.ll_coupon_bg);
        TextView tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        TextView tv_limit_amount = (TextView) view.findViewById(R.id.tv_limit_amount);
        TextView tv_use_confirm = (TextView) view.findViewById(R.id.tv_use_confirm);

        ll_coupon_bg.setBackgroundResource(bg);
        String name = "专享优惠券";
        // Unknown message types keep the generic title set just above.
        switch (messageType) {
            case "SCZC"://新用户注册
                name = "新用户注册专享优惠券";
                break;
            case "CZ"://充值
                name = "充值专享优惠券";
                break;
            case "SMZRZ"://实名认证
                name = "实名认证专享优惠券";
                break;
        }
        tv_title_name.setText(name);
        tv_amount.setText(decimalFormat.format(coupon.getDiscount()));
        // The minimum spend is formatted with the same whole-number pattern and wrapped in the
        // surrounding text.
        tv_limit_amount.setText("满" + decimalFormat.format(coupon.getConcredit_star()) + "使用");
        actionDialog.setOnDialogLinstener(new ComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View v) {
            }

            @Override
            public void onCancel(View v) {
                actionDialog.dismiss();
            }
        });
        // Using the coupon opens the coupon list, dismisses the dialog and finishes this activity,
        // so returning from the coupon list does not come back to this instance.
        tv_use_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscountCouponActivity.class);
                startActivity(intent);
                actionDialog.dismiss();
                finish();
            }
        });
    }
}
