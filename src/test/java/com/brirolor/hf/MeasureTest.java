/*
 * Drives the heart-rate and blood-pressure measuring screens from the home screen against a
 * simulated band, checking what each screen shows before, during and after a measurement. Each
 * test binds a band, taps the home tile, follows the started screen, toggles measuring, feeds the
 * band's reading frame and runs the band loop so the app receives it. lastSwitch reads back the
 * on/off byte the app wrote for the switch, titleIcon opens the history screen, and
 * leaveWhileBlinking checks that leaving mid-measurement stops the icon from changing.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.function.home.activity.BpMeasureActivity;
import com.brirolor.hf.function.home.activity.HrMeasureActivity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.yscoco.blue.sim.SimBand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.brirolor.hf.HomeScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Measuring heart rate and blood pressure against the band. */
public class MeasureTest extends AppTestBase {

    @Test
    public void heartRateMeasureStartsOnTheBandShowsTheResultAndSummary() {
        SimBand band = HomeScreensTest.bandWithTwoDays();
        MainActivity main = BandTestSupport.startAndBind(this, band);
        home(main).findViewById(R.id.home_measure_hr_ll).performClick();
        HrMeasureActivity hr = follow(main, HrMeasureActivity.class);
        View root = hr.getWindow().getDecorView();
        // Before any measurement, the result shows the latest stored reading and the summary rows
        // show what the band's two days of data give.
        assertEquals("88", text(root, R.id.home_hr_measure_result_tv));
        assertEquals("72", text(root, R.id.home_hr_fragment_min_tv));
        assertEquals("80", text(root, R.id.home_hr_fragment_avg_tv));
        assertEquals("88", text(root, R.id.home_hr_fragment_max_tv));

        root.findViewById(R.id.toggle_hr).performClick();
        BandTestSupport.run(this, band, 200);
        assertEquals(1, lastSwitch(band, SettingIssuedUtils.switchHeart(true)));
        // Starting a measurement clears the result to "--" and turns the toggle into a stop button
        // until a reading arrives.
        assertEquals("--", text(root, R.id.home_hr_measure_result_tv));
        assertEquals(hr.getString(R.string.text_stop), text(root, R.id.toggle_hr));

        band.sendFrame(0x05, HealthFrames.HR, HealthFrames.hr(0, new int[]{50000, 95}));
        BandTestSupport.run(this, band, 300);
        assertEquals("95", text(root, R.id.home_hr_measure_result_tv));
        // The new reading of 95 joins the summary: the maximum moves from 88 to 95, the minimum
        // stays at 72 and the average is recomputed.
        assertEquals("72", text(root, R.id.home_hr_fragment_min_tv));
        assertEquals("85", text(root, R.id.home_hr_fragment_avg_tv));
        assertEquals("95", text(root, R.id.home_hr_fragment_max_tv));
        // The toggle returns to start once the reading arrives, so the measurement ends without a
        // second tap.
        assertEquals(hr.getString(R.string.text_start), text(root, R.id.toggle_hr));

        // The first tap starts measuring again and the second stops it, so the last heart switch
        // frame carries 0.
        root.findViewById(R.id.toggle_hr).performClick();
        root.findViewById(R.id.toggle_hr).performClick();
        BandTestSupport.run(this, band, 200);
        assertEquals(0, lastSwitch(band, SettingIssuedUtils.switchHeart(false)));

        titleIcon(hr);
        follow(hr, HistoryOfHrActivity.class);
        leaveWhileBlinking(HrMeasureActivity.class, R.id.toggle_hr, R.id.home_step_heart_iv);
    }

    @Test
    public void bloodPressureMeasureStartsOnTheBandAndShowsTheResult() {
        SimBand band = HomeScreensTest.bandWithTwoDays();
        MainActivity main = BandTestSupport.startAndBind(this, band);
        home(main).findViewById(R.id.home_measure_bp_ll).performClick();
        BpMeasureActivity bp = follow(main, BpMeasureActivity.class);
        View root = bp.getWindow().getDecorView();
        assertEquals("125", text(root, R.id.home_bp_measure_high_tv));
        assertEquals("82", text(root, R.id.home_bp_measure_low_tv));

        root.findViewById(R.id.toggle_bp).performClick();
        BandTestSupport.run(this, band, 200);
        assertEquals(1, lastSwitch(band, SettingIssuedUtils.switchBloodPressure(true)));
        assertEquals("--", text(root, R.id.home_bp_measure_high_tv));

        band.sendFrame(0x05, HealthFrames.BP, HealthFrames.bp(0, new int[]{50000, 131, 86}));
        BandTestSupport.run(this, band, 300);
        assertEquals("131", text(root, R.id.home_bp_measure_high_tv));
        assertEquals("86", text(root, R.id.home_bp_measure_low_tv));
        // The reading also reaches the home screen's blood-pressure tile, written as high/low.
        assertEquals("131/86", text(home(main), R.id.home_blood_pressure_tv));

        titleIcon(bp);
        follow(bp, HistoryOfBpActivity.class);
        leaveWhileBlinking(BpMeasureActivity.class, R.id.toggle_bp, R.id.home_step_bp_iv);
    }

    /** Starts a measurement and leaves the screen: its icon blinks no more. */
    private void leaveWhileBlinking(Class<? extends Activity> screen, int toggle, int icon) {
        // A fresh screen instance is built, so the one the test already walked through is not torn
        // down.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        c.get().findViewById(toggle).performClick();
        // 600 ms lets the blink run long enough to change the icon before the screen is destroyed.
        idle(600);
        c.pause().stop().destroy();
        // The drawable instance after destroy is kept; if a blink timer still fired during the
        // next second it would swap the drawable and assertSame would fail.
        Drawable shown = ((ImageView) c.get().findViewById(icon)).getDrawable();
        idle(1000);
        assertSame(shown, ((ImageView) c.get().findViewById(icon)).getDrawable());
    }

    private static View home(MainActivity main) {
        // Home content lives in the fragment tagged "HomeFragment", not in the activity's own
        // layout.
        return main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
    }

    /** Payload byte of the last frame the app wrote with the command and sub-ID of the given one. */
    private static int lastSwitch(SimBand band, byte[] like) {
        // Indices 3 and 5 of the unsequenced frame hold the command and sub-ID; the list is in
        // write order, so its last element is the newest, and an empty list makes get throw and
        // fail the test.
        List<byte[]> frames = BandTestSupport.frames(band, like[3] & 0xFF, like[5] & 0xFF);
        return frames.get(frames.size() - 1)[9];
    }

    static void titleIcon(Activity screen) {
        // The title bar's right image is reached by field name through BandTestSupport.titleView
        // and tapped to open the history screen.
        BandTestSupport.titleView((TitleBar) screen.findViewById(R.id.tb_title), "rightImage").performClick();
    }
}
