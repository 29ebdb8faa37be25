package com.team.dls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: mvn -B test -Dtest=AppStart. On a phone-sized screen, starts the server stand-in, creates the
 * starter service and main_2 as Android would, runs the main looper, then writes target/main_2.png and target/app.log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHarness app = new AppHarness(AppHarness.DATA, null);
        main_2 activity = app.start();
        app.runFor(5000);
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main_2.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileWriter log = new FileWriter("target/app.log")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                log.write(item.type + " " + item.tag + ": " + item.msg + "\n");
            }
        }
        app.server.stop();
    }
}
