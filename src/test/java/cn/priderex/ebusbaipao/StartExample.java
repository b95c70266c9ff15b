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
        HomeActivity home = start(HomeActivity.class, null);
        View root = home.getWindow().getDecorView();
        waitFor(() -> texts(root).size() > 8 && !home.findViewById(R.id.recyclerViewNews).isDirty());
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
        }
        System.out.println("Texts on screen:");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
