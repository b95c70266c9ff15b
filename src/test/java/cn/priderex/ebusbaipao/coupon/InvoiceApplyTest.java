/*
 * Exercises invoice applications from the order lists through the normal and special invoice
 * forms, checking each result in the store's invoices list. chooseOrder waits for the order list,
 * ticks one row, taps next and picks a choice in the dialog that follows. The intent it returns is
 * started as the form. fillAndSubmit, and the special-invoice test, fill the fields, pick an area
 * from the popup and submit, and toast then waits for the expected message. newestInvoice reads
 * the last invoice in the store, so assertions after a submit see the one just made.
 */
package cn.priderex.ebusbaipao.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.InvoiceChargeActivity;
import cn.priderex.ebusbaipao.ui.main.InvoiceMainActivity;
import cn.priderex.ebusbaipao.ui.main.InvoiceRentcarActivity;
import cn.priderex.ebusbaipao.ui.main.NewInvoiceNormalActivity;
import cn.priderex.ebusbaipao.ui.main.NewInvoiceSpecialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Apply for a normal invoice" and "Apply for a special (VAT) invoice" for chosen orders. */
public class InvoiceApplyTest extends AppTestBase {

    /**
     * Read under the store's lock; the list must not be empty, since index size - 1 would then be
     * -1 and throw.
     */
    private JSONObject newestInvoice() {
        synchronized (store) {
            List<JSONObject> invoices = store.list("invoices");
            return invoices.get(invoices.size() - 1);
        }
    }

    /** Waits for the toast; a failure names the toast shown instead. */
    private void toast(String text) {
        // When the wait fails, comparing with the latest toast gives a failure that shows both
        // texts; should they match after all, the test goes on.
        try {
            waitForToast(text);
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The screen a row of the wallet's invoice menu opens. */
    private Intent fromInvoiceMain(int row) {
        InvoiceMainActivity menu = start(InvoiceMainActivity.class, null);
        menu.findViewById(row).performClick();
        // Idling the main looper runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(menu);
    }

    /**
     * Only attached rows are searched, and the first row containing the text is returned.
     */
    private View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the area popup and confirms the picker's first province, city and area. */
    private static void pickArea(Activity activity) {
        activity.findViewById(R.id.rl_invoice_adress).performClick();
        // Read straight after the tap, so this is the area popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // the user's next tap comes later: ButterKnife's click guard is lifted by then
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the row showing text on the order list and picks the dialog choice; the next screen. */
    private Intent chooseOrder(Activity list, String rowText, int choice) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() > 0 && texts(rows).contains(rowText));
        // Ticking goes through the row's checkbox; with no row ticked, next leads to the
        // zero-amount toast instead.
        rowWith(rows, rowText).findViewById(R.id.cb_item_checked).performClick();
        list.findViewById(R.id.tv_next).performClick();
        // The dialog choice picks the form: tv_confirm2 leads to the normal form and tv_confirm1
        // to the special form, as the tests check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        return nextStarted(list);
    }

    @Test
    public void normalInvoiceForOneRentOrder() {
        logIn("13800000001", "123456");
        InvoiceRentcarActivity list = start(InvoiceRentcarActivity.class, fromInvoiceMain(R.id.rl_invoice_rentcar));
        Intent next = chooseOrder(list, "粤B12345", R.id.tv_confirm2);
        assertEquals(NewInvoiceNormalActivity.class.getName(), next.getComponent().getClassName());

        NewInvoiceNormalActivity form = start(NewInvoiceNormalActivity.class, next);
        // 68.00 is the ticked order's amount, carried from the list into the form and later stored
        // as invoice_money 68.0.
        assertTrue(texts(form.getWindow().getDecorView()).contains("68.00"));
        fillAndSubmit(form);
        toast("提交成功");

        JSONObject inv = newestInvoice();
        assertEquals(68.0, inv.getDoubleValue("invoice_money"), 0.001);
        // ids holds only the one ticked order.
        assertEquals("[\"9601\"]", inv.getJSONArray("ids").toJSONString());
        // The province comes from the area picker's first entry, which pickArea confirms.
        assertEquals("北京市", inv.getString("province"));
        assertTrue(form.isFinishing());
    }

    private void fillAndSubmit(NewInvoiceNormalActivity form) {
        type(form, R.id.et_invoice_title, "张三");
        type(form, R.id.et_recipients, "张三");
        type(form, R.id.et_invoice_phone, "13800000001");
        pickArea(form);
        type(form, R.id.et_invoice_adress, "科技园1号");
        // Toasts are cleared just before submit, so the caller's wait sees only the submit's
        // reply.
        ShadowToast.reset();
        form.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void serverRefusesAnOrderInvoicedMeanwhile() {
        logIn("13800000001", "123456");
        Intent next = chooseOrder(start(InvoiceRentcarActivity.class, null), "粤B12345", R.id.tv_confirm2);
        // Both forms come from the same intent and carry the same order, so the second submit
        // arrives after the first has invoiced it.
        NewInvoiceNormalActivity first = start(NewInvoiceNormalActivity.class, next);
        NewInvoiceNormalActivity second = start(NewInvoiceNormalActivity.class, next);
        fillAndSubmit(first);
        toast("提交成功");
        fillAndSubmit(second);
        toast("订单9601不能开具发票");
        // The store starts with one invoice, as the form-check test's count of 1 shows, and only
        // the first submit added one: 1 + 1 = 2.
        assertEquals(2, store.list("invoices").size());
    }

    @Test
    public void normalInvoiceChecksTheFormInOrder() {
        logIn("13800000001", "123456");
        Intent next = chooseOrder(start(InvoiceRentcarActivity.class, null), "粤B67890", R.id.tv_confirm2);
        NewInvoiceNormalActivity form = start(NewInvoiceNormalActivity.class, next);
        // Each submit reports only the first missing field, in the order title, recipient, phone,
        // province and address.
        form.findViewById(R.id.btn_confirm).performClick();
        toast("请选择票抬头");
        type(form, R.id.et_invoice_title, "张三");
        form.findViewById(R.id.btn_confirm).performClick();
        toast("请填写收件人");
        type(form, R.id.et_recipients, "张三");
        form.findViewById(R.id.btn_confirm).performClick();
        toast("请填写电话");
        type(form, R.id.et_invoice_phone, "13800000001");
        form.findViewById(R.id.btn_confirm).performClick();
        toast("请填写省份");
        pickArea(form);
        form.findViewById(R.id.btn_confirm).performClick();
        toast("请填写详细地址");
        // No submit got through, so the store still holds only the invoice it started with.
        assertEquals(1, store.list("invoices").size());
    }

    @Test
    public void nothingTickedGivesZeroAmount() {
        logIn("13800000001", "123456");
        InvoiceRentcarActivity list = start(InvoiceRentcarActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> texts(rows).contains("粤B12345"));
        // Next is tapped with no row ticked.
        list.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm2).performClick();
        toast("开具发票的金额为0");
        // The zero amount stops the flow before any form is started.
        assertNull(nextStarted(list));
    }

    @Test
    public void specialInvoiceForAChargeOrderWithCompanyFieldsAndPhotos() {
        logIn("13800000051", "123456");
        // The photo popup's album choice below needs camera and storage permission checks to pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        InvoiceChargeActivity list = start(InvoiceChargeActivity.class, fromInvoiceMain(R.id.rl_invoice_charge));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() > 0);
        // The first text of the first row serves as the row's key for chooseOrder.
        String station = texts(rows.getChildAt(0)).get(0);
        Intent next = chooseOrder(list, station, R.id.tv_confirm1);
        assertEquals(NewInvoiceSpecialActivity.class.getName(), next.getComponent().getClassName());

        NewInvoiceSpecialActivity form = start(NewInvoiceSpecialActivity.class, next);
        type(form, R.id.et_invoice_person, "示例科技有限公司");
        type(form, R.id.et_company_id, "91440300MA5XXXXXXX");
        type(form, R.id.et_type, "深圳市南山区科技园");
        type(form, R.id.et_company_phone, "0755-88888888");
        type(form, R.id.et_bank_name, "招商银行深圳分行");
        form.findViewById(R.id.btn_confirm).performClick();
        // The bank account is checked before the licence photos.
        toast("请填写银行账号");
        type(form, R.id.et_bank_account, "6225880000000000");
        form.findViewById(R.id.btn_confirm).performClick();
        toast("请上传营业执照");
        // Each photo slot goes through the album choice and waits for its own upload toast.
        for (int photo : new int[]{R.id.im_photo, R.id.im_photo2}) {
            form.findViewById(photo).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.tv_album).performClick();
            ShadowToast.reset();
            toast("上传图片成功");
        }
        type(form, R.id.et_recipients, "赵充电");
        type(form, R.id.et_contact_phone, "13800000051");
        pickArea(form);
        type(form, R.id.et_invoice_adress, "科技园1号");
        form.findViewById(R.id.btn_confirm).performClick();
        toast("提交成功");

        JSONObject inv = newestInvoice();
        // A special invoice for a charge order is stored with invoice_type 1 and buss_type 3.
        assertEquals(1, inv.getIntValue("invoice_type"));
        assertEquals(3, inv.getIntValue("buss_type"));
        assertEquals("[\"9501\"]", inv.getJSONArray("ids").toJSONString());
        assertEquals("招商银行深圳分行", inv.getString("bank_name"));
        // Both uploaded photos are stored as non-empty URLs.
        assertTrue(inv.getString("license_url").length() > 0 && inv.getString("qualification_url").length() > 0);
    }
}
