/*
 * Runs phone-side features end to end against a simulated band bound by MainActivity:
 * notification, call and SMS forwarding, queueing while the band is out of range, the band ringing
 * the phone, the band-driven camera and the Report tab's share. Each test calls bind first, which
 * fills the band and main fields that the helpers use. Input arrives through broadcasts, the
 * notification listener service or band frames, and run advances the band loop. Results are read
 * from the frames the app wrote, filtered by the settings command and a sub-ID, and from
 * Robolectric shadows for media, vibration, toasts, notifications and started activities.
 */
package com.brirolor.hf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.brirolor.hf.appstatus.AppStatusHelper;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.function.device.DeviceSettingActivity;
import com.brirolor.hf.function.device.MessageRemindSetingActivity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.yscoco.blue.sim.SimBand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import ycble.runchinaup.aider.NotifyListenerService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message push, find phone, remote camera and the Report tab's share, from the app's start with the band bound and connected. */
public class PhoneAndBandTest extends AppTestBase {
    /**
     * The command and sub-IDs used to filter written frames for calls, messages and the camera
     * state.
     */
    private static final int SETTING = 0x02;
    private static final int SUB_CALL = 17;
    private static final int SUB_MESSAGE = 18;
    private static final int SUB_PHOTO = 12;

    private SimBand band;
    private MainActivity main;

    private void bind() {
        band = BandTestSupport.newBand();
        main = BandTestSupport.startAndBind(this, band);
    }

    private void run(long ms) {
        BandTestSupport.run(this, band, ms);
    }

    @Test
    public void notificationsCallsAndSmsReachTheBandPerSavedSwitches() throws Exception {
        bind();
        // QQ is left off, so its notification must not reach the band.
        switchOn(R.id.cb_wechat, R.id.cb_sms);

        post("com.tencent.mm", "Ann", "lunch?");
        // Posted for the package tied to cb_qq, which switchOn turned off, so it yields no frame.
        post("com.tencent.mobileqq", "Bob", "muted");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
        // Ringing followed by idle yields one call frame carrying the incoming number.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // The PDU carries the sender and text; "3gpp" selects GSM decoding.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsPdu("5551234", "See you at 5")}).putExtra("format", "3gpp"));
        run(2000);

        List<byte[]> messages = BandTestSupport.frames(band, SETTING, SUB_MESSAGE);
        // Two messages: the one allowed by cb_wechat and the SMS; the QQ post is filtered out.
        assertEquals(2, messages.size());
        // Notification frames join title and text with a colon and carry type 3; SMS frames carry
        // type 1 and the body only.
        assertMessage(messages.get(0), 3, "Ann:lunch?");
        assertMessage(messages.get(1), 1, "See you at 5");
        List<byte[]> calls = BandTestSupport.frames(band, SETTING, SUB_CALL);
        assertEquals(1, calls.size());
        assertEquals(1, calls.get(0)[9]);
        // The call frame's byte 9 is 1, and the number starts at byte 11.
        assertEquals("5551234", text(calls.get(0), 11));
    }

    @Test
    public void messagesQueueWhileDisconnectedAndGoOutAfterTheNextSync() throws Exception {
        bind();
        switchOn(R.id.cb_wechat);
        // The app is reported as not in the foreground and the band leaves range before anything
        // is posted.
        AppStatusHelper.getInstance().notifyAppStatus(false);
        SimBand.removeFromRange(band);
        run(1000);
        band.clearWrittenFrames();
        for (int i = 1; i <= 6; i++) {
            post("com.tencent.mm", "Ann", "m" + i);
        }
        run(500);
        // Nothing goes out while the band is unreachable.
        assertTrue(BandTestSupport.frames(band, SETTING, SUB_MESSAGE).isEmpty());

        SimBand.putInRange(band);
        run(8000);
        List<byte[]> sent = BandTestSupport.frames(band, SETTING, SUB_MESSAGE);
        // Only five of the six queued messages arrive once the band returns, and they are m2 to
        // m6, so the oldest was dropped.
        assertEquals(5, sent.size());
        for (int i = 0; i < 5; i++) {
            assertMessage(sent.get(i), 3, "Ann:m" + (i + 2));
        }
    }

    @Test
    public void bandFindsThePhone() {
        bind();
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A 2000 ms media entry for the default notification sound lets the shadow player prepare
        // and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded, so the test can count them and check
        // their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        band.sendFrame(SimBand.CMD_CONTROL, 0x01, null);
        run(500);

        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Besides the sound, the app vibrates with this pattern, shows a toast and posts
        // notification 1111 with the same text.
        assertArrayEquals(new long[]{1000, 600, 500, 600, 300},
                shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.device_is_found_phone)));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1111);
        assertNotNull(shown);
        assertEquals(app.getString(R.string.device_is_found_phone),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void bandOpensTheCameraTakesAPhotoAndEitherSideCloses() {
        bind();
        // A camera must be registered or the camera screen has none to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        openDeviceSettings();
        // Frames written while opening settings are dropped, so the first photo frame comes from
        // the camera opening.
        band.clearWrittenFrames();

        ActivityController<BaseCameraTakePhotoActivity> camera = cameraOpenedByBand();
        // Opening the camera tells the band with payload 1.
        assertEquals(1, BandTestSupport.frames(band, SETTING, SUB_PHOTO).get(0)[9]);
        band.sendFrame(SimBand.CMD_CONTROL, 0x02, null);
        run(500);
        // The save toast ends with the file path, and that file must exist.
        String path = latestToastAfter(app.getString(R.string.camera_save_success));
        assertTrue(new File(path).exists());

        band.sendFrame(SimBand.CMD_CONTROL, 0x04, null);
        run(300);
        // Control frame 0x04 from the band finishes the camera screen.
        assertTrue(camera.get().isFinishing());
        // The controller is torn down before the next camera screen is built.
        camera.pause().stop().destroy();
        idle(100);

        band.clearWrittenFrames();
        camera = cameraOpenedByBand();
        // Closing from the phone side sends the band a photo frame with payload 0.
        closeButton(camera.get()).performClick();
        assertTrue(camera.get().isFinishing());
        camera.pause().stop().destroy();
        run(500);
        List<byte[]> photo = BandTestSupport.frames(band, SETTING, SUB_PHOTO);
        assertEquals(0, photo.get(photo.size() - 1)[9]);
    }

    @Test
    public void reportShareHandsTheScreenshotToTheChooser() {
        bind();
        main.findViewById(R.id.main_tab_report_ll).performClick();
        idle(100);
        View report = main.getSupportFragmentManager().findFragmentByTag("reportFragment").getView();
        BandTestSupport.titleView((TitleBar) report.findViewById(R.id.tb_title), "rightImage").performClick();
        idle(100);
        Intent chooser;
        // Other activities may start first, so started intents are drained until the chooser;
        // running out fails the test.
        do {
            chooser = shadowOf(app).getNextStartedActivity();
            assertNotNull("no share chooser", chooser);
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.getPath().endsWith("sharePic.jpg"));
        // The screenshot is written under external storage before sharing and must not be empty.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "HryFine/ScreenShot/sharePic.jpg")
                .length() > 0);
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Message reminders screen: these switches on, QQ off, confirmed and acknowledged by the band. */
    private void switchOn(int... boxes) {
        MessageRemindSetingActivity remind = follow(openDeviceSettings().findViewById(R.id.rl_message_remind),
                MessageRemindSetingActivity.class);
        ((CheckBox) remind.findViewById(R.id.cb_qq)).setChecked(false);
        for (int box : boxes) {
            ((CheckBox) remind.findViewById(box)).setChecked(true);
        }
        // Confirming sends the reminder settings; the second of running lets the band acknowledge,
        // then frames are cleared so tests see only later traffic.
        titleView(remind, "rightText").performClick();
        run(1000);
        band.clearWrittenFrames();
    }

    private DeviceSettingActivity openDeviceSettings() {
        main.findViewById(R.id.main_tab_my_ll).performClick();
        idle(100);
        // The device row lives in the My tab's fragment, so the tab is opened first.
        main.getSupportFragmentManager().findFragmentByTag("MyFragment").getView()
                .findViewById(R.id.rl_device_state).performClick();
        return follow(main, DeviceSettingActivity.class);
    }

    private <T extends android.app.Activity> T follow(View clicked, Class<T> expected) {
        clicked.performClick();
        idle(100);
        // The clicked view's context is the activity that starts the next screen.
        return follow((android.app.Activity) clicked.getContext(), expected);
    }

    /** The band asks to open the camera; MainActivity opens the camera screen, which tells the band. */
    private ActivityController<BaseCameraTakePhotoActivity> cameraOpenedByBand() {
        band.sendFrame(SimBand.CMD_CONTROL, 0x03, null);
        run(300);
        Intent next;
        // Started intents without a component or for another class are skipped until the camera
        // screen's.
        do {
            next = shadowOf(main).getNextStartedActivity();
            assertNotNull("no camera screen", next);
        } while (next.getComponent() == null
                || !BaseCameraTakePhotoActivity.class.getName().equals(next.getComponent().getClassName()));
        ActivityController<BaseCameraTakePhotoActivity> camera =
                Robolectric.buildActivity(BaseCameraTakePhotoActivity.class, next).setup();
        // This run lets the screen's start message reach the band.
        run(500);
        return camera;
    }

    private static View closeButton(BaseCameraTakePhotoActivity camera) {
        // The close button is the first ImageButton among the direct children of the content
        // view's root layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageButton) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no close button");
    }

    private static String latestToastAfter(String prefix) {
        String text = ShadowToast.getTextOfLatestToast();
        assertNotNull(text);
        assertTrue(text, text.startsWith(prefix));
        // What follows the prefix is returned, here the saved photo path.
        return text.substring(prefix.length());
    }

    private static View titleView(android.app.Activity activity, String field) {
        return BandTestSupport.titleView((TitleBar) activity.findViewById(R.id.tb_title), field);
    }

    /** A messaging app posts a notification; the system hands it to the app's listener service. */
    private void post(String pkg, String title, String text) {
        Notification n = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        // The package is passed as both package and op package, with fixed id 1 and uid 10001.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 10001, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
        // The service is created by Robolectric and handed the notification directly, as the
        // system would on posting.
        Robolectric.setupService(NotifyListenerService.class).onNotificationPosted(sbn);
    }

    private static void assertMessage(byte[] frame, int type, String text) {
        assertEquals(type, frame[9]);
        // Message text starts at byte 12 and runs to the end, decoded as UTF-8.
        assertEquals(text, text(frame, 12));
    }

    private static String text(byte[] frame, int from) {
        return new String(Arrays.copyOfRange(frame, from, frame.length), StandardCharsets.UTF_8);
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, 7-bit text). */
    private static byte[] smsPdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // A zero SMSC length means no service centre address follows.
        o.write(0x00);
        o.write(0x04);
        // The sender length counts digits, not bytes.
        o.write(from.length());
        // 0x81 is the type of address for an unknown-type number with the ISDN numbering plan.
        o.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            // Digits are packed two per byte, low nibble first, and an odd last digit is padded
            // with F; "5551234" gives 0x55, 0x15, 0x32, 0xF4.
            o.write(hi << 4 | (from.charAt(i) - '0'));
        }
        // Protocol id 0 and data coding scheme 0, the default 7-bit alphabet.
        o.write(0x00);
        o.write(0x00);
        // Seven timestamp octets, all holding the same byte.
        for (int i = 0; i < 7; i++) {
            o.write(0x11);
        }
        // The user data length counts characters (septets), not bytes.
        o.write(text.length());
        int acc = 0;
        int bits = 0;
        for (char c : text.toCharArray()) {
            // Each character's low 7 bits, which for letters, digits and spaces equal the default
            // alphabet, are shifted in above the bits still pending.
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                // For "Se": 'S' leaves acc 0x53 with 7 bits; 'e' adds 0x65 << 7, making 0x32D3
                // with 14 bits, so 0xD3 is written and 0x32 remains with 6 bits.
                o.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Any leftover bits are flushed as one final byte.
        if (bits > 0) {
            o.write(acc & 0xff);
        }
        return o.toByteArray();
    }
}
