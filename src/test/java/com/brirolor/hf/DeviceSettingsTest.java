/*
 * Exercises the band settings screens under Robolectric with a simulated band that is bound and
 * connected first. bindWithSettings seeds the band's settings reply. Screens are opened with
 * open/enter, which keep their ActivityControllers, and driven through clicks, picker wheels and
 * dialogs. Each test then checks the exact frame the band received, the hex kept in preferences
 * and what a reopened screen shows. close() and the @After hook destroy screens through those kept
 * controllers, since the screens' band callbacks are static. frame() builds the byte-exact frame
 * expected at the band, and saved() its preference form.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.ReportUtils;
import com.brirolor.hf.function.device.AlarmClockRemindActivity;
import com.brirolor.hf.function.device.AlarmclocktimeSetingActivity;
import com.brirolor.hf.function.device.BasicRepetitionPeriodActivity;
import com.brirolor.hf.function.device.BasicSettingActivity;
import com.brirolor.hf.function.device.DeviceSettingActivity;
import com.brirolor.hf.function.device.HeartRateTestActivity;
import com.brirolor.hf.function.device.MessageRemindSetingActivity;
import com.brirolor.hf.function.device.MoreSettingActivity;
import com.brirolor.hf.function.device.PowerLowerActivity;
import com.brirolor.hf.function.device.PowerSaveModeActivity;
import com.brirolor.hf.function.device.SedentaryRemindSettingActivity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.sharedpreferences.SharePreferenceNotify;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.ys.module.dialog.LoadingDialog;
import com.yscoco.blue.sim.SimBand;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import ycble.runchinaup.util.BleUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Band settings (My → device row → DeviceSettingActivity) with the band stand-in bound and connected. */
public class DeviceSettingsTest extends AppTestBase {

    /**
     * Set by bindWithSettings; run() and received() read it, so bindWithSettings must run before
     * either.
     */
    protected SimBand band;
    protected MainActivity main;

    /** App start, band bound; the band then holds a settings reply with these frame bytes (index, value...). */
    protected void bindWithSettings(int... indexValue) {
        // newBand() comes first so that the screens started next register with a fresh driver.
        band = BandTestSupport.newBand();
        main = BandTestSupport.startAndBind(this, band);
        // Built after the bind, which used the plain settingsPayload(); only later settings
        // requests, such as the one from openDeviceSettings(), see the overrides.
        byte[] payload = BandTestSupport.settingsPayload();
        for (int i = 0; i < indexValue.length; i += 2) {
            // Indices are frame positions, and a frame's 9 header bytes precede the payload, so
            // frame byte 47 is payload[38]. Each value is cast to byte, so only its low 8 bits are
            // kept.
            payload[indexValue[i] - 9] = (byte) indexValue[i + 1];
        }
        band.setSettings(payload);
    }

    /** My tab → device row: the settings screen, after the band answered its settings request. */
    protected DeviceSettingActivity openDeviceSettings() {
        // The device row lives in the My tab, so the tab is switched first and its fragment looked
        // up by tag.
        main.findViewById(R.id.main_tab_my_ll).performClick();
        idle(100);
        View my = main.getSupportFragmentManager().findFragmentByTag("MyFragment").getView();
        my.findViewById(R.id.rl_device_state).performClick();
        DeviceSettingActivity screen = enter(main, DeviceSettingActivity.class);
        // One second lets the settings screen request the band's settings and apply the reply
        // before the test reads the screen.
        run(1000);
        return screen;
    }

    /** Clicks a row of the screen and opens what it started. */
    protected <T extends Activity> T open(Activity from, int rowId, Class<T> next) {
        from.findViewById(rowId).performClick();
        return enter(from, next);
    }

    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Opens the activity the given one started last, keeping it so that close() can destroy it. */
    protected <T extends Activity> T enter(Activity from, Class<T> next) {
        Intent intent;
        do {
            // Started intents are consumed in order until one targets next; earlier activity
            // starts are skipped and lost. The assertion fails once none is left.
            intent = Shadows.shadowOf(from).getNextStartedActivity();
            assertNotNull(from.getClass().getSimpleName() + " did not open " + next.getSimpleName(), intent);
        } while (intent.getComponent() == null || !next.getName().equals(intent.getComponent().getClassName()));
        // setup() takes the screen to resumed and visible; the 300 ms run lets its first band
        // requests complete.
        ActivityController<T> controller = Robolectric.buildActivity(next, intent).setup();
        controllers.put(controller.get(), controller);
        run(300);
        return controller.get();
    }

    /** Destroys the screens a failed test left open: their band callbacks are static. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : controllers.values()) {
            // Only controllers still in the map are destroyed, so screens already passed to
            // close() are not destroyed twice.
            c.pause().stop().destroy();
        }
        controllers.clear();
    }

    /** Leaves a screen as the system does once it is finished: paused, stopped, destroyed. */
    protected void close(Activity screen) {
        // finish() comes first so that isFinishing() is true during the lifecycle calls. For a
        // screen not opened through enter, remove() returns null and the call throws
        // NullPointerException.
        screen.finish();
        controllers.remove(screen).pause().stop().destroy();
        idle(100);
    }

    protected void run(long ms) {
        // Uses BandTestSupport.run, so band replies and the main looper advance together.
        BandTestSupport.run(this, band, ms);
    }

    /** Clicks the title bar's right (confirm/add) button. */
    protected void confirm(Activity screen) {
        // Reaches the title bar's private rightText view by reflection; one second covers the
        // write and the band's ack.
        BandTestSupport.titleView((TitleBar) screen.findViewById(R.id.tb_title), "rightText").performClick();
        run(1000);
    }

    /** Turns the wheels of the picker that is showing to these labels and presses OK. */
    protected void pick(String... labels) {
        // The most recent AlertDialog must be the picker. Its wheels are collected in view-tree
        // order, and the labels must match them one for one in that order.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        assertEquals(labels.length, wheels.size());
        for (int i = 0; i < labels.length; i++) {
            // Finds the label's position among the wheel's displayed values and sets that position
            // as the value; this selects the label when the wheel's minimum value is 0.
            int index = Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(labels[i]);
            assertTrue(labels[i], index >= 0);
            wheels.get(i).setValue(index);
        }
        // OK applies the picked values; 300 ms lets the screen update before the next step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
    }

    /** Presses OK on the confirm dialog that is showing. */
    protected void agree() {
        // Takes the most recent AlertDialog, so the confirm dialog must be the last one shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1000);
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        // Depth-first search; a NumberPicker is collected and not searched inside.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A data frame as the band must receive it: DF 00 len checksum cmd version(1) sub lenH lenL payload. */
    protected static byte[] frame(int cmd, int sub, int... payload) {
        // 9 header bytes, then the payload. Bytes 1 and 7 stay 0, so the payload must be shorter
        // than 256 bytes.
        byte[] f = new byte[9 + payload.length];
        f[0] = (byte) 0xDF;
        // The length field counts the payload plus 5, so one payload byte gives 6.
        f[2] = (byte) (payload.length + 5);
        f[4] = (byte) cmd;
        f[5] = 1;
        f[6] = (byte) sub;
        f[8] = (byte) payload.length;
        int sum = 0;
        for (int i = 0; i < payload.length; i++) {
            f[9 + i] = (byte) payload[i];
        }
        for (int i = 0; i < f.length; i++) {
            // The checksum is the low byte of the sum of every byte except byte 3. For frame(0x02,
            // 0x08, 1): 0xDF + 6 + 2 + 1 + 8 + 1 = 241, so byte 3 is 0xF1; adding the bytes as
            // signed values gives the same low byte.
            sum += i == 3 ? 0 : f[i];
        }
        f[3] = (byte) sum;
        return f;
    }

    /** The last frame the band received with this command and sub-ID. */
    protected byte[] received(int cmd, int sub) {
        // Only frames since the last clearWrittenFrames count. The newest is returned, so a row
        // written several times is compared by its final value.
        List<byte[]> frames = BandTestSupport.frames(band, cmd, sub);
        assertFalse("no frame " + cmd + "/" + sub, frames.isEmpty());
        return frames.get(frames.size() - 1);
    }

    /** The preference form of a frame: its hex without the checksum byte. */
    protected static String saved(byte[] frame) {
        // Drops byte 3, the checksum, before hex encoding: a 10-byte frame becomes 9 bytes.
        byte[] plain = new byte[frame.length - 1];
        System.arraycopy(frame, 0, plain, 0, 3);
        System.arraycopy(frame, 4, plain, 3, frame.length - 4);
        return BleUtil.byte2HexStr(plain);
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected boolean checked(Activity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    protected String str(int id) {
        return app.getString(id);
    }

    /** Vibration, wearing hand, language, system time, find band, restore factory, remote camera. */
    @Test
    public void bandRowsWriteTheirFramesAndKeepTheValues() {
        // Band: vibration off, left hand, Chinese.
        bindWithSettings(47, 0, 49, 1, 50, 0);
        DeviceSettingActivity screen = openDeviceSettings();
        assertFalse(checked(screen, R.id.cb_vibration));
        assertEquals(str(R.string.set_basic_left_hand), text(screen, R.id.tv_setting_wearing_way2));
        assertEquals(str(R.string.set_format_language_zh), text(screen, R.id.tv_setting_language2));

        // Toggling the box writes 02/08 with payload 1 at once, with no confirm step. The same
        // frame, without its checksum, is kept under setting_device_basis.
        screen.findViewById(R.id.cb_vibration).performClick();
        run(1000);
        assertArrayEquals(frame(0x02, 0x08, 1), received(0x02, 0x08));
        assertEquals(saved(frame(0x02, 0x08, 1)), SpUtils.getData("setting_device_basis", ""));

        screen.findViewById(R.id.rl_setting_wearing_way).performClick();
        // Choosing the right hand writes 02/06 with payload 2, kept under wearing_way.
        pick(str(R.string.set_basic_right_hand));
        run(1000);
        assertArrayEquals(frame(0x02, 0x06, 2), received(0x02, 0x06));
        assertEquals(saved(frame(0x02, 0x06, 2)), SpUtils.getData("wearing_way", ""));

        screen.findViewById(R.id.rl_setting_language).performClick();
        pick(str(R.string.set_format_language_en));
        run(1000);
        // English goes to the band as 0 under 02/15.
        assertArrayEquals(frame(0x02, 0x15, 0), received(0x02, 0x15));
        assertEquals(saved(frame(0x02, 0x15, 0)), SpUtils.getData("key_set_language", ""));

        // Cleared so that received() returns the time frame written by this row.
        band.clearWrittenFrames();
        // Read before the click, so the band's time is compared with the moment the row was
        // pressed.
        Calendar now = Calendar.getInstance();
        screen.findViewById(R.id.rl_setting_system_time).performClick();
        run(1000);
        byte[] time = received(0x02, 0x01);
        assertEquals(13, time.length);
        assertEquals(str(R.string.setting_success_text), ShadowToast.getTextOfLatestToast());
        // From the top bit, the 4 time bytes hold 6 bits of year offset, 4 of month, 5 of day, 5
        // of hour and 6 of minute. The month spans the low 2 bits of byte 9 and the top 2 bits of
        // byte 10.
        int year = 2000 + ((time[9] & 0xFF) >> 2);
        int month = ((time[9] & 0x03) << 2) + ((time[10] & 0xFF) >> 6);
        int day = (time[10] & 0x3F) >> 1;
        // The hour is bit 0 of byte 10 above the top nibble of byte 11; the minute is the low
        // nibble of byte 11 above the top 2 bits of byte 12. E.g. 0xB8 0x40 give hour 11 and
        // minute (8 << 2) + 1 = 33.
        int minutes = (((time[10] & 0x01) << 4) + ((time[11] & 0xFF) >> 4)) * 60
                + ((time[11] & 0x0F) << 2) + ((time[12] & 0xFF) >> 6);
        assertEquals(now.get(Calendar.YEAR), year);
        assertEquals(now.get(Calendar.MONTH) + 1, month);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), day);
        // One minute of slack covers a minute boundary crossed between reading the clock and
        // sending the frame.
        assertTrue(Math.abs(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - minutes) <= 1);
        int[] payload = {time[9] & 0xFF, time[10] & 0xFF, time[11] & 0xFF, time[12] & 0xFF};
        // Rebuilding the frame from its own payload checks the header and checksum, which the
        // field decoding above does not.
        assertArrayEquals(frame(0x02, 0x01, payload), time);

        screen.findViewById(R.id.rl_set_find_device).performClick();
        run(1000);
        assertArrayEquals(frame(0x02, 0x0B, 1), received(0x02, 0x0B));

        screen.findViewById(R.id.rl_setting_restore_factory).performClick();
        // Restore factory asks first; after OK the band receives 0D/00 with an empty payload.
        agree();
        assertArrayEquals(frame(0x0D, 0x00), received(0x0D, 0x00));

        screen.findViewById(R.id.rl_remote_control).performClick();
        run(1000);
        assertArrayEquals(frame(0x02, 0x0C, 1), received(0x02, 0x0C));
        // After writing 02/0C, the remote-control row also starts the camera screen.
        Intent camera = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseCameraTakePhotoActivity.class.getName(), camera.getComponent().getClassName());

        // Reopened without a settings reply from the band: the screen shows what the app kept.
        close(screen);
        // With no settings reply, the reopened screen must fall back on the values the app kept
        // after the acks.
        band.setSettings(null);
        screen = openDeviceSettings();
        assertTrue(checked(screen, R.id.cb_vibration));
        assertEquals(str(R.string.set_basic_right_hand), text(screen, R.id.tv_setting_wearing_way2));
        assertEquals(str(R.string.set_format_language_en), text(screen, R.id.tv_setting_language2));
    }

    /** Per-app switches → frame 02/07 → saved (preference and push filter) after the ack. */
    @Test
    public void messageRemindersGoToTheBandAndAreSavedAfterTheAck() {
        // Band: calls and SMS on, the rest off.
        bindWithSettings(29, 1, 30, 1);
        DeviceSettingActivity screen = openDeviceSettings();
        MessageRemindSetingActivity remind = open(screen, R.id.rl_message_remind, MessageRemindSetingActivity.class);
        assertTrue(checked(remind, R.id.cb_sms));
        assertFalse(checked(remind, R.id.cb_skype));
        // Unticks SMS and ticks Skype and Instagram. With calls on from the seed, the payload has
        // 1 at tel, Skype and Instagram only.
        remind.findViewById(R.id.cb_sms).performClick();
        remind.findViewById(R.id.cb_skype).performClick();
        remind.findViewById(R.id.cb_instagram).performClick();
        confirm(remind);
        // tel, sms, wechat, qq, facebook, twitter, skype, line, whatsapp, kakao, instagram
        byte[] expected = frame(0x02, 0x07, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1);
        assertArrayEquals(expected, received(0x02, 0x07));
        // After the ack the frame is kept in preferences, and the push filter is updated too.
        assertEquals(saved(expected), SpUtils.getData("key_notify_remind", ""));
        NotifyBean filter = SharePreferenceNotify.readShareNotify(app);
        assertEquals(1, filter.getSkypeNotify());
        assertEquals(0, filter.getSmsNotify());
        // A call pushed to the band is acknowledged as another setting: not a failure of this screen.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        run(1000);
        // showedToast searches every toast shown so far, not just the latest.
        assertFalse(ShadowToast.showedToast(str(R.string.setting_fail_text)));

        close(remind);
        // Reopened without a new seed, the boxes come from what was saved, so calls are still on.
        remind = open(screen, R.id.rl_message_remind, MessageRemindSetingActivity.class);
        assertTrue(checked(remind, R.id.cb_tel));
        assertFalse(checked(remind, R.id.cb_sms));
        assertTrue(checked(remind, R.id.cb_skype));
        assertTrue(checked(remind, R.id.cb_instagram));
    }

    /** Hand-bright (value 1), sleep monitoring (2), do-not-disturb (3); equal start and end refused. */
    @Test
    public void brightSleepAndQuietWindowsGoToTheBand() {
        // Band: all three off, 08:00-22:00 (480 = 01E0, 1320 = 0528).
        bindWithSettings(42, 0x01, 43, 0xE0, 44, 0x05, 45, 0x28, 53, 0x01, 54, 0xE0, 55, 0x05, 56, 0x28,
                68, 0x01, 69, 0xE0, 70, 0x05, 71, 0x28);
        DeviceSettingActivity screen = openDeviceSettings();

        PowerLowerActivity bright = open(screen, R.id.rl_hand_bright_switch, PowerLowerActivity.class);
        assertEquals("08:00", text(bright, R.id.item_tv_sedentary_start_time));
        // Switches the box on; the times picked next are 07:30 (450 = 0x01C2) and 21:15 (1275 =
        // 0x04FB) in minutes of the day.
        bright.findViewById(R.id.cb_switch).performClick();
        bright.findViewById(R.id.rl_sedentary_start_time).performClick();
        pick("07", "30");
        bright.findViewById(R.id.rl_sedentary_end_time).performClick();
        pick("21", "15");
        confirm(bright);
        // Payload: switch, then start and end minutes, each as two bytes high first.
        byte[] expected = frame(0x02, 0x09, 1, 0x01, 0xC2, 0x04, 0xFB);
        assertArrayEquals(expected, received(0x02, 0x09));
        assertEquals(saved(expected), SpUtils.getData("key_hand_bright", ""));
        // Switched off again and not confirmed: the app keeps what the band accepted.
        bright.findViewById(R.id.cb_switch).performClick();
        // The unconfirmed click changes only the box; handBrightBean still holds the switch value
        // the band acked.
        assertEquals(1, BleDataUtils.handBrightBean.getPowerSwitch());

        PowerLowerActivity sleep = open(screen, R.id.rl_sleep_monitoring_switch, PowerLowerActivity.class);
        sleep.findViewById(R.id.cb_switch).performClick();
        sleep.findViewById(R.id.rl_sedentary_start_time).performClick();
        // 22:30 is 1350 (0x0546) and 06:45 is 405 (0x0195); an end earlier than the start is
        // accepted and sent.
        pick("22", "30");
        sleep.findViewById(R.id.rl_sedentary_end_time).performClick();
        pick("06", "45");
        confirm(sleep);
        expected = frame(0x02, 0x0F, 1, 0x05, 0x46, 0x01, 0x95);
        assertArrayEquals(expected, received(0x02, 0x0F));
        assertEquals(saved(expected), SpUtils.getData("key_sleep_monitoring", ""));

        PowerLowerActivity quiet = open(screen, R.id.rl_disturb_mode, PowerLowerActivity.class);
        quiet.findViewById(R.id.rl_sedentary_start_time).performClick();
        // Picking 22:00 while the end is 22:00 is refused with a toast, and the start becomes
        // 22:01. The end then refuses 22:01 and stays at 22:00.
        pick("22", "00");
        assertEquals(str(R.string.same_start_end_time), ShadowToast.getTextOfLatestToast());
        assertEquals("22:01", text(quiet, R.id.item_tv_sedentary_start_time));
        quiet.findViewById(R.id.rl_sedentary_end_time).performClick();
        pick("22", "01");
        assertEquals("22:00", text(quiet, R.id.item_tv_sedentary_end_time));
        quiet.findViewById(R.id.rl_sedentary_end_time).performClick();
        pick("07", "00");
        confirm(quiet);
        // Quiet mode stays off (0); 22:01 is 1321 (0x0529) and 07:00 is 420 (0x01A4).
        expected = frame(0x02, 0x14, 0, 0x05, 0x29, 0x01, 0xA4);
        assertArrayEquals(expected, received(0x02, 0x14));
        assertEquals(saved(expected), SpUtils.getData("key_disturb_mode", ""));

        // Opened again without closing the earlier screens; each reads the values kept after its
        // own ack.
        bright = open(screen, R.id.rl_hand_bright_switch, PowerLowerActivity.class);
        assertTrue(checked(bright, R.id.cb_switch));
        assertEquals("07:30", text(bright, R.id.item_tv_sedentary_start_time));
        assertEquals("21:15", text(bright, R.id.item_tv_sedentary_end_time));
        sleep = open(screen, R.id.rl_sleep_monitoring_switch, PowerLowerActivity.class);
        assertEquals("22:30", text(sleep, R.id.item_tv_sedentary_start_time));
        quiet = open(screen, R.id.rl_disturb_mode, PowerLowerActivity.class);
        assertFalse(checked(quiet, R.id.cb_switch));
        assertEquals("22:01", text(quiet, R.id.item_tv_sedentary_start_time));
        assertEquals("07:00", text(quiet, R.id.item_tv_sedentary_end_time));
    }

    /** Automatic heart-rate test → frame 02/16. */
    @Test
    public void automaticHeartRateTestGoesToTheBand() {
        // Band: off, every 60 minutes, 09:00-18:00 (021C, 0438).
        bindWithSettings(61, 60, 62, 0x02, 63, 0x1C, 64, 0x04, 65, 0x38);
        DeviceSettingActivity screen = openDeviceSettings();
        HeartRateTestActivity heart = open(screen, R.id.rl_heart_rate_switch, HeartRateTestActivity.class);
        // 09:00 comes from seed bytes 62 and 63, 0x021C = 540 minutes.
        assertEquals("09:00", text(heart, R.id.tv_hearttest_start_time));
        heart.findViewById(R.id.cb_heart_test).performClick();
        heart.findViewById(R.id.cb_heart_sleep).performClick();
        heart.findViewById(R.id.rl_hearttest_repeat_cyc).performClick();
        pick("90");
        heart.findViewById(R.id.rl_hearttest_start_time).performClick();
        pick("08", "00");
        heart.findViewById(R.id.rl_hearttest_end_time).performClick();
        pick("20", "30");
        confirm(heart);
        // Both boxes on and the 90-minute period, then 08:00 (480 = 0x01E0) and 20:30 (1230 =
        // 0x04CE).
        byte[] expected = frame(0x02, 0x16, 1, 1, 0, 90, 0x01, 0xE0, 0x04, 0xCE);
        assertArrayEquals(expected, received(0x02, 0x16));
        assertEquals(saved(expected), SpUtils.getData("key_heart_auto", ""));

        close(heart);
        heart = open(screen, R.id.rl_heart_rate_switch, HeartRateTestActivity.class);
        assertTrue(checked(heart, R.id.cb_heart_test));
        assertTrue(checked(heart, R.id.cb_heart_sleep));
        // The period is shown followed by the minutes suffix from resources.
        assertEquals("90" + str(R.string.minutes_text), text(heart, R.id.tv_hearttest_repeat_cyc));
        assertEquals("08:00", text(heart, R.id.tv_hearttest_start_time));
        assertEquals("20:30", text(heart, R.id.tv_hearttest_end_time));
    }

    /** Sedentary reminder with repeat days (BasicRepetitionPeriodActivity) → frame 02/05. */
    @Test
    public void sedentaryReminderWithRepeatDaysGoesToTheBand() {
        // Band: off, threshold 15, 45 minutes (index 1), 08-22 h, every day.
        bindWithSettings(23, 15, 24, 1, 25, 8, 26, 22, 27, 127);
        DeviceSettingActivity screen = openDeviceSettings();
        SedentaryRemindSettingActivity sit = open(screen, R.id.rl_sedentary_remind, SedentaryRemindSettingActivity.class);
        // Seed byte 24 = 1 is shown as 45 minutes; picking 60 sends 2.
        assertEquals("45" + str(R.string.minutes_text), text(sit, R.id.item_tv_sedentary_time));
        sit.findViewById(R.id.cb_sedentary_switch).performClick();
        sit.findViewById(R.id.cb_no_disturbing).performClick();
        sit.findViewById(R.id.rl_sedentary_time).performClick();
        pick("60");
        sit.findViewById(R.id.rl_sedentary_start_time).performClick();
        pick("09:00");
        sit.findViewById(R.id.rl_sedentary_end_time).performClick();
        pick("18:00");
        // Unticking days six and seven from all seven (127) leaves 31, that is 127 − 32 − 64.
        chooseDays(sit, R.id.rl_sedentary_repeat_time, R.id.cb_six, R.id.cb_seven);
        // The days summary must equal ReportUtils's text for 31, both here and after reopening.
        assertEquals(ReportUtils.getReport(app, 31), text(sit, R.id.tv_report_value));
        confirm(sit);
        // The threshold 15 from the seed is sent back unchanged, followed by 2 for 60 minutes,
        // hours 9 and 18, and days 31.
        byte[] expected = frame(0x02, 0x05, 1, 1, 0, 15, 2, 9, 18, 31);
        assertArrayEquals(expected, received(0x02, 0x05));
        assertEquals(saved(expected), SpUtils.getData("key_sedentary_remind", ""));

        close(sit);
        sit = open(screen, R.id.rl_sedentary_remind, SedentaryRemindSettingActivity.class);
        assertTrue(checked(sit, R.id.cb_sedentary_switch));
        assertEquals("60" + str(R.string.minutes_text), text(sit, R.id.item_tv_sedentary_time));
        assertEquals("09:00", text(sit, R.id.item_tv_sedentary_start_time));
        assertEquals("18:00", text(sit, R.id.item_tv_sedentary_end_time));
        assertEquals(ReportUtils.getReport(app, 31), text(sit, R.id.tv_report_value));
    }

    /** Opens the repeat-days screen from this row, toggles these day boxes and brings the answer back. */
    protected void chooseDays(Activity screen, int rowId, int... boxes) {
        // The days screen opens from the given row of the calling screen.
        BasicRepetitionPeriodActivity days = open(screen, rowId, BasicRepetitionPeriodActivity.class);
        for (int box : boxes) {
            days.findViewById(box).performClick();
        }
        confirm(days);
        // Confirm must finish the days screen. Its result then reaches the calling screen through
        // receiveResult, matched by the days screen's start intent.
        assertTrue(days.isFinishing());
        Shadows.shadowOf(screen).receiveResult(days.getIntent(), Shadows.shadowOf(days).getResultCode(),
                Shadows.shadowOf(days).getResultIntent());
        close(days);
    }

    /** One alarm record as the band packs it: date, time, serial id, repeat days. */
    protected static int[] alarm(Calendar day, int hour, int minute, int id, int days) {
        int y = day.get(Calendar.YEAR) - 2000;
        int m = day.get(Calendar.MONTH) + 1;
        int d = day.get(Calendar.DAY_OF_MONTH);
        // Same bit layout as the system-time frame, with a 3-bit id at bits 5 to 3 of the fourth
        // byte. E.g. 06:45 with id 1 gives (6 << 4) + (45 >> 2) = 107 and ((45 & 3) << 6) + (1 <<
        // 3) = 72.
        return new int[]{(y << 2) + (m >> 2), ((m & 3) << 6) + (d << 1) + (hour >> 4),
                ((hour & 0xF) << 4) + (minute >> 2), ((minute & 3) << 6) + (id << 3), days};
    }

    protected static int[] join(int[]... records) {
        // Concatenates the records in order; with no arguments the result is empty.
        int[] out = new int[0];
        for (int[] r : records) {
            int[] next = Arrays.copyOf(out, out.length + r.length);
            System.arraycopy(r, 0, next, out.length, r.length);
            out = next;
        }
        return out;
    }

    protected static byte[] bytes(int[] values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Values above 255 keep only their low byte.
            out[i] = (byte) values[i];
        }
        return out;
    }

    protected List<String> alarmTimes(AlarmClockRemindActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_alarm_clock);
        // The RecyclerView is measured and laid out at 1080x1920 by hand so that its rows exist as
        // children; only rows laid out in that area are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_alarm_time)).getText().toString());
        }
        return out;
    }

    /** Alarm list from the band's answer; add, edit (repeat days) → whole list to the band. */
    @Test
    public void alarmsAreListedAddedAndEdited() {
        bindWithSettings();
        Calendar today = Calendar.getInstance();
        Calendar old = Calendar.getInstance();
        // A fixed past day for the existing alarm; only the new alarm carries today's date.
        old.set(2025, Calendar.MARCH, 9);
        // 07:00, id 0, all seven days (127).
        int[] seven = alarm(old, 7, 0, 0, 127);
        band.setAlarms(bytes(seven));
        DeviceSettingActivity screen = openDeviceSettings();
        AlarmClockRemindActivity list = open(screen, R.id.rl_alarm_remind, AlarmClockRemindActivity.class);
        assertEquals(Arrays.asList("07:00"), alarmTimes(list));

        // Add 06:45 on Saturday and Sunday; the band numbers it 1 in its answer.
        confirm(list);
        // The list's title button opens the editor for a new alarm.
        AlarmclocktimeSetingActivity add = enter(list, AlarmclocktimeSetingActivity.class);
        add.findViewById(R.id.rl_alarmset_warn_time).performClick();
        pick("06", "45");
        // Unticking days one to five from the default 127 leaves 0x60 (96).
        chooseDays(add, R.id.rl_alarmset_repeat_time, R.id.cb_one, R.id.cb_two, R.id.cb_three, R.id.cb_four, R.id.cb_five);
        // The band's next reply numbers the new alarm 1, while the app sends it with id 0.
        band.setAlarms(bytes(join(seven, alarm(today, 6, 45, 1, 0x60))));
        confirm(add);
        // The whole list goes to the band in one 02/02 frame, the old alarm first.
        byte[] expected = frame(0x02, 0x02, join(seven, alarm(today, 6, 45, 0, 0x60)));
        assertArrayEquals(expected, received(0x02, 0x02));
        assertEquals(saved(expected), SpUtils.getData("alarm_clock", ""));
        assertTrue(add.isFinishing());
        close(add);
        // The list now shows both alarms in that order.
        assertEquals(Arrays.asList("07:00", "06:45"), alarmTimes(list));

        // Edit the new one to 06:50.
        RecyclerView rv = list.findViewById(R.id.rv_alarm_clock);
        // The second row opens the editor for the alarm the band numbered 1.
        rv.getChildAt(1).performClick();
        AlarmclocktimeSetingActivity edit = enter(list, AlarmclocktimeSetingActivity.class);
        edit.findViewById(R.id.rl_alarmset_warn_time).performClick();
        pick("06", "50");
        band.setAlarms(bytes(join(seven, alarm(today, 6, 50, 1, 0x60))));
        confirm(edit);
        close(edit);
        // The edit keeps id 1 from the band, so this frame differs from the band's earlier reply
        // only in the minute.
        assertArrayEquals(frame(0x02, 0x02, join(seven, alarm(today, 6, 50, 1, 0x60))), received(0x02, 0x02));
        assertEquals(Arrays.asList("07:00", "06:50"), alarmTimes(list));

        close(list);
        // With no alarm reply, the reopened list must come from what the app kept.
        band.setAlarms(null);
        list = open(screen, R.id.rl_alarm_remind, AlarmClockRemindActivity.class);
        assertEquals(Arrays.asList("07:00", "06:50"), alarmTimes(list));
    }

    /** More settings (power-save mode, wearing hand, language) and basic settings (vibration). */
    @Test
    public void moreAndBasicSettingsReachTheBand() {
        bindWithSettings(47, 0, 49, 1, 50, 0);
        DeviceSettingActivity screen = openDeviceSettings();
        MoreSettingActivity more = open(screen, R.id.rl_more_setting, MoreSettingActivity.class);
        // The power-save row is only checked to open its screen; the wearing-hand and language
        // rows are then used on the more screen itself.
        open(more, R.id.rl_setting_power_save, PowerSaveModeActivity.class);
        more.findViewById(R.id.rl_setting_wearing_way).performClick();
        pick(str(R.string.set_basic_right_hand));
        run(1000);
        // The same frames as from the device settings screen.
        assertArrayEquals(frame(0x02, 0x06, 2), received(0x02, 0x06));
        more.findViewById(R.id.rl_setting_language).performClick();
        pick(str(R.string.set_format_language_en));
        run(1000);
        assertArrayEquals(frame(0x02, 0x15, 0), received(0x02, 0x15));
        close(more);
        more = open(screen, R.id.rl_more_setting, MoreSettingActivity.class);
        // The reopened more screen shows the acked values.
        assertEquals(str(R.string.set_basic_right_hand), text(more, R.id.tv_setting_wearing_way2));
        assertEquals(str(R.string.set_format_language_en), text(more, R.id.tv_setting_language2));

        // Nothing in the app opens basic settings: opened by intent with the band connected.
        close(more);
        close(screen);
        // Built straight from an intent and not added to controllers, so close() cannot be used on
        // it.
        BasicSettingActivity basic = Robolectric.buildActivity(BasicSettingActivity.class,
                new Intent(app, BasicSettingActivity.class)).setup().get();
        run(300);
        assertFalse(checked(basic, R.id.cb_vibration));
        basic.findViewById(R.id.cb_vibration).performClick();
        confirm(basic);
        // Confirm sends 02/08 with 1, and BleDataUtils.isVibration becomes true.
        assertArrayEquals(frame(0x02, 0x08, 1), received(0x02, 0x08));
        assertTrue(BleDataUtils.isVibration);
        PowerLowerActivity quiet = open(basic, R.id.rl_disturb_mode, PowerLowerActivity.class);
        // The quiet row opens the same PowerLowerActivity with value 3.
        assertEquals(3, quiet.getIntent().getIntExtra("value", 0));
        open(basic, R.id.rl_heart_rate_switch, HeartRateTestActivity.class);
    }

    /** A refused ack shows the failure and keeps the old value (wearing hand, reminders, hand-bright). */
    @Test
    public void refusedAckShowsFailureAndKeepsTheOldValue() {
        // The hand-bright frame sent below carries the seeded 0x01E0 and 0x0528, which are 08:00
        // and 22:00.
        bindWithSettings(29, 1, 47, 0, 52, 0, 53, 0x01, 54, 0xE0, 55, 0x05, 56, 0x28);
        for (String key : new String[]{"wearing_way", "key_notify_remind", "key_hand_bright"}) {
            // Cleared so that an empty string afterwards shows a refused ack saved nothing.
            SpUtils.clearShareData(key);
        }
        Calendar old = Calendar.getInstance();
        old.set(2025, Calendar.MARCH, 9);
        band.setAlarms(bytes(alarm(old, 7, 0, 0, 127)));
        DeviceSettingActivity screen = openDeviceSettings();
        AlarmClockRemindActivity list = open(screen, R.id.rl_alarm_remind, AlarmClockRemindActivity.class);
        // From here the band refuses every ack until the flag is cleared.
        band.setRefuseAcks(true);

        screen.findViewById(R.id.rl_setting_wearing_way).performClick();
        pick(str(R.string.set_basic_right_hand));
        run(1000);
        assertArrayEquals(frame(0x02, 0x06, 2), received(0x02, 0x06));
        assertEquals(str(R.string.setting_fail_text), ShadowToast.getTextOfLatestToast());
        // The row keeps the left hand, and BleDataUtils.isLeft stays true.
        assertEquals(str(R.string.set_basic_left_hand), text(screen, R.id.tv_setting_wearing_way2));
        assertTrue(BleDataUtils.isLeft);
        assertEquals("", SpUtils.getData("wearing_way", ""));

        MessageRemindSetingActivity remind = open(screen, R.id.rl_message_remind, MessageRemindSetingActivity.class);
        remind.findViewById(R.id.cb_tel).performClick();
        confirm(remind);
        // Calls were the only box on, so unticking them makes the whole payload zeros, and the
        // band refuses it.
        assertArrayEquals(frame(0x02, 0x07, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), received(0x02, 0x07));
        assertEquals(str(R.string.setting_fail_text), ShadowToast.getTextOfLatestToast());
        // The in-memory bean and the reopened screen both keep calls on.
        assertEquals(1, BleDataUtils.notifyBean.getTelNotify());
        assertEquals("", SpUtils.getData("key_notify_remind", ""));
        close(remind);
        remind = open(screen, R.id.rl_message_remind, MessageRemindSetingActivity.class);
        assertTrue(checked(remind, R.id.cb_tel));

        PowerLowerActivity bright = open(screen, R.id.rl_hand_bright_switch, PowerLowerActivity.class);
        bright.findViewById(R.id.cb_switch).performClick();
        confirm(bright);
        assertArrayEquals(frame(0x02, 0x09, 1, 0x01, 0xE0, 0x05, 0x28), received(0x02, 0x09));
        assertEquals(str(R.string.setting_fail_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BleDataUtils.handBrightBean.getPowerSwitch());
        assertEquals("", SpUtils.getData("key_hand_bright", ""));

        // A refused new alarm stays out of the list, and the same alarm can be sent again.
        confirm(list);
        AlarmclocktimeSetingActivity add = enter(list, AlarmclocktimeSetingActivity.class);
        add.findViewById(R.id.rl_alarmset_warn_time).performClick();
        pick("06", "45");
        confirm(add);
        assertEquals(str(R.string.setting_fail_text), ShadowToast.getTextOfLatestToast());
        // After a refused ack the editor stays open and the list keeps its one alarm.
        assertFalse(add.isFinishing());
        assertEquals(1, BleDataUtils.alarmClockBeanList.size());
        band.setRefuseAcks(false);
        // The same editor sends again once acks are accepted. The new alarm goes with id 0 and
        // days 127, since no days were chosen.
        confirm(add);
        assertTrue(add.isFinishing());
        assertArrayEquals(frame(0x02, 0x02, join(alarm(old, 7, 0, 0, 127), alarm(Calendar.getInstance(), 6, 45, 0, 127))),
                received(0x02, 0x02));
    }

    /** A new alarm at a time the band already has is refused without a frame. */
    @Test
    public void alarmAtAnExistingTimeIsRefused() {
        bindWithSettings();
        Calendar old = Calendar.getInstance();
        old.set(2025, Calendar.MARCH, 9);
        band.setAlarms(bytes(alarm(old, 7, 0, 0, 127)));
        AlarmClockRemindActivity list = open(openDeviceSettings(), R.id.rl_alarm_remind, AlarmClockRemindActivity.class);
        confirm(list);
        AlarmclocktimeSetingActivity add = enter(list, AlarmclocktimeSetingActivity.class);
        add.findViewById(R.id.rl_alarmset_warn_time).performClick();
        // 07:00 matches the alarm the band already has.
        pick("07", "00");
        // Cleared so that any 02/02 write from this confirm would show.
        band.clearWrittenFrames();
        confirm(add);
        assertEquals(str(R.string.repeat_alarm_clock_text), ShadowToast.getTextOfLatestToast());
        // Refused before sending: no frame is written, the editor stays open and the list keeps
        // one alarm.
        assertTrue(BandTestSupport.frames(band, 0x02, 0x02).isEmpty());
        assertFalse(add.isFinishing());
        assertEquals(1, BleDataUtils.alarmClockBeanList.size());
    }

    /** With the band gone the rows send and open nothing, and the vibration box goes back. */
    @Test
    public void withoutTheBandRowsSendAndOpenNothing() {
        bindWithSettings(50, 0);
        DeviceSettingActivity screen = openDeviceSettings();
        MessageRemindSetingActivity remind = open(screen, R.id.rl_message_remind, MessageRemindSetingActivity.class);
        // The band leaves while the reminders screen is open; one second lets the app notice the
        // drop.
        SimBand.removeFromRange(band);
        run(1000);
        confirm(remind);
        // Confirming without a link must not leave a loading dialog showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        band.clearWrittenFrames();
        // Each call consumes one started intent, and the loop ends when none is left.
        while (Shadows.shadowOf(screen).getNextStartedActivity() != null) {
            // Only what the rows start below counts.
        }
        screen.findViewById(R.id.cb_vibration).performClick();
        // Without the band, the box is set back after the click and the not-connected toast is
        // shown.
        assertFalse(checked(screen, R.id.cb_vibration));
        assertEquals(str(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
        for (int row : new int[]{R.id.rl_message_remind, R.id.rl_alarm_remind, R.id.rl_disturb_mode, R.id.rl_set_find_device}) {
            screen.findViewById(row).performClick();
            run(300);
        }
        for (Intent next; (next = Shadows.shadowOf(screen).getNextStartedActivity()) != null; ) {
            // A screen from the device package would mean a row opened without the link; any other
            // start is allowed.
            assertFalse(next.toString(), next.getComponent() != null
                    && next.getComponent().getClassName().startsWith("com.brirolor.hf.function.device"));
        }
        // Nothing reached the band since the clear above.
        assertTrue(band.getWrittenFrames().isEmpty());
    }
}
