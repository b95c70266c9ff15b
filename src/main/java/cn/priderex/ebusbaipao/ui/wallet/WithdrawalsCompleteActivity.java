/*
 * Shows the result of a withdrawal request. On start it reads the amount and bank card from the
 * launching Intent and fills the amount, bank name, bank icon and masked card number. Pressing
 * confirm posts an ExitEvent on the EventBus instance and then closes this screen.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MemberFund;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.util.BankIconLoader;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.bus.EventBus;

/**
 * 提现申请完成页面
 */

public class WithdrawalsCompleteActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_bank_type)
    ImageView ivBankType;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.tv_with_amount)
    TextView tvWithAmount;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Filled from the logged-in user in initData; stays an empty string when no user is logged in.
     */
    String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawals_complete;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        if (user != null)
            userId = user.getT_user_id();


        titleBar.setTitleText("提现");
        Intent intent = getIntent();
        if (intent != null) {
            // amount arrives as a string and must parse as a double, otherwise parseDouble throws
            // NumberFormatException. A null amount skips the text entirely. The amount is then
            // formatted with the base class's mDf.
            String amount = intent.getStringExtra("amount");
            MemberFund memberFund = (MemberFund) intent.getSerializableExtra("MemberFund");
            BankCard bankCard = (BankCard) intent.getSerializableExtra("BankCard");
            if (amount != null) {
                tvWithAmount.setText(mDf.format(Double.parseDouble(amount)));
            }
            if (bankCard != null) {
                String bankName = bankCard.getBank_name();
                String bankNo = bankCard.getAccount_no();
                // The bank icon is chosen by the card's bank code, not by its name.
                BankIconLoader.loadIcon(bankCard.getBank_code(), ivBankType);
                tvBankType.setText(bankName);
                // Only the last four characters are shown, so "1234567890" becomes "尾号7890". A
                // number of four characters or fewer leaves tvBankNo with whatever text the layout
                // gave it.
                if (bankNo != null && bankNo.length() > 4) {
                    bankNo = bankNo.substring(bankNo.length() - 4, bankNo.length());
                    tvBankNo.setText("尾号" + bankNo);
                }
            }
        }

    }


    @OnClick({R.id.btn_confirm, R.id.tv_bank_type})
    public void onViewClicked(View view) {
        // The same handler serves both ids bound by @OnClick, so it switches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.tv_bank_type:
                break;
            case R.id.btn_confirm:
                // The ExitEvent is posted before finish(), while this activity is still running.
                EventBus.getInstance().post(
                        new ExitEvent()
                );
                finish();
                break;
        }
    }
}
