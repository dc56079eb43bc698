package com.hzy.yishougou2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hzy.yishougou2.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): opens the launcher, MainActivity, in Robolectric against the replacement server, writes a
 * screenshot to target/start.png and prints the texts shown. Run alone with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTest {

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + server.baseUrl());
        MainActivity main = start(MainActivity.class);
        // The test waits for more than five texts on screen, taken as the first server data having
        // arrived.
        waitFor(() -> texts(main).size() > 5);
        // It then waits 2 more seconds so late responses and images settle before the screenshot.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
        View root = main.getWindow().getDecorView();
        // The bitmap matches the decor view size; NATIVE graphics mode makes the drawing produce
        // real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // This path is relative to the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Texts shown: " + texts(main));
    }
}
