/*
 * Robolectric tests of rental invoicing on `InvoiceRentcarActivity`, which lists two invoiceable
 * orders: 粤B12345 at 68.0 (order 9601) and 粤B67890 at 150.0. Each test waits for both rows, checks
 * rows or the select-all box, taps 下一步 and picks the invoice kind in the dialog. It then checks
 * the intent handed to the form. The intent carries the summed amount in `invoiceAmount`, the
 * business type in `buss_type` and the chosen order ids in `request_ids`. One test fills in and
 * submits the normal form, then checks that only the chosen order is marked invoiced.
 */
package cn.priderex.ebusbaipao.rent;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.InvoiceRentcarActivity;
import cn.priderex.ebusbaipao.ui.main.NewInvoiceNormalActivity;
import cn.priderex.ebusbaipao.ui.main.NewInvoiceSpecialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Rental invoices: choose orders, select all, apply" (InvoiceRentcarActivity). */
public class RentInvoiceTest extends RentTestBase {

    private InvoiceRentcarActivity invoices() {
        InvoiceRentcarActivity screen = start(InvoiceRentcarActivity.class, null);
        // The list loads after the screen starts, so the helper waits until both orders have rows.
        waitFor(() -> list(screen).getChildCount() == 2);
        return screen;
    }

    private static RecyclerView list(InvoiceRentcarActivity screen) {
        return screen.findViewById(R.id.rv_list);
    }

    /** 下一步 and the invoice kind in the dialog (tv_confirm1 special, tv_confirm2 normal). */
    private static void next(InvoiceRentcarActivity screen, int kind) {
        // Opens the kind dialog, then taps the given button in the newest dialog.
        click(screen.findViewById(R.id.tv_next));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(kind).performClick();
    }

    @Test
    public void chosenOrderIsInvoiced() {
        InvoiceRentcarActivity screen = invoices();
        // Each row shows a plate and an amount, so both orders appear in the list's texts.
        assertTrue(texts(list(screen)).containsAll(Arrays.asList("粤B12345", "68.0", "粤B67890", "150.0")));
        ((CheckBox) list(screen).getChildAt(rowOf(screen, "粤B12345")).findViewById(R.id.cb_item_checked)).setChecked(true);
        next(screen, R.id.tv_confirm2);
        Intent toForm = nextStarted(screen);
        // Only the checked row counts, so the amount is 68.0 rather than 218.0.
        assertEquals(68.0, toForm.getDoubleExtra("invoiceAmount", 0), 0.001);
        // The intent carries business type 1.
        assertEquals(1, toForm.getIntExtra("buss_type", 0));
        assertEquals(Collections.singletonList("9601"), toForm.getStringArrayListExtra("request_ids"));

        NewInvoiceNormalActivity form = start(NewInvoiceNormalActivity.class, toForm);
        ((EditText) form.findViewById(R.id.et_invoice_title)).setText("张三");
        ((EditText) form.findViewById(R.id.et_recipients)).setText("张三");
        ((EditText) form.findViewById(R.id.et_invoice_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_invoice_adress)).setText("锦城大道1000号");
        // The address row opens a picker popup, and its confirm accepts the picker's current
        // choice.
        click(form.findViewById(R.id.rl_invoice_adress));
        popup().findViewById(R.id.tv_confirm).performClick();
        click(form.findViewById(R.id.btn_confirm));
        waitForToast("提交成功");
        // Submitting sets `invoice_status` to 1 only on the chosen order 9601.
        assertEquals(1, order("9601").getIntValue("invoice_status"));
        assertEquals(0, order("9602").getIntValue("invoice_status"));
    }

    private static int rowOf(InvoiceRentcarActivity screen, String plate) {
        // Uses the index among laid-out children, which is what `getChildAt` in the caller needs.
        // A missing plate fails with that plate as the message.
        for (int i = 0; i < list(screen).getChildCount(); i++) {
            if (texts(list(screen).getChildAt(i)).contains(plate)) return i;
        }
        throw new AssertionError(plate);
    }

    @Test
    public void selectAllTakesEveryOrder() {
        InvoiceRentcarActivity screen = invoices();
        ((CheckBox) screen.findViewById(R.id.cb_bottom_checked)).setChecked(true);
        // `tv_confirm1` picks the special invoice, so the intent targets
        // `NewInvoiceSpecialActivity`.
        next(screen, R.id.tv_confirm1);
        Intent toForm = nextStarted(screen);
        assertEquals(NewInvoiceSpecialActivity.class.getName(), toForm.getComponent().getClassName());
        // Select-all adds both orders: 68.0 + 150.0 = 218.0.
        assertEquals(218.0, toForm.getDoubleExtra("invoiceAmount", 0), 0.001);
        assertEquals(2, toForm.getStringArrayListExtra("request_ids").size());
    }

    @Test
    public void noOrderChosenIsRefused() {
        InvoiceRentcarActivity screen = invoices();
        next(screen, R.id.tv_confirm2);
        // With no row checked the amount is 0, and the screen refuses with a toast instead of
        // opening a form.
        assertEquals("开具发票的金额为0", ShadowToast.getTextOfLatestToast());
    }
}
