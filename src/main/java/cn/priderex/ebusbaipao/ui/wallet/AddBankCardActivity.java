/*
 * Collects a cardholder name and card number and looks up the card's bank from its first six
 * digits. It then checks the final digit against a computed check digit and posts the card to the
 * server to bind it to the logged-in user. The number watcher drives queryBankInfo, whose callback
 * stores the matched BankCardBin and shows the bank name; confirm will not bind until that lookup
 * has succeeded. Both requests send the sessionKey from the ebus_service preferences and parse a
 * BaseBean in which code 1 means success. A successful bind posts a RefreshEvent and closes the
 * screen; failures surface as toasts and message dialogs.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.BankCardBin;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.RefreshEvent;
import cn.priderex.ebusbaipao.util.BankIconLoader;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RentUnlockDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_card_name)
    EditText et_card_name;
    @BindView(R.id.et_card_no)
    EditText et_card_no;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_card_type)
    TextView tv_card_type;

    /**
     * Set only by a successful BIN lookup and cleared when a new lookup starts, when the number
     * drops below six digits or when its bank is not supported; confirm refuses to proceed while
     * it is null.
     */
    private BankCardBin bankCardBin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        initCardNoWatcher();
    }

    /** 标题栏 */
    private void initTitleBar() {
        title_bar.setTitleText("添加银行卡");
        //返回
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBankCardActivity.this.finish();
            }
        });
    }

    /**
     * 银行卡号监听
     */
    private void initCardNoWatcher() {
        et_card_no.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bank is looked up whenever the first six digits change, typed or pasted.
                if (s.length() >= 6 && start < 6) {
                    // Example: pasting 6222021234567890 into an empty box arrives with start 0 and
                    // length 16, so 622202 is queried. Typing a seventh digit arrives with start 6
                    // and sends no query.
                    String bankKey = s.subSequence(0, 6).toString();
                    queryBankInfo(bankKey);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lookup result is dropped once fewer than six digits remain. Typing back up to
                // six digits then arrives with start 5 and triggers a fresh query.
                int length = editable.length();
                if(length < 6){
                    tv_card_type.setText("");
                    bankCardBin = null;
                }
            }
        });
    }

    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //确认
            case R.id.btn_confirm:
                // Both inputs are trimmed, so entries made only of spaces count as empty.
                String cardUser = et_card_name.getText().toString().trim();
                String cardNo = et_card_no.getText().toString().trim();

                if (TextUtils.isEmpty(cardUser)) {
                    ToastUtils.showShortToast("请输入持卡人姓名");
                    break;
                }
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtils.showShortToast("请输入持卡人卡号");
                    break;
                }
                // A number whose lookup failed, is still waiting for its reply or matched no
                // supported bank leaves bankCardBin null and gets the same prompt as an empty
                // number.
                if (bankCardBin == null) {
                    ToastUtils.showShortToast("请输入持卡人卡号");
                    break;
                }

                // cardNo is non-empty here, so these substrings stay in range. For
                // 6222021234567890, the body 622202123456789 goes to calculateCheckDigit and its
                // result must equal the final 0.
                String leftCardNo = cardNo.substring(0,cardNo.length() - 1);
                char result = BankIconLoader.calculateCheckDigit(leftCardNo);
                // A result of 'N' is rejected outright, with the same message as a mismatch.
                if (result == 'N') {
                    showMessageDialog("银行卡不合法,请更换其他银行卡");
                    break;
                }
                LogUtils.i("校验结果为：" + result);
                String rightCardNo = cardNo.substring(cardNo.length() - 1);
                LogUtils.i("银行卡的校验位为："+ rightCardNo);
                if(!rightCardNo.equals(String.valueOf(result))){
                    showMessageDialog("银行卡不合法,请更换其他银行卡");
                    break;
                }

                // With no logged-in user the request is still sent, with an empty userid.
                LoginBean.LogonUserBean logonUser = UserUtils.getLogonUser();
                String userid = "";
                if (logonUser != null) {
                    userid = logonUser.getT_user_id();
                }
                // Province, city and account type are fixed values. Bank name and code come from
                // the stored lookup result, not from the text shown in tv_card_type.
                bindCard(userid, cardUser, "广东", "深圳", bankCardBin.getBank_name(), bankCardBin.getBank_code(), cardNo, "00");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定银行卡
     *
     * @param userid       用户编号
     * @param cardName     银行卡所属用户
     * @param bankProvince 银行卡所属省
     * @param bankCity     银行卡所属市
     * @param bankName     开户银行
     * @param bankCode     银行编号
     * @param accountNo    卡号
     * @param accountType  账户类型
     */
    private void bindCard(String userid, String cardName, String bankProvince, String bankCity, String bankName, String bankCode, String accountNo, String accountType) {
        // With no network nothing is sent and the form stays as entered.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils sp = new SPUtils("ebus_service");
            final String sessionKey = sp.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/UserBankCard";

            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("userid", userid)
                    .addParams("cardname", cardName)
                    .addParams("province", bankProvince)
                    .addParams("city", bankCity)
                    .addParams("bank_name", bankName)
                    .addParams("bank_code", bankCode)
                    .addParams("account_no", accountNo)
                    .addParams("account_type", accountType)
                    .tag(this).url(url).build().execute(new AddBankCardActivity.BindCardCallback());
        }
    }

    /**
     * 查询银行卡信息
     *
     * @param bankKey 银行卡BIN前6位数
     */
    private void queryBankInfo(String bankKey) {
        // Clearing first keeps confirm blocked and the label blank until this lookup's reply
        // arrives, even if an earlier lookup had succeeded.
        bankCardBin = null;
        tv_card_type.setText("");
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // Offline, the user gets both a network toast and a dialog carrying the server error
            // text.
            showMessageDialog(getString(R.string.server_error_msg));
        } else {
            SPUtils sp = new SPUtils("ebus_service");
            final String sessionKey = sp.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/getBankInfo";

            HttpRequestBuilder.post()
                    .addParams("sessionKey", sessionKey)
                    .addParams("bankkey", bankKey)
                    .url(url).tag(this).build().execute(new AddBankCardActivity.BankInfoCallback());
        }
    }

    /**
     * 查询银行卡信息的回调
     */
    private class BankInfoCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        /**
         * A failed request leaves bankCardBin null, as it was set when the query started.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            showMessageDialog(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(Object response, int id) {
            handleBankInfoResponse((String) response, id);
        }

        public void handleBankInfoResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // handleResultCode runs before the success check, so every response code
                    // reaches it.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The list is turned back into JSON text and parsed as BankCardBin
                        // entries; a null list throws here and lands in the catch as a server
                        // error.
                        String jsonStr = baseBean.getList().toString();
                        List<BankCardBin> data = FastJsonUtils.getBeanList(jsonStr, BankCardBin.class);
                        if(data != null && data.size() > 0){
                            // Only the first entry is stored; any further entries are not used.
                            bankCardBin = data.get(0);
                            String bankName = bankCardBin.getBank_name();
                            String bankCode = bankCardBin.getBank_code();
                            // Shows the bank name followed by a fixed savings-card suffix.
                            tv_card_type.setText(bankName + "  储蓄卡");
                        }else{
                            // Success with an empty list means the bank is unsupported.
                            bankCardBin = null;
                            showMessageDialog("对不起，不支持该银行卡，请更换其他银行卡重试");
                        }
                    } else {
                        // A non-success code is shown twice, as a toast and in a dialog, using the
                        // server's message.
                        ToastUtils.showShortToast(msg);
                        showMessageDialog(msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    showMessageDialog(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                showMessageDialog(getString(R.string.server_error_msg));
            }
        }

    }

    /**
     * 绑定银行卡的回调
     */
    private class BindCardCallback extends BaseCallback {
        /**
         * Created with the callback, so each bind request has its own dialog, shown only while
         * that request runs.
         */
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep show and dismiss from running twice on the same dialog.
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
            // Unlike the lookup callback, a failed bind only shows a toast and leaves the screen
            // open for another try.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            handleBindResponse((String) response, id);
        }

        public void handleBindResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        ToastUtils.showShortToast("绑定银行卡成功");

                        //发送刷新事件
                        EventBus.getDefault().post(new RefreshEvent());

                        finish();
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
     * 显示消息提示弹框
     *
     * @param message 消息内容
     */
    private void showMessageDialog(String message) {
        // Each call builds and shows a new dialog, so several failures in a row stack several
        // dialogs.
        final RentUnlockDialog dialog = new RentUnlockDialog(context);
        dialog.show();
        TextView tvMsg = dialog.getWidgetView(R.id.tv_msg);
        TextView tvConfirm = dialog.getWidgetView(R.id.tv_confirm1);
        tvMsg.setText(message);
        tvConfirm.setText("确认");
        // Both buttons only dismiss; the dialog carries no action.
        dialog.setOnDialogLinstener(new RentUnlockDialog.OnDialogLinstener() {
            @Override
            public void onConfirm1(View view) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
    }

}
