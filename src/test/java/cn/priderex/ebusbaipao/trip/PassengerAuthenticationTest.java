/*
 * Takes a passenger without company authentication from the taxi screen's prompt through the
 * authentication form and its company and department pickers to the audit screen. It then moves
 * the store clock past the review time and checks for the approval. A second test checks the order
 * in which the form checks its fields, and that a company change clears the department. It also
 * checks that a submission is refused while a review started elsewhere is still running. The
 * picker screens run for real, and their results are passed back to the form.
 */
package cn.priderex.ebusbaipao.trip;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.trip.Companysearch;
import cn.priderex.ebusbaipao.ui.trip.DepartmentSearch;
import cn.priderex.ebusbaipao.ui.trip.PassengerAuditActivity;
import cn.priderex.ebusbaipao.ui.trip.PassengerAuthenticationActivity;

import standin.TripArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Passenger company authentication": company, department, name, then the audit screen. */
public class PassengerAuthenticationTest extends TripTestBase {

    /** Opens the picker the tap started, taps the row with the text and hands its result back. */
    private <T extends Activity> void choose(Activity form, int field, Class<T> picker, String row) {
        form.findViewById(field).performClick();
        // The request intent is kept so the same one can be answered through receiveResult after
        // the row is chosen.
        Intent request = nextStarted(form);
        assertEquals(picker.getName(), request.getComponent().getClassName());
        T list = start(picker, request);
        RecyclerView rows = list.findViewById(R.id.rv_list_search);
        // The test waits for the row's text before tapping it, because the rows fill in after the
        // screen starts.
        waitFor(() -> texts(rows).contains(row));
        assertTrue(tapText(rows, row));
        shadowOf(form).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Idling lets the form take in the result and lifts the tap's click lock before the next
        // field is tapped.
        idleMainLooper();
    }

    @Test
    public void unauthenticatedPassengerSubmitsAndSeesTheAudit() {
        logIn("13800000002", "654321");
        TakingATaxiActivity taxi = start(TakingATaxiActivity.class, new Intent());
        waitFor(() -> all(taxi).contains("您还未完成企业认证！"));
        // The 确定 button of the not-authenticated dialog is expected to start the authentication
        // form.
        tapInDialog("确定");
        Intent next = nextStarted(taxi);
        assertEquals(PassengerAuthenticationActivity.class.getName(), next.getComponent().getClassName());

        PassengerAuthenticationActivity form = start(PassengerAuthenticationActivity.class, next);
        choose(form, R.id.et_company, Companysearch.class, "城市出行有限公司");
        choose(form, R.id.et_department, DepartmentSearch.class, "财务部");
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        form.findViewById(R.id.btn_ok).performClick();
        waitForToast("提交认证成功");
        // After submission the store holds company_auth_status 0, the in-review state, and the
        // audit screen shows its status line.
        assertEquals(0, store.userByPhone("13800000002").getIntValue("company_auth_status"));

        PassengerAuditActivity audit = start(PassengerAuditActivity.class, nextStarted(form));
        waitFor(() -> all(audit).contains("城市出行有限公司"));
        assertTrue(all(audit).contains("财务部"));
        assertTrue(all(audit).contains("李四"));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.tv_status).getVisibility());

        // the company approves after its review time
        store.clockOffsetMillis += TripArea.COMPANY_REVIEW_MS;
        // A fresh audit screen with no intent loads the status again, now with the store clock
        // past COMPANY_REVIEW_MS.
        PassengerAuditActivity approved = start(PassengerAuditActivity.class, null);
        waitFor(() -> all(approved).contains("审核通过啦！"));
    }

    @Test
    public void formChecksEachFieldAndShowsTheServerRefusal() {
        logIn("13800000002", "654321");
        PassengerAuthenticationActivity form = start(PassengerAuthenticationActivity.class, null);
        form.findViewById(R.id.btn_ok).performClick();
        waitForToast("请选择公司");
        idleMainLooper();
        // 示例交通集团 and 技术部 set up a department that the later company change must clear.
        choose(form, R.id.et_company, Companysearch.class, "示例交通集团");
        form.findViewById(R.id.btn_ok).performClick();
        waitForToast("请选择部门");
        idleMainLooper();
        choose(form, R.id.et_department, DepartmentSearch.class, "技术部");
        // another company: its departments differ, so the department is picked again
        choose(form, R.id.et_company, Companysearch.class, "城市出行有限公司");
        form.findViewById(R.id.btn_ok).performClick();
        waitForToast("请选择部门");
        idleMainLooper();
        choose(form, R.id.et_department, DepartmentSearch.class, "财务部");
        form.findViewById(R.id.btn_ok).performClick();
        waitForToast("请输入姓名");
        idleMainLooper();

        // meanwhile the same user submitted from another phone: that review is still running
        store.userByPhone("13800000002").put("company_auth_status", 0);
        // company_auth_ms set to the store's current time makes the review start now, so it is
        // still running when the form submits.
        store.userByPhone("13800000002").put("company_auth_ms", store.millis());
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        form.findViewById(R.id.btn_ok).performClick();
        waitForToast("您的企业认证正在审核中");
    }
}
