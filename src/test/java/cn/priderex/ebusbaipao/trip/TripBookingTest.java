/*
 * Robolectric tests cover filling in the trip booking form on TakingATaxiActivity. Each
 * sub-screen, such as the pick-up search, destination search or trip reason, is started from the
 * intent the form launched. Its result then flows back, either through the form's own update or
 * through receiveResult. The tests also check the time-window check, the persons popup and the box
 * that needs a driver authentication. Between clicks they drain the main looper so dialogs and
 * popups from the previous step are closed.
 */
package cn.priderex.ebusbaipao.trip;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.TakingATaxiActivity;
import cn.priderex.ebusbaipao.ui.trip.DestinationSearchActivity;
import cn.priderex.ebusbaipao.ui.trip.POISearchActivity;
import cn.priderex.ebusbaipao.ui.trip.TripReasonActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs "Choose the pick-up point and the destination" and "Trip reason, time window, persons and options". */
public class TripBookingTest extends TripTestBase {

    @Test
    public void pickUpFromInputTipsAndDestinationKeptInHistory() {
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
        taxi.findViewById(R.id.mLlOrigin).performClick();
        Intent poi = nextStarted(taxi);
        // Tag 0 marks the search as the one for the pick-up point.
        assertEquals(0, poi.getIntExtra("UpAndDownTag", -1));
        POISearchActivity origin = start(POISearchActivity.class, poi);
        ((EditText) origin.findViewById(R.id.edit_search)).setText("天府");
        ListView tips = origin.findViewById(R.id.lv_search_list);
        // Typing starts an input-tips lookup that fills the list asynchronously.
        waitFor(() -> texts(tips).contains("天府广场"));
        // The matching row is clicked at its own position, since the order of the tips is not
        // fixed.
        for (int i = 0; i < tips.getChildCount(); i++) {
            if (texts(tips.getChildAt(i)).contains("天府广场")) tips.performItemClick(tips.getChildAt(i), i, i);
        }
        waitFor(() -> "天府广场".equals(text(taxi, R.id.mETOriginTxt)));
        // Picking a tip fills the form's pick-up field and closes the search screen.
        assertTrue(origin.isFinishing());

        // Draining the looper finishes the previous screen's work before the destination search
        // opens.
        idleMainLooper();
        taxi.findViewById(R.id.mLlDestination).performClick();
        DestinationSearchActivity dest = start(DestinationSearchActivity.class, nextStarted(taxi));
        ((EditText) dest.findViewById(R.id.mEtSearch)).setText("春熙");
        RecyclerView found = dest.findViewById(R.id.mRecyclerView);
        waitFor(() -> texts(found).contains("春熙路"));
        assertTrue(tapText(found, "春熙路"));
        waitFor(() -> "春熙路".equals(text(taxi, R.id.mETDestinationTxt)));

        // the destination is offered again from the history, which can be cleared
        DestinationSearchActivity again = start(DestinationSearchActivity.class, null);
        View history = again.findViewById(R.id.mLlHis);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(texts(again.findViewById(R.id.mRecyclerViewHistory)).contains("春熙路"));
        again.findViewById(R.id.mTvHistoryClear).performClick();
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void reasonTimeWindowPersonsAndOptions() {
        TakingATaxiActivity taxi = openTaxi("13800000001", "123456", "您已完成企业认证！");
        taxi.findViewById(R.id.mLlReason).performClick();
        Intent reasonRequest = nextStarted(taxi);
        TripReasonActivity reason = start(TripReasonActivity.class, reasonRequest);
        reason.findViewById(R.id.mLl3).performClick();
        reason.findViewById(R.id.mTvPositive).performClick();
        // The reason screen's result is handed back to the form by hand, passing the original
        // request intent so the form can match it.
        shadowOf(taxi).receiveResult(reasonRequest, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        assertEquals("接送客户", text(taxi, R.id.mTvReasonTxt));

        idleMainLooper();
        taxi.findViewById(R.id.mLlLeftDate).performClick();
        // A pick-up at 09:00 followed by a drop-off at 08:00 is rejected by the message in
        // mTvMidHour.
        pick(1, 9, 0);
        idleMainLooper();
        taxi.findViewById(R.id.mLlRightDate).performClick();
        pick(1, 8, 0);
        assertEquals("下车时间必须大于上车时间", text(taxi, R.id.mTvMidHour));
        idleMainLooper();
        taxi.findViewById(R.id.mLlRightDate).performClick();
        pick(1, 10, 30);
        // A drop-off of 10:30 minus a pick-up of 09:00 gives 1 hour 30 minutes.
        assertEquals("1小时30分钟", text(taxi, R.id.mTvMidHour));
        assertEquals("09:00", text(taxi, R.id.mTvLeftDateTime).trim());

        idleMainLooper();
        taxi.findViewById(R.id.mLlPersonNumber).performClick();
        PopupWindow persons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the list opens at the screen's right edge, not left of the screen
        assertTrue(((WindowManager.LayoutParams) persons.getContentView().getRootView().getLayoutParams()).x > 0);
        assertTrue(tapText(persons.getContentView(), "3人"));
        assertEquals("3", text(taxi, R.id.mTvPersonNumber));
        // Choosing a count closes the popup.
        assertFalse(persons.isShowing());

        // driving oneself needs a driver authentication: the box is ticked again
        CheckBox needDriver = taxi.findViewById(R.id.mCbNoDriver);
        // Unticking the driver box without a driver authentication opens a dialog. Cancelling it
        // leaves the box ticked.
        needDriver.performClick();
        assertTrue(all(dialog()).contains("请先完成司机认证再用车"));
        tapInDialog("取消");
        assertTrue(needDriver.isChecked());
    }

    @Test
    public void otherReasonNeedsText() {
        logIn("13800000001", "123456");
        TripReasonActivity reason = start(TripReasonActivity.class, null);
        // Choosing "other" without typing a reason shows the dialog and keeps the screen open.
        reason.findViewById(R.id.mLl4).performClick();
        reason.findViewById(R.id.mTvPositive).performClick();
        assertTrue(all(dialog()).contains("请您选择一个事由，若选择其他，请您输入事由"));
        assertFalse(reason.isFinishing());

        // a reason typed earlier is taken again when "other" is chosen again
        idleMainLooper();
        ((EditText) reason.findViewById(R.id.mET4)).setText("客户拜访");
        // Switching to another reason and back to "other" must keep the typed text, which comes
        // back as the "incident" extra.
        reason.findViewById(R.id.mLl1).performClick();
        idleMainLooper();
        reason.findViewById(R.id.mLl4).performClick();
        reason.findViewById(R.id.mTvPositive).performClick();
        assertEquals("客户拜访", shadowOf(reason).getResultIntent().getStringExtra("incident"));
    }
}
