package cn.priderex.ebusbaipao.ui.rentacar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

/**
 * Hands a signed Alipay order ("alipay"; rentals add "requestId") to Alipay and shows how it
 * ended. Alipay is a billing service that cannot be reached from here: it answers that the
 * order was not paid, so the screen shows the unpaid result and the order stays payable. (A paid
 * answer would post DismissEvent / ExitEvent / TextEvent "ZFBCZ" to the paying screens; that
 * never happens here.)
 */
public class RentAlipayActivity extends BaseActivity {

    /** Alipay's result code for "not paid" (user left the cashier / no Alipay). */
    public static final String RESULT_NOT_PAID = "6001";

    private String mOrderInfo;
    private String mRequestId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_alipay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mOrderInfo = getIntent().getStringExtra("alipay");
        mRequestId = getIntent().getStringExtra("requestId");
        new CustomDialog.Builder(context).setTitle("支付宝支付").create();

        TextView tvResult = (TextView) findViewById(R.id.tv_pay_result);
        TextView tvAmount = (TextView) findViewById(R.id.tv_pay_amount);
        TextView tvTip = (TextView) findViewById(R.id.tv_pay_tip);
        findViewById(R.id.tv_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a null or empty order string, Alipay is never called and the screen shows a plain
        // failure.
        if (TextUtils.isEmpty(mOrderInfo)) {
            tvResult.setText("支付失败");
            tvTip.setText("未获取到支付订单，请返回重试");
            ToastUtils.showShortToast("支付失败");
            return;
        }
        // The amount line is filled only when the order string carries total_amount.
        String amount = field(mOrderInfo, "total_amount");
        if (!TextUtils.isEmpty(amount)) {
            tvAmount.setText("订单金额：¥" + amount);
        }
        // pay always answers RESULT_NOT_PAID, so the unpaid texts follow unconditionally.
        pay(mOrderInfo);
        tvResult.setText("支付未完成");
        // No requestId means a top-up (充值); with one, a rental order that stays payable.
        tvTip.setText(TextUtils.isEmpty(mRequestId)
                ? "支付宝未完成支付，本次充值未到账"
                : "支付宝未完成支付，订单仍待支付，请返回选择其他支付方式");
        ToastUtils.showShortToast("支付未完成");
    }

    /** The Alipay cashier: not reachable here, it reports the order as not paid. */
    private String pay(String orderInfo) {
        return RESULT_NOT_PAID;
    }

    /** A value of the order string, e.g. total_amount in its biz_content JSON or as key=value. */
    private static String field(String orderInfo, String name) {
        // Example: "total_amount":"12.50" and total_amount=12.50 both give 12.50. The value stops
        // at the first character outside [0-9A-Za-z._-], and the first match wins.
        Matcher m = Pattern.compile("\"?" + name + "\"?\\s*[:=]\\s*\"?([0-9A-Za-z._-]+)").matcher(orderInfo);
        return m.find() ? m.group(1) : null;
    }
}
