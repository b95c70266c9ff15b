/*
 * Tests the charge-invoice list. Its rows come from the store's charge orders, and the next button
 * opens a dialog whose two confirm buttons lead to the normal and the special invoice screens. The
 * intent sent to either screen carries the summed amount of the chosen orders, business type 3 and
 * their request ids in list order.
 */
package cn.priderex.ebusbaipao.charge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.InvoiceChargeActivity;
import cn.priderex.ebusbaipao.ui.main.NewInvoiceNormalActivity;
import cn.priderex.ebusbaipao.ui.main.NewInvoiceSpecialActivity;

import static org.junit.Assert.assertEquals;

/** Job "Charge invoices": choose orders, select all, next opens the invoice screen with the amount. */
public class ChargeInvoiceTest extends ChargeTestBase {

    /**
     * Waits until the adapter holds the expected number of orders and all of them are laid out as
     * children, so that row() can reach each one.
     */
    private InvoiceChargeActivity openInvoices(int orders) {
        InvoiceChargeActivity invoices = start(InvoiceChargeActivity.class, null);
        RecyclerView list = invoices.findViewById(R.id.rv_list);
        waitFor(() -> rows(list) == orders && list.getChildCount() >= orders);
        return invoices;
    }

    @Test
    public void chosenOrdersOrAllOfThemGoToTheInvoiceScreen() {
        // The copy 9502, with a fee of 20.0, is listed above 9501, so row 0 shows 20.00 and row 1
        // is 9501 at 11.90.
        synchronized (store) {
            JSONObject second = (JSONObject) record("chargeOrders", "e_charge_request_id", "9501").clone();
            second.put("e_charge_request_id", "9502");
            second.put("created_at", "2018-03-20 10:00:00");
            second.put("real_fee", 20.0);
            store.chargeOrders.add(second);
        }
        InvoiceChargeActivity invoices = openInvoices(2);
        RecyclerView list = invoices.findViewById(R.id.rv_list);
        assertEquals("20.00", text(row(list, 0, R.id.ll_root), R.id.tv_money));
        assertEquals("国贸充电站", text(row(list, 1, R.id.ll_root), R.id.tv_car_number));

        ((CheckBox) row(list, 1, R.id.cb_item_checked)).setChecked(true);
        // With only row 1 ticked, the amount is 11.9 and request_ids is [9501]; tv_confirm2 leads
        // to the normal invoice screen.
        tap(invoices.findViewById(R.id.tv_next));
        latestDialogView().findViewById(R.id.tv_confirm2).performClick();
        Intent normal = nextStarted(invoices);
        assertEquals(NewInvoiceNormalActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals(11.9, normal.getDoubleExtra("invoiceAmount", 0), 0.001);
        assertEquals(3, normal.getIntExtra("buss_type", 0));
        assertEquals(Arrays.asList("9501"), normal.getStringArrayListExtra("request_ids"));

        ((CheckBox) invoices.findViewById(R.id.cb_bottom_checked)).setChecked(true);
        // The bottom box selects every row: 20.0 + 11.9 = 31.9, with ids in list order 9502, 9501;
        // tv_confirm1 leads to the special invoice screen.
        tap(invoices.findViewById(R.id.tv_next));
        latestDialogView().findViewById(R.id.tv_confirm1).performClick();
        Intent special = nextStarted(invoices);
        assertEquals(NewInvoiceSpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(31.9, special.getDoubleExtra("invoiceAmount", 0), 0.001);
        assertEquals(Arrays.asList("9502", "9501"), special.getStringArrayListExtra("request_ids"));
    }

    @Test
    public void nothingChosenOrNothingToInvoiceIsRefused() {
        InvoiceChargeActivity invoices = openInvoices(1);
        // With no row chosen, the amount is 0 and the normal invoice path refuses.
        tap(invoices.findViewById(R.id.tv_next));
        latestDialogView().findViewById(R.id.tv_confirm2).performClick();
        waitForToast("开具发票的金额为0");

        // Emptying the orders makes the list show its empty view, and the special invoice path
        // then refuses with a toast.
        synchronized (store) {
            store.chargeOrders.clear();
        }
        InvoiceChargeActivity empty = start(InvoiceChargeActivity.class, null);
        waitFor(() -> showsEmptyView(empty.findViewById(R.id.rv_list)));
        tap(empty.findViewById(R.id.tv_next));
        latestDialogView().findViewById(R.id.tv_confirm1).performClick();
        waitForToast("数据为空");
    }
}
