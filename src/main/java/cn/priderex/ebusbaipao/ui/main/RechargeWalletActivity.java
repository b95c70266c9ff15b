/*
 * Runs the wallet top-up screen: it shows the user's balance, offers preset amounts in a grid, and
 * turns the entered amount into a recharge order that is then paid through WeChat, Alipay or
 * UnionPay. On start it begins a one-shot location fix, fetches the balance when a user is logged
 * in, and asks the server for preset buttons that replace six local defaults. The amount field and
 * the grid stay in step both ways: tapping a preset writes its amount, and typing an amount marks
 * the preset with that value. Confirm sends the order; CDRechargeCallback picks the payment path
 * from the request id and from whichever payment row is checked when the answer arrives. A
 * successful payment, reported by event bus events or onActivityResult, leads to a coupon check,
 * and the screen closes once that check is answered or its coupon dialog is left.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.RechargeWalletAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MemberFund;
import cn.priderex.ebusbaipao.bean.RechargeButton;
import cn.priderex.ebusbaipao.bean.UserRecharge;
import cn.priderex.ebusbaipao.bean.WeiXinPay;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.event.TextEvent;
import cn.priderex.ebusbaipao.ui.rentacar.RentAlipayActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RegisterActionDialog;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包充值
 */
public class RechargeWalletActivity extends BaseActivity {
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.et_amount)
    EditText et_amount;

    @BindView(R.id.tv_card_amount)
    TextView tv_card_amount;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The three payment rows and their checkboxes act as one radio group, kept by onViewClicked.
     * If none is checked when the order answer arrives, the order is created but no payment
     * request follows.
     */
    @BindView(R.id.rl_pay_type2)
    RelativeLayout rlPayType2;
    @BindView(R.id.cb_pay_type2)
    CheckBox cbPayType2;
    @BindView(R.id.rl_pay_type3)
    RelativeLayout rlPayType3;
    @BindView(R.id.cb_pay_type3)
    CheckBox cbPayType3;
    @BindView(R.id.rl_pay_type4)
    RelativeLayout rlPayType4;
    @BindView(R.id.cb_pay_type4)
    CheckBox cbPayType4;


    /**
     * Read once in initData; the two event handlers use it to decide whether a coupon check can
     * run. Confirm reads the logged-in user again instead of using this field.
     */
    private LoginBean.LogonUserBean mLoginInfo;
    /**
     * Preset that was tapped most recently in the grid.
     */
    private RechargeButton mRechargeButton;
    /**
     * Always shows two decimals: a balance of 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");


    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    public void initData(Bundle bundle) {
        initLocation();
        initTitle();
        mLoginInfo = UserUtils.getLogonUser();
        if (mLoginInfo != null) {
            getMoneyByUserId(mLoginInfo.getT_user_id());
        }
        initEvent();
        initRechargeButton();
        initRecycleView();
        rechargeButton();
    }

    /**
     * This list is handed to the adapter. A successful preset response (request id 3) assigns a
     * new parsed list to this field and gives it to the adapter with setNewData.
     */
    private List<RechargeButton> mdatas = new ArrayList<>();
    private RechargeWalletAdapter mAdapter;

    /**
     * Builds six fallback presets, 500, 1000, 2000, 3000, 5000 and 6000. They stay on screen until
     * the server sends a non-empty list.
     */
    private void initRechargeButton() {
        RechargeButton b1 = new RechargeButton();
        RechargeButton b2 = new RechargeButton();
        RechargeButton b3 = new RechargeButton();
        RechargeButton b4 = new RechargeButton();
        RechargeButton b5 = new RechargeButton();
        RechargeButton b6 = new RechargeButton();

        b1.money=500;
        b2.money=1000;
        b3.money=2000;
        b4.money=3000;
        b5.money=5000;
        b6.money=6000;

        mdatas.add(b1);
        mdatas.add(b2);
        mdatas.add(b3);
        mdatas.add(b4);
        mdatas.add(b5);
        mdatas.add(b6);
    }

    private void initTitle() {
        CustomDialog iTitleDialog = new CustomDialog.Builder(context)
                .setTitle("余额充值")
                .build();
    }

    private void initRecycleView() {
        // Two columns, so the six local presets fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mAdapter = new RechargeWalletAdapter(mdatas);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // Turns off the grid's own nested scrolling so that it moves with the layout around it.
        mRecyclerView.setNestedScrollingEnabled(false);

        // Keeps a single selection: every preset is cleared, then only the tapped one is marked.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mRechargeButton = (RechargeButton) adapter.getItem(position);
                List<RechargeButton> lists = adapter.getData();
                for (int i=0;i<lists.size();i++){
                    lists.get(i).hasChecked =0;
                }
                mRechargeButton.hasChecked = 1;
                // setText fires the amount TextWatcher. That watcher marks presets by equal value,
                // so it confirms the selection made here.
                et_amount.setText(String.valueOf(mRechargeButton.money));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is parsed as an int. Zero clears the field, anything above 10000 is
                // replaced by "10000", and each preset is marked only when its money equals the
                // parsed amount. The setText calls run this method again on the new text before
                // the outer call goes on. For example, "12000" first marks against 10000, then the
                // outer call compares against 12000 and clears every mark. Text that is not an
                // int, such as "12.5", throws; the exception is caught and the marks stay as they
                // were.
                String amountText= s.toString();
                if(!TextUtils.isEmpty(amountText)){
                    try {
                        int amount=Integer.parseInt(amountText);
                        if (amount==0){
                            et_amount.setText("");
                        }else if (amount>10000){
                            et_amount.setText("10000");
                        }
                        // Reads the adapter's current data, so after the server presets load the
                        // matching uses them and not the local defaults.
                        List<RechargeButton> lists = mAdapter.getData();
                        for (int i=0;i<lists.size();i++){
                            if (amount==lists.get(i).money){
                                lists.get(i).hasChecked =1;
                            }else {
                                lists.get(i).hasChecked =0;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * R.id.et_amount has no matching case below, so a tap on it does nothing here.
     */
    @OnClick({R.id.et_amount, R.id.btn_confirm, R.id.rl_pay_type2, R.id.rl_pay_type3, R.id.rl_pay_type4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Only an empty amount is stopped here. Otherwise the trimmed text goes to the
                // server unchanged as the payment value.
                String rechargePrice=et_amount.getText().toString().trim();
                if(TextUtils.isEmpty(rechargePrice)){
                    ToastUtils.showShortToast("请输入充值金额");
                }else{
                    LoginBean.LogonUserBean loginInfo = UserUtils.getLogonUser();
                    String t_user_id = "";
                    // With no logged-in user, user_id is sent as an empty string.
                    if (loginInfo != null) {
                        t_user_id = loginInfo.getT_user_id();
                    }
                    // Both coordinates are still 0.0 unless the location listener has stored a
                    // successful fix.
                    recharge(t_user_id, rechargePrice,mLatitude,mLongitude);
                }

                break;
            // Each row click checks its own box, unchecks the other two, and gives the chosen row
            // the green background and the others the gray one.
            case R.id.rl_pay_type2:
                cbPayType2.setChecked(true);
                cbPayType3.setChecked(false);
                cbPayType4.setChecked(false);
                rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                break;
            case R.id.rl_pay_type3:
                cbPayType2.setChecked(false);
                cbPayType3.setChecked(true);
                cbPayType4.setChecked(false);
                rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                break;
            case R.id.rl_pay_type4:
                cbPayType2.setChecked(false);
                cbPayType3.setChecked(false);
                cbPayType4.setChecked(true);
                rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                break;
        }
    }

    /**
     * 充值
     */
    private void recharge(String t_user_id, String payment, double latitude, double longitude) {
        // Request id 1 sends the answer to case 1 of CDRechargeCallback, which reads the recharge
        // id and starts the chosen payment.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the "ebus_service" preferences; the location listener writes
        // to the same store.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Echarg/recharge2";
        HttpRequestBuilder.newRequest()
                .addParam("sessionKey", sessionKey)
                .addParam("user_id", t_user_id)
                .addParam("payment", payment)
                .addParam("app_type", String.valueOf(1))
                .addParam("lat", String.valueOf(latitude))
                .addParam("lng", String.valueOf(longitude))
                .id(1)
                .url(url)
                .tag(this)
                .build()
                .execute(new CDRechargeCallback());
    }


    /**
     * Request id 3 with type "1" asks for the preset buttons; case 3 of CDRechargeCallback puts
     * them into the grid.
     */
    private void rechargeButton() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Activity/GetButtonByType";
        HttpRequestBuilder.newRequest()
                .addParam("sessionKey", sessionKey)
                .addParam("type",1+"")
                .id(3)
                .url(url)
                .tag(this)
                .build()
                .execute(new CDRechargeCallback());
    }


    /**
     * 充值下单
     */
    private void unionpayRecharge(String rid) {
        // Request id 2; case 2 of CDRechargeCallback passes the returned string as the transaction
        // number to the UnionPay plugin.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Unionpay/rechargeAppPrePay";
        HttpRequestBuilder.newRequest()
                .addParam("sessionKey", sessionKey)
                .addParam("rid", rid)
                .id(2)
                .url(url)
                .tag(this)
                .build()
                .execute(new CDRechargeCallback());
    }

    /**
     * 获取预订单
     */
    public void startWXPay(String rid) {
        // Checks run in order: network, the WeChat app being installed, then its supported API
        // level. Each failure shows a toast and stops before any request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        if (!isWeixinAvilible()) {
            ToastUtils.showLongToast("未安装微信客户端");
            return;
        }
        // The client must be stored in the field before the request goes out, because
        // WeiXinPayCllback uses this same instance to register the app id and send the payment
        // request.
        api = WXAPIFactory.createWXAPI(this, null);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Compares the level reported by the installed app with the minimum for payment defined in
        // the WeChat open SDK.
        boolean isSupport = wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isSupport) {
            ToastUtils.showLongToast("请更新微信客户端");
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/WeiXin/rechargeAppPrePay3";
        HttpRequestBuilder.newRequest()
                .addParam("sessionKey", sessionKey)
                .addParam("rid", rid)
                .addParam("is_old","true")
                .url(url)
                .tag(this)
                .build()
                .execute(new WeiXinPayCllback());
    }

    /**
     * Walks every installed package and returns true on an exact match of the name
     * "com.tencent.mm". A null list or no match gives false.
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        //获取所有已安装程序的包信息
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取预定单
     *
     * @parm rid
     */
    public void startAliPay(String rid) {
        // No request id is set here; AliPayCllback does not look at the id.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Alipay/rechargeAppPrePay";
        HttpRequestBuilder.newRequest()
                .addParam("sessionKey", sessionKey)
                .addParam("rid", rid)
                .url(url)
                .tag(this)
                .build()
                .execute(new AliPayCllback());
    }

    /**
     * Each callback instance owns its own progress dialog, shown in onBefore and dismissed in
     * onAfter. On code 1 the data string holds the order info, which is passed as the "alipay"
     * extra to RentAlipayActivity.
     */
    private class AliPayCllback extends BaseCallback {
        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // handleResultCode runs for every code before the success branch is chosen.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // If the data is not a String, the cast throws; the catch only prints it,
                        // so the user sees no message.
                        String orderInfo = (String) baseBean.getData();
                        Intent intent = new Intent(context, RentAlipayActivity.class);
                        intent.putExtra("alipay", orderInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects what 100 with a String map holding "resultStatus" and "memo". When the status is
     * "9000" it posts an ExitEvent, the type handled by wxPayEventBus(ExitEvent). Any other status
     * shows the memo text.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Map<String, String> responseMap = (Map<String, String>) msg.obj;
                    String resultStatus = responseMap.get("resultStatus");
                    String resultMsg = responseMap.get("memo");
                    //判断resultStatus 为9000则代表支付成功
                    LogUtils.i("resultStatus = " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showLongToast("支付成功");
                        ExitEvent exitEvent = new ExitEvent();
                        EventBus.getInstance().post(exitEvent);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showLongToast(resultMsg);
                        } else {
                            ToastUtils.showLongToast(resultMsg);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 查询余额
     *
     * @parm t_user_id
     */
    private void getMoneyByUserId(String t_user_id) {
        // No request is sent while offline; a toast is shown instead.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Users/getMoneyByUserId";
        HttpRequestBuilder.newRequest()
                .addParam("sessionKey", sessionKey)
                .addParam("t_user_id", t_user_id)
                .url(url)
                .tag(this)
                .build()
                .execute(new MoneyByUserIdCallback());

    }

    /**
     * 余额查询回调
     */
    private class MoneyByUserIdCallback extends BaseCallback {
        /**
         * On code 1 the data object is parsed as MemberFund, and its surplus money is shown with
         * df, so 1234.5 appears as "1234.50".
         */
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The data must be a JSONObject. Any other type throws, and the catch
                        // shows the server error toast.
                        MemberFund memberFund = FastJsonUtils.getSingleBean(((JSONObject) baseBean.getData()).toString(), MemberFund.class);
                        if (memberFund != null) {
                            double surPlusMoney = memberFund.getSurplusmoney();
                            memberFund.getRechargemoney();
                            memberFund.getGivemoney();
                            memberFund.getLockmoney();
                            memberFund.getScore();

                            tv_card_amount.setText(df.format(surPlusMoney));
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
     * 账户充值回调
     */
    private class CDRechargeCallback extends BaseCallback {
        /**
         * One class serves three requests: order creation (id 1), UnionPay pre-pay (id 2) and
         * preset loading (id 3). The request id chooses the branch, and each request gets its own
         * progress dialog.
         */
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // Every id branch runs only when the code is 1. Any other code shows the
                        // server message.
                        switch (id) {
                            case 1:
                                UserRecharge userRecharge = FastJsonUtils.getSingleBean(((JSONObject) baseBean.getData()).toString(), UserRecharge.class);
                                if (userRecharge != null) {
                                    // The payment channel is read from the checkboxes when the
                                    // response arrives, not when confirm was tapped. All three
                                    // paths receive the same recharge id.
                                    if (cbPayType2.isChecked()) {
                                        startWXPay(userRecharge.getT_recharge_id());
                                    } else if (cbPayType3.isChecked()) {
                                        startAliPay(userRecharge.getT_recharge_id());
                                    }else if (cbPayType4.isChecked()) {
                                        unionpayRecharge(userRecharge.getT_recharge_id());
                                    }
                                }
                                break;
                            case 2:
                                String tn = (String) baseBean.getData();
                                doStartUnionPayPlugin(context, tn,AppConfig.CHANNEL_CODE);
                                break;
                            case 3:
                                // mdatas is replaced by the parsed list, and the adapter only gets
                                // it when it has at least one item, so an empty answer leaves the
                                // local presets on screen. A null list throws on toString, and the
                                // catch shows the server error toast.
                                Object list = baseBean.getList();
                                mdatas = FastJsonUtils.getBeanList(list.toString(), RechargeButton.class);
                                if (mdatas != null && mdatas.size() > 0) {
                                    mAdapter.setNewData(mdatas);
                                }
                                break;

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
     * Set in startWXPay and used by WeiXinPayCllback; the pre-pay request is only sent after this
     * field has been set.
     */
    private IWXAPI api;

    /**
     * 微信支付
     */
    private class WeiXinPayCllback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The data is mapped field by field onto a PayReq. The app id from the
                        // response is registered on api before sendReq is called.
                        WeiXinPay weiXinPay = FastJsonUtils.getSingleBean(((JSONObject) baseBean.getData()).toString(), WeiXinPay.class);
                        PayReq request = new PayReq();
                        if (weiXinPay != null) {
                            request.appId = weiXinPay.getAppid();
                            api.registerApp(weiXinPay.getAppid());
                            request.partnerId = weiXinPay.getPartnerid();
                            request.prepayId = weiXinPay.getPrepayid();
                            request.packageValue = weiXinPay.getPackage();
                            request.nonceStr = weiXinPay.getNoncestr();
                            request.timeStamp = weiXinPay.getTimestamp();
                            request.sign = weiXinPay.getSign();
                        }
                        // sendReq returning false means WeChat could not be opened, and a toast
                        // says so.
                        boolean isSuccess = api.sendReq(request);
                        if (!isSuccess) {
                            ToastUtils.showLongToast("打开微信失败");
                        }
                    } else if (1032 == code) {
                        ToastUtils.showShortToast(message);
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set once a payment is reported as successful. CheckUserNewCouponCallback.onAfter and the
     * coupon dialog's buttons read it to close the screen. Nothing resets it to false.
     */
    private boolean mFinishAfterCoupon = false;

    /**
     * 接收通过eventbus发过来的事件
     */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void wxPayEventBus(ExitEvent event) {
         if (mLoginInfo != null && NetworkUtils.isConnected()) {
             mFinishAfterCoupon = true;
             String users_id = mLoginInfo.getT_user_id();
            checkUserNewCoupon(users_id);
         } else {
             finish();
         }
     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEventBus(TextEvent event) {
        // Only the "ZFBCZ" text, the Alipay success signal, closes the screen here, once the
        // coupon check below is answered; the check runs for every text.
        switch (String.valueOf(event.getText())) {
            case "ZFBCZ":
                ToastUtils.showLongToast("支付宝支付成功");
                mFinishAfterCoupon = true;
                break;
        }
        // Other texts leave the flag as it was, so the coupon check runs but the screen stays open
        // unless an earlier success already set the flag.
        if (mLoginInfo != null && NetworkUtils.isConnected()) {
            String users_id = mLoginInfo.getT_user_id();
            checkUserNewCoupon(users_id);
        } else if (mFinishAfterCoupon) {
            finish();
        }
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 充值后检查是否获得优惠券
     */
    public void checkUserNewCoupon(String t_user_id) {
        // The call_index "app_user_recharge" tells the server the check follows a recharge.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Coupon/CheckUserNewCoupon";
        HttpRequestBuilder.newRequest()
                .url(url)
                .addParam("call_index", "app_user_recharge")
                .addParam("sessionKey", sessionKey)
                .addParam("uid", t_user_id)
                .tag(this)
                .build()
                .execute(new CheckUserNewCouponCallback());
    }

    /**
     * 充值后检查优惠券回调
     */
    private class CheckUserNewCouponCallback extends BaseCallback {
        /**
         * The dialog is shown or dismissed only while the activity is not finishing. After a paid
         * recharge the screen closes once this call is answered and no coupon is shown.
         */
        private NetProgressDialog mDialog = new NetProgressDialog(context);
        /**
         * Set in onResponse when a coupon is parsed. onAfter reads it so that the coupon dialog,
         * and not the callback, decides when to close the screen.
         */
        private boolean mCouponShown = false;

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog) {
                if (!mDialog
                        .isShowing()
                        && !RechargeWalletActivity.this.isFinishing()) {
                    mDialog.show();
                }
            }

        }

        @Override
        public void onAfter(int id) {
            if (null != mDialog) {
                if (mDialog.isShowing() && !RechargeWalletActivity.this.isFinishing()) {
                    mDialog.dismiss();
                }
            }
            // After a successful payment, any answer that shows no coupon (a non-1 code, a null
            // coupon or a parse failure) closes the screen here.
            if (mFinishAfterCoupon && !mCouponShown) {
                RechargeWalletActivity.this.finish();
            }
        }

        /**
         * Failures are only printed; no toast is shown for this check.
         */
        @Override
        public void onError(Call call, Exception exception, int id) {
            exception.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    if (1 == code) {
                        Object data = baseBean.getData();
                        // A null data object throws on toString, and the catch only prints it, so
                        // no coupon is shown.
                        Coupon coupon = FastJsonUtils.getSingleBean(data.toString(), Coupon.class);
                        if (coupon != null) {
                            mCouponShown = true;
                            showRegisterActionDialog(coupon);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示充值后优惠券dialog
     */
    private void showRegisterActionDialog(Coupon coupon) {
        // Coupon types 1, 2 and 3 pick their own background; any other type keeps the first
        // background.
        int bg = R.drawable.bg_new_clients;
        switch (coupon.getCoupon_type()) {
            case 1:
                bg = R.drawable.bg_new_clients;
                break;
            case 2:
                bg = R.drawable.bg_charge;
                break;
            case 3:
                bg = R.drawable.bg_shiming;
                break;
        }

        // This local format shows whole numbers only: a discount of 20.0 shows "20", 100.6 shows
        // "101", and a threshold of 100 reads "满100使用".
        DecimalFormat df = new DecimalFormat("######0");
        final RegisterActionDialog couponDialog = new RegisterActionDialog(context);
        couponDialog.show();
        View view = couponDialog.getView();
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_coupon_bg);
        TextView tvActionName = (TextView) view.findViewById(R.id.tv_title_name);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        TextView tvLimitAmount = (TextView) view.findViewById(R.id.tv_limit_amount);
        TextView tvUseConfirm = (TextView) view.findViewById(R.id.tv_use_confirm);

        ll_bg.setBackgroundResource(bg);
        tvActionName.setText("充值专享优惠券");
        tvAmount.setText(df.format(coupon.getDiscount()));
        tvLimitAmount.setText("满" + df.format(coupon.getConcredit_star()) + "使用");
        // Closing the dialog finishes the screen only after a successful payment.
        couponDialog.setOnDialogLinstener(new ComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View v) {

            }

            @Override
            public void onCancel(View v) {

                couponDialog.dismiss();
                if (mFinishAfterCoupon) {
                    RechargeWalletActivity.this.finish();
                }
            }
        });
        // Opens the coupon list and always finishes this screen, whether or not the flag is set.
        tvUseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DiscountCouponActivity.class);
                startActivity(intent);
                couponDialog.dismiss();
                RechargeWalletActivity.this.finish();
            }
        });
    }

    /**
     * 启动银联支付SDK的核心方法
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        // The plugin's result comes back through onActivityResult under the "pay_result" extra. If
        // the plugin is missing or too old, the user is asked whether to install it.
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
        if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND || ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE) {
            // 需要重新安装控件
            LogUtils.i(" plugin not found or need upgrade!!!" + "--需要重新安装控件");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成支付需要安装银联支付控件，是否安装？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(context);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Any result that carries data is read as a UnionPay result. On "success" a TextEvent is
     * posted and the screen finishes at once, without waiting for a coupon check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String payResult = data.getExtras().getString("pay_result");
        LogUtils.i("onActivityResult str = " + payResult);
        String msg = "";
        if ("success".equalsIgnoreCase(payResult)) {
            msg = "支付成功！";
            TextEvent textEvent = new TextEvent();
            EventBus.getInstance().post(textEvent);
            finish();
        } else if ("fail".equalsIgnoreCase(payResult)) {
            msg = "支付失败！";
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            msg = "用户取消了支付";
        }
        ToastUtils.showLongToast(msg);
    }

    /**
     * Both stay 0.0 until a fix with error code 0 arrives, and they are sent with every recharge
     * order.
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    final private String mMode = "01";
    //声明mLocationClient对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Asks for a single high-accuracy fix with address details. The listener must be set before
     * startLocation so that the fix is delivered to it.
     */
    private void initLocation() {
        //初始化定位客户端
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数
        mAMapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mAMapLocationClientOption.setNeedAddress(true);
        //设置只定位一次
        mAMapLocationClientOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mAMapLocationClientOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mAMapLocationClientOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mAMapLocationClientOption.setInterval(60*1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mAMapLocationClientOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位监听处理事件：定位成功后保存经纬度及省、市、区信息
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // Error code 0 is the success case. Only then are the coordinates stored, and the
        // province, city and district saved to the "ebus_service" preferences under the register_
        // keys.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                LogUtils.i("amapLocation.getErrorCode() = " + amapLocation.getErrorCode());
                if (amapLocation.getErrorCode() == 0) {
                    mLatitude = amapLocation.getLatitude();
                    mLongitude = amapLocation.getLongitude();
                    //省信息
                    String province = amapLocation.getProvince();
                    //城市信息
                    String city = amapLocation.getCity();
                    //城区信息
                    String district = amapLocation.getDistrict();

                    LogUtils.i("city == " + city);
                    SPUtils spUtils = new SPUtils("ebus_service");
                    spUtils.put("register_province", province);
                    spUtils.put("register_city", city);
                    spUtils.put("register_district", district);
                }
            }
        }
    };
    //声明mAMapLocationClientOption对象
    private AMapLocationClientOption mAMapLocationClientOption;
}
