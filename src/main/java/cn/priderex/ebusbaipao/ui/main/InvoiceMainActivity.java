/*
 * Invoice hub screen whose rows each route a click to another activity; it holds no state beyond
 * the bound row views.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;

/**
 * Description:开发票的主页面，从这里进入开发票，开发票历史记录，各种发票列表页面
 */

public class InvoiceMainActivity extends BaseActivity {

    @BindView(R.id.rl_invoice_history)
    RelativeLayout rl_invoice_history;
    @BindView(R.id.rl_invoice_rentcar)
    RelativeLayout rl_invoice_rentcar;
    @BindView(R.id.rl_invoice_trip)
    RelativeLayout rl_invoice_trip;
    @BindView(R.id.rl_invoice_charge)
    RelativeLayout rl_invoice_charge;
    @BindView(R.id.rl_invoice_service)
    RelativeLayout rl_invoice_service;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the title step runs, since the rows need no data before clicks arrive.
        initTitleBar();
    }


    private void initTitleBar() {
        CustomDialog customDialog=new CustomDialog.Builder(context).setTitle("开发票").create();
    }

    /**
     * All five rows share this handler and are told apart by view id. Rent-car opens
     * InvoiceRentcarActivity, charge opens InvoiceChargeActivity and history opens
     * NewInvoiceHistoryActivity.
     */
    @OnClick({R.id.rl_invoice_history, R.id.rl_invoice_rentcar, R.id.rl_invoice_trip, R.id.rl_invoice_charge, R.id.rl_invoice_service})
    public void onViewClicked(View view) {
        // Starts null and is assigned only inside a branch, right before startActivity, so it
        // never outlives one click.
        Intent intent=null;
        switch (view.getId()) {
            case R.id.rl_invoice_rentcar:
                intent =new Intent(context,InvoiceRentcarActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_invoice_trip:
                break;
            case R.id.rl_invoice_charge:
                intent =new Intent(context,InvoiceChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_invoice_service:
                break;
            case R.id.rl_invoice_history:
                intent =new Intent(context,NewInvoiceHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }
}
