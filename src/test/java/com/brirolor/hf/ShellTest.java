/*
 * Drives MainActivity and KeepAliveActivity under Robolectric to check three things: which tab
 * fragment and tab icon show after each click, when the keep-alive page opens and what its brand
 * sheet does, and what the boot and locale broadcasts cause. The arrays TAGS, TABS and IMGS are
 * parallel, so index i in each one refers to the same tab, and assertShown walks all three
 * together. freshPreferences runs before every test so that preference values saved in an earlier
 * test are not read again.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.setting.activity.KeepAliveActivity;
import com.brirolor.hf.observerModule.TargetHelper;
import com.brirolor.hf.service.MsgPushService;
import com.brirolor.hf.sharedpreferences.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tab bar, the first-run keep-alive page, boot and locale broadcasts. */
public class ShellTest extends AppTestBase {

    /**
     * Fragment-manager tags of the five tab fragments, in tab order: 0 is home and 4 is My.
     */
    private static final String[] TAGS = {"HomeFragment", "reportFragment", "dataFragment", "statisticsFragment", "MyFragment"};
    private static final int[] TABS = {R.id.main_tab_home_ll, R.id.main_tab_report_ll, R.id.main_tab_data_ll,
            R.id.main_tab_statistics_ll, R.id.main_tab_my_ll};
    /**
     * The home tab has 0 here, so assertShown checks icons only for tabs 1 to 4.
     */
    private static final int[] IMGS = {0, R.id.main_tab_report_img, R.id.main_tab_data_img,
            R.id.main_tab_statistics_img, R.id.main_tab_my_img};

    /** SpUtils keeps the preferences of the first test's application in a static field. */
    @Before
    public void freshPreferences() throws Exception {
        Field f = SpUtils.class.getDeclaredField("preferences");
        f.setAccessible(true);
        // The static field is pointed at the current test's application, so a first-run state
        // written in an earlier test is not seen here.
        f.set(null, app.getSharedPreferences("yscoco_small_shar", Context.MODE_PRIVATE));
    }

    @Test
    public void eachTabShowsItsScreenAndHidesTheOthers() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, startFromLauncher()).setup();
        MainActivity main = controller.get();
        idle(100);
        assertShown(main, 0);
        // Starting from home, this order leaves and re-enters tabs 1 and 0, so a tab that was
        // hidden once must show again.
        for (int i : new int[]{1, 2, 3, 4, 1, 0}) {
            main.findViewById(TABS[i]).performClick();
            idle(200);
            assertShown(main, i);
        }
        // Recreated (a rotation): the tabs take the restored fragments back.
        Fragment oldMy = main.getSupportFragmentManager().findFragmentByTag("MyFragment");
        // recreate() destroys the activity and rebuilds it from saved state; the fragment manager
        // restores the fragments under the same tags, and the click must reuse them.
        main = controller.recreate().get();
        idle(200);
        main.findViewById(TABS[2]).performClick();
        idle(200);
        assertShown(main, 2);
        // The destroyed My tab no longer hears of step-target changes.
        Field targets = TargetHelper.class.getDeclaredField("listeners");
        targets.setAccessible(true);
        // TargetHelper's private listener set is read by reflection; the old instance may no
        // longer be in it once its activity is gone.
        assertFalse(((java.util.Set<?>) targets.get(TargetHelper.getInstance())).contains(oldMy));
    }

    private void assertShown(MainActivity main, int shown) {
        for (int i = 0; i < TAGS.length; i++) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            // Exactly one fragment, the one at the shown index, may be visible; the message names
            // the fragment and the tab for a failing case.
            assertEquals(TAGS[i] + " with tab " + shown, i == shown, f.isVisible());
            if (IMGS[i] != 0) {
                // getCreatedFromResId gives the drawable resource that the icon was set from; for
                // example, after a click on tab 3, only the statistics icon may come from a
                // resource whose name ends in _checked.
                int res = Shadows.shadowOf(((ImageView) main.findViewById(IMGS[i])).getDrawable()).getCreatedFromResId();
                assertEquals(i == shown, app.getResources().getResourceEntryName(res).endsWith("_checked"));
            }
        }
    }

    @Test
    public void keepAliveOpensOnFirstRunOnlyAndFromMyTabWithBrandSheet() {
        MainActivity main = startMain();
        KeepAliveActivity keep = follow(main, KeepAliveActivity.class);
        keep.finish();
        // The second start opens no keep-alive page.
        MainActivity again = startMain();
        // Every activity the second MainActivity started is drained and compared, so a keep-alive
        // start anywhere in the queue fails the test.
        assertNoStart(again, KeepAliveActivity.class);

        again.findViewById(R.id.main_tab_my_ll).performClick();
        idle(100);
        again.findViewById(R.id.my_notification_rl).performClick();
        keep = follow(again, KeepAliveActivity.class);
        // This host is no listed brand: only the starting section shows.
        assertEquals(keep.getString(R.string.keep_alive_sys_other), text(keep, R.id.keep_alive_sys_setting_tv));
        assertEquals(View.GONE, keep.findViewById(R.id.keep_alive_power_ll).getVisibility());

        keep.findViewById(R.id.keep_alive_set_starting_tv).performClick();
        idle(100);
        Intent settings = Shadows.shadowOf(keep).getNextStartedActivity();
        // The starting button opens the system app-details settings page.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // The sheet's fifth item is OPPO: three sections, the lock text from both of its lines.
        keep.findViewById(R.id.keep_alive_switch_img).performClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's content frame holds a scrolling view, and the brand rows sit in that view's
        // first child; index 4 in the next line is the fifth row.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(4).performClick();
        // Choosing a row must also dismiss the sheet.
        assertFalse(sheet.isShowing());
        assertEquals(keep.getString(R.string.keep_alive_sys_oppo), text(keep, R.id.keep_alive_sys_setting_tv));
        assertEquals(View.VISIBLE, keep.findViewById(R.id.keep_alive_power_ll).getVisibility());
        assertEquals(keep.getString(R.string.keep_alive_oppo_lock_app1) + "\n" + keep.getString(R.string.keep_alive_oppo_lock_app2),
                text(keep, R.id.keep_alive_lock_app_tv));
    }

    @Test
    public void bootStartsPushServiceAndLocaleChangeFinishesAllActivities() {
        MainActivity main = startMain();
        Activity keep = follow(main, KeepAliveActivity.class);
        // Each call removes one intent from Robolectric's queue of started services, so the empty
        // body just empties it; the next service read must come from the boot broadcast.
        while (Shadows.shadowOf(app).getNextStartedService() != null) {
            // drop the services the start launched
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertEquals(MsgPushService.class.getName(),
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle(100);
        // Both activities, not only the top one, must be finishing after the locale change.
        assertTrue(main.isFinishing());
        assertTrue(keep.isFinishing());
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView in the activity's layout; any other view gives a
        // ClassCastException, and a missing id gives a NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertNoStart(Activity from, Class<?> c) {
        Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            // An intent without a component, such as the settings action, is compared as null and
            // so never matches.
            assertFalse(c.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }
}
