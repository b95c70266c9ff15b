/*
 * Pays a charging reservation whose order arrives whole in the intent, with no server lookup.
 * loadOrder sets up the title bar and passes the reservation's id, trade number and total fee to
 * the inherited showOrder. onPaid marks the local copy as paid before handing it to the
 * reservation screen.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.widget.TitleBar;

/**
 * 预约支付: pays the fee of a charging reservation (extra "PreChargOrder", from the pile screen or
 * the home tile). Paid: the reservation screen opens with the order.
 */
public class PreChargedOrderPayActivity extends BaseChargePayActivity {

    TitleBar titleBar;
    TextView tv_usable_score;

    private PreChargOrder preChargOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_charged_order_pay;
    }

    @Override
    protected String busType() {
        // Business type 4, where a finished charge uses 3; together with payAction it tells the
        // payment which kind of order is paid.
        return "4";
    }

    @Override
    protected String payAction() {
        return "preChargeAppPrePay";
    }

    @Override
    protected void loadOrder() {
        titleBar.setTitleText("预约支付");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preChargOrder = (PreChargOrder) getIntent().getSerializableExtra("PreChargOrder");
        // Without the extra, no order is shown and onPaid only closes the screen.
        if (preChargOrder != null) {
            showOrder(preChargOrder.getE_precharge_request_id(), preChargOrder.getTrade_no(), preChargOrder.getTotal_fee());
        }
    }

    @Override
    protected void showUsableScore(double usableScore) {
        tv_usable_score.setText(df.format(usableScore));
    }

    @Override
    protected void onPaid() {
        if (preChargOrder != null) {
            // Set on the local copy only, so the reservation screen receives the order already
            // marked as paid.
            preChargOrder.setPaystatus(1);
            Intent intent = new Intent(context, ChargeReserveActivity.class);
            intent.putExtra("PreChargOrder", preChargOrder);
            startActivity(intent);
        }
        finish();
    }
}
