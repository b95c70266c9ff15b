package cn.priderex.ebusbaipao.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;


import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.HomeActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

/** Helpers of the home, account and message tests. */
public abstract class HomeAreaBase extends AppTestBase {

    /** The launcher, once its news rows (the last of its answers) are shown. */
    protected HomeActivity startHome() {
        // Returns only after the news rows have arrived, so later checks do not race the home
        // page's answers.
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView news = home.findViewById(R.id.recyclerViewNews);
        waitFor(() -> news.getChildCount() > 0);
        return home;
    }

    /** Asserts that the activity started the given screen next and returns its intent. */
    protected Intent assertStarted(Activity from, Class<?> screen) {
        // Takes the next started intent. A screen started earlier than the expected one makes the
        // check fail.
        Intent next = nextStarted(from);
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the next started screen (it may follow an answer of the server). */
    protected Intent waitForStarted(Activity from, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it took.
        Intent[] next = new Intent[1];
        // Each poll takes one started intent. The first one found is the one checked.
        waitFor(() -> (next[0] = nextStarted(from)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until a dialog of the given type is shown and returns it. */
    protected <T extends Dialog> T waitForDialog(Class<T> type) {
        // The latest dialog may be of another type or already dismissed.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps the view; first runs what is posted (ButterKnife re-enables clicks that way). */
    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        // Runs posted work first, so clicks re-enabled by a post are live again.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Lets the answers still on their way arrive (the stand-in answers within milliseconds). */
    protected void settle() {
        // Always takes the full 500 ms, idling the main looper about every 20 ms.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The loop still runs to the end of the 500 ms.
                Thread.currentThread().interrupt();
            }
        }
    }
}
