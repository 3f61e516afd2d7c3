/*
 * Drives the app's history screens under Robolectric against a simulated band's synced data. It
 * covers both the day-by-day screens reached from the statistics tab and the older screens opened
 * straight from an Intent. Each test starts from HomeScreensTest.bandWithTwoDays and binds it
 * through BandTestSupport. It then acts through small helpers that click views, tap calendar cells
 * at computed coordinates, open a row's swipe menu and confirm its dialog, and gather shown texts,
 * calling idle after each action before the screen is read. Assertions compare the screens with
 * the service singletons, queried with the profile id from shared preferences, and with rows saved
 * directly through those services.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.TimeUtil;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.home.fragment.history.BloodHistoryActivity;
import com.brirolor.hf.function.home.fragment.history.HrHistoryActivity;
import com.brirolor.hf.function.home.fragment.history.SleepHistoryActivity;
import com.brirolor.hf.function.home.fragment.newHistory.AllHistoryActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.brirolor.hf.view.calendar.MyCalendarView;
import com.brirolor.hf.viewModule.history.HistoryDataBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yscoco.blue.sim.SimBand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static com.brirolor.hf.HomeScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The day history screens and the older history screens. */
public class HistoryScreensTest extends AppTestBase {

    private <T extends Activity> T fromStatistics(MainActivity main, int title, Class<T> screen) {
        // If no fragment carries the tag, getView is called on null and throws
        // NullPointerException; the click's launch is then handed to follow with the expected
        // screen class.
        View st = main.getSupportFragmentManager().findFragmentByTag("statisticsFragment").getView();
        st.findViewById(title).performClick();
        idle(100);
        return follow(main, screen);
    }

    /**
     * Two more nights join the two-day band: a night total two days back, and minute points three
     * days back at minutes 15, 75 and 410.
     */
    @Test
    public void dayHistoriesNavigatePickFromTheCalendarAndDeleteEntries() {
        SimBand band = HomeScreensTest.bandWithTwoDays();
        // Arguments in totalSleep's order: start 1380, light 200, deep 180, end 420, awake 40.
        band.holdHistory(false, HealthFrames.TOTAL_SLEEP, HealthFrames.totalSleep(2, 1380, 200, 180, 420, 40));
        band.holdHistory(false, HealthFrames.SLEEP, HealthFrames.sleep(3, new int[]{15, 2}, new int[]{75, 1}, new int[]{410, 2}));
        MainActivity main = BandTestSupport.startAndBind(this, band);
        main.findViewById(R.id.main_tab_statistics_ll).performClick();
        idle(100);

        HistoryOfStepActivity step = fromStatistics(main, R.id.statistics_step_title_rl, HistoryOfStepActivity.class);
        // Each tinted arrow keeps its own tint.
        assertNotSame(((ImageView) main.findViewById(R.id.statistics_date_right_iv)).getDrawable().getConstantState(),
                ((ImageView) step.findViewById(R.id.right_data_iv)).getDrawable().getConstantState());
        // Today's hours 7 and 9 hold 1200 and 2550 steps, so the total is 3750 over two rows.
        assertEquals("3750", text(root(step), R.id.day_step_tv));
        assertEquals(2, rows(step, R.id.stepRecyclerView));
        click(step, R.id.left_data_iv);
        assertEquals(HealthFrames.dateStr(1), text(root(step), R.id.show_date_time_tv));
        // Yesterday's single hour holds 6000 steps, and its 180000 calories read 180.0.
        assertEquals("6000", text(root(step), R.id.day_step_tv));
        assertEquals("180.0", text(root(step), R.id.day_calorie_tv));
        click(step, R.id.left_data_iv);
        // No step payload was held for two days back, so the total reads 0.
        assertEquals("0", text(root(step), R.id.day_step_tv));
        // The calendar jumps to ten days back, whose hour 12 holds 2000 steps.
        pick(step, R.id.step_calendar_view, 10);
        assertEquals(HealthFrames.dateStr(10), text(root(step), R.id.show_date_time_tv));
        assertEquals("2000", text(root(step), R.id.day_step_tv));

        HistoryOfSleepActivity sleep = fromStatistics(main, R.id.statistics_sleep_title_rl, HistoryOfSleepActivity.class);
        // Today's points run from minute 0 to minute 420, seven hours.
        assertEquals("07:00", text(root(sleep), R.id.total_sleep_time_tv));
        click(sleep, R.id.left_data_iv);
        // No sleep payload was held for yesterday.
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.empty_data_tv).getVisibility());
        // The band's night total: fell asleep at 23:00, woke at 07:00; no data keeps the placeholder.
        click(sleep, R.id.left_data_iv);
        assertEquals("07:00", text(root(sleep), R.id.total_sleep_time_tv));
        assertEquals("23:00", text(root(sleep), R.id.sleep_start_time_tv));
        assertEquals("07:00", text(root(sleep), R.id.sleep_end_time_tv));
        click(sleep, R.id.right_data_iv);
        assertEquals("--", text(root(sleep), R.id.sleep_start_time_tv));
        // A night of minute points runs from the first point to the last.
        click(sleep, R.id.left_data_iv);
        // Two moves left from yesterday reach three days back, where minutes 15 and 410 read as
        // 00:15 and 06:50.
        click(sleep, R.id.left_data_iv);
        assertEquals("00:15", text(root(sleep), R.id.sleep_start_time_tv));
        assertEquals("06:50", text(root(sleep), R.id.sleep_end_time_tv));

        HistoryOfHrActivity hr = fromStatistics(main, R.id.statistics_hr_title_rl, HistoryOfHrActivity.class);
        // Today's records are 72 at second 28800 and 88 at second 37800.
        assertEquals("88", text(root(hr), R.id.max_hr_tv));
        assertEquals(2, rows(hr, R.id.hr_history_ecyclerView));
        // Row 0 holds the 88 record, so deleting it leaves 72 as the maximum, both on screen and
        // in the database.
        delete(hr, R.id.hr_history_ecyclerView, 0);
        assertEquals(1, rows(hr, R.id.hr_history_ecyclerView));
        assertEquals("72", text(root(hr), R.id.max_hr_tv));
        assertEquals(1, HrServiceImpl.getInstance().listHrListByDesc(profileId(), HealthFrames.dateStr(0)).size());
        // Yesterday's single record reads 100.
        pick(hr, R.id.hr_calendar_view, 1);
        assertEquals("100", text(root(hr), R.id.max_hr_tv));

        HistoryOfBpActivity bp = fromStatistics(main, R.id.statistics_bp_title_rl, HistoryOfBpActivity.class);
        // Today holds 118/76 and 125/82; yesterday holds only 140/90.
        assertEquals(2, rows(bp, R.id.bp_history_recyclerView));
        click(bp, R.id.left_data_iv);
        assertEquals(1, rows(bp, R.id.bp_history_recyclerView));
        // Deleting yesterday's only row keeps the screen on yesterday and shows its no-data text,
        // and the service then returns no rows for that date.
        delete(bp, R.id.bp_history_recyclerView, 0);
        assertEquals(HealthFrames.dateStr(1), text(root(bp), R.id.show_date_time_tv));
        assertEquals(View.VISIBLE, bp.findViewById(R.id.not_bp_data_line_view_tv).getVisibility());
        assertEquals(0, BpServiceImpl.getInstance().listBpListByAsc(profileId(), HealthFrames.dateStr(1)).size());
    }

    /**
     * The older screens read the same synced rows: the all-history step chart ends with today's
     * 3750, the heart-rate list shows 88 and 100, and the blood list puts readings under one
     * header per date. Rows saved straight through the services then check the sleep month
     * averages and the bounds of the month sums.
     */
    @Test
    public void olderHistoryScreensShowTheStoredData() throws Exception {
        SimBand band = HomeScreensTest.bandWithTwoDays();
        BandTestSupport.startAndBind(this, band);

        AllHistoryActivity all = open(AllHistoryActivity.class);
        idle(300);
        List<HistoryDataBean> steps = HomeScreensTest.chart(root(all), R.id.hdvStepView, "historyDataBeanList");
        assertEquals("3750", steps.get(steps.size() - 1).getValue());

        HrHistoryActivity hr = open(HrHistoryActivity.class);
        assertTrue(shown(hr).contains("88"));
        assertTrue(shown(hr).contains("100"));

        BloodHistoryActivity blood = open(BloodHistoryActivity.class);
        List<String> rows = shown(blood);
        assertTrue(rows.toString(), rows.contains("125/82") && rows.contains("118/76") && rows.contains("140/90"));
        // One date header per day.
        assertEquals(1, java.util.Collections.frequency(rows, HealthFrames.dateStr(0)));
        assertEquals(1, java.util.Collections.frequency(rows, HealthFrames.dateStr(1)));

        SleepHistoryActivity sleep = open(SleepHistoryActivity.class);
        assertTrue(shown(sleep).toString(), shown(sleep).size() > 0);
        // The month bar's averages cover the whole month: a night on its 1st counts too.
        String uid = profileId();
        // The first eight characters of yyyy-MM-dd are yyyy-MM-, so this is the 1st of the current
        // month; on the 1st itself it equals today's date string.
        String firstDay = HealthFrames.dateStr(0).substring(0, 8) + "01";
        DaySleepEntity early = new DaySleepEntity();
        early.setUserId(uid);
        early.setDateStr(firstDay);
        early.setDeep(300);
        SleepServiceImpl.getInstance().saveDaySleepData(early);
        ((RadioButton) sleep.findViewById(R.id.date_type_month)).setChecked(true);
        idle(400);
        // The expected text is the service's own average from the 1st to today, formatted as hours
        // and minutes. Its index 0 is what the deep-sleep field must show, so the check holds
        // whatever the average comes to.
        String[] month = SleepServiceImpl.getInstance().avgData(uid, firstDay, HealthFrames.dateStr(0));
        assertEquals(TimeUtil.getTimeFormatHMByMinute(month[0]), text(root(sleep), R.id.history_sleep_deep_tv));

        // A 30-day month's sums end on its 30th: the rows of the 1st of the next month stay out.
        for (String d : new String[]{"2026-04-30", "2026-05-01"}) {
            DayStepEntity dayStep = new DayStepEntity();
            dayStep.setUserId(uid);
            dayStep.setDateStr(d);
            dayStep.setSteps("100");
            StepServiceImpl.getInstance().saveDayStep(dayStep);
            DaySleepEntity night = new DaySleepEntity();
            night.setUserId(uid);
            night.setDateStr(d);
            night.setDeep(60);
            SleepServiceImpl.getInstance().saveDaySleepData(night);
        }
        // GregorianCalendar months are zero-based, so Calendar.APRIL is passed rather than the
        // number 4.
        Date april = new GregorianCalendar(2026, Calendar.APRIL, 15).getTime();
        assertEquals(100, StepServiceImpl.getInstance().sumMonthStep(uid, april));
        assertEquals(60, SleepServiceImpl.getInstance().sumMonthSleep(uid, april)[1]);
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist before the helpers read them.
        T a = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        idle(200);
        return a;
    }

    private String profileId() {
        // Directly saved rows are stored under this id, and the service queries in the assertions
        // run with it.
        return com.brirolor.hf.sharedpreferences.SharePreferenceUser.readShareMember(app).getUsrId();
    }

    private static View root(Activity a) {
        // The decor view, so lookups also reach views outside the content layout.
        return a.getWindow().getDecorView();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    private int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A list that is not VISIBLE counts as 0 rows whatever its adapter holds; a visible list
        // with no adapter throws NullPointerException.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    /** Every text shown in the screen. */
    private static List<String> shown(Activity a) {
        List<String> out = new ArrayList<>();
        collect(root(a), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Subclasses such as buttons count too. Visibility is checked on each TextView itself, not
        // on its parents, and texts come in depth-first layout order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens the calendar from the date and taps the day daysBack days ago. */
    private void pick(Activity a, int calendarId, int daysBack) {
        // Tapping the shown date opens the calendar first.
        click(a, R.id.show_date_time_tv);
        MyCalendarView cal = a.findViewById(calendarId);
        // The taps assume this layout: 16dp side margins, seven equal columns across the rest,
        // 40dp rows and eight rows centred vertically. Row 0 holds the previous-month control at
        // its left, and day cells start at row 2.
        float d = cal.getResources().getDisplayMetrics().density;
        float left = 16 * d;
        float cw = (cal.getWidth() - 32 * d) / 7f;
        float ch = 40 * d;
        float top = (cal.getHeight() - ch * 8) / 2f;
        Calendar day = HealthFrames.day(daysBack);
        // Only the month is compared, and one tap moves back a single month, so the target must
        // lie in this month or the one before.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            tap(cal, left + cw / 2, top + ch / 2);
        }
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells count from the Sunday column. When a month's 1st is a Wednesday, the offset is 3,
        // so its 10th is cell 12: column 5 of day row 3.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        tap(cal, left + cw * (cell % 7) + cw / 2, top + ch * (2 + cell / 7) + ch / 2);
        idle(100);
    }

    private static void tap(View v, float x, float y) {
        // A down and an up at the same point and time, with nothing between, make one tap.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the row's swipe menu delete item, then confirms. */
    private void delete(Activity a, int listId, int row) {
        RecyclerView list = a.findViewById(listId);
        // A fixed 1080 by 1920 measure and layout gives the list a size so its rows are attached.
        // getChildAt(row) takes a child index, which equals the adapter position only while the
        // list sits at its start.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The user's swipe: the row's right menu opens.
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(row);
        idle(500);
        // After the wait, computeScroll applies the row's scroller offset so the opened menu is in
        // place before it is searched.
        list.getChildAt(row).computeScroll();
        // find returns null when no such menu view with children exists, and the cast below then
        // throws.
        View menu = find(list.getChildAt(row), "SwipeMenuView");
        ((ViewGroup) menu).getChildAt(0).performClick();
        idle(100);
        // The confirm dialog is the latest one Robolectric recorded; its button is found by the
        // localized confirm text.
        ViewGroup dialogRoot = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(dialogRoot, a.getString(R.string.text_confirm));
        idle(100);
    }

    private static boolean clickText(View v, String text) {
        // performClick returns true only when a click listener ran, so a matching view without one
        // lets the search go on to later matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View v, String simpleName) {
        // A view counts only when its class name matches and it already has children; otherwise
        // the search goes on depth-first and returns the first hit.
        if (v.getClass().getSimpleName().equals(simpleName) && ((ViewGroup) v).getChildCount() > 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), simpleName);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
