/*
 * Shows the signed-in user's wallet and lets them start a deposit refund. On setup it reads the
 * saved login, then fetches the fund figures (balance, recharge, bonus, deposit, points) into
 * `memberFund` and the labels. Tapping the unlock label fetches past unlock requests and either
 * shows a confirm dialog or opens the waiting screen for a pending one. Confirming posts a new
 * request and opens the unlock screen. The other rows open related screens, and two event-bus
 * events re-fetch the fund figures.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MemberFund;
import cn.priderex.ebusbaipao.bean.UnlockAmount;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.event.TextEvent;
import cn.priderex.ebusbaipao.ui.consume.ConsumeInfoActivity;
import cn.priderex.ebusbaipao.ui.wallet.BankCardActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountListActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountWaitActivity;
import cn.priderex.ebusbaipao.ui.wallet.WithdrawalsActivity;
import cn.priderex.ebusbaipao.util.ClickUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.UnlockAmountDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity{

    @BindView(R.id.tv_wallet_amount)
    TextView mTvWalletAmount;
    @BindView(R.id.rl_point)
    RelativeLayout mRlPoint;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.tv_recharging_amount)
    TextView mTvRechargingAmount;
    @BindView(R.id.tv_give_amount)
    TextView mTvGiveAmount;
    @BindView(R.id.tv_locked_amount)
    TextView mTvLockedAmount;
    @BindView(R.id.rl_recharge)
    RelativeLayout mRlRecharge;
    @BindView(R.id.rl_withdrawals)
    RelativeLayout mRlWithdrawals;
    @BindView(R.id.rl_invoice)
    RelativeLayout mRlInvoice;
    @BindView(R.id.tv_click_unlock)
    TextView mTvClickUnlock;
    @BindView(R.id.tv_lock_desc)
    TextView mTvLockDesc;
    @BindView(R.id.rl_bank_card)
    RelativeLayout mRlBankCard;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.tv_charge_card)
    TextView mTvChargeCard;
    @BindView(R.id.rl_charge_card)
    RelativeLayout mRlChargeCard;
    @BindView(R.id.rl_unlock_info)
    RelativeLayout mRlUnlockInfo;
    @BindView(R.id.tv_user_point)
    TextView mTvUserPoint;

    /**
     * Spinner for the fund request; loadMemberFund builds it and MemberFundCallback shows and
     * hides it, so it must be built before the request is run.
     */
    private NetProgressDialog progressDialog;

    /**
     * Always gives two decimals and at least one integer digit, so 12.5 becomes "12.50" and 0.5
     * becomes "0.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
    /**
     * Parsed from the "login_info" preference; its id drives the fund request and it is passed to
     * the charge card screen.
     */
    private LoginBean.LogonUserBean logonUser;
    /**
     * Set only when a fund response with code 1 parses; read by the click handler, the unlock
     * dialog and both unlock callbacks, and it stays null until then.
     */
    private MemberFund memberFund;
    /**
     * Comes from UserUtils, a separate source from logonUser; used for the unlock list query and
     * the unlock submission, and stays empty when no user is returned.
     */
    String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    /**
     * Order matters here: logonUser must be loaded before the fund request, which is skipped when
     * no saved login parses. In that case the labels keep their layout text and memberFund stays
     * null, so the unlock label does nothing.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginBean = UserUtils.getLogonUser();
        if (loginBean != null) {
            userId = loginBean.getT_user_id();
        }
        loadLoginInfo();
        initTitleBar();
        if(logonUser != null){
            loadMemberFund(logonUser.getT_user_id());
        }
    }

    /**
     * Builds the title bar with a right-hand "明细" action that opens ConsumeInfoActivity.
     */
    private void initTitleBar() {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("钱包")
                .setRightText("明细")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,ConsumeInfoActivity.class);
                        startActivity(intent);
                    }
                })
                .build();
    }

    /**
     * If the preference is empty, or parsing throws, the exception is printed and logonUser is
     * left unchanged (null on first run).
     */
    private void loadLoginInfo() {
        SPUtils spUtils = new SPUtils("ebus_service");
        String login_info = spUtils.getString("login_info");
        if (!TextUtils.isEmpty(login_info)) {
            try {
                logonUser = FastJsonUtils.getSingleBean(login_info, LoginBean.LogonUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 获取会员资金信息
     */
    private void loadMemberFund(String uid) {
        // Without a connection it only shows a toast, and no spinner or request is made.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key and user id go as query parameters of a GET; tagging with this lets
        // requests be grouped by this activity.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Users/getMoneyByUserId";
        HttpRequestBuilder.get()
                .addParams("sessionKey", sessionKey)
                .addParams("t_user_id", uid)
                .url(url).tag(this).build().execute(new MemberFundCallback());

    }

    /**
     * The rl_point click is bound here but matches no case, so it does nothing.
     */
    @OnClick({R.id.tv_click_unlock, R.id.rl_point, R.id.rl_recharge, R.id.rl_withdrawals,
            R.id.rl_invoice, R.id.rl_unlock_info, R.id.rl_bank_card, R.id.rl_charge_card,
            R.id.rl_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_click_unlock: //解押金
                // Guards against tapping before the fund figures arrive or with no deposit held;
                // for example, lockmoney 0 returns at once.
                if(memberFund == null || 0 >= memberFund.getLockmoney()){
                    return;
                }
                // The dialog is not shown directly; the list result decides between the confirm
                // dialog and the waiting screen.
                loadUnlockAmountList(userId); //检查是否解过押金
                break;
            case R.id.rl_recharge: //充值
                startActivity(new Intent(context,RechargeWalletActivity.class));
                break;
            case R.id.rl_withdrawals: //提现
                startActivity(new Intent(context,WithdrawalsActivity.class));
                break;
            case R.id.rl_invoice: //发票
                startActivity(new Intent(context,InvoiceMainActivity.class));
                break;
            case R.id.rl_unlock_info: //解押信息
                startActivity(new Intent(context,UnlockAmountListActivity.class));
                break;
            case R.id.rl_bank_card: //银行卡
                startActivity(new Intent(context,BankCardActivity.class));
                break;
            case R.id.rl_charge_card: //充电卡
                Intent intent = new Intent(context,ChargeCardActivity.class);
                // The logonUser extra may be null if no saved login parsed.
                intent.putExtra("logonUserBean",logonUser);
                startActivity(intent);
                break;
            case R.id.rl_coupon: //优惠券
                startActivity(new Intent(context,DiscountCouponActivity.class));
            default:
                break;
        }
    }

    /**
     * Runs a GET with the session key and "tuid"; the callback builds its own spinner, so the
     * progressDialog assigned here is not the one shown.
     */
    private void loadUnlockAmountList(String uid) {
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/UnlockAmount/getUidselectAll";
        HttpRequestBuilder.get()
                .addParams("sessionKey", sessionKey)
                .addParams("tuid", uid)
                .url(url).tag(this).build().execute(new UnlockAmountListCallback());
    }

    /**
     * The dialog is shown before its listener is attached; cancel only dismisses it.
     */
    private void showUnlockAmountDialog() {
        final UnlockAmountDialog dialog = new UnlockAmountDialog(context);
        dialog.show();
        dialog.setListener(new UnlockAmountDialog.UnlockAmountActionListener() {
            @Override
            public void onConfirm(View v) {

                // A fast repeat tap is ignored and leaves the dialog open; otherwise one request
                // is sent and the dialog closes.
                if (!ClickUtils.isFastClick()) {
                    // Both the amount and the locked amount are the full current deposit, so a
                    // deposit of 99.00 requests 99.00 back.
                    submitUnlockAmount(userId, memberFund.getLockmoney(),memberFund.getLockmoney());
                    dialog.dismiss();
                }
            }
            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts a JSON body built from an UnlockAmount bean, sending the session key in the query
     * string instead of the body.
     */
    private void submitUnlockAmount(String uid, double money,double lockmoney) {
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        UnlockAmount unlockAmount = new UnlockAmount();
        unlockAmount.setT_user_id(uid);
        unlockAmount.setMoney(money);
        unlockAmount.setLockmoney(lockmoney);
        // New requests are sent with status 1, which the list callback treats as pending and
        // routes to the waiting screen.
        unlockAmount.setStatus(1);
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/UnlockAmount/addmoneydra?sessionKey=" + sessionKey;
        // fastjson turns the bean into a JSON object whose toString is the request body.
        Object jsonObject = JSONObject.toJSON(unlockAmount);
        HttpRequestBuilder.postString()
                .url(url)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this).build().execute(new UnlockAmountAddCallback());
    }

    /**
     * Handles the fund request: it shows the shared spinner before the call, hides it afterwards,
     * and fills the labels on success.
     */
    private class MemberFundCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Checks isShowing so a spinner that is already visible is not shown twice.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Any parse or cast failure, such as data that is not a JSON object or is null, ends in
         * the catch and shows the server error toast.
         */
        public void handleResponse(String response, int id) {
            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Every result code is passed to UserUtils first, before the success check, so
                    // it runs for failures as well.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // Only code 1 replaces memberFund; other codes show the server message and
                        // leave the previous figures in place.
                        JSONObject jsonObject = (JSONObject) baseBean.getData();
                        memberFund = FastJsonUtils.getSingleBean(jsonObject.toString(), MemberFund.class);
                        if(memberFund != null){
                            double surplusmoney = memberFund.getSurplusmoney();
                            double rechargemoney = memberFund.getRechargemoney();
                            double givemoney = memberFund.getGivemoney();
                            double lockmoney = memberFund.getLockmoney();
                            int score = memberFund.getScore();
                            // The balance uses the two-decimal field formatter, while the other
                            // three amounts use mDf.
                            mTvWalletAmount.setText("¥" + decimalFormat.format(surplusmoney)); //钱包余额
                            mTvRechargingAmount.setText("¥" + mDf.format(rechargemoney)); //充值余额
                            mTvGiveAmount.setText("¥" + mDf.format(givemoney));  //赠送余额
                            mTvLockedAmount.setText("¥" + mDf.format(lockmoney));  //押金余额
                            mTvUserPoint.setText(score + "");  //积分
                            // Zero or negative deposit greys the unlock label and says no deposit
                            // is held; for example, 0.0 takes this branch and 50.0 takes the green
                            // one.
                            if(lockmoney <= 0){
                                mTvClickUnlock.setBackgroundResource(R.drawable.shape_rect_gary2);
                                mTvLockDesc.setText("暂无押金，租车时会自动扣取押金");
                            }else {
                                mTvClickUnlock.setBackgroundResource(R.drawable.shape_rect_green1);
                                mTvLockDesc.setText("已交押金，可享有平台租车服务");
                            }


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
     * Decides what tapping the unlock label leads to, based on the user's unlock request history.
     */
    private class UnlockAmountListCallback extends BaseCallback {

        /**
         * Each callback instance creates its own spinner from the activity context when
         * constructed.
         */
        private Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }


        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {

                        // A missing list throws inside the try and shows the server error toast.
                        JSONArray jsonArray = (JSONArray) baseBean.getList();
                        List<UnlockAmount> unlockAmountList = FastJsonUtils.getBeanList(jsonArray.toJSONString(),
                                UnlockAmount.class);
                        // The list is parsed before this check, but nothing is shown when
                        // memberFund is null.
                        if(memberFund == null){
                            ToastUtils.showLongToast("获取数据失败，请稍候重试");
                            return;
                        }

                        // Only the first record is inspected; the others are ignored.
                        if (unlockAmountList != null && unlockAmountList.size() > 0) {
                            UnlockAmount info = unlockAmountList.get(0);
                            int status = info.getStatus();
                            // Statuses 0, 2 and 3 allow a new request, and the dialog still needs
                            // a positive deposit; for example, status 2 with lockmoney 50 shows
                            // it, and status 2 with lockmoney 0 does nothing.
                            if (0 == status || 2 == status || 3 == status) {
                                if(memberFund.getLockmoney() > 0){
                                    showUnlockAmountDialog();
                                }
                            } else {
                                // Any other status, such as the 1 set by submitUnlockAmount, opens
                                // the waiting screen with that record as an extra.
                                Intent intent = new Intent(context, UnlockAmountWaitActivity.class);
                                intent.putExtra("UnlockAmount",info);
                                startActivity(intent);
                            }
                        } else { // 空数组
                            // No history at all behaves like a finished request: a positive
                            // deposit shows the dialog.
                            if(memberFund.getLockmoney() > 0){
                                showUnlockAmountDialog();
                            }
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
     * Handles the unlock submission result, with its own spinner shown before the call and hidden
     * after it.
     */
    private class UnlockAmountAddCallback extends BaseCallback {

        private Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }


        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {

                        // The data object is cast but not otherwise used, so a non-object data
                        // field still fails into the catch.
                        JSONObject jsonObject = (JSONObject) baseBean.getData();
                        Intent intent = new Intent(context,UnlockAmountActivity.class);
                        // Passes the deposit as it stands in memberFund when the response arrives,
                        // which is the same value sent in the request unless the figures were
                        // reloaded meanwhile.
                        intent.putExtra("lockmoney",memberFund.getLockmoney());
                        startActivity(intent);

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
     * Animates a fraction from 0 to 1 over 500 ms and writes fraction × end through mDf at each
     * frame, so the text climbs from 0 toward end; for example, end 80 shows 40 at halfway.
     */
    private void animateNumber(final TextView tvCaseNumber, float start, final float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                LogUtils.i("currentValue = " + currentValue);
                // The fraction is widened to double before multiplying, so the product is
                // formatted as a double.
                tvCaseNumber.setText(mDf.format((double) currentValue * end));

            }
        });
        animator.start();
    }

    /**
     * On an ExitEvent, delivered on the main thread, the fund figures are re-fetched if a saved
     * login was parsed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEventBus(ExitEvent event) {
        if(logonUser != null){
            loadMemberFund(logonUser.getT_user_id());
        }
    }

    /**
     * Same reload for a TextEvent, using an overload that shares the name but takes a different
     * event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEventBus(TextEvent event) {
        if(logonUser != null){
            loadMemberFund(logonUser.getT_user_id());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
