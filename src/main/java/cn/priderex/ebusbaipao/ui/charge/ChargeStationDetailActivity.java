/*
 * Shows one charging station in three swipeable pages (detail, pictures, comments), all built from
 * the station passed in the launching Intent. It then fetches that station again from the server
 * and writes the online/total DC and AC pile counts into the second and third tab labels. Tab taps
 * and swipes stay in step: a tap sets the ViewPager page, and the page listener recolours the
 * labels and slides the indicator line. The share icon opens a share board whose web card is built
 * from the station the detail fragment holds. Share results come back through a listener that
 * holds the activity only weakly. initData relies on the bound views being set before it runs.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.HistoryViewPagerAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ChargeStationDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public TitleBar title_bar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.tv_tab3)
    TextView tv_tab3;
    @BindView(R.id.tv_line)
    TextView tv_line;

    /**
     * Kept so the share click can ask this fragment for its station; it is the page at index 0.
     */
    private ChargeStationDetailFragment detailFragment ;
    private List<Fragment> fragments;
    /**
     * Starts as the Intent's station and is replaced by the parsed server response in
     * handleResponse. The fragments got the Intent object through their bundle, so reassigning
     * this field later does not change what they hold; the refresh only updates the tab counts.
     */
    private Chargstation chargeStation;
    /**
     * Distance from the "Dist" extra, else the station's own distance (0 with no station); it is
     * only passed on to the fragments.
     */
    private double distance ;
    /**
     * Both are recreated on every share tap; shareAction stays null until the board has been
     * opened once.
     */
    private UMShareListener shareListener;
    private ShareAction shareAction;
    /**
     * Stays null when no user is logged in, and is then still sent as the "uid" parameter.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_station_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean userBean = UserUtils.getLogonUser();
        if (userBean != null)
            userId = userBean.getT_user_id();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null here: no refresh request is made and the fragments
            // receive a null station.
            chargeStation = (Chargstation) intent.getSerializableExtra("mChargstation");
            // The station's distance is only the fallback; for example, with no "Dist" extra and a
            // station distance of 1.5, distance becomes 1.5.
            distance = intent.getDoubleExtra("Dist", chargeStation != null ? chargeStation.getDist() : 0);
         }
        // 刷新站点详情数据
        if (chargeStation != null) {
            // The request is asynchronous, so the tab counts appear only after the response
            // arrives, after the pages below are already built.
            loadStation(chargeStation.getE_chargstation_id(), userId);
        }

        // The share click reads detailFragment, which initViewPager creates; clicks can only
        // arrive after initData returns, so it is set by then.
        initTitleBar();
        initViewPager();
        registerPageListener();
    }

    private void initViewPager() {
        // The add order fixes page indices 0, 1 and 2, which onPageSelected and onViewClicked
        // hard-code.
        fragments = new ArrayList<>();
        //把从activity获取到的bundle传给fragment
        Bundle bundleFragment = new Bundle();
        bundleFragment.putSerializable("mChargstation", chargeStation);
        bundleFragment.putDouble("Dist", distance);

        detailFragment = ChargeStationDetailFragment.newInstance(bundleFragment);
        ChargeStationPicFragment picFragment = ChargeStationPicFragment.newInstance(bundleFragment);
        ChargeStationCommentFragment commentFragment = ChargeStationCommentFragment.newInstance(bundleFragment);

        fragments.add(detailFragment);
        fragments.add(picFragment);
        fragments.add(commentFragment);

        // The indicator is one tab wide: on a 1080 px screen with three pages, lp.width = 360.
        // onPageScrolled multiplies by this width.
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams lp = tv_line.getLayoutParams();
        lp.width = screenWidth/fragments.size();
        tv_line.setLayoutParams(lp);

        // onPageSelected does not fire for the initial page 0, so the first tab is coloured green
        // here by hand.
        tv_tab1.setTextColor(getResources().getColor(R.color.color_text_green));
        FragmentManager fm = getSupportFragmentManager();
        HistoryViewPagerAdapter adapter = new HistoryViewPagerAdapter(fm, fragments);
        viewpager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment attached, so none is recreated when
        // the user swipes away.
        viewpager.setOffscreenPageLimit(3);
        tv_tab1.setTextColor(getResources().getColor(R.color.color_text_green));
    }

    /**
     * 注册页面Viewpager切换监听
     */
    private void registerPageListener() {
        // Registers the page listener. The indicator and tab colours change only through
        // this listener.
        viewpager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // 页面滑动状态改变
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // 页面滚动时的偏移量
            RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tv_line.getLayoutParams();
            // Frames with a zero offset leave the margin untouched. Example: position 0, offset
            // 0.5 and width 360 give a leftMargin of (0 + 0.5) * 360 = 180, halfway to the second
            // tab.
            if (null != llParams && positionOffset != 0){
                llParams.leftMargin = (int) ((position + positionOffset) * llParams.width);
                tv_line.setLayoutParams(llParams);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // 切换当前页面时获取当前页面
            switch (position) {
                case 0: {
                    tv_tab1.setTextColor(getResources().getColor(R.color.color_text_green));
                    tv_tab2.setTextColor(getResources().getColor(R.color.color_text_gary));
                    tv_tab3.setTextColor(getResources().getColor(R.color.color_text_gary));
                }
                break;

                case 1: {
                    tv_tab1.setTextColor(getResources().getColor(R.color.color_text_gary));
                    tv_tab2.setTextColor(getResources().getColor(R.color.color_text_green));
                    tv_tab3.setTextColor(getResources().getColor(R.color.color_text_gary));
                }
                break;

                case 2: {
                    tv_tab1.setTextColor(getResources().getColor(R.color.color_text_gary));
                    tv_tab2.setTextColor(getResources().getColor(R.color.color_text_gary));
                    tv_tab3.setTextColor(getResources().getColor(R.color.color_text_green));
                }
                break;
            }
        }
    };

    // 初始化 titleBar
    public void initTitleBar() {
        RelativeLayout rl_left = title_bar.getBackView();
        title_bar.setTitleText("站点详情");
        // findChildView results are cast straight to LinearLayout and ImageView, so the title bar
        // layout must hold those ids with these types.
        LinearLayout ll_right = (LinearLayout) title_bar.findChildView(R.id.ll_right);
        ll_right.setVisibility(View.VISIBLE);

        ImageView iv_right = (ImageView) title_bar.findChildView(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_share);

        // 左侧返回点击事件
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 分享点击事件
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailFragment != null){
                    // The station is taken from the detail fragment, not from this activity's
                    // refreshed chargeStation field.
                    Chargstation chargeStationTrans = detailFragment.getChargeStation();
                    if (chargeStationTrans == null){
                        ToastUtils.showShortToast("数据异常，请稍候重试");
                    }
                    //分享
                    showShareBoard(chargeStationTrans);
                }
            }
        });

        ImageView iv_right1 = (ImageView) title_bar.findChildView(R.id.iv_right1);
        iv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailFragment != null){
                    Chargstation chargeStationTrans = detailFragment.getChargeStation();
                    if (chargeStationTrans == null){
                        ToastUtils.showShortToast("数据异常，请稍候重试");
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3})
    public void onViewClicked(View view) {
        // Only the page changes here; the recolouring follows through the page listener's
        // onPageSelected.
        switch (view.getId()) {
            case R.id.tv_tab1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_tab3:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 显示分享画框
     * @param chargeStation 单个站点
     */
    private void showShareBoard(final Chargstation chargeStation) {
        // The new listener holds the activity through a WeakReference, so the share SDK's
        // reference to it does not keep the activity reachable.
        shareListener = new ShareResultListener(this);
        shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if(snsPlatform.mShowWord.equals("umeng_sharebutton_copy")){
                            Toast.makeText(ChargeStationDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(ChargeStationDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if(share_media == SHARE_MEDIA.SMS){
                            new ShareAction(ChargeStationDetailActivity.this).withText("来自分享面板标题").setPlatform(share_media)
                                    .setCallback(shareListener)
                                    .share();
                        }else {
                            //1.获取站点名称
                            String stationName = chargeStation == null ? "" : chargeStation.getEstationname();
                            //2.获取站点地址
                            String stationAddress = chargeStation == null ? "" : chargeStation.getEstationaddress();
                            //3.获取站点经纬度(高德)
                            double latitude = chargeStation == null ? 0 : chargeStation.getGpslatitude();
                            double longitude = chargeStation == null ? 0 : chargeStation.getGpslongitude();
                            // The order is longitude then latitude; for example, longitude 113.3
                            // and latitude 23.1 give "113.3,23.1".
                            String position = longitude + "," + latitude;
                            //调用高德地图
                            String webUrl = "http://uri.amap.com/marker?" + "position=" + position + "&name=" + stationName + "&src=示例应用&coordinate=gaode&callnative=0";
                            //3.生成网页图标
                            UMWeb web = new UMWeb(webUrl);
                            web.setTitle(stationName);
                            web.setDescription(stationAddress);
                            web.setThumb(new UMImage(ChargeStationDetailActivity.this, R.drawable.logo));

                            //4.设置第三方分享
                            new ShareAction(ChargeStationDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(shareListener)
                                    .share();
                        }
                    }
                });
        // open only shows the board; the share itself starts in the onclick callback above, once
        // the user picks a platform.
        shareAction.open();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK, which needs it to report back through
        // ShareResultListener after the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // 分享面板可能尚未打开过
        if (shareAction != null)
            shareAction.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the share SDK drop what it holds for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * 分享结果实现
     */
    private static class ShareResultListener implements UMShareListener {
        /**
         * get() returns null once the activity has been collected.
         */
        private WeakReference<ChargeStationDetailActivity> activityRef;

        private ShareResultListener(ChargeStationDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // The platform is matched by its enum name rather than by constant.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activityRef.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The same set of platforms is excluded in onError; for these, neither the success
                // toast nor the failure toast is shown.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE
                        && platform!= SHARE_MEDIA.EVERNOTE) {
                    ToastUtils.showShortToast("分享成功啦");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE
                    && platform!= SHARE_MEDIA.EVERNOTE) {
               ToastUtils.showShortToast("分享失败啦");
                if (t != null) {
                    LogUtils.i("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike onResult and onError, the cancel toast is shown for every platform.
            ToastUtils.showShortToast("分享取消了");
        }
    }

    private void loadStation(String stationId, String userId) {
        // When offline, no request is sent and the tab labels keep their layout text.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key is read from the "ebus_service" preferences and sent with every station
        // request.
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");

        String url = AppConfig.BASE_URL + "api/Estation/getEstationById";

        //okhttp网络请求
        HttpRequestBuilder.builder()
                .addParam("sessionKey", sessionKey)
                .addParam("id", stationId)
                .addParam("uid", userId)
                .url(url)
                .tag(this)
                .build().execute(new DetailCallback());
    }

    /**
     * A null result leaves both labels as they are. Example: 3 of 8 DC piles online gives
     * "直流桩(3/8)" on the second tab.
     */
    private void updateCounts(Chargstation data) {
        if (data != null) {
            //获取交直流桩总数及在线数
            int acCount = data.getACcount();
            int dcCount = data.getDCcount();
            int online_acCount = data.getOnline_aCcount();
            int online_dcCount = data.getOnline_dCcount();

            //直流桩
            tv_tab2.setText("直流桩(" + online_dcCount + "/" + dcCount + ")");
            //交流桩
            tv_tab3.setText("交流桩(" + online_acCount + "/" + acCount + ")");
        }
    }

    /**
     * Shows a progress dialog around the station request and passes the body to handleResponse.
     */
    private class DetailCallback extends BaseCallback{

        /**
         * Built when the callback is constructed, which is in loadStation just before execute.
         */
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Shown only while the activity is alive and the dialog is not already up, so repeated
            // callbacks do not stack it.
            if(context != null && !context.isFinishing() && progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // Dismissed only if still showing and the activity is not finishing.
            if (context != null && !context.isFinishing() && progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        /**
         * handleResultCode sees every code, success or not; only code 1 is parsed. A non-object
         * data field or a parse failure is caught below and reported as the server error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        //解析站点数据
                        JSONObject data = (JSONObject) baseBean.getData();
                        // Replaces the activity's station object; the fragments keep the one they
                        // were created with.
                        chargeStation = FastJsonUtils.getSingleBean(data.toString(), Chargstation.class);
                        //更新充电桩个数
                        updateCounts(chargeStation);
                    } else {
                        ToastUtils.showLongToast(msg);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }
        }
    }
}
