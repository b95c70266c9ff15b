/*
 * Drives the pay step of a charging order. Subclasses bind the views, load their order and pass it
 * to showOrder, which displays the amounts and asks the server for points, gift money and coupons.
 * The payable amount is real_money minus the chosen points money, gift money and coupon discount.
 * It is recomputed on this screen after each change and also sent back to getBenefit for a server
 * recalculation. Confirm routes by the ticked pay row, either to the pay-password check and a
 * balance payment, or to a prepay request whose answer goes to WeChat, the Alipay screen or the
 * UnionPay plugin. Every success path ends in paidDone, which calls onPaid once.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mock.alipay.PasswordKeypad;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MemberFund;
import cn.priderex.ebusbaipao.bean.OpenIntegralBean;
import cn.priderex.ebusbaipao.bean.WeiXinPay;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.ui.main.MyDiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.rentacar.RentAlipayActivity;
import cn.priderex.ebusbaipao.ui.wallet.SetPayPwdActivity;
import cn.priderex.ebusbaipao.util.ClickUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import okhttp3.Call;
import okhttp3.Request;

/**
 * What the two charging pay screens share (ChargedOrderPayActivity: a finished charge,
 * PreChargedOrderPayActivity: a reservation fee), after RentOrderPayActivity: order number and
 * amount, wallet balance, points / gift money / coupon (api/Users/getBenefit,
 * api/Coupon/getCouponForPay with the screen's bus_type), four pay rows used like radio buttons
 * (1 balance, 2 WeChat, 3 Alipay, 4 UnionPay) and the confirm button.
 * Balance: pay password check (api/AppUser/getUserInfo, keypad, api/AppUser/ChangePayPsw), then
 * api/Echarg/&lt;payAction&gt;. WeChat, Alipay and UnionPay: api/WeiXin|Alipay|Unionpay/&lt;payAction&gt;
 * and the billing service's own answer.
 * Subclasses load their order, then call {@link #showOrder(String, String, double)}.
 */
public abstract class BaseChargePayActivity extends BaseActivity {

    /** Request code of the coupon picker (answers resultCode 2, extra "Coupon"). */
    private static final int REQUEST_COUPON = 1;
    /** Request code the UnionPay plugin answers with (extra "pay_result"). */
    private static final int REQUEST_UNIONPAY = 10;

    // Bound by the subclass's ViewBinding.
    TextView tvConfirm;
    LinearLayout llBottom;
    ImageView ivMore;
    /**
     * The four check boxes and their rows are kept in step by selectPayType; onViewClicked reads
     * only the boxes to choose the channel.
     */
    CheckBox cbPayType1;
    RelativeLayout rlPayType1;
    CheckBox cbPayType2;
    RelativeLayout rlPayType2;
    CheckBox cbPayType3;
    RelativeLayout rlPayType3;
    CheckBox cbPayType4;
    RelativeLayout rlPayType4;
    /**
     * tvRealyAmount shows the amount after discounts, and tvDiscountAmount shows the sum of the
     * three discounts.
     */
    TextView tvRealyAmount;
    TextView tvDiscountAmount;
    TextView tvOrderAmount;
    TextView tvOrderNo;
    TextView tvWalletAmount;
    TextView tv_score_money;
    TextView tv_total_score;
    TextView tv_present_money;
    TextView tv_at_present_money;
    TextView tv_day_price2;
    TextView tv_coupon_desc;
    TextView tv_discount_sale;
    /**
     * Ticking these two boxes sets score and givemoney (see initEvent) and triggers a
     * recalculation.
     */
    CheckBox cb_integral;
    CheckBox cb_present_money;

    /** Whole numbers (points). */
    protected DecimalFormat df = new DecimalFormat("######0");
    /**
     * Null when nobody is logged in. In that case uid stays empty, the wallet balance is never
     * fetched and a balance payment is refused.
     */
    protected LoginBean.LogonUserBean logonUserBean;
    /** Id of the order being paid; empty until the order is known. */
    protected String rid = "";
    /**
     * Taken from the logged-in user in initData, and sent as uid to getBenefit and getUserInfo.
     */
    protected String uid = "";

    /**
     * The six-digit pay-password entry for balance payments, created once in initPayPwd before any
     * request is made.
     */
    private PasswordKeypad mKeypad;
    /**
     * Created in startWXPay just before the WeChat prepay request, so it is already set when
     * WeiXinPayCallback uses it.
     */
    private IWXAPI api;
    /** Payable amount before points, gift money and coupon (from getBenefit). */
    private double real_money;
    /**
     * score, score_money and givemoney are the amounts currently chosen, and are zero when
     * unticked. usable_score, score_money1 and usable_givemoney are the maxima from the last
     * getBenefit answer. discount is the picked coupon's value.
     */
    private double score, score_money, usable_score, score_money1, givemoney, usable_givemoney, discount;
    /**
     * Empty means no coupon is picked. It is sent as coupon_id in recalculations and in every
     * payment request.
     */
    private String t_coupon_id = "";
    private List<Coupon> couponList = new ArrayList<>();
    /**
     * Guards paidDone, so onPaid runs once even if both an answer and an ExitEvent report success.
     */
    private boolean paid;
    /** A WeChat / Alipay payment was handed to its app; its result may come as an ExitEvent. */
    private boolean awaitingChannel;

    /** bus_type sent to getBenefit / getCouponForPay. */
    protected abstract String busType();

    /** Last path segment of the pay calls, e.g. "chargeAppPrePay". */
    protected abstract String payAction();

    /** Loads the order; calls showOrder when it is known. */
    protected abstract void loadOrder();

    /** The order is paid: leave the screen for the next one. */
    protected abstract void onPaid();

    @Override
    public void initData(Bundle savedInstanceState) {
        // initPayPwd and initEvent run before any request, so the keypad and the two discount
        // listeners already exist when answers or taps arrive.
        logonUserBean = UserUtils.getLogonUser();
        if (logonUserBean != null) {
            uid = logonUserBean.getT_user_id();
        }
        initPayPwd();
        initEvent();
        // Balance is the pay row ticked by default.
        selectPayType(1);
        // The balance shows zero until getMoneyByUserId answers.
        tvWalletAmount.setText(mDf.format(0));
        loadOrder();
        // The wallet balance is fetched only for a logged-in user, since uid is otherwise empty.
        if (logonUserBean != null) {
            getMoneyByUserId(uid);
        }
    }

    /** Shows the order and asks for the benefits and coupons that apply to it. */
    protected void showOrder(String requestId, String tradeNo, double amount) {
        // A null request id becomes empty, which makes confirm refuse to pay.
        rid = requestId == null ? "" : requestId;
        // A provisional amount, used until the first benefit answer replaces it.
        real_money = amount;
        tvOrderNo.setText(tradeNo);
        tvOrderAmount.setText("¥" + mDf.format(amount));
        tvDiscountAmount.setText("-¥" + mDf.format(0));
        showRealAmount();
        // The first benefit query: no points, no gift money and no coupon chosen.
        getUsableIntegral(1, 0, 0, "");
        // Coupons are requested only once rid is known, because the request sends it.
        getCouponForPay();
    }

    /**
     * Called with a view whose id is one of the cases below; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // A tap that ClickUtils reports as a fast click is dropped, so one confirm cannot
                // start two requests.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // No order id yet, because showOrder was not called or got null, so nothing is
                // paid.
                if (TextUtils.isEmpty(rid)) {
                    ToastUtils.showShortToast("订单信息获取失败");
                    return;
                }
                // The boxes are checked in order 1 to 4; when none is ticked, the user is asked to
                // choose one.
                if (cbPayType1.isChecked()) {
                    checkPayPassword();
                } else if (cbPayType2.isChecked()) {
                    startWXPay();
                } else if (cbPayType3.isChecked()) {
                    startPrePay("api/Alipay/", new AliPayCallback());
                } else if (cbPayType4.isChecked()) {
                    startPrePay("api/Unionpay/", new UnionpayCallback());
                } else {
                    ToastUtils.showShortToast("请选择支付方式");
                }
                break;
            case R.id.rl_pay_type1:
                selectPayType(1);
                break;
            case R.id.rl_pay_type2:
                selectPayType(2);
                break;
            case R.id.rl_pay_type3:
                selectPayType(3);
                break;
            case R.id.rl_pay_type4:
                selectPayType(4);
                break;
            case R.id.rl_my_discount:
                Intent intent = new Intent(context, MyDiscountCouponActivity.class);
                // Hands the coupons from getCouponForPay to the picker; its choice comes back in
                // onActivityResult.
                intent.putExtra("couponList", (Serializable) couponList);
                startActivityForResult(intent, REQUEST_COUPON);
                break;
            default:
                break;
        }
    }

    /** Ticks one pay row and highlights it, the others are cleared. */
    private void selectPayType(int type) {
        // Both arrays follow the row order 1 to 4, so index i belongs to pay type i + 1.
        CheckBox[] boxes = {cbPayType1, cbPayType2, cbPayType3, cbPayType4};
        RelativeLayout[] rows = {rlPayType1, rlPayType2, rlPayType3, rlPayType4};
        for (int i = 0; i < boxes.length; i++) {
            // type is 1-based: type 3 ticks boxes[2] and turns rlPayType3 green, while any value
            // outside 1 to 4 clears all four.
            boolean on = i == type - 1;
            boxes[i].setChecked(on);
            rows[i].setBackgroundResource(on ? R.drawable.pre_pay_shape_rect_green : R.drawable.pre_pay_shape_rect_gray);
        }
    }

    private void initEvent() {
        cb_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking takes the maxima from the last benefit answer, and unticking sets both
                // the points and their money value to zero.
                score = isChecked ? usable_score : 0;
                score_money = isChecked ? score_money1 : 0;
                showDiscounts();
                // Asks the server to recalculate with id 0, which refreshes the benefit labels but
                // leaves real_money as it is.
                getUsableIntegral(0, score, givemoney, t_coupon_id);
            }
        });
        cb_present_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Gift money is counted directly as money, with no separate points value.
                givemoney = isChecked ? usable_givemoney : 0;
                showDiscounts();
                getUsableIntegral(0, score, givemoney, t_coupon_id);
            }
        });
    }

    private void showDiscounts() {
        // The sum of all three discounts: points money 2 plus gift money 3 plus coupon 5 shows a
        // discount of 10.
        tvDiscountAmount.setText("-¥" + mDf.format(score_money + givemoney + discount));
        showRealAmount();
    }

    private void showRealAmount() {
        // Clamped at zero: an order of 8 with discounts of 10 shows 0, never a negative amount.
        double real = Math.max(0, real_money - (score_money + givemoney + discount));
        // The HTML markup renders the currency sign small and the number large.
        tvRealyAmount.setText(Html.fromHtml("<small>¥</small><big>" + mDf.format(real) + "</big>"));
    }

    /** Shows the points the user may use (PreChargedOrderPay's tv_usable_score). */
    protected void showUsableScore(double usableScore) {
    }

    // ---- requests ----

    private String sessionKey() {
        // Read from the ebus_service preferences on every request, so a key stored later is picked
        // up.
        return new SPUtils("ebus_service").getString("sessionKey");
    }

    private void getMoneyByUserId(String id) {
        // Offline, each request here stops with a toast and sends nothing.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // Tagged with this activity; MoneyCallback writes the surplus money into tvWalletAmount.
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey())
                .addParams("t_user_id", id)
                .url(AppConfig.BASE_URL + "api/Users/getMoneyByUserId")
                .tag(this)
                .build()
                .execute(new MoneyCallback());
    }

    /** id 1: first load (sets the payable amount); id 0: recalculation with the current choices. */
    private void getUsableIntegral(int id, double jifen, double money, String coupon) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // score and givemoney are sent as the text of the doubles, for example "50.0". coupon_id
        // is empty when no coupon is chosen.
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey())
                .addParams("uid", uid)
                .addParams("rid", rid)
                .addParams("bus_type", busType())
                .addParams("score", "" + jifen)
                .addParams("givemoney", "" + money)
                .addParams("coupon_id", coupon)
                .id(id)
                .url(AppConfig.BASE_URL + "api/Users/getBenefit")
                .tag(this)
                .build()
                .execute(new BenefitCallback());
    }

    private void getCouponForPay() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // Sends rid and bus_type; CouponCallback fills couponList from the answer's list.
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey())
                .addParams("rid", rid)
                .addParams("bus_type", busType())
                .url(AppConfig.BASE_URL + "api/Coupon/getCouponForPay")
                .tag(this)
                .build()
                .execute(new CouponCallback());
    }

    /** Balance payment starts with the pay password: set one first when the user has none. */
    private void checkPayPassword() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // Balance payment needs a logged-in user, because the pay-password check and verification
        // use the user's uid and phone.
        if (logonUserBean == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        // UserInfoCallback uses the answer to choose between the set-password dialog and the
        // keypad.
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey())
                .addParams("uid", uid)
                .url(AppConfig.BASE_URL + "api/AppUser/getUserInfo")
                .tag(this)
                .build()
                .execute(new UserInfoCallback());
    }

    private void verifyPayPassword(String password) {
        if (!NetworkUtils.isConnected()) {
            // Offline, the keypad shows the error instead of a request being sent.
            mKeypad.setPasswordState(false, getString(R.string.net_error_msg));
            return;
        }
        // The typed password is sent as extendone together with the user's phone;
        // PayPasswordCallback starts the balance payment only on code 1.
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey())
                .addParams("phone", logonUserBean == null ? "" : logonUserBean.getMobile())
                .addParams("extendone", password)
                .url(AppConfig.BASE_URL + "api/AppUser/ChangePayPsw")
                .tag(this)
                .build()
                .execute(new PayPasswordCallback());
    }

    private void payByBalance() {
        if (!NetworkUtils.isConnected()) {
            mKeypad.setPasswordState(false, getString(R.string.net_error_msg));
            return;
        }
        // Sends the same rid, score, givemoney and coupon_id as the prepay calls, to api/Echarg/
        // plus payAction().
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey())
                .addParams("rid", rid)
                .addParams("score", "" + score)
                .addParams("givemoney", "" + givemoney)
                .addParams("coupon_id", t_coupon_id)
                .url(AppConfig.BASE_URL + "api/Echarg/" + payAction())
                .tag(this)
                .build()
                .execute(new BalancePayCallback());
    }

    /** WeChat answers "not installed" here; only an installed client gets the pay request. */
    private void startWXPay() {
        if (!isWeixinAvailable()) {
            ToastUtils.showLongToast("未安装微信客户端");
            return;
        }
        // The API object is needed before the request, both for the version check and for
        // WeiXinPayCallback.
        api = WXAPIFactory.createWXAPI(this, null);
        // A client older than the SDK's pay-supported level is asked to update, and no prepay
        // request is sent.
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.showLongToast("请更新微信客户端");
            return;
        }
        startPrePay("api/WeiXin/", new WeiXinPayCallback());
    }

    private boolean isWeixinAvailable() {
        try {
            // Looks up WeChat's package by name; NameNotFoundException means it is not installed.
            getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * channel is a path prefix ending in a slash: "api/Alipay/" plus the action "chargeAppPrePay"
     * gives api/Alipay/chargeAppPrePay.
     */
    private void startPrePay(String channel, BaseCallback callback) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        HttpRequestBuilder.post()
                .addParams("sessionKey", sessionKey())
                .addParams("rid", rid)
                .addParams("score", "" + score)
                .addParams("givemoney", "" + givemoney)
                .addParams("coupon_id", t_coupon_id)
                .url(AppConfig.BASE_URL + channel + payAction())
                .tag(this)
                .build()
                .execute(callback);
    }

    private void initPayPwd() {
        mKeypad = new PasswordKeypad();
        // Six digits; onInputCompleted fires once all six are typed.
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(new com.mock.alipay.Callback() {
            @Override
            public void onForgetPassword() {
                startActivity(new Intent(context, SetPayPwdActivity.class));
            }

            @Override
            public void onInputCompleted(CharSequence password) {
                // Verifies the password before paying; the keypad stays open until
                // setPasswordState reports the outcome.
                verifyPayPassword(String.valueOf(password));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onPasswordCorrectly() {
                // Does not dismiss while the activity is finishing.
                if (mKeypad != null && !isFinishing()) {
                    mKeypad.dismiss();
                }
            }
        });
    }

    /**
     * Shown when getUserInfo reports no pay password; confirm opens SetPayPwdActivity and either
     * button closes the dialog.
     */
    private void askToSetPayPassword() {
        final ComfirmDialog dialog = new ComfirmDialog(context);
        dialog.show();
        dialog.setMessage("本操作需要支付密码，请您先设置支付密码");
        dialog.setTextById(R.id.tv_confirm, "设置支付密码");
        dialog.setTextById(R.id.tv_cancel, "取消");
        dialog.setListener(new ComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View view) {
                startActivity(new Intent(context, SetPayPwdActivity.class));
                dialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
    }

    /** Paid (balance, an already paid order, or a billing service's success): once only. */
    private void paidDone(String message) {
        // A second or later success report is ignored.
        if (paid) {
            return;
        }
        paid = true;
        ToastUtils.showShortToast(message);
        // Leaving the screen is up to the subclass.
        onPaid();
    }

    private void startUnionPayPlugin(String tn) {
        // tn is the string data of the UnionPay prepay answer, started with the app's channel
        // code.
        int ret = UPPayAssistEx.startPay(this, null, null, tn, AppConfig.CHANNEL_CODE);
        // 2: the plugin needs an upgrade, -1: it is not installed
        if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE || ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            // Offers to install the plugin; any other return value shows nothing here.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_COUPON == requestCode) {
            // Only result code 2 with data counts as a choice; anything else keeps the current
            // coupon.
            if (2 != resultCode || data == null) {
                return;
            }
            Coupon coupon = (Coupon) data.getSerializableExtra("Coupon");
            // A null coupon in a code 2 answer clears the choice and shows the coupon count again.
            if (coupon != null) {
                t_coupon_id = coupon.getT_coupon_id();
                discount = coupon.getDiscount();
                // The coupon's value is shown as a whole number, through df.
                tv_coupon_desc.setText(df.format(discount) + "元优惠券");
                tv_coupon_desc.setTextColor(getResources().getColor(R.color.color_text_red));
            } else {
                t_coupon_id = "";
                discount = 0;
                showCouponCount();
            }
            // Updates the totals on this screen first, then asks the server to recalculate with
            // the new coupon.
            showDiscounts();
            getUsableIntegral(0, score, givemoney, t_coupon_id);
        } else if (REQUEST_UNIONPAY == requestCode) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String str = data.getExtras().getString("pay_result");
            // Matched without regard to case; any other value is ignored.
            if ("success".equalsIgnoreCase(str)) {
                paidDone("支付成功！");
            } else if ("fail".equalsIgnoreCase(str)) {
                ToastUtils.showLongToast("支付失败！");
            } else if ("cancel".equalsIgnoreCase(str)) {
                ToastUtils.showLongToast("用户取消了支付");
            }
        }
    }

    private void showCouponCount() {
        int size = couponList == null ? 0 : couponList.size();
        tv_coupon_desc.setText(size + "张可用");
        tv_coupon_desc.setTextColor(getResources().getColor(R.color.color_text_black));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /** The billing service this screen handed the payment to reported it paid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        // An ExitEvent that comes before this screen has handed a WeChat or Alipay payment to its
        // app is ignored.
        if (awaitingChannel) {
            paidDone("支付成功");
        }
    }

    // ---- callbacks ----

    /** Shows a progress dialog around the request; parses the envelope. */
    private abstract class ProgressCallback extends BaseCallback {
        /**
         * One dialog per callback instance, which means one dialog per request.
         */
        private final Dialog dialog = new NetProgressDialog(context);
        private final boolean showProgress;

        ProgressCallback(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        public void onBefore(Request request, int id) {
            // The dialog shows only for callbacks built with showProgress true, and only if the
            // activity is not finishing and the dialog is not already shown.
            if (showProgress && !isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // Called for every request; for a request that never showed the dialog, isShowing is
            // false and nothing happens.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A network error goes to onFailure, which subclasses override either to stay silent
            // or to reset the keypad.
            onFailure(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // Parses the body as a BaseBean envelope. A null parse, or an exception thrown
                // while parsing or in onAnswer, ends in onFailure with the server error text.
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean == null) {
                    onFailure(getString(R.string.server_error_msg));
                    return;
                }
                // Every answer's code goes to UserUtils.handleResultCode before the subclass sees
                // it.
                UserUtils.handleResultCode(context, bean.getCode());
                onAnswer(bean, id);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(getString(R.string.server_error_msg));
            }
        }

        /**
         * Gets only parsed envelopes; each subclass reads the code itself, and code 1 means
         * success throughout this class.
         */
        abstract void onAnswer(BaseBean bean, int id) throws Exception;

        void onFailure(String message) {
            ToastUtils.showShortToast(message);
        }
    }

    private class MoneyCallback extends ProgressCallback {
        MoneyCallback() {
            super(false);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            if (1 == bean.getCode()) {
                // If data is not a JSONObject, the cast throws, and onResponse turns that into
                // onFailure.
                MemberFund fund = FastJsonUtils.getSingleBean(((JSONObject) bean.getData()).toString(), MemberFund.class);
                if (fund != null) {
                    tvWalletAmount.setText(mDf.format(fund.getSurplusmoney()));
                }
            } else {
                ToastUtils.showShortToast(bean.getMessage());
            }
        }
    }

    private class BenefitCallback extends ProgressCallback {
        BenefitCallback() {
            super(false);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            if (1 != bean.getCode()) {
                return;
            }
            OpenIntegralBean b = FastJsonUtils.getSingleBean(((JSONObject) bean.getData()).toString(), OpenIntegralBean.class);
            if (b == null) {
                return;
            }
            // Stores the maxima that the two check boxes apply when ticked.
            score_money1 = b.getScore_money();
            usable_score = b.getUsable_score();
            usable_givemoney = b.getUsable_givemoney();
            tv_score_money.setText("¥" + mDf.format(score_money1));
            tv_total_score.setText(df.format(b.getTotal_score()));
            tv_present_money.setText("¥" + mDf.format(usable_givemoney));
            tv_at_present_money.setText("¥" + mDf.format(b.getTotal_givemoney()));
            tv_day_price2.setText(df.format(b.getGet_score()));
            tv_discount_sale.setText("-¥" + mDf.format(b.getDiscount_money()));
            // Lets a subclass show the usable points; the base method does nothing.
            showUsableScore(usable_score);
            // Only the first load takes the server's payable amount; a recalculation keeps the one
            // computed here from the current choices.
            if (1 == id) {
                real_money = b.getReal_money();
                showRealAmount();
            }
        }

        @Override
        void onFailure(String message) {
            // benefits are optional: the order can be paid without them
        }
    }

    private class CouponCallback extends ProgressCallback {
        CouponCallback() {
            super(false);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            if (1 == bean.getCode()) {
                Object list = bean.getList();
                // A list that is not a JSONArray gives an empty coupon list.
                couponList = list instanceof JSONArray
                        ? FastJsonUtils.getBeanList(list.toString(), Coupon.class) : new ArrayList<Coupon>();
                // The count label is updated only when no coupon is picked, so a chosen coupon's
                // label stays.
                if (TextUtils.isEmpty(t_coupon_id)) {
                    showCouponCount();
                }
            }
        }

        @Override
        void onFailure(String message) {
            // no coupons offered
        }
    }

    private class UserInfoCallback extends ProgressCallback {
        UserInfoCallback() {
            super(true);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            if (1 != bean.getCode()) {
                ToastUtils.showLongToast(bean.getMessage());
                return;
            }
            LoginBean.LogonUserBean user = FastJsonUtils.getSingleBean(
                    ((JSONObject) bean.getData()).toJSONString(), LoginBean.LogonUserBean.class);
            if (user == null) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            } else if (TextUtils.isEmpty(user.getExtendone())) {
                askToSetPayPassword();
            } else {
                // The keypad collects the password, and onInputCompleted sends it for
                // verification.
                mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
            }
        }
    }

    private class PayPasswordCallback extends ProgressCallback {
        PayPasswordCallback() {
            super(false);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            // Only a verified password leads to the balance payment request.
            if (1 == bean.getCode()) {
                payByBalance();
            } else {
                onFailure(bean.getMessage());
            }
        }

        @Override
        void onFailure(String message) {
            ToastUtils.showShortToast(message);
            // Also marks the keypad entry as failed, with the same message.
            mKeypad.setPasswordState(false, message);
        }
    }

    private class BalancePayCallback extends ProgressCallback {
        BalancePayCallback() {
            super(false);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            // 1032: the order was paid already
            if (1 == bean.getCode() || 1032 == bean.getCode()) {
                // Tells the keypad the entry succeeded, then leaves through paidDone.
                mKeypad.setPasswordState(true);
                paidDone("余额支付成功");
            } else {
                onFailure(bean.getMessage());
            }
        }

        @Override
        void onFailure(String message) {
            ToastUtils.showShortToast(message);
            mKeypad.setPasswordState(false, message);
        }
    }

    private class WeiXinPayCallback extends ProgressCallback {
        WeiXinPayCallback() {
            super(true);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            if (1 == bean.getCode()) {
                WeiXinPay pay = FastJsonUtils.getSingleBean(((JSONObject) bean.getData()).toString(), WeiXinPay.class);
                PayReq req = new PayReq();
                if (pay != null) {
                    req.appId = pay.getAppid();
                    // Registers the app id from the answer before the request is sent.
                    api.registerApp(pay.getAppid());
                    req.partnerId = pay.getPartnerid();
                    req.prepayId = pay.getPrepayid();
                    req.packageValue = pay.getPackage();
                    req.nonceStr = pay.getNoncestr();
                    req.timeStamp = pay.getTimestamp();
                    req.sign = pay.getSign();
                }
                // When sendReq returns false, WeChat could not be opened; only a request that was
                // sent waits for an ExitEvent.
                if (!api.sendReq(req)) {
                    ToastUtils.showLongToast("打开微信失败");
                } else {
                    awaitingChannel = true;
                }
            } else if (1032 == bean.getCode()) {
                // The order was already paid, so the screen moves on without opening WeChat.
                paidDone("支付成功");
            } else {
                ToastUtils.showShortToast(bean.getMessage());
            }
        }
    }

    private class AliPayCallback extends ProgressCallback {
        AliPayCallback() {
            super(true);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            if (1 == bean.getCode()) {
                Intent intent = new Intent(context, RentAlipayActivity.class);
                // data is the Alipay order string; it is passed to RentAlipayActivity together
                // with the order id.
                intent.putExtra("alipay", (String) bean.getData());
                intent.putExtra("requestId", rid);
                // Set before the Alipay screen starts, so an ExitEvent it posts is accepted.
                awaitingChannel = true;
                startActivity(intent);
            } else if (1032 == bean.getCode()) {
                paidDone("支付成功");
            } else {
                ToastUtils.showShortToast(bean.getMessage());
            }
        }
    }

    private class UnionpayCallback extends ProgressCallback {
        UnionpayCallback() {
            super(true);
        }

        @Override
        void onAnswer(BaseBean bean, int id) {
            if (1 == bean.getCode()) {
                // data is the trade number the plugin needs; its result comes back through
                // onActivityResult.
                startUnionPayPlugin((String) bean.getData());
            } else if (1032 == bean.getCode()) {
                paidDone("支付成功");
            } else {
                ToastUtils.showShortToast(bean.getMessage());
            }
        }
    }
}
