/*
 * Checks the invoice history list and the particulars screen against invoices placed in the store.
 * addInvoice appends an application for user 10001 with blank address and delivery fields. The
 * first test adds ten, so with the invoice the store already holds there are eleven: the first
 * page fills at ten, and scrolling to its end loads the eleventh row. The second test refuses an
 * added application through WalletArea.reviewInvoice, then checks that both the row and the
 * particulars show the refusal.
 */
package cn.priderex.ebusbaipao.coupon;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.InvoiceApply;
import cn.priderex.ebusbaipao.ui.main.InvoiceMainActivity;
import cn.priderex.ebusbaipao.ui.main.InvoiceParticularsActivity;
import cn.priderex.ebusbaipao.ui.main.NewInvoiceHistoryActivity;
import standin.WalletArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Invoice history, paged, and an invoice's particulars". */
public class InvoiceHistoryTest extends AppTestBase {

    /** An application of user 10001 made on the given day. */
    private JSONObject addInvoice(String id, String day, int status) {
        // The true argument makes the object keep its keys in the order they are put.
        JSONObject inv = new JSONObject(true);
        inv.put("t_invoice_id", id);
        inv.put("t_user_id", "10001");
        inv.put("invoice_num", "FP" + id);
        inv.put("invoice_money", 10.0);
        inv.put("title", "张三");
        inv.put("apply_status", status);
        inv.put("created_at", day + " 10:00:00");
        // These fields are stored as empty strings rather than left out.
        for (String f : new String[]{"province", "city", "area", "address", "consignee", "link_phone", "expresscom", "expressno", "taxpayer_id"}) {
            inv.put(f, "");
        }
        synchronized (store) {
            store.list("invoices").add(inv);
        }
        return inv;
    }

    private View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void historyPagesAndARowOpensItsParticulars() {
        // Adds ids 8811 to 8820, dated the 11th to the 20th of May 2023, all with status 0.
        for (int i = 1; i <= 10; i++) addInvoice("88" + (10 + i), "2023-05-" + (10 + i), 0);
        logIn("13800000001", "123456");
        InvoiceMainActivity menu = start(InvoiceMainActivity.class, null);
        menu.findViewById(R.id.rl_invoice_history).performClick();
        NewInvoiceHistoryActivity history = start(NewInvoiceHistoryActivity.class, nextStarted(menu));
        RecyclerView list = history.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds ten rows: the store's 2024 invoice, shown as posted, and nine of
        // the added ones.
        waitFor(() -> rows.getData().size() == 10);
        assertTrue(texts(list).contains("发票编号 FP202401150001"));
        assertTrue(texts(list).contains("已邮寄"));

        // the end of page 1 asks for page 2 (after the adapter's 500 ms pause)
        list.scrollToPosition(9);
        // Each check idles the main looper for 500 ms, so the adapter's delayed request for page 2
        // can run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return rows.getData().size() == 11;
        });
        // The eleventh row is FP8811, the earliest one added, so the list runs from newest to
        // oldest.
        assertEquals("FP8811", ((InvoiceApply) rows.getData().get(10)).getInvoice_num());
        // Scrolling back attaches the first row again, so rowWith can find it.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        rowWith(list, "发票编号 FP202401150001").findViewById(R.id.ll_root).performClick();
        Intent next = nextStarted(history);
        InvoiceParticularsActivity particulars = start(InvoiceParticularsActivity.class, next);
        List<String> shown = texts(particulars.getWindow().getDecorView());
        // The particulars join province, city, area and address with spaces.
        assertTrue(shown.contains("广东省 深圳市 南山区 科技园科苑路1号"));
        assertTrue(shown.contains("顺丰速运"));
        assertTrue(shown.contains("SF1000000001"));
        assertTrue(shown.contains("88.00"));
        assertTrue(shown.contains("2024-01-15"));
    }

    @Test
    public void refusedApplicationShowsRefusal() {
        addInvoice("8850", "2024-06-01", 0);
        // The refusal is written to the store before login, so the list loads it.
        assertTrue(WalletArea.reviewInvoice(store, "8850", -1, null, null));
        logIn("13800000001", "123456");
        NewInvoiceHistoryActivity history = start(NewInvoiceHistoryActivity.class, null);
        RecyclerView list = history.findViewById(R.id.rv_list);
        waitFor(() -> texts(list).contains("发票编号 FP8850"));
        View row = rowWith(list, "发票编号 FP8850");
        assertTrue(texts(row).contains("审核不通过"));

        row.findViewById(R.id.ll_root).performClick();
        InvoiceParticularsActivity particulars = start(InvoiceParticularsActivity.class, nextStarted(history));
        List<String> shown = texts(particulars.getWindow().getDecorView());
        assertTrue(shown.contains("审核不通过"));
        // The refused application's particulars hide tv_pass.
        assertEquals(View.GONE, particulars.findViewById(R.id.tv_pass).getVisibility());
    }
}
