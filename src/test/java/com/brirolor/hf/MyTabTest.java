/*
 * Exercises the My tab, the profile form and Settings through the real screens, with a simulated
 * band and, for the account-backed tests, a local HfServer. Static helpers tap views past
 * ButterKnife's debounce, walk dialogs (wheel pickers, text input, date picker, avatar chooser)
 * and submit forms, and other test classes reuse them. Band effects are checked with wrote, which
 * compares written frames while skipping the link's sequence byte. Server tests point
 * OkHttp.BASE_URL at the local port and restore it, the net-version flag and the left screens in
 * finally blocks, so later tests start from defaults.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.base.activity.WebViewActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.login.activity.LoginActivity;
import com.brirolor.hf.function.setting.activity.AboutUsActivity;
import com.brirolor.hf.function.setting.activity.SettingActivity;
import com.brirolor.hf.function.userinfo.activity.UserInfoActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceSkin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.skin.SkinType;
import com.yscoco.blue.sim.SimBand;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import hfserver.HfServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The My tab, the profile form and Settings. */
public class MyTabTest extends AppTestBase {
    /**
     * Fixed bytes used as the avatar image; the tests write or serve them and compare the saved
     * file or the download byte for byte.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /**
     * Taps a view. ButterKnife's click listeners ignore a tap until the frame after the previous
     * one; a paused test looper (or one reset between tests) never runs that frame, so it is let pass.
     */
    static void click(View view) {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so null is passed as the instance; setting it true re-enables
            // taps for every debounced listener at once.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of tapping while the debounce still blocks.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    static View myTab(MainActivity main) {
        click(main.findViewById(R.id.main_tab_my_ll));
        // The tab's content is read from the fragment tagged "MyFragment" after the tab has been
        // tapped.
        return main.getSupportFragmentManager().findFragmentByTag("MyFragment").getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order: returns v itself when it matches, otherwise the first
     * match below it, or null when there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the item at index on the latest wheel dialog and confirms it. */
    static void pick(AppTestBase test, int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel is the first NumberPicker in the dialog, and setValue takes the index
        // directly.
        find(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 50 ms lets work posted by the confirm run before the caller checks results.
        test.idle(50);
    }

    static void confirmDialog(AppTestBase test) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        test.idle(50);
    }

    /** Nickname "Ann", woman, born 1990-05-06, 165 cm, 60 kg on the profile form. */
    static void fillProfile(AppTestBase test, UserInfoActivity form) {
        click(form.findViewById(R.id.rl_nick_name));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Ann");
        confirmDialog(test);
        click(form.findViewById(R.id.rl_sex));
        pick(test, 1);
        click(form.findViewById(R.id.rl_born_day));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May and the form saves 1990-05-06.
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form.findViewById(R.id.rl_height));
        // The index is the value minus the wheel's first entry: 165 - 50 = 115 selects 165 cm,
        // which the saved height of 165 confirms later.
        pick(test, 165 - 50);
        click(form.findViewById(R.id.rl_weight));
        // Likewise 60 - 5 = 55 selects 60 kg.
        pick(test, 60 - 5);
    }

    static void confirm(Activity activity) throws Exception {
        // The right-text view is a private TitleBar field, read reflectively and tapped to submit
        // the form.
        Field f = TitleBar.class.getDeclaredField("rightText");
        f.setAccessible(true);
        ((View) f.get(activity.findViewById(R.id.tb_title))).performClick();
    }

    /** Chooses camera (0) or gallery (1) on the avatar dialog and returns the image the system app hands back. */
    static void avatar(AppTestBase test, UserInfoActivity form, boolean camera) throws Exception {
        click(form.findViewById(R.id.rl_head));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(camera ? R.id.ll_take_photo : R.id.ll_local_photo));
        // The avatar choice starts an activity for result; the test takes that request and answers
        // it itself.
        Intent request = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        Intent result = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera app would write to the Uri the request supplied, so the test puts the
            // bytes in the cache's picture folder under that Uri's last segment, and the result
            // intent stays null.
            try (FileOutputStream o = new FileOutputStream(new File(form.getCacheDir(), "picture/" + out.getLastPathSegment()))) {
                o.write(IMAGE);
            }
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            Uri picked = Uri.parse("content://media/external/images/media/7");
            // The picked content Uri is backed by a registered stream, so the app's read of it
            // returns exactly IMAGE.
            Shadows.shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(IMAGE));
            result = new Intent().setData(picked);
        }
        // Delivering RESULT_OK for the same request lets the form copy or upload the image.
        Shadows.shadowOf(form).receiveResult(request, Activity.RESULT_OK, result);
        test.idle(50);
    }

    static SettingActivity openSettings(AppTestBase test, MainActivity main) {
        click(myTab(main).findViewById(R.id.rl_about_setting));
        return test.follow(main, SettingActivity.class);
    }

    @Test
    public void myTabShowsProfileBandAndSwitchesThemeTargetAndOpensItsPages() {
        SimBand band = BandTestSupport.newBand();
        MainActivity main = BandTestSupport.startAndBind(this, band);
        View my = myTab(main);
        assertEquals(main.getString(R.string.text_nickname), text(my, R.id.tv_nick_name));
        // The device line shows the band name followed by its MAC in parentheses.
        assertEquals("HF Band(" + BandTestSupport.MAC + ")", text(my, R.id.my_device_tv));
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_battery).getVisibility());

        click(my.findViewById(R.id.rl_switch_theme));
        // Index 1 on the theme wheel selects the gray skin, which is saved and changes the device
        // icon's resource.
        pick(this, 1);
        assertEquals(SkinType.typeofGray, SharePreferenceSkin.readShareDevice(app));
        ImageView icon = my.findViewById(R.id.iv_device_state);
        assertEquals(R.mipmap.fgm_setting_device_gray, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(my.findViewById(R.id.rl_step_target));
        // Index 7 on the step wheel gives 8000, which is saved in the member record, shown on the
        // row and sent to the band as the sport target.
        pick(this, 7);
        BandTestSupport.run(this, band, 300);
        assertEquals("8000", SharePreferenceUser.readShareMember(app).getAimStep());
        assertTrue(text(my, R.id.item_tv_step_target).startsWith("8000"));
        assertTrue(wrote(band, SettingIssuedUtils.setSportTarget(8000)));

        click(my.findViewById(R.id.rl_user_manual));
        WebViewActivity manual = follow(main, WebViewActivity.class);
        assertTrue(manual.getIntent().getStringExtra(WebViewActivity.EXTRA_URL).startsWith("http"));
        click(my.findViewById(R.id.rl_about_us));
        follow(main, AboutUsActivity.class);
        click(my.findViewById(R.id.rl_device_state));
        follow(main, com.brirolor.hf.function.device.DeviceSettingActivity.class);
        openSettings(this, main);
    }

    @Test
    public void editProfileSavesEachFieldShowsItAndSendsTheBandItsProfile() throws Exception {
        SimBand band = BandTestSupport.newBand();
        MainActivity main = BandTestSupport.startAndBind(this, band);
        View my = myTab(main);
        click(my.findViewById(R.id.edit_user_info_layout));
        UserInfoActivity form = follow(main, UserInfoActivity.class);
        fillProfile(this, form);
        avatar(this, form, false);
        // Frames from filling the form are dropped, so wrote only sees what the confirm sends.
        band.clearWrittenFrames();
        confirm(form);
        BandTestSupport.run(this, band, 300);

        assertTrue(form.isFinishing());
        UserInfoDTO saved = SharePreferenceUser.readShareMember(app);
        assertEquals("Ann", saved.getNickName());
        assertEquals("GIRL", saved.getGender());
        assertEquals("1990-05-06", saved.getBirthday());
        assertEquals(Integer.valueOf(165), saved.getHeight());
        assertEquals(Integer.valueOf(60), saved.getWeight());
        // The avatar path names a local file holding the gallery bytes.
        try (InputStream in = new java.io.FileInputStream(saved.getAvatar())) {
            assertArrayEquals(IMAGE, readAll(in));
        }
        assertEquals("Ann", text(my, R.id.tv_nick_name));
        // The profile frame is rebuilt from the saved record, so it matches only if the band
        // received the same fields.
        assertTrue(wrote(band, SettingIssuedUtils.setProfile(saved)));
    }

    @Test
    public void netProfileIsSavedOnTheServerWithTheCameraAvatar() throws Exception {
        HfServer server = AccountTest.startNetBuild();
        String base = OkHttp.BASE_URL;
        // Requests go to the local server for this test only; the finally block puts the old base
        // URL back.
        OkHttp.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        try {
            UserInfoActivity form = AccountTest.register(this, server, AccountTest.EMAIL, AccountTest.PSWD);
            avatar(this, form, true);
            // The upload runs asynchronously, so the test polls until the avatar is stored before
            // filling the form.
            AccountTest.waitFor(this, () -> SharePreferenceUser.readShareMember(app).getAvatar() != null);
            fillProfile(this, form);
            confirm(form);
            AccountTest.waitFor(this, () -> form.isFinishing());
            follow(form, MainActivity.class);

            UserInfoDTO saved = SharePreferenceUser.readShareMember(app);
            assertEquals("Ann", saved.getNickName());
            assertEquals(Integer.valueOf(165), saved.getHeight());
            // In the net build the avatar becomes a URL on the server, and downloading it gives
            // back the camera bytes.
            assertTrue(saved.getAvatar().startsWith(OkHttp.BASE_URL));
            try (InputStream in = new URL(saved.getAvatar()).openStream()) {
                assertArrayEquals(IMAGE, readAll(in));
            }
        } finally {
            OkHttp.BASE_URL = base;
            // The net flag and the left screens are reset so later tests start from the local
            // build.
            Constans.isNetVersion = false;
            server.stop();
            AccountTest.forgetLeftScreens();
        }
    }

    @Test
    public void settingsClearsCacheChecksVersionAndLogsOut() throws Exception {
        HfServer server = AccountTest.startNetBuild();
        String base = OkHttp.BASE_URL;
        OkHttp.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        try {
            AccountTest.loggedInWithProfile(this, server);
            MainActivity main = startMain();
            File cached = new File(app.getCacheDir(), "junk.bin");
            try (FileOutputStream o = new FileOutputStream(cached)) {
                // 300 KB of zeros makes the cache size read in kilobytes before clearing.
                o.write(new byte[300 * 1024]);
            }
            SettingActivity settings = openSettings(this, main);
            assertTrue(text(settings.getWindow().getDecorView(), R.id.tv_cache_size).endsWith("KB"));
            click(settings.findViewById(R.id.rl_clear_cache));
            confirmDialog(this);
            assertFalse(cached.exists());
            // After clearing, the size reads "0K".
            assertEquals("0K", text(settings.getWindow().getDecorView(), R.id.tv_cache_size));

            // With the server reporting version 1 the app answers with an up-to-date toast;
            // version 2 makes it offer an update dialog instead.
            server.setAppVersion(1, "http://127.0.0.1/app.apk");
            ShadowToast.reset();
            click(settings.findViewById(R.id.rl_vesion));
            AccountTest.waitFor(this, () -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.text_current_version_new), ShadowToast.getTextOfLatestToast());
            server.setAppVersion(2, "http://127.0.0.1/app.apk");
            click(settings.findViewById(R.id.rl_vesion));
            // The dialog appears only after the network reply, so the test polls for a showing
            // AlertDialog.
            AccountTest.waitFor(this, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            confirmDialog(this);
            Intent store = Shadows.shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The update opens a view intent whose data names the app's package.
            assertTrue(store.getDataString().contains("com.brirolor.hf"));
            // Any app that shows the page (store or browser) may open it.
            assertNull(store.getComponent());

            click(settings.findViewById(R.id.rl_about_us));
            follow(settings, AboutUsActivity.class);
            click(settings.findViewById(R.id.btn_logout));
            follow(settings, LoginActivity.class);
            // Logging out clears the stored password and finishes MainActivity.
            assertEquals("", SharePreferenceLogin.readShareMember(app).getLoginPswd());
            assertTrue(main.isFinishing());
        } finally {
            OkHttp.BASE_URL = base;
            Constans.isNetVersion = false;
            server.stop();
            AccountTest.forgetLeftScreens();
        }
    }

    /** Whether the app wrote this frame to the band (the link adds its sequence byte after the length). */
    static boolean wrote(SimBand band, byte[] frame) {
        for (byte[] f : band.getWrittenFrames()) {
            // Written frames carry one extra byte at index 3, so bytes 0 to 2 must match directly,
            // the rest is compared shifted by one, and the length check demands exactly that one
            // extra byte.
            if (f.length == frame.length + 1 && Arrays.equals(Arrays.copyOfRange(f, 0, 3), Arrays.copyOfRange(frame, 0, 3))
                    && Arrays.equals(Arrays.copyOfRange(f, 4, f.length), Arrays.copyOfRange(frame, 3, frame.length))) {
                return true;
            }
        }
        return false;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reading stops at -1 at end of stream; a read returning 0 would stop it as well.
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
