/*
 * Runs the main activity's tabs under Robolectric against a simulated band and checks what they
 * show. It covers the home figures and the step-target chooser, the report's 30- and 7-day totals,
 * the statistics day view with its links to the histories, the data tab's week, month and year
 * charts, and the screens with nothing stored. Most tests here, and the history tests, use the
 * history that bandWithTwoDays fixes from HealthFrames payloads, and the expected numbers are sums
 * of its values. chart reads chart contents from the views' private fields through reflection,
 * while text and findPicker pull values and pickers out of view trees.
 */
package com.brirolor.hf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.function.home.activity.HrMeasureActivity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.yscoco.blue.sim.SimBand;

import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.brirolor.hf.viewModule.history.HistoryBpDataBean;
import com.brirolor.hf.viewModule.history.HistoryDataBean;
import com.brirolor.hf.viewModule.history.HistoryHrDataBean;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.brirolor.hf.HealthFrames.BP;
import static com.brirolor.hf.HealthFrames.HR;
import static com.brirolor.hf.HealthFrames.SLEEP;
import static com.brirolor.hf.HealthFrames.STEPS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreensTest extends AppTestBase {

    /** Yesterday and today on the band: history synced at bind. */
    static SimBand bandWithTwoDays() {
        // Today's payloads go with true and older days' with false. Today: hours 7 and 9 give 3750
        // steps, 2500 m and 123450 calories; heart rate 72 and 88; pressure 118/76 and 125/82.
        // Yesterday: 6000 steps, rate 100, 140/90. Ten days back: 2000 steps at hour 12.
        SimBand band = BandTestSupport.newBand();
        band.holdHistory(false, STEPS, HealthFrames.steps(10, new int[]{12, 2000, 1000, 50000}));
        band.holdHistory(false, STEPS, HealthFrames.steps(1, new int[]{8, 6000, 4000, 180000}));
        band.holdHistory(false, HR, HealthFrames.hr(1, new int[]{36000, 100}));
        band.holdHistory(false, BP, HealthFrames.bp(1, new int[]{30000, 140, 90}));
        band.holdHistory(true, STEPS, HealthFrames.steps(0, new int[]{7, 1200, 900, 40000},
                new int[]{9, 2550, 1600, 83450}));
        band.holdHistory(true, HR, HealthFrames.hr(0, new int[]{28800, 72}, new int[]{37800, 88}));
        band.holdHistory(true, BP, HealthFrames.bp(0, new int[]{30000, 118, 76}, new int[]{40000, 125, 82}));
        // Taking each mode to last until the next point gives light 0-30, deep 30-150, light
        // 150-300, awake 300-320 and light 320-420. That makes 120 deep, 280 light and 20 awake
        // minutes, 420 in all, the figures the statistics tab asserts.
        band.holdHistory(true, SLEEP, HealthFrames.sleep(0, new int[]{0, 2}, new int[]{30, 1}, new int[]{150, 2},
                new int[]{300, 3}, new int[]{320, 2}, new int[]{420, 3}));
        return band;
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the view is not a TextView, and NullPointerException when
        // the id is absent from the tree.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTodayFromTheBandAndTheTargetChooserReachesBandProfileAndMyTab() {
        SimBand band = bandWithTwoDays();
        MainActivity main = BandTestSupport.startAndBind(this, band);
        // Real-time steps (on after the bind): today's total.
        band.sendFrame(0x05, 0x0C, new byte[]{0, 0, 0x0E, (byte) 0xA6, 0, 0, 0x09, (byte) 0xC4, 0, 0x01, (byte) 0xE2, 0x3A});
        BandTestSupport.run(this, band, 200);
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        // These equal the sums of today's hours: 1200 + 2550 steps, 900 + 1600 m read as 2.50, and
        // 40000 + 83450 calories read as 123.45.
        assertEquals("3750", text(home, R.id.total_step_tv));
        assertEquals("2.50", text(home, R.id.home_step_distance_tv));
        assertEquals("123.45", text(home, R.id.home_step_calorie_tv));
        // 3750 is below the aim in force before the chooser runs.
        assertEquals(main.getString(R.string.text_undone), text(home, R.id.home_target_done_tv));
        assertEquals("88", text(home, R.id.home_heart_rate_times_tv));
        assertEquals("125/82", text(home, R.id.home_blood_pressure_tv));

        home.findViewById(R.id.home_set_target_ll).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picker index 2 is the choice the later assertions expect to read as 3000.
        findPicker(dialog.getWindow().getDecorView()).setValue(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BandTestSupport.run(this, band, 300);

        assertEquals("3000", text(home, R.id.home_target_step_tv));
        // 3750 now meets the 3000 aim, which is also saved in the profile and sent to the band.
        assertEquals(main.getString(R.string.text_done), text(home, R.id.home_target_done_tv));
        assertEquals("3000", SharePreferenceUser.readShareMember(app).getAimStep());
        // The expected frame is built locally. Its bytes 3 and 5 choose which recorded frames
        // BandTestSupport.frames returns, and its value at bytes 8-11 must equal bytes 9-12 of the
        // last one the band got.
        byte[] sent = SettingIssuedUtils.setSportTarget(3000);
        List<byte[]> targets = BandTestSupport.frames(band, sent[3] & 0xFF, sent[5] & 0xFF);
        assertArrayEquals(Arrays.copyOfRange(sent, 8, 12),
                Arrays.copyOfRange(targets.get(targets.size() - 1), 9, 13));
        View my = main.getSupportFragmentManager().findFragmentByTag("MyFragment").getView();
        // The My tab's label starts with the new aim.
        assertTrue(text(my, R.id.item_tv_step_target).startsWith("3000"));
    }

    @Test
    public void reportShowsThirtyAndSevenDayFigures() {
        MainActivity main = BandTestSupport.startAndBind(this, bandWithTwoDays());
        main.findViewById(R.id.main_tab_report_ll).performClick();
        idle(100);
        View report = main.getSupportFragmentManager().findFragmentByTag("reportFragment").getView();
        // Thirty days hold 2000 + 6000 + 3750 = 11750 steps and 1000 + 4000 + 2500 m, read as
        // 7.50; 11750 / 30 = 391.67 shows as 391.
        assertEquals("11750", text(report, R.id.report_thirty_all_step_tv));
        assertEquals("7.50", text(report, R.id.report_thirty_distance_tv));
        assertEquals("391", text(report, R.id.report_thirty_average_tv));
        // Seven days hold only yesterday and today: 6000 + 3750 = 9750 steps and 4000 + 2500 m,
        // read as 6.50.
        assertEquals("9750", text(report, R.id.report_seven_step_tv));
        assertEquals("6.50", text(report, R.id.report_seven_distance_tv));
        // Only one of those seven days reaches the profile's aim.
        assertEquals("1", text(report, R.id.report_done_days_tv));
        // Days on target, counted over 7 days, stands in the 7-day block.
        assertSame(report.findViewById(R.id.report_seven_step_tv).getParent().getParent(),
                report.findViewById(R.id.report_done_days_tv).getParent().getParent());
    }

    @Test
    public void statisticsShowsADayAndMovesBetweenDaysAndOpensTheHistories() {
        MainActivity main = BandTestSupport.startAndBind(this, bandWithTwoDays());
        main.findViewById(R.id.main_tab_statistics_ll).performClick();
        idle(100);
        View st = main.getSupportFragmentManager().findFragmentByTag("statisticsFragment").getView();
        assertEquals(HealthFrames.dateStr(0), text(st, R.id.statistics_date_time_tv));
        assertShown(st, true, true, true, true);
        assertEquals("02:00", text(st, R.id.statistics_sleep_deep_time_tv));
        assertEquals("04:40", text(st, R.id.statistics_sleep_light_time_tv));
        assertEquals("00:20", text(st, R.id.statistics_sleep_awake_time_tv));
        assertEquals("07:00", text(st, R.id.statistics_sleep_time_tv));

        st.findViewById(R.id.statistics_date_left_iv).performClick();
        idle(100);
        assertEquals(HealthFrames.dateStr(1), text(st, R.id.statistics_date_time_tv));
        // Yesterday has steps, heart rate and pressure but no sleep, so its sleep time reads
        // 00:00.
        assertShown(st, true, false, true, true);
        assertEquals("00:00", text(st, R.id.statistics_sleep_time_tv));
        st.findViewById(R.id.statistics_date_left_iv).performClick();
        idle(100);
        // Nothing is held for two days back.
        assertShown(st, false, false, false, false);
        // Three moves right from two days back stop at today: a move past today leaves the date
        // there.
        for (int i = 0; i < 3; i++) {
            st.findViewById(R.id.statistics_date_right_iv).performClick();
            idle(100);
        }
        assertEquals(HealthFrames.dateStr(0), text(st, R.id.statistics_date_time_tv));

        int[] titles = {R.id.statistics_step_title_rl, R.id.statistics_sleep_title_rl, R.id.statistics_hr_title_rl,
                R.id.statistics_bp_title_rl};
        Class<?>[] opened = {HistoryOfStepActivity.class, HistoryOfSleepActivity.class, HistoryOfHrActivity.class,
                HistoryOfBpActivity.class};
        // getNextStartedActivity takes each started Intent off Robolectric's queue, so each click
        // is checked against its own launch.
        for (int i = 0; i < titles.length; i++) {
            st.findViewById(titles[i]).performClick();
            idle(100);
            assertEquals(opened[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void assertShown(View st, boolean step, boolean sleep, boolean hr, boolean bp) {
        // Each flag is true where the day has data, meaning its no-data view is not visible.
        assertEquals(step, st.findViewById(R.id.statistics_no_step_data_ll).getVisibility() != View.VISIBLE);
        assertEquals(sleep, st.findViewById(R.id.statistics_no_sleep_data_tv).getVisibility() != View.VISIBLE);
        assertEquals(hr, st.findViewById(R.id.statistics_no_hr_data_tv).getVisibility() != View.VISIBLE);
        assertEquals(bp, st.findViewById(R.id.statistics_no_bp_data_tv).getVisibility() != View.VISIBLE);
    }

    /**
     * At xhdpi the density is 2, so a dimension declared in dp would read twice its pixel value.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void dataTabChartsWeekMonthAndYear() throws Exception {
        MainActivity main = BandTestSupport.startAndBind(this, bandWithTwoDays());
        main.findViewById(R.id.main_tab_data_ll).performClick();
        // The sync set the charts while the tab was hidden; at the tab's first layout, before the
        // tab's own reload, their columns already end half the date band above the foot.
        idle(50);
        View data = main.getSupportFragmentManager().findFragmentByTag("dataFragment").getView();
        // allFlag entry 6 is today's column in the week chart.
        for (int id : new int[]{R.id.hdvStepView, R.id.hdvHrView, R.id.hdvBpView}) {
            float foot = data.findViewById(id).getHeight() - 25f;
            assertEquals(foot, HomeScreensTest.<RectF>chart(data, id, "allFlag").get(6).bottom, 0.01f);
        }
        idle(250);
        List<HistoryDataBean> steps = chart(data, R.id.hdvStepView, "historyDataBeanList");
        // The week holds seven beans, with today at index 6 and yesterday at 5.
        assertEquals(7, steps.size());
        assertEquals("3750", steps.get(6).getValue());
        assertEquals("6000", steps.get(5).getValue());
        List<HistoryHrDataBean> hr = chart(data, R.id.hdvHrView, "historyDataBeanList");
        assertEquals(88, hr.get(hr.size() - 1).getHrMax());
        assertEquals(72, hr.get(hr.size() - 1).getHrMin());
        List<HistoryBpDataBean> bp = chart(data, R.id.hdvBpView, "historyBpBeanList");
        // The second to last pressure bean is yesterday, whose high is 140.
        assertEquals(140, bp.get(bp.size() - 2).getBpH());
        // Today's bar runs from hrMax 88 down to hrMin 72, both measured up from its column's foot
        // on the axis labels' scale, which starts 5 below the lowest hrMin.
        View hrView = data.findViewById(R.id.hdvHrView);
        // A draw into a throwaway bitmap runs the chart's drawing code before rectFList is read.
        hrView.draw(new Canvas(Bitmap.createBitmap(hrView.getWidth(), hrView.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF column = HomeScreensTest.<RectF>chart(data, R.id.hdvHrView, "allFlag").get(6);
        RectF bar = HomeScreensTest.<RectF>chart(data, R.id.hdvHrView, "rectFList").get(6);
        Field max = hrView.getClass().getDeclaredField("maxValue");
        max.setAccessible(true);
        // 67 is today's hrMin 72 less 5, so 88 and 72 sit 21 and 5 beats above the foot.
        float perBeat = column.height() / (max.getFloat(hrView) - 67);
        assertEquals(column.bottom - (88 - 67) * perBeat, bar.top, 0.01f);
        assertEquals(column.bottom - (72 - 67) * perBeat, bar.bottom, 0.01f);
        // The chart dimensions are pixels, as their names say, at any density.
        assertEquals(18f, app.getResources().getDimension(R.dimen.text_size18), 0f);

        ((RadioButton) data.findViewById(R.id.date_type_month)).setChecked(true);
        // Read straight after the check, with no idle between. The month holds 31 beans and index
        // 20 holds ten days back, so the window ends on today at index 30.
        steps = chart(data, R.id.hdvStepView, "historyDataBeanList");
        assertEquals(31, steps.size());
        assertEquals("2000", steps.get(20).getValue());
        ((RadioButton) data.findViewById(R.id.date_type_year)).setChecked(true);
        steps = chart(data, R.id.hdvStepView, "historyDataBeanList");
        // Twelve monthly beans whose values add up to every stored step: 2000 + 6000 + 3750 =
        // 11750.
        assertEquals(12, steps.size());
        int year = 0;
        for (HistoryDataBean b : steps) {
            year += Integer.parseInt(b.getValue());
        }
        assertEquals(11750, year);
        List<HistoryDataBean> sleep = chart(data, R.id.hdvSleepView, "historyDataBeanList");
        // The sleep chart also switches to twelve entries.
        assertEquals(12, sleep.size());
    }

    @Test
    public void withNoStoredDataTheTabsAndTheHeartRateSummaryShowNothing() {
        MainActivity main = startMain();
        idle(600);
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        // Nothing was synced, so today's total reads 0.
        assertEquals("0", text(home, R.id.total_step_tv));
        // The offline profile's default aim: the Report tab counts done days against it.
        main.findViewById(R.id.main_tab_report_ll).performClick();
        idle(100);
        View report = main.getSupportFragmentManager().findFragmentByTag("reportFragment").getView();
        assertEquals("0", text(report, R.id.report_thirty_all_step_tv));
        assertEquals("0", text(report, R.id.report_done_days_tv));
        assertEquals("0", text(report, R.id.report_seven_step_tv));
        // With no pressure rows, the service returns six "0" strings.
        assertArrayEquals(new String[]{"0", "0", "0", "0", "0", "0"}, com.brirolor.hf.databaseMoudle.absimpl.BloodServiceImpl
                .getInstance().todayMinAvgMaxBlood(SharePreferenceUser.readShareMember(app).getUsrId()));
        HrMeasureActivity hr = org.robolectric.Robolectric.buildActivity(HrMeasureActivity.class).setup().get();
        // A freshly built measure screen reads "--" for its maximum when no heart-rate rows exist.
        assertEquals("--", text(hr.getWindow().getDecorView(), R.id.home_hr_fragment_max_tv));
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> chart(View root, int id, String field) throws Exception {
        View v = root.findViewById(id);
        // getDeclaredField looks only at the view's own class, so a field declared in a superclass
        // throws NoSuchFieldException. The cast is unchecked, so a wrong T shows up as
        // ClassCastException where the caller uses an element.
        Field f = v.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (List<T>) f.get(v);
    }

    static NumberPicker findPicker(View v) {
        // Searches depth-first and returns the first NumberPicker, or null when the tree has none.
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                NumberPicker p = findPicker(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
