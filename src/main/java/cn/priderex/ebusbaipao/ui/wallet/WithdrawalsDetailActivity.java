/*
 * Shows the progress of one withdrawal record as a three-step timeline. initData takes the record
 * passed in the Intent and calls loadDetail with its id. loadDetail sends the session key and id
 * to the server with a DetailCallback. That callback shows a progress dialog around the request,
 * parses the reply into a bank card and a list of withdrawal records, and hands them to
 * showDetail. showDetail fills in the amount and times and colours the second and third steps
 * according to the record's status.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MoneyWithdra;
import cn.priderex.ebusbaipao.util.BankIconLoader;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 明细
 */

public class WithdrawalsDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.v_point_1)
    View vPoint1;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step1_time)
    TextView tvStep1Time;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.v_point_2)
    View vPoint2;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step2_time)
    TextView tvStep2Time;
    @BindView(R.id.v_line3)
    View vLine3;
    @BindView(R.id.v_point_3)
    View vPoint3;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.tv_step3_time)
    TextView tvStep3Time;
    @BindView(R.id.tv_with_amount)
    TextView tvWithAmount;
    @BindView(R.id.iv_bank_type)
    ImageView ivBankType;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.ll_step3)
    LinearLayout llStep3;

    /**
     * Set from the logged-in user in initData; stays empty when no user is logged in.
     */
    String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawals_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The Intent must carry a MoneyWithdra extra, because its id is read straight away to
            // start the request.
            MoneyWithdra moneyWithdra = (MoneyWithdra) intent.getSerializableExtra("MoneyWithdra");
            loadDetail(moneyWithdra.getT_moneywithdra_id());
        }
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        if (user != null)
            userId = user.getT_user_id();

        titleBar.setTitleText("记录详情");
        // The title bar's back view just closes this screen.
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Without a connection, only a toast is shown and no request is sent. The timeline then keeps
     * its layout defaults.
     */
    public void loadDetail(String tid) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key is read from the "ebus_service" preferences on every call and sent
            // together with the record id.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Moneywith/getmoneydradetails";
            HttpRequestBuilder.newRequest().addParam("sessionKey", sessionKey)
                    .addParam("tid", tid)
                    .id(3).tag(this).url(url)
                    .build()
                    .execute(new DetailCallback());
        }
    }

    /**
     * Handles the detail request. The progress dialog is created together with the callback.
     * onBefore shows it only if it is hidden, and onAfter dismisses it only if it is showing.
     */
    private class DetailCallback extends BaseCallback {

        Dialog dialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            // The response is cast to String, so the callback expects the raw body text.
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Request failures print the trace and show the generic server error toast; nothing on
         * screen changes.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Code 1 is success. In that case the data field is read as one BankCard and the list
         * field as MoneyWithdra records. Any other code shows the server's message, and a body
         * that parses to no bean shows the generic error.
         */
        public void parseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // The code is handed to handleResultCode before the success check, so it sees
                    // failure codes as well as 1.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        Object data = baseBean.getData();
                        Object list = baseBean.getList();
                        // If data or list is absent, toString throws. The catch below then turns
                        // that into the generic server error toast.
                        BankCard bankCard = FastJsonUtils.getSingleBean(data.toString(), BankCard.class);
                        List<MoneyWithdra> moneyWithdraList = FastJsonUtils.getBeanList(list.toString(), MoneyWithdra.class);
                        showDetail(moneyWithdraList, bankCard);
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

    private void showDetail(List<MoneyWithdra> moneyWithdraList, BankCard bankCard) {
        if (moneyWithdraList != null && moneyWithdraList.size() > 0) {
            // Only the first record is shown. A null or empty list leaves the screen untouched.
            MoneyWithdra moneyWithdra = moneyWithdraList.get(0);
            if (moneyWithdra != null) {
                int status = moneyWithdra.getStatus();
                double money = moneyWithdra.getMoney();
                String step1Time = moneyWithdra.getCreated_at();
                String step2Time = moneyWithdra.getStatus_at();
                // Step 1 shows the creation time and step 2 the status time; step 3's time is
                // never set here.
                tvStep1Time.setText(TimeUtils.formatTime(step1Time));
                tvStep2Time.setText(TimeUtils.formatTime(step2Time));

                tvWithAmount.setText(mDf.format(money));

                // Status 0 and -1 hide the third step, so the timeline ends at review, grey for
                // pending and red for rejected. Status 1, 2 and 3 mark step 2 green and show step
                // 3 in grey, green or red respectively. Any status outside these five values
                // leaves steps 2 and 3 as the layout set them.
                switch (status) {
                    case 0:// -> 审核中;
                        //未审核
                        vPoint2.setBackgroundResource(R.drawable.rent_shape_oval_gray2);
                        vLine2.setBackgroundResource(R.color.color_text_gary2);
                        tvStep2.setText("管理员审核中");
                        tvStep2.setTextColor(getResources().getColor(R.color.color_text_gary));
                        llStep3.setVisibility(View.GONE);
                        break;
                    case 1:// -> 审核通过;
                        vPoint2.setBackgroundResource(R.drawable.rent_shape_oval_green);
                        vLine2.setBackgroundResource(R.color.color_green_normal);
                        tvStep2.setText("管理员审核通过");
                        tvStep2.setTextColor(getResources().getColor(R.color.color_text_black));
                        llStep3.setVisibility(View.VISIBLE);

                        vPoint3.setBackgroundResource(R.drawable.rent_shape_oval_gray2);
                        vLine3.setBackgroundResource(R.color.color_text_gary);
                        tvStep3.setText("银行处理中");
                        tvStep3.setTextColor(getResources().getColor(R.color.color_text_gary));
                        break;
                    case 2:// -> 提现成功;
                        vPoint2.setBackgroundResource(R.drawable.rent_shape_oval_green);
                        vLine2.setBackgroundResource(R.color.color_green_normal);
                        tvStep2.setText("管理员审核通过");
                        tvStep2.setTextColor(getResources().getColor(R.color.color_text_black));
                        llStep3.setVisibility(View.VISIBLE);

                        vPoint3.setBackgroundResource(R.drawable.rent_shape_oval_green);
                        vLine3.setBackgroundResource(R.color.color_green_normal);
                        tvStep3.setText("银行处理完成，提现成功");
                        tvStep3.setTextColor(getResources().getColor(R.color.color_text_black));
                        break;
                    case 3:// -> 银行处理失败;
                        vPoint2.setBackgroundResource(R.drawable.rent_shape_oval_green);
                        vLine2.setBackgroundResource(R.color.color_green_normal);
                        tvStep2.setText("管理员审核通过");
                        tvStep2.setTextColor(getResources().getColor(R.color.color_text_black));
                        llStep3.setVisibility(View.VISIBLE);

                        vPoint3.setBackgroundResource(R.drawable.shape_oval_red);
                        vLine3.setBackgroundResource(R.color.color_text_red);
                        tvStep3.setText("银行处理不成功，提现失败");
                        tvStep3.setTextColor(getResources().getColor(R.color.color_text_red));
                        break;
                    case -1:// -> 审核不通过
                        vPoint2.setBackgroundResource(R.drawable.shape_oval_red);
                        vLine2.setBackgroundResource(R.color.color_text_red);
                        tvStep2.setText("管理员审核不通过，提现失败");
                        tvStep2.setTextColor(getResources().getColor(R.color.color_text_red));
                        llStep3.setVisibility(View.GONE);
                        break;
                }

                if (bankCard != null) {
                    String bankName = bankCard.getBank_name();
                    String bankCode = bankCard.getBank_code();
                    String accountNo = bankCard.getAccount_no();
                    // The masked number needs more than six characters: "1234567" shows "尾号4567",
                    // while a six-character number leaves tvBankNo unchanged. Bank name and icon
                    // are set in either case.
                    if (accountNo != null && accountNo.length() > 6) {
                        accountNo = accountNo.substring(accountNo.length() - 4, accountNo.length());
                        tvBankNo.setText("尾号" + accountNo);
                    }
                    tvBankType.setText(bankName);
                    BankIconLoader.loadIcon(bankCode, ivBankType);
                }
            }
        }
    }

}
