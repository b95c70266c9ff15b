/*
 * Runs the payment screen for the user's current car-rental order. The user can apply score,
 * givemoney and a coupon, then pay by wallet balance, WeChat, Alipay or UnionPay. On start it
 * fetches the current order and the wallet balance. The order response fills the header and then
 * starts the benefit and coupon queries, whose figures land in shared double fields; the checkbox
 * listeners and the coupon result combine those fields into the discount and amount-due labels.
 * Confirm reads whichever pay-type checkbox is checked and posts score, givemoney and t_coupon_id
 * to that channel's pre-pay endpoint, with the wallet channel first gated by a payment-password
 * check. Success arrives through a callback, onActivityResult or an event-bus event, and each path
 * finishes the screen and may open a follow-up order screen.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.HistoryBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MemberFund;
import cn.priderex.ebusbaipao.bean.OpenIntegralBean;
import cn.priderex.ebusbaipao.bean.RPlaceBean;
import cn.priderex.ebusbaipao.bean.WeiXinPay;
import cn.priderex.ebusbaipao.event.DismissEvent;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.ui.main.IndentDetailsActivity;
import cn.priderex.ebusbaipao.ui.main.MyDiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.wallet.SetPayPwdActivity;
import cn.priderex.ebusbaipao.util.ClickUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RentUnlockDialog;
import cn.priderex.ebusbaipao.widget.title.TitleBar2;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mock.alipay.PasswordKeypad;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity whose layout comes from getLayoutId and whose setup runs in initData. Every network
 * call is tagged with this activity and reports back through one of the inner BaseCallback
 * subclasses, which write the activity's fields and views.
 */
public class RentOrderPayActivity extends BaseActivity {

    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout progressFrameLayout;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.tv_realy_amount)
    TextView tvRealyAmount;
    @BindView(R.id.tv_wallet_amount)
    TextView tvWalletAmount;
    /**
     * The four cb_pay_type/rl_pay_type pairs map, in the confirm branch, to balance, WeChat,
     * Alipay and UnionPay in that order. They are kept mutually exclusive only by the row handlers
     * in onViewClicked, not by the checkboxes themselves.
     */
    @BindView(R.id.cb_pay_type1)
    CheckBox cbPayType1;
    @BindView(R.id.rl_pay_type1)
    RelativeLayout rlPayType1;
    @BindView(R.id.cb_pay_type2)
    CheckBox cbPayType2;
    @BindView(R.id.rl_pay_type2)
    RelativeLayout rlPayType2;
    @BindView(R.id.cb_pay_type3)
    CheckBox cbPayType3;
    @BindView(R.id.rl_pay_type3)
    RelativeLayout rlPayType3;
    @BindView(R.id.cb_pay_type4)
    CheckBox cbPayType4;
    @BindView(R.id.rl_pay_type4)
    RelativeLayout rlPayType4;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * When checked, the listener in initEvent copies the server's usable score and its money value
     * into score and score_money; when unchecked, both are zeroed.
     */
    @BindView(R.id.cb_integral)
    CheckBox cb_integral;
    @BindView(R.id.tv_score_money)
    TextView tv_score_money;
    @BindView(R.id.tv_total_score)
    TextView tv_total_score;
    @BindView(R.id.tv_day_price2)
    TextView tv_day_price2;
    /**
     * When checked, the listener in initEvent copies usable_givemoney into givemoney; when
     * unchecked, givemoney is zeroed.
     */
    @BindView(R.id.cb_present_money)
    CheckBox cb_present_money;
    @BindView(R.id.tv_present_money)
    TextView tv_present_money;
    @BindView(R.id.tv_at_present_money)
    TextView tv_at_present_money;
    /**
     * Tapping this row opens the coupon chooser; the chosen coupon returns in onActivityResult
     * under request code 1.
     */
    @BindView(R.id.rl_my_discount)
    RelativeLayout rl_my_discount;
    @BindView(R.id.tv_coupon_desc)
    TextView tv_coupon_desc;
    @BindView(R.id.tv_discount_sale)
    TextView tv_discount_sale;

    /**
     * Created anew in each startWXPay call and read later by WeiXinPayCllback, so a WeChat pre-pay
     * response must follow a startWXPay call that got past the install and support checks.
     */
    private IWXAPI api;
    /**
     * Built once by initPayPwd before any request is sent, and reused for every wallet-payment
     * attempt. Failure paths report back to it through setPasswordState.
     */
    private PasswordKeypad mKeypad;
    /**
     * The whole current order, parsed by CurrOrderStringCallback and forwarded to
     * RentOrderActivity. request is its nested part and supplies the ids, amounts and rent types.
     * Both stay null until an order response arrives with data.
     */
    private CarOrderBean mCarOrderBean;
    private CarOrderBean.RequestBean request;
    /**
     * Formats with no decimal places and the default HALF_EVEN rounding. For example, 12.6 becomes
     * "13" and 12.5 becomes "12". It is used for score counts and coupon face values.
     */
    protected DecimalFormat df = new DecimalFormat("######0");
    /**
     * score and score_money are what the user has chosen to apply, and they stay 0 until
     * cb_integral is checked. score_money1 and usable_score hold the latest server offer.
     * givemoney and usable_givemoney follow the same pattern for cb_present_money. discount is the
     * selected coupon's amount. real_money is the amount due reported by the latest benefit
     * response.
     */
    private double score_money, usable_score, score_money1, score, givemoney, usable_givemoney, total_fee, discount, real_money;
    /**
     * An empty string means no coupon is selected. It is sent as coupon_id on every payment and
     * recalculation request.
     */
    public String t_coupon_id = "";
    /**
     * Filled in showOrder from the order and the logged-in user. They stay "" when either is
     * missing, and are still sent in that case.
     */
    private String rid = "", uid = "";
    /**
     * Replaced by each coupon response and handed to the chooser screen. Its size drives the "张可用"
     * count label.
     */
    private List<Coupon> couponList = new ArrayList<>();

    /**
     * Read once in initData; the wallet-password flow reads the user id and mobile number from it.
     */
    private LoginBean.LogonUserBean logonUserBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_order_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The field is set before initPayPwd, because the keypad callback reads the mobile number
        // from logonUserBean when input completes.
        logonUserBean = UserUtils.getLogonUser();
        initPayPwd();
        initTitle();
        LoginBean.LogonUserBean logonUserBean = UserUtils.getLogonUser();
        if (logonUserBean != null) {
            // The order and balance requests are sent one after the other. Only the order callback
            // leads on, through showOrder, to the benefit and coupon queries. Neither request is
            // sent when no user is logged in.
            getCurrOrder(logonUserBean.getT_user_id());
            getMoneyByUserId(logonUserBean.getT_user_id());
        }
        // The listeners copy usable_score and usable_givemoney. Until a benefit response has
        // arrived those are 0, so a toggle made before then applies nothing.
        initEvent();
    }

    /**
     * 展示当前订单信息，并获取可用积分和优惠券
     */
    private void showOrder() {
        // With no request the header is left unfilled, but the benefit and coupon queries below
        // still go out with whatever rid and uid hold.
        if (null != request) {
            progressFrameLayout.showContent();

            String trade_no = request.getTrade_no();
            total_fee = request.getTotal_fee();
            double real_fee = request.getReal_fee();

            tvOrderNo.setText(trade_no);
            // An extendone of "1" shows real_fee as the order amount; any other value, including
            // null, shows total_fee.
            if ("1".equals(request.getExtendone())) {
                tvOrderAmount.setText("¥" + mDf.format(real_fee));
            } else {
                tvOrderAmount.setText("¥" + mDf.format(total_fee));

            }
        }
        if (request != null) {
            rid = request.getT_rent_request_id();
        }
        if (logonUserBean != null) {
            uid = logonUserBean.getT_user_id();
        }
        // The three-argument overload tags its request with id 1. That id is the only case in
        // which BenefitCallback writes the amount-due label, so this first load sets the headline
        // total.
        getUsableIntegral(uid, rid, "1");
        // A bus_type of 1 is sent as the string "1".
        getCouponForPay(rid, 1);
    }

    //整理头部
    private void initTitle() {
        // Left action opens PersonActivity.
        new TitleBar2(context)
                .setMiddleTitle("订单支付")
                .setLeftAction(R.drawable.group, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, PersonActivity.class));
                    }
                });
    }

    @OnClick({R.id.tv_confirm, R.id.rl_pay_type1, R.id.rl_pay_type2, R.id.rl_pay_type3, R.id.rl_pay_type4, R.id.rl_my_discount})
    public void onViewClicked(View view) {
        // Stays "" when no order has loaded; the WeChat, Alipay and UnionPay requests are then
        // sent with an empty rid.
        String requestId = "";
        if (request != null) {
            requestId = request.getT_rent_request_id();
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                // When ClickUtils.isFastClick returns true the tap is dropped, so at most one
                // payment starts from a quick double tap.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                //余额支付
                if (cbPayType1.isChecked()) {
                    // Wallet payment starts a chain: user info, then the password keypad, then
                    // checkPsw, then payRentByBalance. Nothing is charged here. If no checkbox is
                    // checked, none of the branches runs and confirm does nothing.
                    checkPayPassword();
                }
                //微信支付
                else if (cbPayType2.isChecked()) {
                    // The doubles are turned into text by concatenation, so a score of 120 is sent
                    // as "120.0" and 0 as "0.0". An empty t_coupon_id stays "".
                    startWXPay(requestId, "" + score, "" + givemoney, "" + t_coupon_id);
                }
                //支付宝支付
                else if (cbPayType3.isChecked()) {
                    startAliPay(requestId, "" + score, "" + givemoney, "" + t_coupon_id);
                } else if (cbPayType4.isChecked()) {
                    startUnionpay(requestId, "" + score, "" + givemoney, t_coupon_id);
                }
                break;
            case R.id.rl_pay_type1:
                // Each row case checks its own box, clears the other three and swaps the
                // backgrounds to green for the chosen row and gray for the rest. A new pay type
                // must be added to all of these cases.
                cbPayType1.setChecked(true);
                cbPayType2.setChecked(false);
                cbPayType3.setChecked(false);
                cbPayType4.setChecked(false);
                rlPayType1.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                break;

            case R.id.rl_pay_type2:
                cbPayType1.setChecked(false);
                cbPayType2.setChecked(true);
                cbPayType3.setChecked(false);
                cbPayType4.setChecked(false);
                rlPayType1.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                break;

            case R.id.rl_pay_type3:
                cbPayType1.setChecked(false);
                cbPayType2.setChecked(false);
                cbPayType3.setChecked(true);
                cbPayType4.setChecked(false);
                rlPayType1.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                break;

            case R.id.rl_pay_type4:
                cbPayType1.setChecked(false);
                cbPayType2.setChecked(false);
                cbPayType3.setChecked(false);
                cbPayType4.setChecked(true);
                rlPayType1.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                break;

            case R.id.rl_my_discount:
                // The list is passed through the Intent as Serializable. The chooser's answer is
                // handled by onActivityResult only when it comes back with result code 2.
                Intent intent = new Intent(context, MyDiscountCouponActivity.class);
                intent.putExtra("couponList", (Serializable) couponList);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 动态注册监听各控件的变化
     */
    private void initEvent() {
        cb_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked means apply all usable score. score counts the points sent to the
                    // server, and score_money is the money value subtracted locally.
                    score = usable_score;
                    score_money = score_money1;
                } else {
                    score_money = 0;
                    score = 0;
                }
                // For example, a score_money of 10, a givemoney of 5 and a discount of 20 display
                // "-¥35". The amount due comes from getRealMoney on the same values.
                tvDiscountAmount.setText("-¥" + mDf.format(score_money + givemoney + discount));
                String allRealyMoney = "<small>¥</small>" + "<big>"
                        + mDf.format(getRealMoney(real_money, score_money, givemoney, discount))
                        + "</big>";
                tvRealyAmount.setText(Html.fromHtml(allRealyMoney));
                // The recalculation request carries id 0, so its response refreshes the score,
                // givemoney and discount labels and real_money, but does not rewrite the
                // amount-due label set just above.
                getUsableIntegral(uid, rid, "1", score_money, givemoney, t_coupon_id);
            }
        });
        cb_present_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Applies the whole usable givemoney; there is no partial amount.
                    givemoney = usable_givemoney;
                } else {
                    givemoney = 0;
                }
                tvDiscountAmount.setText("-¥" + mDf.format(score_money + givemoney + discount));
                String allRealyMoney = "<small>¥</small>" + "<big>"
                        + mDf.format(getRealMoney(real_money, score_money, givemoney, discount))
                        + "</big>";
                tvRealyAmount.setText(Html.fromHtml(allRealyMoney));
                // Same recalculation as the score toggle, sent with the current score_money,
                // givemoney and coupon.
                getUsableIntegral(uid, rid, "1", score_money, givemoney, t_coupon_id);
            }
        });
    }

    /**
     * 微信支付
     */
    public void startWXPay(String requestId) {
        // This overload sends only the session key and rid, with no score, givemoney or coupon,
        // and without is_old.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        if (!isWeixinAvilible()) {
            ToastUtils.showLongToast("未安装微信客户端");
            return;
        }
        // A fresh IWXAPI is stored in api for the response callback; its app id is registered only
        // later, from the server's pre-pay data.
        api = WXAPIFactory.createWXAPI(this, null);
        // Stops when the installed WeChat reports a supported API level below the SDK's payment
        // minimum.
        boolean isSupport = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isSupport) {
            ToastUtils.showLongToast("请更新微信客户端");
            return;
        }
        // Every request in this class reads sessionKey from the "ebus_service" preferences and
        // sends it as a form field.
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/WeiXin/rentCarAppPrePay3";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("rid", requestId)
                .url(url)
                .tag(this)
                .build()
                .execute(new WeiXinPayCllback());
    }

    /**
     * Used by the confirm button. It runs the same network, install and version checks as the
     * one-argument overload.
     */
    public void startWXPay(String requestId, String score, String givemoney, String coupon_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        if (!isWeixinAvilible()) {
            ToastUtils.showLongToast("未安装微信客户端");
            return;
        }
        api = WXAPIFactory.createWXAPI(this, null);
        boolean isSupport = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!isSupport) {
            ToastUtils.showLongToast("请更新微信客户端");
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/WeiXin/rentCarAppPrePay3";
        // Unlike the other channels, this request also sends is_old as "true". The result arrives
        // in WeiXinPayCllback.
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("rid", requestId)
                .addParams("score", score)
                .addParams("givemoney", givemoney)
                .addParams("coupon_id", coupon_id)
                .addParams("is_old", "true")
                .url(url)
                .tag(this)
                .build()
                .execute(new WeiXinPayCllback());
    }

    /**
     * 判断是否安装了微信客户端
     */
    public boolean isWeixinAvilible() {
        // Walks the full installed-package list and returns true on the first exact match of
        // WeChat's package name. It returns false when the list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 支付宝支付
     */
    public void startAliPay(String requestId, String score, String givemoney, String coupon_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        // A code-1 response carries an order string that is handed to RentAlipayActivity. A later
        // success then reaches this screen as a DismissEvent.
        String url = AppConfig.BASE_URL + "api/Alipay/rentCarAppPrePay";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("rid", requestId)
                .addParams("score", score)
                .addParams("givemoney", givemoney)
                .addParams("coupon_id", coupon_id)
                .url(url)
                .tag(this)
                .build()
                .execute(new AliPayCllback());
    }

    /**
     * 余额支付
     */
    private void payRentByBalance(String requestId, String score, String givemoney, String coupon_id) {
        // The wallet path must also report failure to the open keypad, so the keypad does not stay
        // waiting. The other channels only toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            mKeypad.setPasswordState(false);
            mKeypad.setPasswordState(false, getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        // requestId here comes from the rid field passed in by PayPasswordCallback, not from
        // request at tap time.
        String url = AppConfig.BASE_URL + "api/RentCar/rentCarAppPrePay";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("rid", requestId)
                .addParams("score", score)
                .addParams("givemoney", givemoney)
                .addParams("coupon_id", coupon_id)
                .url(url)
                .tag(this)
                .build()
                .execute(new PayRentByBalanceCallback());
    }

    /**
     * 获取我的余额
     */
    private void getMoneyByUserId(String id) {
        // Only fills the wallet-balance label; the balance is not compared with the amount due
        // before paying.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Users/getMoneyByUserId";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("t_user_id", id)
                .url(url)
                .tag(this)
                .build()
                .execute(new MoneyByUserIdCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * 获取可用积分
     */
    public void getUsableIntegral(String uid, String rid, String bus_type) {
        // The initial benefit query, tagged id 1. It sends no score, givemoney or coupon, so the
        // server answers for the order without any of them applied.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Users/getBenefit";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("uid", uid)
                .addParams("rid", rid)
                .addParams("bus_type", bus_type)
                .id(1)
                .url(url)
                .tag(this)
                .build()
                .execute(new BenefitCallback());
    }

    /**
     * The recalculation query, tagged id 0, sent whenever score, givemoney or the coupon changes.
     */
    public void getUsableIntegral(String uid, String rid, String bus_type, double jifen, double money, String coupon) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Users/getBenefit";
        // The "score" field here receives score_money, the money value, while the payment requests
        // send score, the point count.
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("uid", uid)
                .addParams("rid", rid)
                .addParams("bus_type", bus_type)
                .addParams("score", "" + jifen)
                .addParams("givemoney", "" + money)
                .addParams("coupon_id", coupon)
                .id(0)
                .tag(this)
                .url(url)
                .build()
                .execute(new BenefitCallback());
    }


    /**
     * Handles both benefit queries and tells them apart by the request id: 1 for the initial load,
     * 0 for recalculation.
     */
    private class BenefitCallback extends BaseCallback {
        /**
         * Each callback instance owns its own progress dialog, shown in onBefore and dismissed in
         * onAfter, so every request gets a fresh dialog.
         */
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();

                    // The result code goes to UserUtils.handleResultCode before any branching,
                    // whatever its value.
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        // A data field that is not a JSONObject throws here; the catch below only
                        // prints it, with no toast.
                        JSONObject objData = (JSONObject) bean.getData();
                        OpenIntegralBean openInterGralBean = FastJsonUtils.getSingleBean(objData.toString(), OpenIntegralBean.class);
                        if (openInterGralBean != null) {
                            // real_money is overwritten by every benefit response, including
                            // recalculations, so later getRealMoney calls start from the newest
                            // server figure.
                            real_money = openInterGralBean.getReal_money();
                            score_money1 = openInterGralBean.getScore_money();
                            double discount_money = openInterGralBean.getDiscount_money();
                            usable_score = openInterGralBean.getUsable_score();
                            double total_score = openInterGralBean.getTotal_score();
                            double total_givemoney = openInterGralBean.getTotal_givemoney();
                            usable_givemoney = openInterGralBean.getUsable_givemoney();
                            double get_score = openInterGralBean.getGet_score();
                            // Score values pass through df, which drops fractions; money values
                            // use the base formatter.
                            tv_score_money.setText("¥" + mDf.format(score_money1));
                            tv_total_score.setText(df.format(total_score));
                            tv_present_money.setText("¥" + mDf.format(usable_givemoney));
                            tv_at_present_money.setText("¥" + mDf.format(total_givemoney));
                            tv_day_price2.setText(df.format(get_score));
                            tv_discount_sale.setText("-¥" + mDf.format(discount_money));
                            String allRealyMoney = "<small>¥</small>" + "<big>"
                                    + mDf.format(real_money)
                                    + "</big>";
                            // Only the initial load writes the amount due. After a recalculation
                            // the label keeps the value the listener or coupon handler computed
                            // locally.
                            if (1 == id) {
                                tvRealyAmount.setText(Html.fromHtml(allRealyMoney));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*
     * 获取可用优惠卷
     */
    public void getCouponForPay(String rid, int bus_type) {
        // Coupons are fetched once per order load; choosing a coupon does not refetch them.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Coupon/getCouponForPay";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("rid", rid)
                .addParams("bus_type", bus_type + "")
                .url(url)
                .tag(this)
                .build()
                .execute(new CouponForPayCallback());
    }

    /**
     * Fills couponList and the count label from the list part of the response.
     */
    private class CouponForPayCallback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();

                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        // The list is rebuilt from bean.getList(); a null list throws here and
                        // ends in the catch toast.
                        couponList = FastJsonUtils.getBeanList(bean.getList().toString(), Coupon.class);
                        if (couponList != null && couponList.size() > 0) {
                            int size = couponList.size();
                            // For example, three coupons display "3张可用"; an empty or null parse
                            // result displays "0张可用".
                            tv_coupon_desc.setText(size + "张可用");
                        } else {
                            tv_coupon_desc.setText("0" + "张可用");
                        }
                        // The label goes back to black here, while a selected coupon turns it red
                        // in onActivityResult.
                        tv_coupon_desc.setTextColor(getResources().getColor(R.color.color_text_black));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode = " + requestCode);
        LogUtils.i("resultCode = " + resultCode);
        /*************************************************
         * 处理优惠券选择结果和银联手机支付控件返回的支付结果
         ************************************************/
        if (1 == requestCode) {
            // Only result code 2 with data counts; any other result from the chooser leaves the
            // current coupon and totals unchanged.
            if (2 == resultCode && data != null) {
                Coupon coupon = (Coupon) data.getSerializableExtra("Coupon");
                if (coupon != null) {
                    // The coupon id is kept for both the recalculation and the final payment
                    // request.
                    t_coupon_id = coupon.getT_coupon_id();
                    discount = coupon.getDiscount();
                    tv_coupon_desc.setText(df.format(discount) + "元优惠券");
                    tv_coupon_desc.setTextColor(getResources().getColor(R.color.color_text_red));
                    // For example, a score_money of 10, a givemoney of 0 and a coupon of 20 show
                    // "-¥30". With a real_money of 25, getRealMoney clamps the amount due to 0.
                    tvDiscountAmount.setText("-¥" + mDf.format(score_money + givemoney + discount));
                    String allRealyMoney = "<small>¥</small>" + "<big>"
                            + mDf.format(getRealMoney(real_money, score_money, givemoney, discount))
                            + "</big>";
                    tvRealyAmount.setText(Html.fromHtml(allRealyMoney));
                } else {
                    // A null coupon in a code-2 result means the selection was cleared. The id and
                    // discount are reset, and the label returns to the available count in black.
                    t_coupon_id = "";
                    discount = 0;
                    if (couponList != null && couponList.size() > 0) {
                        int size = couponList.size();
                        tv_coupon_desc.setText(size + "张可用");
                    } else {
                        tv_coupon_desc.setText("0" + "张可用");
                    }
                    tv_coupon_desc.setTextColor(getResources().getColor(R.color.color_text_black));
                    tvDiscountAmount.setText("-¥" + mDf.format(score_money + givemoney));
                    String allRealyMoney = "<small>¥</small>" + "<big>"
                            + mDf.format(getRealMoney(real_money, score_money, givemoney, 0))
                            + "</big>";
                    tvRealyAmount.setText(Html.fromHtml(allRealyMoney));
                }
                // Either way the server is asked to recalculate with the new coupon id, which is
                // "" when cleared.
                getUsableIntegral(uid, rid, "1", score_money, givemoney, t_coupon_id);
            }
        } else if (10 == requestCode) {
            // A missing Intent is ignored with no toast.
            if (null == data) {
                return;
            }
            String msg = "";
            /*
             * 支付控件返回字符串: success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = data.getExtras().getString("pay_result");
            LogUtils.i("onActivityResult str = " + str);
            if ("success".equalsIgnoreCase(str)) {
                msg = "支付成功！";
                // finish only schedules closing the screen, so the startActivity calls after it
                // still run from this activity.
                finish();
                if (request != null) {
                    int rentType = request.getRent_type();
                    int monthly_rent_type = request.getMonthly_rent_type();
                    // A rent type of 2 with a monthly_rent_type of 1 goes to RentOrderActivity
                    // with the full order. Every other combination opens IndentDetailsActivity
                    // keyed by the request id.
                    if (2 == rentType && 1 == monthly_rent_type) {
                        goRnetOrderPager();
                        return;
                    } else {
                        String t_rent_request_id = request.getT_rent_request_id();
                        Intent intent = new Intent(context, IndentDetailsActivity.class);
                        HistoryBean indent_item_data = new HistoryBean();
                        indent_item_data.setT_rent_request_id(t_rent_request_id);
                        intent.putExtra(" indent_item_data", indent_item_data);
                        startActivity(intent);
                    }
                }
            } else if ("fail".equalsIgnoreCase(str)) {
                msg = "支付失败！";
            } else if ("cancel".equalsIgnoreCase(str)) {
                msg = "用户取消了支付";
            }
            // A pay_result other than the three listed leaves msg empty, so the toast has no text.
            ToastUtils.showLongToast(msg);

        }
    }

    /**
     * Subtracts score money, givemoney and coupon from the total, and clamps to 0. For example,
     * 100 minus (10+5+20) gives 65, while 100 minus (50+30+40) gives -20 and returns 0.
     */
    private double getRealMoney(double realAllMoney, double jifenMoney, double czjeMoney, double quanMoney) {
        double realMoney = realAllMoney - (jifenMoney + czjeMoney + quanMoney);
        if (realMoney <= 0) {
            return 0;
        } else {
            return realMoney;
        }
    }

    /**
     * Configures the shared keypad once. Completed input leads to checkPsw, and the
     * forget-password link leads to SetPayPwdActivity.
     */
    private void initPayPwd() {

        mKeypad = new PasswordKeypad();
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(new com.mock.alipay.Callback() {
            @Override
            public void onForgetPassword() {
                startActivity(new Intent(context, SetPayPwdActivity.class));
            }

            @Override
            public void onInputCompleted(CharSequence password) {
                // Stays "" when no user is logged in, and checkPsw still sends it.
                String phoe = "";
                if (logonUserBean != null) {
                    phoe = logonUserBean.getMobile();
                }
                // Concatenating with "" turns the entered CharSequence into a String.
                checkPsw(phoe, password + "");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onPasswordCorrectly() {
                // Dismisses only while the activity is alive, so a keypad callback that arrives
                // during finishing does not touch the fragment.
                if (mKeypad != null && !isFinishing()) {
                    mKeypad.dismiss();
                }
            }

        });
    }

    /**
     * First step of wallet payment. It needs a logged-in user, because logonUserBean is
     * dereferenced here directly.
     */
    public void checkPayPassword() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String t_user_id = logonUserBean.getT_user_id();

        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        // The user-info reply decides between the set-password dialog and the keypad, in
        // handleUserInfoResponse.
        String url = AppConfig.BASE_URL + "api/AppUser/getUserInfo";
        HttpRequestBuilder.post()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("uid", t_user_id)
                .tag(this)
                .build()
                .execute(new UserInfoCallback());
    }

    /**
     * Parses the user returned by getUserInfo and opens the next step of wallet payment. A code
     * other than 1 shows the server message, and a null user or parse error shows the generic
     * server-error text.
     */
    private void handleUserInfoResponse(String response) {
        try {
            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

            if (null != bean) {
                int code = bean.getCode();
                String msg = bean.getMessage();

                UserUtils.handleResultCode(context, code);

                if (1 == code) {
                    JSONObject objData = (JSONObject) bean.getData();
                    LoginBean.LogonUserBean user = FastJsonUtils.getSingleBean(objData.toJSONString(), LoginBean.LogonUserBean.class);
                    if (null != user) {

                        // An empty extendone on the fetched user leads to the set-password dialog.
                        // Otherwise the six-digit keypad is shown as a fragment tagged
                        // "PasswordKeypad".
                        if (TextUtils.isEmpty(user.getExtendone())) {
                            final RentUnlockDialog dialog = new RentUnlockDialog(context);
                            dialog.show();
                            final TextView tv_msg = dialog.getWidgetView(R.id.tv_msg);
                            // The dialog's own layout views are fetched after show(), and their
                            // text is replaced for this prompt.
                            final TextView tvConfirm = dialog.getWidgetView(R.id.tv_confirm1);
                            tv_msg.setText("本操作需要支付密码，请您先设置支付密码");
                            tvConfirm.setText("设置支付密码");
                            dialog.setOnDialogLinstener(new RentUnlockDialog.OnDialogLinstener() {
                                @Override
                                public void onConfirm1(View view) {
                                    // The dialog is closed after starting SetPayPwdActivity.
                                    // Wallet payment must then be retried from confirm.
                                    Intent intent = new Intent(context, SetPayPwdActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(View view) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            //弹出密码软键盘,输入密码
                            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }
                } else {
                    ToastUtils.showLongToast(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }
    }


    /**
     * Posts the entered password, as the "extendone" field, together with the phone number.
     * PayPasswordCallback moves on to the balance charge only on code 1.
     */
    private void checkPsw(String phone, String password) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            mKeypad.setPasswordState(false);
            mKeypad.setPasswordState(false, getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/AppUser/ChangePayPsw";

        HttpRequestBuilder.post()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("phone", phone)
                .addParams("extendone", password)
                .tag(this)
                .build()
                .execute(new PayPasswordCallback());
    }


    /**
     * Wraps the user-info request in a progress dialog and forwards successful bodies to
     * handleUserInfoResponse.
     */
    private class UserInfoCallback extends BaseCallback {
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
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            handleUserInfoResponse(response);
        }

    }

    /**
     * Final step of wallet payment; outcomes are reported to the keypad rather than through a
     * progress dialog.
     */
    private class PayRentByBalanceCallback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
        }

        /**
         * Every failure path calls setPasswordState with false twice, once plainly and once with
         * the text also shown in the toast.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            mKeypad.setPasswordState(false);
            mKeypad.setPasswordState(false, getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();

                    UserUtils.handleResultCode(context, code);

                    // Codes 1 and 1032 are both treated as a completed balance payment. Passing
                    // true to the keypad comes before finish and navigation.
                    if (1 == code || 1032 == code) {
                        //支付成功后，弹框消失
                        mKeypad.setPasswordState(true);
                        ToastUtils.showShortToast("余额支付成功");
                        finish();
                        if (request != null) {
                            int rentType = request.getRent_type();
                            int monthly_rent_type = request.getMonthly_rent_type();
                            // Same navigation rule as the UnionPay result: a monthly rent order
                            // goes to RentOrderActivity, and anything else goes to the order
                            // details.
                            if (2 == rentType && 1 == monthly_rent_type) {
                                goRnetOrderPager();
                            } else {
                                String t_rent_request_id = request.getT_rent_request_id();
                                Intent intent = new Intent(context, IndentDetailsActivity.class);
                                HistoryBean indent_item_data = new HistoryBean();
                                indent_item_data.setT_rent_request_id(t_rent_request_id);
                                intent.putExtra(" indent_item_data", indent_item_data);
                                startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                        mKeypad.setPasswordState(false);
                        mKeypad.setPasswordState(false, msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    mKeypad.setPasswordState(false);
                    mKeypad.setPasswordState(false, getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                mKeypad.setPasswordState(false);
                mKeypad.setPasswordState(false, getString(R.string.server_error_msg));
            }

        }
    }

    /**
     * 校验支付密码，通过后发起余额支付
     */
    private class PayPasswordCallback extends BaseCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            mKeypad.setPasswordState(false);
            mKeypad.setPasswordState(false, getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();

                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        // Uses the rid field set in showOrder and the current score, givemoney and
                        // coupon. A toggle made while the keypad is open changes what gets
                        // charged.
                        payRentByBalance(rid, "" + score, "" + givemoney, "" + t_coupon_id);
                    } else {
                        ToastUtils.showShortToast(msg);
                        mKeypad.setPasswordState(false);
                        mKeypad.setPasswordState(false, msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    mKeypad.setPasswordState(false);
                    mKeypad.setPasswordState(false, getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                mKeypad.setPasswordState(false);
                mKeypad.setPasswordState(false, getString(R.string.server_error_msg));
            }

        }
    }


    /**
     * Shows the wallet's surplusmoney and toasts any non-success message.
     */
    private class MoneyByUserIdCallback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();

                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        JSONObject objData = (JSONObject) bean.getData();
                        MemberFund memberFund = FastJsonUtils.getSingleBean(objData.toString(), MemberFund.class);
                        if (memberFund != null) {
                            double surplusmoney = memberFund.getSurplusmoney();
                            String surplusTrue = mDf.format(surplusmoney);
                            tvWalletAmount.setText(surplusTrue);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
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
     * Passes the whole mCarOrderBean as "carOrderBean". It is null if no order data was parsed.
     */
    private void goRnetOrderPager() {
        Intent intent = new Intent(context, RentOrderActivity.class);
        intent.putExtra("carOrderBean", mCarOrderBean);
        startActivity(intent);
    }

    /**
     * 查询当前用户是否存在订单
     */
    public void getCurrOrder(String uid) {
        // Fetches the user's active rental request; its callback is the only path that calls
        // showOrder.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/RentCar/getCurrentRequest";
        HttpRequestBuilder.post()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("uid", uid)
                .tag(this)
                .build()
                .execute(new CurrOrderStringCallback());
    }

    /**
     * Parses the current order and hands off to showOrder.
     */
    private class CurrOrderStringCallback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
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
                // Unlike the other callbacks, this one does not pass the result code to
                // UserUtils.handleResultCode.
                BaseBean result = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != result) {
                    int code = result.getCode();
                    String msg = result.getMessage();
                    if (1 == code) {
                        JSONObject objData = (JSONObject) result.getData();
                        // Both casts and the toString calls below throw on a missing or
                        // differently typed field. The catch then only prints, and showOrder does
                        // not run.
                        JSONArray arrayList = (JSONArray) result.getList();

                        // If the order data is missing, request stays as it was. showOrder
                        // still runs and queries benefits and coupons with whatever ids are set.
                        mCarOrderBean = FastJsonUtils.getSingleBean(objData.toString(), CarOrderBean.class);
                        if (mCarOrderBean != null) {
                            request = mCarOrderBean.getRequest();
                        }

                        // The list is parsed before showOrder, so a response without a list never
                        // reaches showOrder.
                        List<RPlaceBean> rPlaceList = FastJsonUtils.getBeanList(arrayList.toString(), RPlaceBean.class);
                        showOrder();
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Turns the server's pre-pay data into a WeChat PayReq and sends it through api.
     */
    private class WeiXinPayCllback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        JSONObject objData = (JSONObject) bean.getData();
                        WeiXinPay pay = FastJsonUtils.getSingleBean(objData.toString(), WeiXinPay.class);
                        // 将该app注册到微信
                        PayReq req = new PayReq();
                        // When the data does not parse, an empty PayReq is still sent, and sendReq
                        // decides the outcome.
                        if (null != pay) {
                            req.appId = pay.getAppid();
                            // The app id is registered from the server's response at payment time,
                            // not at screen start.
                            api.registerApp(pay.getAppid());
                            req.partnerId = pay.getPartnerid();
                            req.prepayId = pay.getPrepayid();
                            req.packageValue = pay.getPackage();
                            req.nonceStr = pay.getNoncestr();
                            req.timeStamp = pay.getTimestamp();
                            req.sign = pay.getSign();
                        }
                        // The SDK returns false when the request cannot be sent; a sent request is
                        // finished elsewhere, through the ExitEvent handler.
                        if (!api.sendReq(req)) {
                            ToastUtils.showLongToast("打开微信失败");
                            return;
                        }
                    } else if (1032 == code) {
                        ToastUtils.showShortToast("支付成功");
                        finish();
                        if (request != null) {
                            int rentType = request.getRent_type();
                            int monthly_rent_type = request.getMonthly_rent_type();
                            if (2 == rentType && 1 == monthly_rent_type) {
                                goRnetOrderPager();
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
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
     * Turns the server's Alipay order string into a launch of RentAlipayActivity.
     */
    private class AliPayCllback extends BaseCallback {
        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        // Without a loaded order, a success response is dropped without feedback.
                        if (request == null) {
                            return;
                        }
                        // rid is refreshed from request so the Alipay screen receives the same id
                        // as the one that was paid.
                        rid = request.getT_rent_request_id();
                        // Data must be a plain string here; any other type throws and is only
                        // printed.
                        String tradeInfo = (String) bean.getData();
                        Intent intent = new Intent(context, RentAlipayActivity.class);
                        intent.putExtra("alipay", tradeInfo);
                        intent.putExtra("requestId", rid);
                        startActivity(intent);
                    } else if (1032 == code) {
                        ToastUtils.showShortToast("支付成功");
                        finish();
                        if (request != null) {
                            int rentType = request.getRent_type();
                            int monthly_rent_type = request.getMonthly_rent_type();
                            if (2 == rentType && 1 == monthly_rent_type) {
                                goRnetOrderPager();
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Unlike the ExitEvent handler, this one opens the next screen without finishing this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPaySuccessEvent(DismissEvent event) {
        //支付成功界面消失、页面跳转
        if (request != null) {
            int rentType = request.getRent_type();
            int monthly_rent_type = request.getMonthly_rent_type();
            if (2 == rentType && 1 == monthly_rent_type) {
                goRnetOrderPager();
            } else {
                String t_rent_request_id = request.getT_rent_request_id();
                Intent intent = new Intent(context, IndentDetailsActivity.class);
                HistoryBean indent_item_data = new HistoryBean();
                indent_item_data.setT_rent_request_id(t_rent_request_id);
                intent.putExtra(" indent_item_data", indent_item_data);
                startActivity(intent);
            }

        }
    }

    /**
     * Handles ExitEvent, including the one mHandler posts on a "9000" status. It always finishes,
     * and opens RentOrderActivity only for monthly rent orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEventBus(ExitEvent event) {
        //微信支付成功界面消失、页面跳转
        finish();
        if (request != null) {
            int rentType = request.getRent_type();
            int monthly_rent_type = request.getMonthly_rent_type();
            if (2 == rentType && 1 == monthly_rent_type) {
                goRnetOrderPager();
            }
        }
    }


    /**
     * Code 1 carries the UnionPay transaction number for the plugin, and the plugin's result later
     * arrives in onActivityResult.
     */
    private class UnionpayCllback extends BaseCallback {
        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != bean) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        String tradeInfo = (String) bean.getData();
                        // AppConfig.CHANNEL_CODE is passed as the plugin's mode argument.
                        doStartUnionPayPlugin(context, tradeInfo, AppConfig.CHANNEL_CODE);
                    } else if (1032 == code) {
                        // Here 1032 opens RentOrderActivity whatever the rent type, and then
                        // finishes.
                        ToastUtils.showShortToast("支付成功");
                        goRnetOrderPager();
                        finish();
                    } else {
                        ToastUtils.showShortToast(msg);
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
     * 银联支付
     */
    public void startUnionpay(String requestId, String score, String givemoney, String coupon_id) {
        // Same form fields as the Alipay request, posted to the UnionPay pre-pay endpoint.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils sp = new SPUtils("ebus_service");
        String sessionKey = sp.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Unionpay/rentCarAppPrePay";
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey)
                .addParams("rid", requestId)
                .addParams("score", score)
                .addParams("givemoney", givemoney)
                .addParams("coupon_id", coupon_id)
                .url(url)
                .tag(this)
                .build()
                .execute(new UnionpayCllback());
    }


    /*********************
     * 通过银联工具类启动支付插件
     ***********************/
    public void doStartUnionPayPlugin(Activity activity, String tn, String mMode) {
        // A plugin that needs an upgrade or is not installed gets an offer to install it.
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);
        // Any other return value leaves the plugin to report through onActivityResult.
        if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE || ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            LogUtils.i(" plugin not found or need upgrade!!!--需要重新安装控件");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成支付需要安装银联支付控件，是否安装？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only starts the plugin install; payment must be started again from confirm
                    // afterwards.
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
     * Shows the error state of the progress layout with a retry button; the retry listener has an
     * empty body.
     */
    private void showError(String msg) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.pic_err);
        progressFrameLayout.showError(drawable, "", msg, "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Handles only message 100, whose obj must be a Map<String, String> with "resultStatus" and
     * "memo" keys; a different obj type fails at the cast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String rst = map.get("resultStatus");
                    String memo = map.get("memo");
                    LogUtils.i("resultStatus = " + rst);
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    if (TextUtils.equals(rst, "9000")) {
                        // The success toast is followed by an ExitEvent, which wxPayEventBus turns
                        // into finishing and navigation.
                        ToastUtils.showLongToast("支付成功");
                        EventBus.getInstance().post(new ExitEvent());
                    } else {
                        // Both "8000" and every other non-"9000" status show the memo text
                        // unchanged.
                        if (TextUtils.equals(rst, "8000")) {
                            ToastUtils.showLongToast(memo);
                        } else {
                            ToastUtils.showLongToast(memo);
                        }
                    }


                }
                break;
                default:
                    break;

            }
        }
    };


}
