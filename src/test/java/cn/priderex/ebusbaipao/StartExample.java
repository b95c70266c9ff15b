package cn.priderex.ebusbaipao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.priderex.ebusbaipao.ui.HomeActivity;

/**
 * The start example (README): the stand-in server and the app's start screen under Robolectric;
 * prints the texts on screen and writes target/screenshots/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTestBase {

    @Test
    public void startHomeScreen() throws Exception {
        // A null intent starts the home screen with no extras.
        HomeActivity home = start(HomeActivity.class, null);
        View root = home.getWindow().getDecorView();
        android.view.ViewGroup news = home.findViewById(R.id.recyclerViewNews);
        // Wait for news rows first, so the screenshot below never shows an empty list.
        waitFor(() -> news.getChildCount() > 0);
        // let the pull-to-refresh end (it ends after 1 s) and the banner pictures arrive
        for (int i = 0; i < 30; i++) {
            // Each pass moves the main looper clock 100 ms (30 passes = 3 s). The sleep lets
            // background threads deliver their results.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Texts on screen:");
        printShown(root);
        // With the qualifiers above, the root is 360dp × 2 = 720 px wide and 640dp × 2 = 1280 px
        // high. A zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home.png");
        // FileOutputStream fails if the folder is missing. The result is ignored because an
        // existing folder is fine.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** Prints the texts of the views that lie on the screen. */
    private static void printShown(View view) {
        // Skips views that are hidden or lie wholly off screen, along with all of their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            System.out.println("  " + ((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                printShown(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
