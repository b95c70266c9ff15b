/*
 * Drives one charging session screen: it reads the entry mode and the pile or order data from the
 * launching Intent, fetches the pile's guns, and lets the driver start, stop or pay through one
 * button whose label picks the action. A successful pile lookup starts the shared
 * ChargingStatusThread, and its MSG_POLL messages reach the handler field, which requests a bill
 * for the current user and epileId. Each bill reply rewrites the wave view, the fee labels and the
 * nine-row chargingItems list. Start and stop requests each show their own ChargingDialog with a
 * 30-second countdown, closed on failure codes, on errors, or when a later bill reports status 1
 * or 2. onDestroy stops polling and the AppStatusService that initData started.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChargingInAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.ChargeBill;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.bean.ChargingInBean;
import cn.priderex.ebusbaipao.bean.ChargingPile;
import cn.priderex.ebusbaipao.bean.EpileHeart;
import cn.priderex.ebusbaipao.bean.EpileopenAsk;
import cn.priderex.ebusbaipao.bean.Eplie;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.manager.ChargingStatusThread;
import cn.priderex.ebusbaipao.service.AppStatusService;
import cn.priderex.ebusbaipao.util.ButtonCooldownTimer;
import cn.priderex.ebusbaipao.util.ChargingCountdownTimer;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ChargingDialog;
import cn.priderex.ebusbaipao.widget.DoublePointDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 描述：充电界面
 */
public class ChargingInActivity extends BaseActivity {

    /**
     * Shows chargingItems as a horizontal row of cells; initRecyclerView sets up its layout
     * manager and dividers.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_charging_totle_fee)
    TextView tv_charging_totle_fee;
    @BindView(R.id.tv_charging_rote_fee)
    TextView tv_charging_rote_fee;
    @BindView(R.id.tv_charging_epile_point)
    TextView tv_charging_epile_point;
    @BindView(R.id.btn_charge)
    Button btn_charge;
    @BindView(R.id.tv_charging_epile_name)
    TextView tv_charging_epile_name;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.wave_loading_view)
    WaveLoadingView wave_loading_view;
    @BindView(R.id.tv_charging_seoc)
    TextView tv_charging_seoc;

    /**
     * Holds nine rows in a fixed order built in initData. showPileInfo and showChargeBill write
     * into them by index 0 to 8, so reordering or removing a row shifts what those indices update.
     */
    private List<ChargingInBean> chargingItems = new ArrayList<>();

    /**
     * Created in initRecyclerView over chargingItems; the show methods call notifyDataSetChanged
     * after changing row text, since they change the row objects in place.
     */
    private ChargingInAdapter adapter;
    /**
     * 充电桩编号
     */
    private String epileCode;
    /**
     * 充电类型，0：扫码充电，1：预约充电，2：充电事中，3：待支付
     */
    private int chargeType;
    /**
     * Holds the latest bill from a successful poll, replaced on every success, and handed to the
     * pay screen. It stays null until the first bill with code 1 arrives.
     */
    private ChargeBill chargeBill;
    /**
     * Created only in loadChargePiles and shown and hidden by PileListCallback around the pile
     * request.
     */
    private NetProgressDialog progressDialog;
    /**
     * Holds the guns of the current pile as parsed from the pile reply. showPileInfo treats size 1
     * as single-gun and size 2 as double-gun, and the gun pickers search it by epilepoint.
     */
    private List<ChargingPile> pileList;
    private LoginBean.LogonUserBean user;
    /**
     * 充电桩类型，0、2：单枪，1、3：双枪；0、1：交流桩，2、3：直流桩
     */
    private int epileType;

    /**
     * Holds the parsed start reply. Its request id is what the stop path sends when chargeType is
     * 0 or 1.
     */
    private EpileopenAsk epileOpenAsk;
    /**
     * Holds the dialog for a start request, recreated on every startCharging call. It is closed by
     * start failures or by the first bill reporting status 1.
     */
    private ChargingDialog chargeAskDialog;
    /**
     * Holds the dialog for a stop request, recreated on every stopCharging call. It is closed by
     * stop failures or by a bill reporting status 2.
     */
    private ChargingDialog chargeCloseDialog;
    /**
     * Sent as rid to chargClose. It is set from the Intent order for types 2 and 3, from a
     * code-3000 start reply, or again at stop time from epileOpenAsk or chargeOrder.
     */
    private String chargeRequestId;
    /**
     * Set only for chargeType 2 and 3 from the Intent, so it is null on the scan and reservation
     * paths when the pay screen is opened.
     */
    private ChargeOrder chargeOrder;
    private PreChargOrder preChargOrder;
    /**
     * Sent as eid on each bill poll, and the handler skips polling while it is empty. It comes
     * from the Intent order, the reservation, the first gun, or the gun picked in a chooser.
     */
    private String epileId;
    /**
     * Built in initTitleBar; showPileInfo later writes the station name into its toolbar_title
     * view.
     */
    private CustomDialog titleBar;

    @Override
    public int getLayoutId() {
        // Layout inflated by BaseActivity for this screen; the @BindView ids above must exist in
        // it.
        return R.layout.activity_charging_in;
    }

    /**
     * Reads the entry mode, builds the nine display rows, then starts the pile lookup and sets up
     * the title bar and list. showPileInfo, which the pile reply reaches, reads row 8 and
     * titleBar, so both must be prepared in this method.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Bottom label starts as a large 0 followed by a small percent sign, the same markup the
        // show methods reuse for the zero state.
        tv_charging_seoc.setText(Html.fromHtml("<big>" + 0 + "</big>" + "<small>" + "%" + "</small>"));
        // Wave view is configured and then stopped, so it stays still until a bill reports status
        // 1 and calls startAnimation.
        wave_loading_view.setAnimDuration(3000);
        wave_loading_view.setProgressValue(1);
        wave_loading_view.setAmplitudeRatio(100);
        wave_loading_view.cancelAnimation();
        wave_loading_view.endAnimation();

        //获取当前用户
        user = UserUtils.getLogonUser();
        Intent intent = getIntent();
        // With no Intent, chargeType stays 0 and epileCode stays null, so the pile request is sent
        // without a pile code.
        if (intent != null) {
            // Service runs for the lifetime of this screen and is stopped in onDestroy.
            startService(new Intent(ChargingInActivity.this, AppStatusService.class));

            // A missing extra defaults to 0, the scan-to-charge path, which reads the pile code
            // from the plieNo extra.
            chargeType = intent.getIntExtra("chargeType", 0);
            if (chargeType == 0) {
                //扫码充电
                epileCode = intent.getStringExtra("plieNo"); //桩编号
            } else if (1 == chargeType) {
                //预约充电
                preChargOrder = (PreChargOrder) intent.getSerializableExtra("PreChargOrder");
                // Reservation path takes the pile code from the passed PreChargOrder; the start
                // request later reuses its gun, spoke minutes and reservation id.
                epileCode = preChargOrder.getEpilecode();
            } else if (2 == chargeType) {
                // In-progress orders open with the end label, so the first click goes to the stop
                // path without a start request.
                btn_charge.setText("结束");
                //充电事中
                chargeOrder = (ChargeOrder) intent.getSerializableExtra("ChargeOrder");
                // A null order leaves chargeRequestId, epileCode and epileId unset; polling then
                // never runs, because the handler needs a non-empty epileId.
                if (chargeOrder != null) {
                    chargeRequestId = chargeOrder.getE_charge_request_id();
                    epileCode = chargeOrder.getEpilecode();
                    epileId = chargeOrder.getEpile_id();
                }

            } else if (3 == chargeType) {
                // Pay-pending orders reuse the same fields as the in-progress case, and the pay
                // label sends the first click to the payment screen.
                chargeOrder = (ChargeOrder) intent.getSerializableExtra("ChargeOrder");
                //充电已结束，支付订单
                if (chargeOrder != null) {
                    chargeRequestId = chargeOrder.getE_charge_request_id();
                    epileCode = chargeOrder.getEpilecode();
                    epileId = chargeOrder.getEpile_id();
                }
                btn_charge.setText("支付");
            }

        }

        // Row ids 0 to 8 match list positions. Row 8 starts as AC pile and is rewritten by
        // showPileInfo once the pile type is known.
        ChargingInBean item01 = new ChargingInBean();
        item01.setChargingId(0);
        item01.setChargingName("充电电费");
        item01.setChargingDesc("0.00");
        ChargingInBean item02 = new ChargingInBean();
        item02.setChargingId(1);
        item02.setChargingName("充电服务费");
        item02.setChargingDesc("0.00");
        ChargingInBean item03 = new ChargingInBean();
        item03.setChargingId(2);
        item03.setChargingName("延时服务费");
        item03.setChargingDesc("0.00");
        ChargingInBean item04 = new ChargingInBean();
        item04.setChargingId(3);
        item04.setChargingName("充电电量");
        item04.setChargingDesc("0.00");
        ChargingInBean item05 = new ChargingInBean();
        item05.setChargingId(4);
        item05.setChargingName("充电电流");
        item05.setChargingDesc("0.00");
        ChargingInBean item06 = new ChargingInBean();
        item06.setChargingId(5);
        item06.setChargingName("充电电压");
        item06.setChargingDesc("0.00");
        ChargingInBean item07 = new ChargingInBean();
        item07.setChargingId(6);
        item07.setChargingName("充电功率");
        item07.setChargingDesc("0.00");
        ChargingInBean item08 = new ChargingInBean();
        item08.setChargingId(7);
        item08.setChargingName("充电时间");
        item08.setChargingDesc("0.00");
        ChargingInBean item09 = new ChargingInBean();
        item09.setChargingId(8);
        item09.setChargingName("设备");
        item09.setChargingDesc("交流桩");

        // Add order fixes the indices used by the show methods: 0 energy fee, 1 service fee, 2
        // delay fee, 3 energy, 4 current, 5 voltage, 6 power, 7 time, 8 device.
        chargingItems.add(item01);
        chargingItems.add(item02);
        chargingItems.add(item03);
        chargingItems.add(item04);
        chargingItems.add(item05);
        chargingItems.add(item06);
        chargingItems.add(item07);
        chargingItems.add(item08);
        chargingItems.add(item09);


        //获取充电桩信息
        loadChargePiles(epileCode);
        //初始化标题栏
        initTitleBar();


        //初始化列表
        initRecyclerView();
    }


    private void initTitleBar() {
        // Builds the bar with a fixed title; the station name replaces the toolbar text once piles
        // load.
        titleBar = new CustomDialog.Builder(context)
                .setTitle("百跑司机端")
                .build();
    }

    private void initRecyclerView() {
        // Rows scroll horizontally. Fixed size is declared because row content changes never
        // change the list's bounds.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        adapter = new ChargingInAdapter(chargingItems);

        adapter.setAutoLoadMoreSize(1);

        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        // Uses the divider_gary drawable for the horizontal divider between cells.
        Drawable drawable = getResources().getDrawable(R.drawable.divider_gary);
        divider.setDrawable(drawable);
        rv_list.addItemDecoration(divider);

        rv_list.setHasFixedSize(true);
    }

    @OnClick({R.id.btn_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                // Stays empty when no user is logged in, and is then sent as an empty card number.
                String userId = "";

                if (user != null) {
                    user.getMobile();
                    userId = user.getT_user_id();
                }

                String btnText = btn_charge.getText().toString().trim();
                if ("开启".equals(btnText)) {
                    //充电类型，0：扫码充电，1：预约充电，2：充电事中，3：待支付
                    if (chargeType == 0) { //扫码充电
                        // epileType is set by showPileInfo. Before piles load it is 0, so a click
                        // then takes the single-gun path.
                        switch (epileType) {
                            case 0: //单枪
                            case 2: //单枪
                                //发送充电请求
                                if (pileList != null && pileList.size() > 0) {
                                    // Single-gun piles use the first gun's id, so polling can
                                    // fetch its bill once started.
                                    ChargingPile pile = pileList.get(0);
                                    if (pile != null) {
                                        epileId = pile.getE_epile_id();
                                    }
                                }
                                // Single gun uses point 00, no limit value, the fixed fixTime
                                // string and no reservation id.
                                startCharging(epileCode, "00", "04", userId, "", "00000000", "");
                                break;
                            // Double-gun types 1 and 3 ask the driver to pick gun A or B before
                            // sending the start request.
                            case 1: //双枪
                            case 3:
                                //弹出桩选择对话框
                                showDoublePointDialog(userId);
                                break;
                        }
                    } else if (1 == chargeType) { //预约充电
                        // Reservation start sends the reserved gun, the spoke minutes as limit
                        // data, control type 02 and the reservation request id. Without a
                        // PreChargOrder nothing is sent.
                        if (preChargOrder != null) {
                            epileId = preChargOrder.getEpile_id();
                            startCharging(preChargOrder.getEpilecode(), preChargOrder.getEpilepoint(), "02", userId, preChargOrder.getSpokemin() + "", "00000000", preChargOrder.getE_precharge_request_id());
                        }
                    }

                } else if ("结束".equals(btnText)) {
                    // Picks the id of the running request. Type 3 keeps whatever chargeRequestId
                    // already holds, and the stop request is sent even if it is null.
                    switch (chargeType) {
                        case 0: //扫码充电
                        case 1: //预约充电
                            if (epileOpenAsk != null) {
                                chargeRequestId = epileOpenAsk.getE_charge_request_id();
                            }
                            break;
                        case 2: //充电事中
                            if (chargeOrder != null) {
                                chargeRequestId = chargeOrder.getE_charge_request_id();
                            }
                            break;
                    }

                    stopCharging(chargeRequestId);
                } else if ("支付".equals(btnText)) {
                    // Hands the latest polled bill and the Intent order to the pay screen under
                    // the keys ChargeBill and ChargOrder, which the receiver must read by those
                    // names.
                    Intent intent = new Intent(context, ChargedOrderPayActivity.class);

                    intent.putExtra("ChargeBill", chargeBill);
                    intent.putExtra("ChargOrder", chargeOrder);
                    startActivity(intent);
                }

                //按钮冷却计时
                new ButtonCooldownTimer(btn_charge, 3000, 1000).start();
                break;
            default:
                break;
        }
    }

    /**
     * 获取充电桩信息
     *
     * @param epileCode 充电桩编号
     */
    private void loadChargePiles(String epileCode) {
        // Without a network connection only a toast is shown; no pile data loads and polling is
        // never started.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // Session key is read from the ebus_service preferences file, as in every request in
            // this class.
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            // The dialog is created before the request so that PileListCallback.onBefore can show
            // it.
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Echarg/getEpilepoint";
            // Request is tagged with this activity and answered by PileListCallback.
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("epilecode", epileCode)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new PileListCallback());
        }
    }

    /**
     * Shows the progress dialog while the pile request runs and turns a successful reply into pile
     * display and polling.
     */
    private class PileListCallback extends BaseCallback {


        @Override
        public void onResponse(Object response, int id) {
            // Response arrives as an Object and is cast to the JSON string that handlePileResponse
            // parses.
            handlePileResponse((String) response, id);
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
        public void onAfter(int id) {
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

        public void handlePileResponse(String response, int id) {
            // Only code 1 is accepted. Any other code shows the server message, and a null bean or
            // any parsing exception shows the generic server error. handleResultCode runs first
            // for every code.
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();

                    //处理code
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        JSONObject obj = (JSONObject) bean.getData();
                        JSONArray list = (JSONArray) bean.getList();
                        // A missing list makes toString throw, which the catch below turns into
                        // the server-error toast before polling starts.
                        pileList = FastJsonUtils.getBeanList(list.toString(), ChargingPile.class);

                        if (pileList != null) {
                            // A null parse result skips the display but still starts polling.
                            showPileInfo(pileList);
                        }

                        //开启轮询
                        ChargingStatusThread.getInstance().start();
                        ChargingStatusThread.getInstance().startPolling();

                        ChargingStatusThread.getInstance().setHandler(handler);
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
     * Fills the name, gun label, title and device row from the first gun. An empty list makes
     * get(0) throw, which handlePileResponse's catch turns into a server-error toast before
     * polling starts.
     */
    private void showPileInfo(List<ChargingPile> list) {
        if (list != null) {
            ChargingPile pile = list.get(0);
            //充电站名称
            String stationName = pile.getStation_name();
            //充电桩名称
            String pileName = pile.getEpilename();
            // Gun label follows the list size: 2 shows double and 1 shows single; any other size
            // leaves the label unchanged.
            if (2 == list.size()) {
                //双枪充电
                tv_charging_epile_name.setText(pileName);
                tv_charging_epile_point.setText("双枪");
            } else if (1 == list.size()) {  //单枪充电
                tv_charging_epile_name.setText(pileName);
                tv_charging_epile_point.setText("单枪");
            }

            // Station name from the first gun replaces the title bar text.
            titleBar.setText(R.id.toolbar_title, stationName);

            //充电桩类型
            epileType = pile.getEpiletype();
            // Types 0 and 1 label the device AC and types 2 and 3 label it DC. Both set the wave
            // to 50 with a 0% title, and other types leave all of these untouched.
            switch (epileType) {
                case 0:
                case 1:
                    //百分比
                    wave_loading_view.setProgressValue(50);
                    //中间文字
                    wave_loading_view.setCenterTitle("0%");
                    //充电设备
                    chargingItems.get(8).setChargingDesc("交流桩");
                    //底部文字
                    tv_charging_seoc.setText(Html.fromHtml("<big>" + 0 + "</big>" + "<small>" + "%" + "</small>"));
                    break;
                case 2:
                case 3:
                    wave_loading_view.setProgressValue(50);
                    //中间文字
                    wave_loading_view.setCenterTitle("0%");
                    //充电设备
                    chargingItems.get(8).setChargingDesc("直流桩");
                    //底部文字
                    tv_charging_seoc.setText(Html.fromHtml("<big>" + 0 + "</big>" + "<small>" + "%" + "</small>"));
                    break;
            }
            // Keeps the wave still until a bill reports status 1.
            wave_loading_view.endAnimation();


            // Refreshes the list because row 8's text was changed in place.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void loadChargeBill(String uid, String eid) {
        // Runs on each poll tick and fetches the bill for the user id and gun id. With no network
        // it shows a toast and skips that tick.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/Echarg/getChargeBill";
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("uid", uid) //登錄用戶Id
                    .addParam("eid", eid) //充電桩Id
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ChargeBillCallback());
        }
    }


    /**
     * Reacts only to MSG_POLL. It skips a tick when no user is logged in or no gun id is known
     * yet, for example on a double-gun pile before a gun is chosen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case ChargingStatusThread.MSG_POLL:
                    if (user != null && !TextUtils.isEmpty(epileId)) {
                        loadChargeBill(user.getT_user_id(), epileId);
                    }
                    break;
            }
        }
    };

    /**
     * Parses each polled bill and passes it to showChargeBill. Unlike the pile callback it does
     * not show or hide the progress dialog.
     */
    private class ChargeBillCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleBillResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                }
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleBillResponse(String response, int id) {
            // Only code 1 updates the screen. Other codes are ignored without a toast, and
            // handleResultCode is not called here, unlike the other callbacks.
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (bean != null) {
                    int code = bean.getCode();
                    bean.getMessage();

                    if (1 == code) {
                        JSONObject obj = (JSONObject) bean.getData();
                        // Replaces chargeBill on every successful poll, so the pay screen always
                        // receives the most recent bill.
                        chargeBill = FastJsonUtils.getSingleBean(obj.toString(), ChargeBill.class);
                        showChargeBill(chargeBill);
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
     * Maps one bill onto the screen: the gun label from epilepoint, wave progress and bottom text
     * from pile type and order status, button label and dialogs from status, then the fees and
     * readings rows. Nothing below the gun label changes unless the bill carries an order.
     */
    private void showChargeBill(ChargeBill chargeBill) {
        if (chargeBill != null) {
            ChargeOrder chargOrder = chargeBill.getCharg_request();
            EpileHeart heart = chargeBill.getHeart();
            Eplie epile = chargeBill.getEpile();

            //充电桩类型
            int pileType = 0;
            if (epile != null) {
                String point = epile.getEpilepoint();
                // Point 00 shows single and 01 and 02 show guns A and B. Other points leave the
                // name and label as they were.
                if ("00".equals(point)) {
                    //充电桩名称
                    tv_charging_epile_name.setText(epile.getEpilename());
                    tv_charging_epile_point.setText("单枪");
                } else if ("01".equals(point)) {
                    //充电桩名称
                    tv_charging_epile_name.setText(epile.getEpilename());
                    tv_charging_epile_point.setText("A枪");
                } else if ("02".equals(point)) {
                    //充电桩名称
                    tv_charging_epile_name.setText(epile.getEpilename());
                    tv_charging_epile_point.setText("B枪");
                }
                //充电桩类型
                pileType = epile.getEpiletype();
            }

            if (chargOrder != null) {
                if (heart != null) {
                    //剩余电量
                    int soc = heart.getEsoc();
                    //充电状态
                    int status = chargOrder.getStatus();
                    // AC piles keep the wave fixed at 50 and show status text. DC piles move the
                    // wave to the reported charge level: soc 62 with status 1 gives progress 62
                    // and a bottom label of 62%. Status 2 shows charging ended, and any other
                    // status shows 0%.
                    switch (pileType) {
                        case 0:
                        case 1:
                            //百分比
                            wave_loading_view.setProgressValue(50);
                            if (1 == status) {
                                tv_charging_seoc.setText("充电中");
                            } else if (2 == status) {
                                tv_charging_seoc.setText("充电结束");
                            } else {
                                tv_charging_seoc.setText(Html.fromHtml("<big>" + 0 + "</big>" + "<small>" + "%" + "</small>"));
                            }
                            break;
                        case 2:
                        case 3:
                            //百分比
                            wave_loading_view.setProgressValue(soc);

                            if (1 == status) {
                                //底部文字
                                String txt = "<big>" + soc + "</big>" + "<small>" + "%" + "</small>";
                                tv_charging_seoc.setText(Html.fromHtml(txt));
                            } else if (2 == status) {
                                //底部文字
                                tv_charging_seoc.setText("充电结束");
                            } else {
                                tv_charging_seoc.setText(Html.fromHtml("<big>" + 0 + "</big>" + "<small>" + "%" + "</small>"));
                            }
                            break;
                    }

                    //充电状态
                    switch (status) {
                        case 1:
                            btn_charge.setText("结束");
                            wave_loading_view.startAnimation();
                            //当前订单金额
                            chargOrder.setTotal_fee(heart.getEchargemoney());
                            //充电电费
                            chargOrder.setEchargepower(heart.getEchargepower());
                            //充电服务费
                            chargOrder.setEsvrmoney(heart.getEsvrmoney());
                            //延时服务费
                            chargOrder.setEpilecapital(heart.getEpilecapital());

                            //充电电量
                            chargOrder.setEpower(heart.getEchargenum());
                            //关闭应答对话框
                            if (chargeAskDialog != null) {
                                if (chargeAskDialog.isShowing()) {
                                    chargeAskDialog.dismiss();
                                }
                            }

                            break;
                        case 2:
                            // Status 2: duration in minutes is rounded up. For example, begin
                            // 10:00:00 and end 10:45:30 give 2,730,000 ms, so 2,730,000 / 60,000 =
                            // 45.5, and ceil makes it 46. heart is replaced here, so the readings
                            // rows show this fresh object's values, not the reply's.
                            String beginTimes = chargeBill.getEbegintimes();
                            //充电时长
                            long totalMills = TimeUtils.string2Millis(chargeBill.getEendtimes(), "yyyy-MM-dd HH:mm:ss") - TimeUtils.string2Millis(beginTimes, "yyyy-MM-dd HH:mm:ss");

                            heart = new EpileHeart();

                            heart.setEtimes((int) Math.ceil(totalMills / (1000 * 60.0)));

                            //关闭应答对话框
                            if (chargeCloseDialog != null) {
                                if (chargeCloseDialog.isShowing()) {
                                    chargeCloseDialog.dismiss();
                                }
                            }
                            wave_loading_view.endAnimation();
                            wave_loading_view.cancelAnimation();
                            btn_charge.setText("支付");
                            break;
                        default:

                            break;
                    }

                    //充电枪状态
                    if (epile != null) {
                        // Pile state 3 also stops the wave, whatever the order status.
                        int state = epile.getEpilestate();
                        if (3 == state) {
                            wave_loading_view.endAnimation();
                            wave_loading_view.cancelAnimation();

                        }
                    }
                }

                // Guards the readings below when the bill had no heart, so reading them cannot
                // throw.
                if (heart == null) {
                    heart = new EpileHeart();
                }
                //充电电流
                double eel = heart.getEelectric();
                //充电电压
                double ev = heart.getEvoltage();
                //充电功率
                double ep = heart.getEpower();
                //充电时间
                int et = heart.getEtimes();

                //充电电量
                double echargepower = chargOrder.getEpower();
                //当前订单金额
                double total = chargOrder.getTotal_fee();
                //充电服务费
                double esvrmoney = chargOrder.getEsvrmoney();
                //延时费用
                double epilecapital = chargOrder.getEpilecapital();
                //实际电费
                double echargemoney = chargOrder.getEchargepower();

                //总费用 = 电费+服务费+延时费
                String allTotal = "<big>" + mDf.format(echargemoney + epilecapital + esvrmoney) + "</big>" + "<small>" + "元" + "</small>";
                //总费用 = 订单金额+服务费+延时费
                String orderTotalHtml = "<big>" + mDf.format(total + epilecapital + esvrmoney) + "</big>" + "<small>" + "元" + "</small>";
                //充电费率
                double rote = heart.getErate();
                //充电费率
                String rateHtml = "<big>" + mDf.format(rote) + "</big>" + "<small>" + "元/度" + "</small>";

                // Rate comes from the heart, so it shows the fresh object's value when heart was
                // replaced or was missing.
                tv_charging_rote_fee.setText(Html.fromHtml(rateHtml));
                // Status 1 or 3 shows energy fee + delay fee + service fee; other statuses use the
                // order total instead of the energy fee. For example, 12.50 + 0 + 3.00 gives 15.50
                // yuan, and row 0 shows the matching first term.
                if (1 == chargOrder.getStatus() || 3 == chargOrder.getStatus()) {
                    //当前订单金额
                    tv_charging_totle_fee.setText(Html.fromHtml(allTotal));
                    chargingItems.get(0).setChargingDesc("" + mDf.format(echargemoney));
                } else {
                    tv_charging_totle_fee.setText(Html.fromHtml(orderTotalHtml));
                    chargingItems.get(0).setChargingDesc("" + mDf.format(total));
                }
                chargingItems.get(1).setChargingDesc("" + mDf.format(esvrmoney));
                chargingItems.get(2).setChargingDesc("" + mDf.format(epilecapital));
                chargingItems.get(3).setChargingDesc("" + mDf.format(echargepower));
                chargingItems.get(4).setChargingDesc("" + mDf.format(eel));
                chargingItems.get(5).setChargingDesc("" + mDf.format(ev));
                // Power is divided by 1000 before formatting, so a reading of 7000 shows as 7.
                chargingItems.get(6).setChargingDesc(mDf.format(ep / 1000.0));
                // Shows etimes as a whole number, which the status-2 branch fills with rounded-up
                // minutes.
                chargingItems.get(7).setChargingDesc("" + et);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void startCharging(String plieNo, String epilePoint, String controlType, String uCard, String
            limitData, String fixTime, String preRequestId) {
        // Without a network connection only a toast is shown, and no start dialog is created.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            // A fresh dialog per request, shown by ChargeAskCallback.onBefore; fields of an older
            // dialog are no longer reachable after this.
            chargeAskDialog = new ChargingDialog(context);

            String url = AppConfig.BASE_URL + "api/Echarg/chargAsk";
            // Parameters go out as given: pile code, gun point (00 single, 01 A, 02 B), control
            // type, limit, user id as card number, fixed time and reservation id.
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("epilecode_in", plieNo)//充电桩编号
                    .addParam("epilepoint_in", epilePoint) //充电枪：00单枪，01A枪，02B枪
                    .addParam("controlType_in", controlType) //控制类型
                    .addParam("limitdata_in", limitData)
                    .addParam("eusercardNo_in", uCard) //用户ID
                    .addParam("fixTime_in", fixTime)
                    .addParam("prerequest_id", preRequestId)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ChargeAskCallback(epilePoint));
        }

    }

    /**
     * Shows the start dialog with its countdown, and on code 3000 records the request id that
     * stopping and billing rely on.
     */
    private class ChargeAskCallback extends BaseCallback {

        private String epilePoint;

        public ChargeAskCallback(String epilePoint) {
            this.epilePoint = epilePoint;
        }

        @Override
        public void onResponse(Object response, int id) {
            handleChargeAskResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (chargeAskDialog != null) {
                if (!chargeAskDialog.isShowing()) {
                    chargeAskDialog.show();

                    TextView tv_ation = chargeAskDialog.findTextById(R.id.tv_charging_action1);
                    TextView tv_time = chargeAskDialog.findTextById(R.id.tv_down_time);

                    tv_ation.setText("正在连接充枪电桩，请稍等");

                    ChargingCountdownTimer timer = new ChargingCountdownTimer(context, chargeAskDialog, tv_time, 30 * 1000L, 1000L);
                    timer.start();
                }
            }
        }

        /**
         * Does not close the dialog, so on success it stays up until a bill with status 1 closes
         * it.
         */
        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);

            if (chargeAskDialog != null) {
                if (chargeAskDialog.isShowing()) {
                    chargeAskDialog.dismiss();
                }
            }
        }

        public void handleChargeAskResponse(String response, int id) {
            // Code 3000 stores the start reply and its request id and leaves the dialog open. Code
            // 3009 leaves the dialog open with no toast. Every other code, a null bean or a parse
            // exception closes the dialog and shows a message.
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();

                    //处理code
                    UserUtils.handleResultCode(context, code);

                    if (3000 == code) {
                        JSONObject obj = (JSONObject) bean.getData();

                        // A null obj throws on toString and lands in the catch, which closes the
                        // dialog.
                        epileOpenAsk = FastJsonUtils.getSingleBean(obj.toString(), EpileopenAsk.class);
                        if (epileOpenAsk != null) {
                            chargeRequestId = epileOpenAsk.getE_charge_request_id();
                        }
                    } else if (1051 == code) {
                        if (chargeAskDialog != null) {
                            if (chargeAskDialog.isShowing()) {
                                chargeAskDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else if (3006 == code) {
                        if (chargeAskDialog != null) {
                            if (chargeAskDialog.isShowing()) {
                                chargeAskDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else if (3008 == code) {
                        if (chargeAskDialog != null) {
                            if (chargeAskDialog.isShowing()) {
                                chargeAskDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else if (3009 == code) {
                        //不处理
                    } else if (3010 == code) {
                        if (chargeAskDialog != null) {
                            if (chargeAskDialog.isShowing()) {
                                chargeAskDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else if (3012 == code) {
                        if (chargeAskDialog != null) {
                            if (chargeAskDialog.isShowing()) {
                                chargeAskDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else {
                        if (chargeAskDialog != null) {
                            if (chargeAskDialog.isShowing()) {
                                chargeAskDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);

                    if (chargeAskDialog != null) {
                        if (chargeAskDialog.isShowing()) {
                            chargeAskDialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                ToastUtils.showShortToast(R.string.server_error_msg);
                if (chargeAskDialog != null) {
                    if (chargeAskDialog.isShowing()) {
                        chargeAskDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Offers guns A and B in a bottom popup anchored to ll_root. Each choice scans pileList for
     * the matching point, where the last match wins, and a miss keeps the previous epileId. It
     * then sends the start request and closes the popup.
     */
    private void showPileChoicePopup(final String userId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.popwindow_charge_pile, null);

        TextView tv_a = (TextView) conentView.findViewById(R.id.tv_a);
        TextView tv_b = (TextView) conentView.findViewById(R.id.tv_b);

        // Popup is full width and as tall as its content.
        final PopupWindow pop = new PopupWindow(conentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x01000000));
        pop.setAnimationStyle(R.style.PopwindowAnimStyle);

        //设置布局的Gravity为底部居中
        pop.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //A枪：01
                if (pileList != null) {
                    for (int i = 0; i < pileList.size(); i++) {
                        ChargingPile pile = pileList.get(i);
                        if ("01".equals(pile.getEpilepoint())) {
                            epileId = pile.getE_epile_id();
                        }
                    }
                }
                startCharging(epileCode, "01", "04", userId, "", "00000000", "");
                pop.dismiss();
            }
        });
        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //B枪：02
                if (pileList != null) {
                    for (int i = 0; i < pileList.size(); i++) {
                        ChargingPile pile = pileList.get(i);
                        if ("02".equals(pile.getEpilepoint())) {
                            epileId = pile.getE_epile_id();
                        }
                    }
                }

                startCharging(epileCode, "02", "04", userId, "", "00000000", "");
                pop.dismiss();
            }
        });
    }

    /**
     * Used for double-gun piles: the first button starts gun 01 and the second starts gun 02, each
     * after setting epileId from pileList the same way as the popup. Close only dismisses the
     * dialog.
     */
    private void showDoublePointDialog(final String userId) {
        final DoublePointDialog dialog = new DoublePointDialog(context);
        dialog.show();

        dialog.setClickListener(new DoublePointDialog.ClickListener() {
            @Override
            public void onFirstConfirm(View view) {
                //A枪：01
                if (pileList != null) {
                    // Loops over all guns without breaking, so if two entries share point 01 the
                    // later one's id is kept.
                    for (int i = 0; i < pileList.size(); i++) {
                        ChargingPile pile = pileList.get(i);
                        if ("01".equals(pile.getEpilepoint())) {
                            epileId = pile.getE_epile_id();
                        }
                    }
                }
                startCharging(epileCode, "01", "04", userId, "", "00000000", "");
                dialog.dismiss();
            }

            @Override
            public void onSecondConfirm(View view) {
                //B枪：02

                if (pileList != null) {
                    // Same scan for point 02; when no gun matches, epileId keeps its earlier value
                    // and polling follows that gun.
                    for (int i = 0; i < pileList.size(); i++) {
                        ChargingPile pile = pileList.get(i);
                        if ("02".equals(pile.getEpilepoint())) {
                            epileId = pile.getE_epile_id();
                        }
                    }
                }
                startCharging(epileCode, "02", "04", userId, "", "00000000", "");
                dialog.dismiss();
            }

            @Override
            public void onCloseClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 停止充电
     *
     * @param chargeRequestId 充电请求ID
     */
    private void stopCharging(String chargeRequestId) {
        // Without a network connection only a toast is shown, and no stop dialog is created.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils spUtils = new SPUtils("ebus_service");
            String sessionKey = spUtils.getString("sessionKey");

            // A fresh dialog per stop request, shown by ChargeCloseCallback.onBefore and closed by
            // failures or a status-2 bill.
            chargeCloseDialog = new ChargingDialog(context);

            String url = AppConfig.BASE_URL + "api/Echarg/chargClose";
            HttpRequestBuilder.create()
                    .addParam("sessionKey", sessionKey)
                    .addParam("rid", chargeRequestId)
                    .url(url)
                    .tag(this)
                    .build()
                    .execute(new ChargingInActivity.ChargeCloseCallback());
        }
    }

    /**
     * Shows the stop dialog with its countdown, and on code 3000 switches the button to pay.
     */
    private class ChargeCloseCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleCloseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (chargeCloseDialog != null) {
                if (!chargeCloseDialog.isShowing()) {
                    chargeCloseDialog.show();

                    TextView tv_ation = chargeCloseDialog.findTextById(R.id.tv_charging_action1);
                    TextView tv_time = chargeCloseDialog.findTextById(R.id.tv_down_time);

                    tv_ation.setText("账单上传中，请收好充电枪");

                    ChargingCountdownTimer timer = new ChargingCountdownTimer(context, chargeCloseDialog, tv_time, 30 * 1000L, 1000L);
                    timer.start();
                }
            }
        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);

            if (chargeCloseDialog != null) {
                if (chargeCloseDialog.isShowing()) {
                    chargeCloseDialog.dismiss();
                }
            }
        }

        public void handleCloseResponse(String response, int id) {
            // Code 3000 switches the button to pay and toasts success while leaving the dialog
            // open. Code 3009 does nothing. Every other code, a null bean or a parse exception
            // closes the dialog and shows a message.
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();

                    //处理code
                    UserUtils.handleResultCode(context, code);

                    if (3000 == code) { //充电结束
                        JSONObject obj = (JSONObject) bean.getData();
                        btn_charge.setText("支付");
                        ToastUtils.showShortToast("停止充电成功");
                    } else if (1051 == code) {
                        if (chargeCloseDialog != null) {
                            if (chargeCloseDialog.isShowing()) {
                                chargeCloseDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else if (3006 == code) {
                        if (chargeCloseDialog != null) {
                            if (chargeCloseDialog.isShowing()) {
                                chargeCloseDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else if (3008 == code) {
                        if (chargeCloseDialog != null) {
                            if (chargeCloseDialog.isShowing()) {
                                chargeCloseDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else if (3009 == code) {
                        //不处理
                    } else if (3010 == code) {
                        if (chargeCloseDialog != null) {
                            if (chargeCloseDialog.isShowing()) {
                                chargeCloseDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    } else {
                        if (chargeCloseDialog != null) {
                            if (chargeCloseDialog.isShowing()) {
                                chargeCloseDialog.dismiss();
                            }
                        }
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);

                    if (chargeCloseDialog != null) {
                        if (chargeCloseDialog.isShowing()) {
                            chargeCloseDialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                ToastUtils.showShortToast(R.string.server_error_msg);
                if (chargeCloseDialog != null) {
                    if (chargeCloseDialog.isShowing()) {
                        chargeCloseDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChargingStatusThread.getInstance().stopPolling();

        stopService(new Intent(ChargingInActivity.this, AppStatusService.class));
    }
}
