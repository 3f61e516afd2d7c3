/*
 * Smoke-tests the app's screens. One test clicks every MainActivity tab, then builds each activity
 * declared in the manifest, collecting failures so a single run reports them all. The other test
 * opens the pages that only display content and checks their titles, plus the sport screen's
 * continue and cancel buttons and TestActivity's dialog.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirolor.hf.base.activity.WebViewActivity;
import com.brirolor.hf.function.example.TestActivity;
import com.brirolor.hf.function.setting.activity.PrivacyPolicyActivity;
import com.brirolor.hf.function.sport.BeforeStartSportActivity;

import com.brirolor.hf.function.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Every screen opens without an exception; the pages that only show. */
public class AllScreensTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityAndTabOpens() throws Exception {
        MainActivity main = startMain();
        List<String> failed = new ArrayList<>();
        // Home is clicked last, so the run ends on the tab the app starts on. Each failure is
        // recorded instead of thrown, so the remaining tabs still run.
        for (int id : new int[]{R.id.main_tab_report_ll, R.id.main_tab_data_ll, R.id.main_tab_statistics_ll,
                R.id.main_tab_my_ll, R.id.main_tab_home_ll}) {
            try {
                main.findViewById(id).performClick();
                idle(200);
            } catch (Throwable t) {
                failed.add("tab " + app.getResources().getResourceEntryName(id) + ": " + t);
            }
        }
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // This guards against an empty manifest listing, which would let the loop below pass
        // without testing anything.
        assertTrue(activities.length > 40);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(info.name);
            // The screens that read an extra get the one their caller gives (PowerLowerActivity: mode 1).
            Intent intent = new Intent(app, c);
            if (c == com.brirolor.hf.function.device.PowerLowerActivity.class) {
                intent.putExtra("value", 1);
            }
            try {
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                idle(300);
                View content = a.findViewById(android.R.id.content);
                // An activity that finishes during setup is only reported, not counted as a
                // failure. Only an unfinished activity with no content view counts.
                if (a.isFinishing()) {
                    System.out.println("finished at once: " + info.name);
                } else if (content == null) {
                    failed.add(info.name + ": no content");
                }
            } catch (Throwable t) {
                t.printStackTrace();
                failed.add(info.name + ": " + t);
            }
        }
        // Comparing against an empty list makes the assertion message show every collected failure
        // at once.
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void pagesThatOnlyShowOpenWithTheirTitles() {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_my_ll).performClick();
        idle(100);
        main.findViewById(R.id.rl_user_manual).performClick();
        idle(100);
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals(web.getString(R.string.user_manual_text), title(web));
        WebView page = (WebView) web.findViewById(R.id.wb_content);
        // The page is a local file chosen by the app. Only the end of the URL is checked.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("user_manual_cn.html"));

        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(privacy.getString(R.string.user_privacy), title(privacy));

        Activity sport = Robolectric.buildActivity(BeforeStartSportActivity.class).setup().get();
        assertEquals(sport.getString(R.string.sport_title), title(sport));
        sport.findViewById(R.id.sport_continueBtn).performClick();
        idle(100);
        // Continue leaves the screen open while cancel closes it, so the two checks tell the
        // buttons apart.
        assertFalse(sport.isFinishing());
        sport.findViewById(R.id.cancelBtn).performClick();
        idle(100);
        assertTrue(sport.isFinishing());

        Robolectric.buildActivity(TestActivity.class).setup();
        // Setting up TestActivity must leave a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String title(Activity a) {
        // The toolbar's title text is its second child, at index 1. A layout that moves it breaks
        // this cast or returns the wrong text.
        return ((TextView) ((ViewGroup) a.findViewById(R.id.tb_title)).getChildAt(1)).getText().toString();
    }
}
