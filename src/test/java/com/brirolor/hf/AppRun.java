/*
 * Runs the app's real start once and records where it ends. It launches the manifest's launcher
 * activity with every permission granted, waits out its delayed routing, and opens the activity
 * that was started. It then checks the Home tab on MainActivity, draws the window into a PNG and
 * asserts the expected screen for the chosen build.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brirolor.hf.function.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs the app in its host: MyApp from the manifest, the manifest's launcher activity, its delayed routing;
 * prints the screen reached and writes a screenshot of it to target/app-start.png.
 * Run with: mvn -q test -Dtest=AppRun (add -Dhf.net=true for the net build, with the server replacement running)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // Boolean.getBoolean reads a system property, so without -Dhf.net=true this runs the
        // offline build.
        Constans.isNetVersion = Boolean.getBoolean("hf.net");
        Shadows.shadowOf(app).grantPermissions(allPermissions());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();
        // 600 ms of looper time covers the launcher's delayed routing before the started intent is
        // read.
        idle(600);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> reached = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(reached, next).setup().get();
        idle(1000);

        String where = reached.getSimpleName();
        if (screen instanceof MainActivity) {
            // The Home tab is looked up by fragment tag and must be visible, not just added.
            Fragment home = ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("HomeFragment");
            assertTrue(home.isVisible());
            where += " (Home tab)";
        }
        View decor = screen.getWindow().getDecorView();
        // The window size comes from the qualifiers: 360×640 dp at xhdpi, which has density 2,
        // gives a 720×1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "app-start.png");
        // The output directory is created if it is missing, so the write works on a clean
        // checkout.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached: " + where);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // The net build without a saved login stops at login, while the offline build opens the
        // Home tab.
        assertEquals(Constans.isNetVersion ? "LoginActivity" : "MainActivity (Home tab)", where);
    }
}
