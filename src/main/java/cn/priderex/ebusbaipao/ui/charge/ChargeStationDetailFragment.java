/*
 * Shows the details of one charging station. It takes a station object and a distance from the
 * fragment arguments, requests the full station record from the server, and fills in the name,
 * address, fees, phone, banner images and a favourite icon. DetailCallback replaces chargeStation
 * with the server copy and passes it to fillDetail. The add and remove favourite requests change
 * that same object's is_collect flag and the icon only on code 1, so the next icon click picks the
 * opposite action. A navigation popup hands the station coordinates to one of two external map
 * apps, and the banner pauses and resumes with the fragment lifecycle.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.Collect;
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerHolder;
import cn.priderex.ebusbaipao.widget.mzbanner.holder.BannerViewHolderCreator;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 类的描述:充电站详情
 */
public class ChargeStationDetailFragment extends BaseFragment{
    /**
     * Starts as the "mChargstation" argument and is replaced by the server copy once the detail
     * loads. Its is_collect flag (0 or 1) decides what a click on the favourite icon does.
     */
    private Chargstation chargeStation;
    /**
     * The logged-in user, or null when nobody is logged in. The favourite-removal click reads it
     * again.
     */
    private LoginBean.LogonUserBean user;
    /**
     * Stays null when no user is logged in. It is sent as "uid" with the first detail request and
     * reused unchanged by the retry in showError.
     */
    private String userId;
    /**
     * Read from the "Dist" argument and shown with a "km" suffix. It is 0.0 when the argument is
     * absent, because Bundle.getDouble returns that default.
     */
    private double distance;

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.mzBannerView)
    MZBannerView mMzBannerView;
    @BindView(R.id.tv_all_name)
    TextView mTvAllName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_delayed_amount)
    TextView mTvDelayedAmount;
    @BindView(R.id.tv_free_time)
    TextView mTvFreeTime;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * Shows the distance argument, not the dist value held in the station record.
     */
    @BindView(R.id.tv_change_dist)
    TextView mTvChangeDist;
    /**
     * The three Sum views show electricity fee plus service fee for the peak, flat and valley
     * periods. The Electric views below show the electricity fee alone.
     */
    @BindView(R.id.mTvSum_Feng)
    TextView mTvSumFeng;
    @BindView(R.id.mTvSum_Ping)
    TextView mTvSumPing;
    @BindView(R.id.mTvSum_Gu)
    TextView mTvSumGu;
    @BindView(R.id.mTvElectric_Feng)
    TextView mTvElectricFeng;
    @BindView(R.id.mTvElectric_Ping)
    TextView mTvElectricPing;
    @BindView(R.id.mTvElectric_Gu)
    TextView mTvElectricGu;
    @BindView(R.id.mTvService)
    TextView mTvService;
    @BindView(R.id.tv_navigation)
    TextView mTvNavigation;
    /**
     * Opens ChargeRateActivity without passing any station data.
     */
    @BindView(R.id.tv_fee_rote)
    TextView mTvFeeRote;

    // 右Icon 标题Icon
    private ImageView collectIcon;


    /**
     * The arguments are expected to hold a Serializable Chargstation under "mChargstation" and a
     * double under "Dist", both read in initData.
     */
    public static ChargeStationDetailFragment newInstance(Bundle args) {
        ChargeStationDetailFragment fragment = new ChargeStationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        // The layout must contain every view bound above. The favourite icon is not in it; that
        // icon is looked up in the host activity's title bar.
        return R.layout.fragment_charge_station_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The page stays in the loading state until fillDetail shows the content or showError
        // replaces it.
        mProgressFrameLayout.showLoading();

        // With no logged-in user, userId stays null and the detail request is still sent.
        user = UserUtils.getLogonUser();
        if (user != null) {
            userId = user.getT_user_id();
        }

        Bundle bundle = getArguments();
        // With no arguments, both chargeStation and distance keep their defaults (null and 0.0).
        if (bundle != null) {
            // 获取页面传过来的值
            chargeStation = (Chargstation) bundle.getSerializable("mChargstation");

            // 距离
            distance = bundle.getDouble("Dist");
        }

        // When no station was passed, no request is made and the page stays in the loading state.
        if (chargeStation != null) {
            loadDetail(chargeStation.getE_chargstation_id(), userId);
        }

        // The cast assumes the host is ChargeStationDetailActivity. Any other host throws
        // ClassCastException here.
        ChargeStationDetailActivity activity = (ChargeStationDetailActivity) context;
        if (activity != null) {
            // 标题
            collectIcon = (ImageView) activity.title_bar.findViewById(R.id.iv_right1);
            // The flag is read at click time, so it reflects the latest successful add or remove.
            // Clicks before any station exists do nothing.
            collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击收藏
                    if (chargeStation != null) {
                        // 是否收藏 0 ：未收藏 1 ：已收藏
                        int isCollect = chargeStation.getIs_collect();
                        // 充电站ID
                        String stationId = chargeStation.getE_chargstation_id();
                        if (isCollect == 0){ // 执行收藏操作
                            addCollect();
                        }else { // 执行取消收藏操作
                            // The user is read again so the current login is used. uid falls back
                            // to "" when nobody is logged in.
                            user = UserUtils.getLogonUser();
                            String uid = "";
                            if (user != null) {
                                uid = user.getT_user_id();
                            }
                            // "2" is the same type number that addCollect sends through
                            // setCollect_type(2).
                            removeCollect(uid, "2", stationId);
                        }
                    }
                }
            });
        }
    }

    /**
     * A null station shows nothing and leaves the page in its previous state. Otherwise the
     * content view replaces the loading view first.
     */
    private void fillDetail(Chargstation station) {
        if (station != null) {
            mProgressFrameLayout.showContent();
            // 是否收藏 0 ：未收藏 1 ：已收藏
            int isCollect = station.getIs_collect();
            // 交流电桩数
            station.getACcount();
            // 直流电桩数
            station.getDCcount();
            // 充电站名称
            String stationName = station.getEstationname();
            // 充电站状态
            station.getEsationstate();
            // 充电站地址
            String stationAddress = station.getEstationaddress();
            station.getCount();
            station.getFree();
            // 公司信息
            CompanyBean company = station.getT_company();
            // 延时费率
            double stationRate = station.getDelaysvrs();
            // 充电站联系方式
            String stationPhone = station.getEtelephone();
            // 免费时长
            double freeTime = station.getEfreetimes();
            // 是否开放
            station.getIs_open();
            // 距离
            station.getDist();

            // The bare name is set first. When a company is present it is replaced, e.g. name "A"
            // with company "B" becomes "A（B）".
            mTvAllName.setText(stationName);
            if (company != null){
                String companyName = company.getCompany();
                mTvAllName.setText(stationName + "（" + companyName + "）");
                mTvCompanyName.setText(companyName);
            }
            mTvAddress.setText(stationAddress);
            // priceFormat gives two decimals, e.g. a delay rate of 1.5 shows as "1.50".
            String delayedStr = priceFormat.format(stationRate);
            mTvDelayedAmount.setText(delayedStr);
            // The pattern drops all decimals by rounding, e.g. 29.6 minutes of free time shows as
            // "30".
            DecimalFormat df = new DecimalFormat("######0");
            String freeTimeStr = df.format(freeTime);
            mTvFreeTime.setText(freeTimeStr);
            mTvPhone.setText(stationPhone);

            // The icon follows the server's flag. The filled icon means the station is already a
            // favourite.
            if (isCollect == 0){
                collectIcon.setImageResource(R.drawable.icon_collection);
            }else {
                collectIcon.setImageResource(R.drawable.icon_collection_2);
            }
            // Formatted with mDf from the base class.
            mTvChangeDist.setText(mDf.format(distance) + "km");

            // 加载Banner图片
            String[] imageArr = new String[]{station.getImg1(),station.getImg2(),
                    station.getImg3(),station.getImg4(),station.getImg5()};
            List<Banner> images = new ArrayList<>();
            for (int i=0; i<imageArr.length; i++){
                if(!TextUtils.isEmpty(imageArr[i])){
                    Banner bannerImg = new Banner();
                    bannerImg.setPic(imageArr[i]);
                    images.add(bannerImg);
                }
            }
            // An empty list still gives one blank page, because setupBanner adds a placeholder.
            setupBanner(images);

            // 电费（峰）
            double height = station.height_fee;
            // 电费（平）
            double level = station.level_fee;
            // 电费（谷）
            double low = station.low_fee;
            // 服务费
            double service = station.service_fee;

            // Each total adds the shared service fee, e.g. a peak fee of 1.0 and a service fee of
            // 0.6 show 1.6 as the peak total.
            mTvSumFeng.setText(mDf.format(height + service));
            mTvSumPing.setText(mDf.format(level + service));
            mTvSumGu.setText(mDf.format(low + service));
            mTvElectricFeng.setText(mDf.format(height));
            mTvElectricPing.setText(mDf.format(level));
            mTvElectricGu.setText(mDf.format(low));
            mTvService.setText(mDf.format(service));
        }
    }

    /**
     * When offline, only a toast is shown and the page keeps its current state. When online, the
     * response reaches fillDetail through DetailCallback.
     */
    private void loadDetail(String stationId, String userId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key is read from the "ebus_service" preferences file and sent as a query
            // parameter with the station id and uid.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Estation/getEstationById";
            HttpRequestBuilder.get()
                    .addParam("sessionKey", sessionKey)
                    .addParam("id", stationId)
                    .addParam("uid", userId)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new DetailCallback());
        }
    }

    /**
     * One handler serves three views, told apart by view id.
     */
    @OnClick({R.id.tv_navigation,R.id.tv_fee_rote,R.id.tv_phone})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_navigation: // 导航
                // Navigation needs a station for its coordinates. Without one the click is
                // ignored.
                if (chargeStation != null){
                    showNavigationDialog(chargeStation);
                }
                break;
            case R.id.tv_fee_rote: // 费率
                Intent intent = new Intent(context, ChargeRateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone: // 电话
                // 跳到系统拨号面板
                Uri uri = Uri.parse("tel:" + mTvPhone.getText().toString());
                Intent intent_phone = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent_phone);
                break;
        }
    }

    /**
     * Returns the argument copy before the detail loads and the server copy afterwards.
     */
    public Chargstation getChargeStation() {
        return chargeStation;
    }

    // 点击导航 弹窗
    private void showNavigationDialog(final Chargstation chargstation) {
        LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.popwindow_nav, null);
        RelativeLayout rl_root = (RelativeLayout) layout.findViewById(R.id.rl_root);
        TextView tv_gaode = (TextView) layout.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) layout.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

        // Both dimensions are MATCH_PARENT, so the layout's root covers the screen and a tap on it
        // outside the buttons reaches rl_root.
        final PopupWindow popupWindows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Focusable so the popup takes input. Outside touches are off, so closing goes through the
        // popup's own click handlers.
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(false);
        popupWindows.setBackgroundDrawable(dw);
        popupWindows.update();
        //设置popupWindow弹出窗体的位置
        popupWindows.showAtLocation(mLlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindows.dismiss();
            }
        });
        // 高德地图
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app is detected by its package name. When it is missing, a toast is shown
                // instead, and the popup closes in both cases.
                if (MapUtils.isAppInstalled("com.autonavi.minimap")) {
                    // The coordinates are turned into strings by concatenation with "". The other
                    // arguments are passed as literals.
                    MapUtils.openAmapNavi(context, "test",
                            null,
                            "" + chargstation.getGpslatitude(),
                            "" + chargstation.getGpslongitude(),
                            "0", "0");
                } else {
                    ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                }
                popupWindows.dismiss();
            }
        });
        // 百度地图
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtils.isAppInstalled("com.baidu.BaiduMap")) {
                    try {
                        // The stored coordinates are converted with MapUtils.gcj02ToBd09 before
                        // use. Elements 0 and 1 of the result are joined with a comma as the
                        // location.
                        double[] destinationPoints = MapUtils.gcj02ToBd09(chargstation.getGpslatitude(), chargstation.getGpslongitude());
                        // Intent.getIntent parses the "intent:" URI form into an Intent that
                        // targets the app's package.
                        Intent intent = Intent.getIntent("intent://"
                                + "map/navi?location="
                                + destinationPoints[0]+","+destinationPoints[1]
                                + "&type=TIME"
                                + "&src=thirdapp.navi.hndist.sydt"
                                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast("未安装百度地图，不能使用此功能");
                }
                popupWindows.dismiss();
            }
        });
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindows.dismiss();
            }
        });
    }


    /**
     * At least one integer digit and exactly two decimals, e.g. 0.5 becomes "0.50". As an instance
     * field it is set before fillDetail can run.
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");
    /**
     * 添加收藏
     */
    private void addCollect() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            Collect collect = new Collect();
            collect.setCollect_type(2);
            LoginBean.LogonUserBean loginUser = UserUtils.getLogonUser();
            if (loginUser != null) {
                collect.setT_user_id(loginUser.getT_user_id());
            }
            if (chargeStation != null){
                collect.setData_id(chargeStation.getE_chargstation_id());
            }
            String sessionKeyChange = new SPUtils("ebus_service").getString("sessionKey");
            // The session key goes in the query string, while the favourite data goes in the JSON
            // body.
            String url = AppConfig.BASE_URL + "api/Collect/AddCollect?sessionKey=" + sessionKeyChange;
            // fastjson turns the bean's properties into a JSON object whose text becomes the
            // request body.
            Object jsonObject = JSONObject.toJSON(collect);
            HttpRequestBuilder.post()
                    .url(url)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .tag(this)
                    .build()
                    .execute(new AddCollectCallback());
        }
    }
    /**
     * Each request gets a new callback and so its own progress dialog, built from the fragment's
     * context when the callback is created.
     */
    private class AddCollectCallback extends BaseCallback{
        Dialog progressDialog = new NetProgressDialog(context);
        @Override
        public void onResponse(Object response, int id) {
            handleCollectResponse((String) response, id);
        }
        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep show and dismiss from running twice on the same dialog.
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }

        @Override
        public void onAfter(int id){
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a network failure only a toast is shown. The flag and the icon keep their old
            // state.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Only code 1 counts as success; the local flag and icon change only then, so they stay in
         * step with the server. Other codes are passed to handleResultCode first and their
         * message is shown.
         */
        public void handleCollectResponse(String response, int requestCode) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Every returned code goes through handleResultCode before the success check,
                    // including code 1.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        if (chargeStation != null){
                            chargeStation.setIs_collect(1);
                            collectIcon.setImageResource(R.drawable.icon_collection_2);
                            ToastUtils.showLongToast("收藏成功");
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    // A response that parses to null gives the generic server-error toast.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * 取消收藏
     * @param userId
     * @param collectType
     * @param dataId
     */
    private void removeCollect(String userId, String collectType, String dataId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            showError(getString(R.string.net_error_msg));
        } else {
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Collect/DelCollect";
            // All four values are sent as query parameters of a GET request.
            HttpRequestBuilder.get()
                    .addParam("sessionKey",sessionKey)
                    .addParam("t_user_id",userId)
                    .addParam("collect_type",collectType)
                    .addParam("data_id",dataId)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new CancelCollectCallback());
        }
    }

    /**
     * Handles the removal with the same dialog handling as AddCollectCallback. On code 1 it sets
     * is_collect to 0 and shows the empty icon.
     */
    private class CancelCollectCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleCancelResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }

        @Override
        public void onAfter(int id){
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleCancelResponse(String response, int requestCode) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    // Only code 1 changes the local flag and icon, so both stay in step with the
                    // server. Any other code shows the server's message.
                    if (1 == code) {
                        if (chargeStation != null){
                            chargeStation.setIs_collect(0);
                            collectIcon.setImageResource(R.drawable.icon_collection);
                            ToastUtils.showLongToast("取消收藏成功");
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * Loads the station record. On success it swaps the whole chargeStation and calls fillDetail;
     * on failure it shows the error view with retry.
     */
    private class DetailCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleDetailResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Nothing is shown once the host activity is finishing. Otherwise the loading view is
            // shown again, including on retries from the error view.
            if (context != null && !context.isFinishing()) {
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
                mProgressFrameLayout.showLoading();
            }

        }

        @Override
        public void onAfter(int id) {
            // The same finishing check guards the dismiss.
            if (context != null && !context.isFinishing()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A network failure shows both a toast and the error view, so the user can retry.
            ToastUtils.showLongToast(R.string.server_error_msg);
            showError(getString(R.string.server_error_msg));
        }

        /**
         * Code 1 replaces chargeStation entirely, so is_collect and every later favourite action
         * follow the server's copy.
         */
        public void handleDetailResponse(String response, int requestCode) {
            LogUtils.d("TAG"," onResponse - " + response);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The data field is cast to a fastjson JSONObject and parsed again into a
                        // Chargstation. Null or other-typed data throws, and the catch below shows
                        // the error view.
                        JSONObject mEstationObject = (JSONObject) baseBean.getData();
                        chargeStation = FastJsonUtils.getSingleBean(mEstationObject.toString(), Chargstation.class);
                        fillDetail(chargeStation);
                    } else {
                        ToastUtils.showLongToast(message);
                        showError(message);
                    }
                } else {
                    // A null parse result gives only a toast. The page is left in its loading
                    // state.
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
                showError(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * createView stores the image view it inflates, and loadImage uses whichever view was stored
     * last. For that reason setupBanner's creator gives each page a new holder.
     */
    public static class ChargeBannerHolder implements BannerHolder {
        private ImageView bannerImage;

        @Override
        public void onBind(Context context, int position, Object data) {
            // The data is cast to Banner, so only Banner items can be given to this holder.
            loadImage(context,position,(Banner)data);
        }

        @Override
        public View createView(Context context) {
            // 返回更新UI 的View对象(私有的自定义布局)
            View view = LayoutInflater.from(context).inflate(R.layout.banner_charge_detail, null);
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * place_pic is shown while the image loads and when loading fails.
         */
        public void loadImage(Context context,int position,Banner data) {
            // 加载图片
            Glide.with(context).load(data.getPic())
                    .placeholder(R.drawable.place_pic)
                    .error(R.drawable.place_pic)
                    .into(bannerImage);
        }
    }



    /**
     * 设置轮播图
     * @param listBanners
     */
    public void setupBanner(List<Banner> listBanners) {
        List<Banner> mBanners = new ArrayList<>();
        if (listBanners != null) {
            mBanners = listBanners;
        }

        // 没有数据 添加一条空的默认数据
        if (mBanners.size() == 0){
            mBanners.add(new Banner());
        }

        // 设置Banner点击监听
        mMzBannerView.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
            }
        });
        // 设置Banner页数变化监听
        mMzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // 页面滚动时调用
            }
            @Override
            public void onPageSelected(final int position) {
                // 页面切换后调用
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // 页面滚动状态改变时调用
            }
        });

        // 是否显示三个小点-->Indicator
        mMzBannerView.setIndicatorVisible(true);
        // 设置数据源
        mMzBannerView.setPages(mBanners, new BannerViewHolderCreator(){
            @Override
            public BannerHolder createViewHolder() {
                return newHolder();
            }

            public ChargeBannerHolder newHolder() {
                return new ChargeBannerHolder();
            }
        });
        // 开始轮播
        mMzBannerView.start();
    }

    @Override
    public void onPause() {
        // Autoplay stops while the fragment is paused and restarts in onResume.
        super.onPause();
        /**
         * 页面中止的时候，暂停轮播
         */
        mMzBannerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 页面中展示的时候，轮播
         */
        mMzBannerView.start();
    }

    /**
     * 显示网络错误
     *
     * @param errorMsg 错误信息
     */
    private void showError(String errorMsg) {
        // The retry reloads using the current station's id and the saved userId. With no station,
        // the retry does nothing.
        Drawable errDrawable = context.getResources().getDrawable(R.drawable.pic_err);
        mProgressFrameLayout.showError(errDrawable, "", errorMsg, "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重试时刷新
                if (chargeStation != null) {
                    loadDetail(chargeStation.getE_chargstation_id(), userId);
                }
            }
        });
    }



}
