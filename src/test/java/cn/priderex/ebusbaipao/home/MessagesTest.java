/*
 * Checks the message list and the push-message badge. The first test seeds ten messages for user
 * 10001, expects paging at ten rows a page, and compares a plain row with a linked one. The second
 * delivers a push and sees it stored unread in the local database and counted on the home screen.
 * It then expects opening the message list to mark it read and clear both counts. unread queries
 * the database directly, so the badges can be compared with the stored state.
 */
package cn.priderex.ebusbaipao.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbaipao.ui.HomeActivity;
import cn.priderex.ebusbaipao.ui.main.MessageActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.model.greendao.PushMessageDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Messages": the server's list, paged; pushes, the unread badge and reading them. */
public class MessagesTest extends HomeAreaBase {

    @Test
    public void messagesArePagedAndALinkedMessageOpensItsPage() {
        logIn("13800000001", "123456");
        for (int i = 0; i < 10; i++) {
            JSONObject m = new JSONObject();
            m.put("t_message_id", "9970" + i);
            m.put("t_user_id", "10001");
            m.put("title", "行程通知" + i);
            m.put("text", "您的行程已结束");
            m.put("msg_type", 1);
            // The day is i % 9 + 1, so it stays one digit: i = 9 wraps back to day 1.
            m.put("created_at", "2018-02-0" + (i % 9 + 1) + " 10:00:00");
            m.put("extendone", "");
            synchronized (store) {
                store.messages.add(m);
            }
        }
        MessageActivity messages = start(MessageActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.rv_list);
        // The first page holds ten rows; the twelve-row count below comes after the next page
        // loads.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // Advances the main looper's clock by a second so delayed load-more work can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 1 && "系统升级通知".equals(title(list.getChildAt(1))));
        // Row 0 opens nothing, while row 1, a seeded system message, opens its page.
        list.getChildAt(0).performClick();
        assertNull(nextStarted(messages));
        list.getChildAt(1).performClick();
        assertEquals(server.baseUrl() + "Content/html/notice_upgrade.html",
                assertStarted(messages, WebViewActivity.class).getStringExtra("WebUrl"));
    }

    @Test
    public void aPushIsStoredRaisesTheBadgeAndOpeningMessagesMarksItRead() {
        logIn("13800000001", "123456");
        // Built with a controller so it can be paused while the message list is in front and
        // resumed after.
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        Button messageButton = home.findViewById(R.id.btn_msg);

        // Delivers a push with a title, a text and an empty third field.
        PushAgent.deliverMessage("停电通知", "国贸充电站今晚检修", "");
        // The count sits beside the message button in its parent, so the parent's texts are
        // searched.
        waitFor(() -> texts((View) messageButton.getParent()).contains("1"));
        assertEquals("1", TabsTest.text(TabsTest.page(home, 2), R.id.tv_my_msg));
        assertEquals(1, unread());

        homeController.pause();
        MessageActivity messages = start(MessageActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.rv_list);
        // Waits until the list has loaded and the stored push is marked read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && unread() == 0);
        homeController.resume();
        // After resuming, no count shows beside the button, and page 2's message count reads 0.
        assertTrue(!texts((ViewGroup) messageButton.getParent()).contains("1"));
        assertEquals("0", TabsTest.text(TabsTest.page(home, 2), R.id.tv_my_msg));
    }

    /**
     * Counts push rows in the greenDAO database whose Isread is 0.
     */
    private static long unread() {
        return DaoManager.getInstance().getDaoSession().getPushMessageDao().queryBuilder()
                .where(PushMessageDao.Properties.Isread.eq(0)).count();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString();
    }
}
