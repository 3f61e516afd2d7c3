/*
 * Base for the app tests. It starts the app through its manifest application and launcher
 * activity, and drives the main looper by hand. Before each test it points the static DB service
 * singletons at the current database; after each test it waits for simulated bands to go idle and
 * finishes all activities. The helpers chain together: startFromLauncher returns the routed
 * intent, startMain opens MainActivity from it, and follow opens whichever activity a screen
 * started.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brirolor.hf.databaseMoudle.DbCfgUtil;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.sim.SimBand;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as its users do (launcher activity, MyApp from the manifest) and drives its looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MyApp app;

    @Before
    public void setUpApp() throws Exception {
        app = MyApp.getApplication();
        // The DB services are static singletons that keep the handle of the first test's database.
        for (Class<?> c : new Class<?>[]{
                com.brirolor.hf.databaseMoudle.hr.HrServiceImpl.class,
                com.brirolor.hf.databaseMoudle.bp.BpServiceImpl.class,
                com.brirolor.hf.databaseMoudle.absimpl.BloodServiceImpl.class,
                com.brirolor.hf.databaseMoudle.absimpl.SportServiceImpl.class,
                com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl.class,
                com.brirolor.hf.databaseMoudle.step.StepServiceImpl.class}) {
            // Each service is fetched through its static getInstance, so the instance that app
            // code actually uses is the one patched.
            Object service = c.getMethod("getInstance").invoke(null);
            // The field is searched up the class chain, as it may be declared in a superclass
            // rather than the service itself.
            Field f = findField(c, "liteOrm");
            f.setAccessible(true);
            f.set(service, DbCfgUtil.getDbCfgUtil().getLiteOrm());
        }
    }

    @After
    public void tearDownApp() {
        // A band's drop runs on its own thread: let it end before the next test's link starts.
        List<SimBand> bands = new ArrayList<>(SimBand.inRange());
        SimBand.clearRange();
        for (SimBand band : bands) {
            band.awaitIdle();
        }
        // Any activities a test leaves open are finished, so none carry into the next test.
        ActivityCollectorUtils.finishAll();
    }

    private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Runs the main looper for the given time. */
    protected void idle(long millis) {
        // idleFor advances the looper's clock and runs every task that falls due within that time,
        // including delayed ones.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the launcher activity with all permissions granted and follows its routing. */
    protected Intent startFromLauncher() {
        // Permissions are granted first, so the launcher does not wait on a permission prompt and
        // routes straight on.
        Shadows.shadowOf(app).grantPermissions(allPermissions());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The returned intent is consumed, so calling getNextStartedActivity again will not return
        // it.
        idle(600);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** The app's start up to MainActivity's Home tab. */
    protected MainActivity startMain() {
        Intent next = startFromLauncher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(100);
        return main;
    }

    /** Opens the activity the given one started last. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next;
        // Intents started before the wanted one, or with no component, are skipped. The loop
        // throws once the queue is empty without a match.
        do {
            next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError(from.getClass().getSimpleName() + " did not open " + expected.getSimpleName());
            }
        } while (next.getComponent() == null || !expected.getName().equals(next.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle(100);
        return activity;
    }

    protected static String[] allPermissions() {
        return new String[]{
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.CHANGE_WIFI_STATE, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.CAMERA,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_CALL_LOG};
    }
}
