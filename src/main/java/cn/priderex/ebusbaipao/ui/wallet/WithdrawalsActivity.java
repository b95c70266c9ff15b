/*
 * Runs the withdrawal screen. On start it fetches the fee and minimum settings, the member's
 * balance and the bank cards, then lets the user type an amount, pick a card and confirm with a
 * six-digit payment password. Pressing confirm checks that an amount was typed, that balance data
 * and a card are loaded and that the amount meets the minimum, then opens the keypad. The typed
 * password is posted to the server, and only a successful reply to that leads to the withdrawal
 * being submitted. The selected card, balance and fee settings are fields shared between the click
 * handlers and three callback classes, so each reply fills in state that later steps read. Request
 * ids tell replies apart inside each callback class, and the same id means different things in
 * different classes.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MemberFund;
import cn.priderex.ebusbaipao.bean.MoneyWithdra;
import cn.priderex.ebusbaipao.event.RefreshEvent;
import cn.priderex.ebusbaipao.util.BankIconLoader;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mock.alipay.PasswordKeypad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现界面
 */
public class WithdrawalsActivity extends BaseActivity {
    @BindView(R.id.tv_surplusmoney)
    TextView tvSurplusmoney;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.rl_select_card)
    RelativeLayout rlSelectCard;
    @BindView(R.id.tv_svr_money)
    TextView tv_svr_money;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.iv_bank_type)
    ImageView ivBankType;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;

    @BindView(R.id.tv_fix_money)
    TextView tv_fix_money;
    @BindView(R.id.tv_svr_money_ratio)
    TextView tv_svr_money_ratio;
    @BindView(R.id.tv_min_with)
    TextView tv_min_with;

    /**
     * Created once in initPasswordKeypad. Its callback starts the password check, and
     * PaymentCallback sets it to the success or failure state from the server replies.
     */
    private PasswordKeypad passwordKeypad;
    /**
     * Stays empty when no user is logged in, and the fund and card requests are still sent with
     * that empty id.
     */
    String userId = "";
    private MemberFund memberFund;
    /**
     * Starts empty and is replaced by the list from the card reply. It is handed whole to the card
     * picker, so the picker gets an empty list if it is opened before that reply arrives.
     */
    List<BankCard> bankCards = new ArrayList<>();
    /**
     * Set to the first card when the list loads, replaced by the picker result, and read when the
     * withdrawal is submitted and passed to the completion screen.
     */
    private BankCard selectedCard;
    private LoginBean.LogonUserBean loginUser;
    /**
     * All three settings are 0 until the config reply sets them. Before then the fee preview shows
     * 0, and any positive amount passes the minimum check.
     */
    private double serviceChargeRatio;//提现手续费比例(%)
    private double fixedServiceCharge;//每笔费用
    private double minimumWithdraw;//最低提现额度

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the title bar, whose right-hand text opens the withdrawal records screen.
        new CustomDialog.Builder(context).setTitle("提现").setRightText("提现记录").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WithdrawalsInfoActivity.class);
                startActivity(intent);
            }
        }).create();
        loadAdvertConfig();
        initPasswordKeypad();
        loginUser = UserUtils.getLogonUser();
        if (loginUser != null) {
            userId = loginUser.getT_user_id();
        }
        loadMemberFund(userId);
        loadBankCards(userId);
        setupAmountWatcher();
    }

    @OnClick({R.id.btn_confirm, R.id.tv_all_amount, R.id.rl_select_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                String amount = etAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showShortToast("请输入提现金额");
                } else if (null == memberFund) {
                    ToastUtils.showShortToast("获取数据失败，请稍候重新");
                } else if (null == selectedCard) {
                    ToastUtils.showShortToast("请选择银行卡");
                } else {
                    if (null == selectedCard) {
                        ToastUtils.showShortToast("请选择银行卡");
                        return;
                    }
                    // An unparsable amount such as "1.2.3" becomes 0 and falls into the silent
                    // branch below, so confirm does nothing and shows no message.
                    double withdrawAmount;
                    try {
                        withdrawAmount = Double.parseDouble(amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                        withdrawAmount = 0d;
                    }

                    if (0d == withdrawAmount) {
                        //金额无效
                    } else {
                        // The test is strict. With a minimum of 10, an amount of 5 shows the
                        // toast, and an amount of 10 opens the keypad.
                        if (minimumWithdraw > withdrawAmount) {
                            ToastUtils.showShortToast("请重新输入提现金额，最低提现金额为" + minimumWithdraw);
                        } else {
                            // 弹出密码键盘输入支付密码
                            passwordKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                        }
                    }
                }
                break;
            case R.id.tv_all_amount:
                if (null == memberFund) {
                    ToastUtils.showShortToast("获取数据失败，请稍候重新");
                    return;
                }
                // Fills the field with the whole balance from the last fund reply. The text
                // watcher then recomputes the fee for that amount.
                double maxAmount = memberFund.getRechargemoney();
                if (maxAmount <= 0) {
                    ToastUtils.showShortToast("对不起，您没有可提现的金额");
                } else {
                    etAmount.setText(mDf.format(maxAmount));
                }
                break;
            case R.id.rl_select_card:
                //选择银行卡
                Intent intent = new Intent(context, SelectBankCardActivity.class);
                // The picker's choice comes back through onActivityResult with result code 2.
                intent.putExtra("mBankCards", (Serializable) bankCards);
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void setupAmountWatcher() {
        // Keeps the confirm button state and the fee preview in step with every edit of the amount
        // field.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables confirm and shows a zero fee.
                if (TextUtils.isEmpty(s.toString())) {
                    btnConfirm.setClickable(false);
                    btnConfirm.setBackgroundResource(R.drawable.shape_rect_green_select);
                    tv_svr_money.setText(mDf.format(0));
                } else {
                    // The amount stays 0 when parsing fails, so the fee line then shows only the
                    // fixed charge.
                    double amount = 0d;
                    try {
                        amount = Double.parseDouble(s + "");
                        // Only a positive amount enables confirm. Zero, negative or unparsable
                        // text disables it and switches it to the other background.
                        if (0 < amount) {
                            btnConfirm.setClickable(true);
                            btnConfirm.setBackgroundResource(R.drawable.btn_login_selector);
                        } else {
                            btnConfirm.setClickable(false);
                            btnConfirm.setBackgroundResource(R.drawable.shape_rect_green_select);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        btnConfirm.setClickable(false);
                        btnConfirm.setBackgroundResource(R.drawable.shape_rect_green_select);
                    }
                    // Fee = amount × ratio% + fixed charge. For example, an amount of 100 with a
                    // ratio of 0.6 and a fixed charge of 2 gives 100 × 0.006 + 2 = 2.6.
                    double serviceCharge = amount * (serviceChargeRatio / 100.0) + fixedServiceCharge;
                    tv_svr_money.setText(mDf.format(serviceCharge));
                }

            }
        });
    }

    /**
     * 选择银行卡页面返回时回调，resultCode 为 2 时 intent 中携带所选的银行卡
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only resultCode is checked, not requestCode. Any code other than 2 leaves the current
        // card and labels as they are.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (resultCode) {
            case 2:
                if (null != intent) {
                    selectedCard = (BankCard) intent.getSerializableExtra("BankCard");
                    if (null != selectedCard) {
                        selectedCard.setHasSelected(true);
                        String bankName = selectedCard.getBank_name();
                        String bankAccountNo = selectedCard.getAccount_no();
                        BankIconLoader.setBankIcon(selectedCard.getBank_code(), ivBankType);
                        tvBankType.setText(bankName);
                        String tail = "";
                        // The tail is shown only for numbers longer than four characters. For
                        // example, "1234567890" shows 尾号7890, while a four-digit number leaves
                        // tvBankNo with its previous text.
                        if (null != bankAccountNo && bankAccountNo.length() > 4) {
                            tail = bankAccountNo.substring(bankAccountNo.length() - 4, bankAccountNo.length());
                            tvBankNo.setText("尾号" + tail);
                        }
                        // Clears every flag, then flags each card whose account_no equals the
                        // chosen one, so the list sent to the picker next time marks the current
                        // choice.
                        if (null != bankCards) {
                            for (int i = 0; i < bankCards.size(); i++) {
                                BankCard bankCard = bankCards.get(i);
                                bankCard.setHasSelected(false);
                                String accountNo = bankCard.getAccount_no();
                                if (null != bankAccountNo && bankAccountNo.equals(accountNo)) {
                                    bankCard.setHasSelected(true);
                                }
                            }

                        }
                    } else {
                        // A code-2 result with no card resets the labels and the selection, so
                        // confirm will ask for a card again.
                        tvBankType.setText("选择银行卡");
                        tvBankNo.setText("");
                        selectedCard = null;
                    }
                }

                break;
        }
    }


    private void loadMemberFund(String userId) {
        // Offline, only a toast is shown and memberFund stays null, so confirm and the "all
        // amount" shortcut report a data failure.
        if (!NetworkUtils.isConnected()) {
            // 显示网络连接错误
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils util = new SPUtils("ebus_service");
            // The session key is read from the shared preference file and sent with every request
            // on this screen.
            String sessionKey = util.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/Users/getMoneyByUserId";
            // Id 1 routes the reply in DataCallback to the balance branch of handleBaseBean.
            HttpRequestBuilder.get()
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_user_id", userId)
                    .id(1).url(url).tag(WithdrawalsActivity.this).build().execute(new DataCallback());
        }
    }

    /**
     * Public so the refresh event can reload the cards. Id 3 routes the reply to the card branch,
     * which replaces bankCards.
     */
    public void loadBankCards(String userId) {
        if (!NetworkUtils.isConnected()) {
            // 显示网络连接错误
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils util = new SPUtils("ebus_service");
            String sessionKey = util.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/AppUser/getUserBankCards";
            HttpRequestBuilder.get()
                    .addParams("sessionKey", sessionKey)
                    .addParams("uid", userId)
                    .id(3).url(url).tag(WithdrawalsActivity.this).build().execute(new DataCallback());
        }
    }


    /**
     * 处理数据接口返回的数据
     *
     * @param baseBean
     * @param id
     * @throws Exception
     */
    private void handleBaseBean(BaseBean baseBean, int id) throws Exception {
        // Applies a successful DataCallback reply by id: 1 fills memberFund and the balance label,
        // and 3 fills bankCards and picks the default card.
        switch (id) {
            case 1:
                // If data has another shape, the cast throws, and the caller's catch turns that
                // into a generic server error toast.
                JSONObject data = (JSONObject) baseBean.getData();
                memberFund = FastJsonUtils.getSingleBean(data.toString(), MemberFund.class);
                if (null != memberFund) {
                    // The balance shown here is the same value the "all amount" shortcut and the
                    // submission later use.
                    double maxAmount = memberFund.getRechargemoney();
                    tvSurplusmoney.setText(mDf.format(maxAmount));
                }
                break;
            case 3:
                JSONArray cardArray = (JSONArray) baseBean.getList();
                bankCards = FastJsonUtils.getBeanList(cardArray.toString(), BankCard.class);

                // A non-empty list always selects its first card, overriding any choice made
                // earlier in the picker. An empty list leaves the previous selection and labels
                // unchanged.
                if (null != bankCards && bankCards.size() > 0) {
                    selectedCard = bankCards.get(0);
                    selectedCard.setHasSelected(true);
                    String bankName = selectedCard.getBank_name();
                    String bankAccountNo = selectedCard.getAccount_no();
                    BankIconLoader.setBankIcon(selectedCard.getBank_code(), ivBankType);
                    tvBankType.setText(bankName);
                    String tail = "";
                    if (null != bankAccountNo && bankAccountNo.length() > 4) {
                        tail = bankAccountNo.substring(bankAccountNo.length() - 4, bankAccountNo.length());
                        tvBankNo.setText("尾号" + tail);
                    }
                }

                break;
        }
    }

    /**
     * 初始化密码输入控件
     */
    private void initPasswordKeypad() {
        passwordKeypad = new PasswordKeypad();
        // The keypad reports completion once six characters have been entered.
        passwordKeypad.setPasswordCount(6);
        passwordKeypad.setCallback(new com.mock.alipay.Callback() {

            @Override
            public void onPasswordCorrectly() {
                passwordKeypad.dismiss();
            }

            @Override
            public void onInputCompleted(CharSequence password) {
                String phone = "";
                if (loginUser != null) {
                    phone = loginUser.getMobile();
                }
                verifyPayPassword(phone, password + "");
            }

            @Override
            public void onForgetPassword() {
                // Opens the screen for setting the payment password, leaving the keypad and this
                // screen in place.
                Intent intent = new Intent(context, SetPayPwdActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 验证支付密码是否正确
     */
    private void verifyPayPassword(String phone, String psw) {
        // Offline, the keypad is put in its failed state with the network message so the user can
        // try again.
        if (!NetworkUtils.isConnected()) {
            // 显示网络连接错误
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            passwordKeypad.setPasswordState(false);
            passwordKeypad.setPasswordState(false, getString(R.string.net_error_msg));
        } else {
            SPUtils util = new SPUtils("ebus_service");
            String sessionKey = util.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/AppUser/ChangePayPsw";
            // Posted with id 1, which PaymentCallback treats as the password check. Its success
            // triggers submitWithdrawal.
            HttpRequestBuilder.post().url(url).addParams("sessionKey", sessionKey)
                    .addParams("phone", phone)
                    .addParams("extendone", psw)
                    .id(1)
                    .tag(WithdrawalsActivity.this)
                    .build().execute(new PaymentCallback());
        }
    }

    private void submitWithdrawal(double amount, double remainAmount, String tCardId) {
        // Builds a JSON body with the amount, the balance as last loaded (not reduced by the
        // amount) and the card id. Unlike the other requests, this one puts the session key in the
        // query string.
        if (!NetworkUtils.isConnected()) {
            // 显示网络连接错误
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            MoneyWithdra moneyWithdra = new MoneyWithdra();
            moneyWithdra.setT_user_id(userId);
            moneyWithdra.setMoney(amount);
            moneyWithdra.setSurplusmoney(remainAmount);
            moneyWithdra.setT_card_id(tCardId);

            SPUtils util = new SPUtils("ebus_service");
            String sessionKey = util.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/Moneywith/addmoneydra?sessionKey=" + sessionKey;

            Object json = JSONObject.toJSON(moneyWithdra);
            // Id 2 makes PaymentCallback open the completion screen when the server accepts the
            // request.
            HttpRequestBuilder.postString()
                    .url(url)
                    .content(json.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .id(2).tag(WithdrawalsActivity.this).build().execute(new PaymentCallback());
        }
    }

    /**
     * 网络请求，获取提现配置信息
     */
    public void loadAdvertConfig() {
        // Asks for three named settings in one call. BannerCallback matches the replies by
        // call_index, not by position.
        if (!NetworkUtils.isConnected()) {
            // 显示网络连接错误
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils util = new SPUtils("ebus_service");
            String sessionKey = util.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";
            HttpRequestBuilder.get()
                    .url(url)
                    .addParams("call_index", "minimum_money,fixed_service_charge,service_charge")
                    .tag(WithdrawalsActivity.this).build().execute(new BannerCallback());
        }
    }

    /**
     * Shared by the fund and card requests. Each instance creates its own progress dialog, shows
     * it before the request and dismisses it afterwards, so each load gets its own dialog.
     */
    private class DataCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleDataResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Transport failures show only a toast. The field the request would have filled keeps
            // its previous value.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleDataResponse(String response, int id) {
            try {
                // Code 1 means success. Any other code shows the server's message, and a parse
                // failure or an exception from handleBaseBean shows the generic error.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != baseBean) {
                    int resultCode = baseBean.getCode();
                    final String resultMsg = baseBean.getMessage();
                    // Called for every result code, before the success check.
                    UserUtils.handleResultCode(WithdrawalsActivity.this.context, resultCode);

                    if (1 == resultCode) {
                        handleBaseBean(baseBean, id);
                    } else {
                        ToastUtils.showShortToast(resultMsg);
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
     * Handles both payment steps: id 1 is the password check and id 2 is the withdrawal
     * submission. A failure in either step puts the keypad in its failed state with a message.
     */
    private class PaymentCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handlePaymentResponse((String) response, id);
        }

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
            passwordKeypad.setPasswordState(false);
            passwordKeypad.setPasswordState(false, getString(R.string.server_error_msg));
        }

        public void handlePaymentResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int resultCode = baseBean.getCode();
                    final String resultMsg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, resultCode);

                    if (1 == resultCode) {
                        // The amount, fund and card are read again when the reply arrives, so they
                        // reflect the field as it is now, not as it was when confirm was pressed.
                        String amount = etAmount.getText().toString().trim();
                        if (TextUtils.isEmpty(amount)) {
                            ToastUtils.showShortToast("请输入提现金额");
                        } else if (null == memberFund) {
                            ToastUtils.showShortToast("获取数据失败，请稍候重新");
                        } else if (null == selectedCard) {
                            ToastUtils.showShortToast("请选择银行卡");
                        } else {
                            switch (id) {
                                case 1:
                                    //密码验证通过，提交提现申请
                                    double withdrawAmount = Double.parseDouble(amount);
                                    double remainAmount = memberFund.getRechargemoney();
                                    submitWithdrawal(withdrawAmount, remainAmount, selectedCard.getT_card_id());
                                    break;
                                case 2:
                                    //提现申请成功
                                    passwordKeypad.setPasswordState(true);

                                    Intent intent = new Intent(context, WithdrawalsCompleteActivity.class);
                                    intent.putExtra("amount", amount);
                                    intent.putExtra("MemberFund", memberFund);
                                    intent.putExtra("BankCard", selectedCard);
                                    startActivity(intent);
                                    WithdrawalsActivity.this.finish();
                                    break;

                            }
                        }
                    } else {
                        // Failure codes show the server message both as a toast and inside the
                        // keypad, so the user can re-enter the password.
                        ToastUtils.showShortToast(resultMsg);
                        passwordKeypad.setPasswordState(false);
                        passwordKeypad.setPasswordState(false, resultMsg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    passwordKeypad.setPasswordState(false);
                    passwordKeypad.setPasswordState(false, getString(R.string.server_error_msg));
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                passwordKeypad.setPasswordState(false);
                passwordKeypad.setPasswordState(false, getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * Applies the withdrawal settings. Each reply entry carries a key in call_index and its value
     * as text in event_data.
     */
    private class BannerCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleBannerResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // Unlike DataCallback, this callback checks that the activity is not finishing before
            // it dismisses the dialog.
            if (!context.isFinishing() && null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(getString(R.string.server_error_msg));
        }

        public void handleBannerResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != baseBean) {
                    int resultCode = baseBean.getCode();
                    final String resultMsg = baseBean.getMessage();

                    if (1 == resultCode) {
                        // A null call_index makes the String switch throw, as does an unparsable
                        // value. Both are caught below, which only logs: the remaining entries are
                        // skipped, entries already applied stay set, and no toast is shown.
                        JSONArray configArray = (JSONArray) baseBean.getList();
                        List<Banner> configList = FastJsonUtils.getBeanList(configArray.toString(), Banner.class);
                        if (configList != null && configList.size() > 0) {
                            for (int i = 0; i < configList.size(); i++) {
                                Banner banner = configList.get(i);
                                String field = banner.getCall_index();
                                String value = banner.getEvent_data();
                                // Unknown keys are ignored. A key that appears twice ends with the
                                // value from its last entry.
                                switch (field) {
                                    case "minimum_money":
                                        //最低提现额度
                                        minimumWithdraw = Double.parseDouble(value);
                                        tv_min_with.setText(mDf.format(minimumWithdraw));
                                        break;
                                    case "fixed_service_charge":
                                        //每笔费用
                                        fixedServiceCharge = Double.parseDouble(value);
                                        tv_fix_money.setText(mDf.format(fixedServiceCharge));
                                        break;
                                    case "service_charge":
                                        //提现手续费（％）
                                        serviceChargeRatio = Double.parseDouble(value);
                                        tv_svr_money_ratio.setText(mDf.format(serviceChargeRatio) + "%");
                                        break;
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(resultMsg);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.server_error_msg));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        //收到事件后刷新银行卡列表
        if (loginUser != null) {
            loadBankCards(loginUser.getT_user_id());
        }
    }

}
