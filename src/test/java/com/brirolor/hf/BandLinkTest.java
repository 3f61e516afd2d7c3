/*
 * Drives the app end to end against a simulated band under Robolectric and checks what scanning
 * and binding, reconnecting, history sync and unbinding leave behind: link state, stored device
 * and member, database rows, screen content and the frames the band received. Each test starts
 * with BandTestSupport.newBand(), which resets the static BLE driver and frame queue. It then
 * advances the band and the main looper together through BandTestSupport.run, so band replies and
 * app handlers interleave. Written traffic is checked through BandTestSupport.frames, filtered by
 * command and sub-ID. clearWrittenFrames is called before any phase whose frames are counted. The
 * private builders at the end pack history payloads in the byte layouts the app's parsers read.
 */
package com.brirolor.hf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolor.hf.appstatus.AppStatusHelper;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.ble.IssuedUtil;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.function.device.BleScanActivity;
import com.brirolor.hf.function.device.DeviceSettingActivity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.service.MsgPushService;
import com.brirolor.hf.sharedpreferences.DeviceBean;
import com.brirolor.hf.sharedpreferences.SharePreferenceDevice;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.brirolor.hf.utils.GetDeviceId;
import com.brirolor.hf.view.blesearch.BleSearchView;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.MySingleDriver;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.sim.SimBand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Scan and bind, reconnect, history sync, unbind. */
public class BandLinkTest extends AppTestBase {

    /**
     * Taken once, so the payloads built here and the day keys queried afterwards
     * (today.toString(), ISO yyyy-MM-dd) name the same day.
     */
    private final LocalDate today = LocalDate.now();

    private MySingleDriver driver() {
        // Read fresh on each call: newBand() swaps the driver held by BleManage through
        // reflection, so a reference kept from before the swap would point at the old driver.
        return BleManage.getInstance().getMySingleDriver();
    }

    private String userId() {
        // The current member's id keys the database queries below; an unbind replaces it, which is
        // why the unbind test reads it both before and after.
        return SharePreferenceUser.readShareMember(app).getUsrId();
    }

    @Test
    public void scanAndBindFromHomeRunsTheWholeChain() throws Exception {
        // newBand() must come before startAndBind: it resets the shared link state that the
        // screens register with when they start.
        SimBand band = BandTestSupport.newBand();
        MainActivity main = BandTestSupport.startAndBind(this, band);
        // After the bind the driver is connected and the device is kept as bound under the band's
        // MAC with automatic reconnect on. Firmware revision, protocol version and battery level
        // are taken from the band's replies.
        assertEquals(DeviceState.CONNECT, driver().getDeviceState());
        DeviceBean device = SharePreferenceDevice.readShareDevice(app);
        assertEquals(BandTestSupport.MAC, device.getmMac());
        assertTrue(device.isBandle());
        assertTrue(driver().isReconnect());
        assertEquals("V1.0.3", SettingIssuedUtils.FRIMWARE_REVISION);
        assertEquals(1, IssuedUtil.PROTOCOL_VERSION);
        assertEquals(80, BleConstans.battery);
        // Each pair is a command and sub-ID that the bind chain must write exactly once. A missing
        // step gives a count of 0 and a resent one gives 2; the message names the pair, e.g.
        // "2/10" for {2, 0x0A}.
        int[][] chain = {{3, 0}, {2, 0x0A}, {2, 1}, {2, 4}, {2, 3}, {9, 0}, {5, 6}, {5, 1}};
        for (int[] step : chain) {
            assertEquals(step[0] + "/" + step[1], 1, BandTestSupport.frames(band, step[0], step[1]).size());
        }
        // Real-time steps on: the app is in the foreground.
        assertEquals(1, BandTestSupport.frames(band, 5, 6).get(0)[9]);
        // rightIcon compares the resource id the Home title's right image was created from, not
        // its bitmap.
        assertEquals(R.mipmap.icon_device_connect, rightIcon(main));
        // The device row shows the band's name followed by the simulated band's MAC in brackets.
        assertEquals("HF Band(" + BandTestSupport.MAC + ")",
                ((TextView) main.findViewById(R.id.my_device_tv)).getText().toString());
    }

    @Test
    public void scanFromMyTabAndDeviceSettingsHeaderBinds() {
        SimBand band = BandTestSupport.newBand();
        MainActivity main = startMain();
        SimBand.putInRange(band);
        main.findViewById(R.id.my_scan_device_ll).performClick();
        BleScanActivity scan = follow(main, BleScanActivity.class);
        // A new size after the band is shown moves the five device rows and adds none.
        idle(300);
        BleSearchView search = scan.findViewById(R.id.ble_search_view);
        int children = search.getChildCount();
        // Shrinking the search view by 100 pixels forces a new layout after the band row is
        // already shown; the child count must not change, so layout reuses the existing rows.
        search.layout(0, 0, search.getWidth(), search.getHeight() - 100);
        assertEquals(children, search.getChildCount());
        BandTestSupport.bindThrough(this, scan, band);
        assertTrue(SharePreferenceDevice.readShareDevice(app).isBandle());
        assertEquals(DeviceState.CONNECT, driver().getDeviceState());

        // The band goes away; the device settings header opens the scan screen again.
        SimBand.removeFromRange(band);
        BandTestSupport.run(this, band, 500);
        main.findViewById(R.id.rl_device_state).performClick();
        DeviceSettingActivity settings = follow(main, DeviceSettingActivity.class);
        SimBand.putInRange(band);
        settings.findViewById(R.id.device_info_layout).performClick();
        // Cleared before the second bind so the single 5/6 frame counted below belongs to this
        // bind alone.
        band.clearWrittenFrames();
        BandTestSupport.bindThrough(this, follow(settings, BleScanActivity.class), band);
        assertEquals(DeviceState.CONNECT, driver().getDeviceState());
        assertEquals(1, BandTestSupport.frames(band, 5, 6).size());
        // Binding again through the settings screen turns automatic reconnect back on, just as the
        // first bind did.
        assertTrue(driver().isReconnect());
    }

    @Test
    public void refusedBindLeavesTheDeviceUnbound() {
        SimBand band = BandTestSupport.newBand();
        // The band declines the bind. The chain must stop before it writes 2/0x0A, and within a
        // second the app must let the link go.
        band.setRefuseBind(true);
        BandTestSupport.startAndBind(this, band);
        assertFalse(SharePreferenceDevice.readShareDevice(app).isBandle());
        assertEquals(0, BandTestSupport.frames(band, 2, 0x0A).size());
        BandTestSupport.run(this, band, 1000);
        assertFalse(band.isConnected());
    }

    @Test
    public void reconnectsWhileMainLivesAndThroughThePushServiceAfter() throws Exception {
        SimBand band = BandTestSupport.newBand();
        Intent next = startFromLauncher();
        // setup() creates, starts and resumes MainActivity with the launcher's forward intent. The
        // controller is kept so the test can later take the activity down itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(100);
        SimBand.putInRange(band);
        BandTestSupport.bindThrough(this, BandTestSupport.openScanFromHome(this, controller.get()), band);

        SimBand.removeFromRange(band);
        // One second out of range lets the app notice the drop and swap the Home title icon.
        BandTestSupport.run(this, band, 1000);
        assertEquals(R.mipmap.icon_device_unconnect, rightIcon(controller.get()));
        band.clearWrittenFrames();
        SimBand.putInRange(band);
        // Within eight seconds the app must find the band again and write the 3/0 frame exactly
        // once, as the first bind did.
        BandTestSupport.run(this, band, 8000);
        assertEquals(DeviceState.CONNECT, driver().getDeviceState());
        assertEquals(1, BandTestSupport.frames(band, 3, 0).size());
        assertEquals(R.mipmap.icon_device_connect, rightIcon(controller.get()));

        // MainActivity goes: it drops the link and starts the push service, which links again.
        controller.pause().stop().destroy();
        BandTestSupport.run(this, band, 500);
        assertFalse(band.isConnected());
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(MsgPushService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1; the service's own link attempt must
        // reconnect the band within the next second.
        ServiceController<MsgPushService> push = Robolectric.buildService(MsgPushService.class, service).create().startCommand(0, 1);
        BandTestSupport.run(this, band, 1000);
        assertTrue(band.isConnected());
        // A frame of the band reaches the app through the service.
        band.sendFrame(5, 0x04, hr(today, 3600, 77));
        BandTestSupport.run(this, band, 300);
        assertEquals(77, HrServiceImpl.getInstance().findLast(userId(), today.toString()).getCount());

        // A destroyed service links no more: the band that goes and comes back stays unlinked.
        push.destroy();
        SimBand.removeFromRange(band);
        BandTestSupport.run(this, band, 1000);
        SimBand.putInRange(band);
        BandTestSupport.run(this, band, 1000);
        assertFalse(band.isConnected());
    }

    @Test
    public void inTheBackgroundAReconnectPushesMessagesInsteadOfSyncing() {
        SimBand band = BandTestSupport.newBand();
        band.holdHistory(false, 0x04, hr(today, 3600, 72));
        BandTestSupport.startAndBind(this, band);
        // Six seconds let the first sync finish before the app is marked as in the background.
        BandTestSupport.run(this, band, 6000);
        // Set before the link drops, so the later reconnect runs while the app status reads
        // background.
        AppStatusHelper.getInstance().notifyAppStatus(false);
        SimBand.removeFromRange(band);
        BandTestSupport.run(this, band, 500);
        band.clearWrittenFrames();
        SimBand.putInRange(band);
        BandTestSupport.run(this, band, 8000);
        List<byte[]> realTime = BandTestSupport.frames(band, 5, 6);
        assertEquals(1, realTime.size());
        // The background reconnect still writes one 5/6 frame, but its first payload byte is 0
        // instead of the foreground's 1, and it writes no 5/1 frame.
        assertEquals(0, realTime.get(0)[9]);
        assertEquals(0, BandTestSupport.frames(band, 5, 1).size());
    }

    @Test
    public void aRejectedSettingsReplyIsResentAfterTheHistoryAndEveryAckCounts() {
        SimBand band = BandTestSupport.newBand();
        band.holdHistory(false, 0x04, hr(today, 3600, 72));
        // Counts only successful acks that arrive while NotifyOrWriteUtils.dataType is GENERAL;
        // acks during other data types are ignored.
        final List<SettingSuccess> acked = new java.util.concurrent.CopyOnWriteArrayList<>();
        BleDataUtils.addCallBack(new BleInfoCallback() {
            public void callAlarmclock(List<AlarmClockBean> list) {
            }

            public void callDeviceContro(DeviceContro deviceContro) {
            }

            public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
                if (isSuccess && NotifyOrWriteUtils.dataType == DataType.GENERAL) {
                    acked.add(settingSuccess);
                }
            }

            public void callUserUpdate() {
            }

            public void callSettingUpdate() {
            }
        });
        BandTestSupport.startAndBind(this, band);
        BandTestSupport.run(this, band, 6000);
        // Acks from the first bind are dropped, so the count below covers the reconnect alone.
        acked.clear();
        // After a reconnect the band's settings reply no longer matches the profile.
        band.setSettings(new byte[63]);
        SimBand.removeFromRange(band);
        BandTestSupport.run(this, band, 500);
        band.clearWrittenFrames();
        SimBand.putInRange(band);
        // Sixteen seconds leave room for the reconnect, the held history and the resend.
        BandTestSupport.run(this, band, 16000);
        // In this window the 2/4 settings frame must be written twice, and ten successful GENERAL
        // acks must arrive.
        assertEquals(2, BandTestSupport.frames(band, 2, 4).size());
        assertEquals(10, acked.size());
    }

    @Test
    public void historySyncStoresEveryKindAndRefreshesTheTabs() throws Exception {
        SimBand band = BandTestSupport.newBand();
        // Hour 8 gets 1200 steps and hour 9 gets 300, so the day total is 1500 and two rows are
        // stored.
        band.holdHistory(true, 0x02, hourSteps(today, 8, 1200, 9, 300));
        // Points as (minute, mode): 0/2, 60/1, 180/3, 200/2. Each mode lasts until the next point,
        // giving 60 minutes of mode 2, 120 of mode 1 and 20 of mode 3. The assertions read these
        // as light 60, deep 120 and awake 20.
        band.holdHistory(true, 0x03, sleepMinutes(today, 0, 2, 60, 1, 180, 3, 200, 2));
        // A daily total for yesterday with light 300, deep 100 and awake 10; only the deep figure
        // is checked.
        band.holdHistory(false, 0x09, totalSleep(today.minusDays(1), 300, 100, 10));
        // Two records with the count byte raised to 2: 72 bpm at 3600 seconds, and 30 bpm at 7200
        // seconds (0x1C20). Only the first must end up stored.
        band.holdHistory(true, 0x04, concat(hr(today, 3600, 72), 2, new byte[]{0, 0, 0x1C, 0x20, 0, 0, 0, 30}));
        band.holdHistory(true, 0x05, bp(today, 7200, 121, 79));
        band.holdHistory(true, 0x0C, new byte[]{0, 0, 0x05, (byte) 0xDC, 0, 0, 0x03, (byte) 0xE8, 0, 0, 0, 60});
        MainActivity main = BandTestSupport.startAndBind(this, band);
        // Six seconds let the held history play out and the tabs refresh.
        BandTestSupport.run(this, band, 6000);

        String uid = userId();
        String day = today.toString();
        assertEquals("1500", StepServiceImpl.getInstance().totalDataByMinuteData(uid, day).getSteps());
        assertEquals(2, StepServiceImpl.getInstance().queryDayMinuteDataListAsc(uid, day).size());
        DaySleepEntity sleep = SleepServiceImpl.getInstance().getDaySleepData(uid, day);
        assertEquals(120, sleep.getDeep());
        assertEquals(60, sleep.getLight());
        assertEquals(20, sleep.getAwake());
        assertEquals(100, SleepServiceImpl.getInstance().getDaySleepData(uid, today.minusDays(1).toString()).getDeep());
        List<DayHrEntity> hrs = HrServiceImpl.getInstance().listHrListByAsc(uid, day);
        assertEquals(1, hrs.size());
        // 3600 seconds into the day is stored as 01:00:00.
        assertEquals(day + " 01:00:00", hrs.get(0).getTime());
        assertEquals(72, hrs.get(0).getCount());
        // The offline build uploads nothing, so the reading is not marked synced.
        assertFalse(hrs.get(0).isSync());
        assertEquals(121, BpServiceImpl.getInstance().findLast(uid, day).getBpH());
        assertEquals(79, BpServiceImpl.getInstance().findLast(uid, day).getBpL());

        // The Home tab fragment is found by its tag to read the figures it shows after the sync.
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        assertEquals("1500", ((TextView) home.findViewById(R.id.total_step_tv)).getText().toString());
        assertEquals("72", ((TextView) home.findViewById(R.id.home_heart_rate_times_tv)).getText().toString());
        assertEquals("121/79", ((TextView) home.findViewById(R.id.home_blood_pressure_tv)).getText().toString());

        // Pull-to-refresh asks for today's history only.
        band.clearHistory();
        band.holdHistory(true, 0x04, hr(today, 7200, 90));
        // A sleep point earlier than some stored ones is merged in minute order.
        band.holdHistory(true, 0x03, sleepMinutes(today, 30, 3));
        band.clearWrittenFrames();
        SwipeRefreshLayout refresh = home.findViewById(R.id.home_refresh_layout);
        // The listener is private in SwipeRefreshLayout; calling it directly runs the same refresh
        // as a pull gesture without simulating touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        BandTestSupport.run(this, band, 2000);
        // The refresh writes the 5/0x0A history request exactly once.
        assertEquals(1, BandTestSupport.frames(band, 5, 0x0A).size());
        assertEquals(90, HrServiceImpl.getInstance().findLast(uid, day).getCount());
        assertEquals("90", ((TextView) home.findViewById(R.id.home_heart_rate_times_tv)).getText().toString());
        sleep = SleepServiceImpl.getInstance().getDaySleepData(uid, day);
        assertEquals(120, sleep.getDeep());
        assertEquals(30, sleep.getLight());
        assertEquals(50, sleep.getAwake());
    }

    @Test
    public void unbindTellsTheBandForgetsItAndDrawsANewUserId() {
        SimBand band = BandTestSupport.newBand();
        band.holdHistory(true, 0x04, hr(today, 3600, 72));
        MainActivity main = BandTestSupport.startAndBind(this, band);
        BandTestSupport.run(this, band, 6000);
        // Read before the unbind, because the unbind replaces the member id.
        String oldId = userId();
        assertEquals(72, HrServiceImpl.getInstance().findLast(oldId, today.toString()).getCount());

        main.findViewById(R.id.rl_device_state).performClick();
        DeviceSettingActivity settings = follow(main, DeviceSettingActivity.class);
        band.clearWrittenFrames();
        settings.findViewById(R.id.tv_unbandle_device).performClick();
        // The unbind asks for confirmation first; the positive button carries it out.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BandTestSupport.run(this, band, 2000);

        // Exactly one 4/0 frame reaches the band for the unbind.
        assertEquals(1, BandTestSupport.frames(band, 4, 0).size());
        assertFalse(band.isConnected());
        assertFalse(driver().isReconnect());
        assertNull(SharePreferenceDevice.readShareDevice(app));
        // Data stored under the old member id is deleted as well.
        assertNull(HrServiceImpl.getInstance().findLast(oldId, today.toString()));
        String newId = userId();
        assertNotEquals(oldId, newId);
        // The new member id is GetDeviceId's value, and a nonzero userid_code is stored beside it.
        assertEquals(GetDeviceId.getDeviceId(app), newId);
        assertNotEquals(0, (int) (Integer) SpUtils.getData("userid_code", 0));
        // The band stays away after the unbind.
        BandTestSupport.run(this, band, 1000);
        assertFalse(band.isConnected());
    }

    // ------------------------------------------------------------- frames as the parsers read them

    private int rightIcon(MainActivity main) throws Exception {
        // Finds the Home fragment's title bar and reads its private rightImage view through
        // BandTestSupport.titleView.
        TitleBar title = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView()
                .findViewById(R.id.tb_title);
        return Shadows.shadowOf(((ImageView) BandTestSupport.titleView(title, "rightImage")).getDrawable()).getCreatedFromResId();
    }

    /** DevBaseDataUtils.getDateBean: bits 15-9 year - 2000, 8-5 month, 4-0 day. */
    private static byte[] date(LocalDate d) {
        // Packs year offset, month and day into 16 bits, high byte first. E.g. offset 1, month 2,
        // day 3 gives 512 + 64 + 3 = 579, bytes 0x02 0x43.
        int v = ((d.getYear() - 2000) << 9) | (d.getMonthValue() << 5) | d.getDayOfMonth();
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /** StepUtils.getSportBy1Hour: date, 24 records of steps BE16 (0xFFFF none), distance BE16, calories BE32. */
    private static byte[] hourSteps(LocalDate d, int... hourAndSteps) {
        // 2 date bytes plus 24 hour records of 8 bytes each make 194 bytes. Every hour starts at
        // 0xFFFF, so hours that are not given read as empty.
        byte[] p = new byte[2 + 24 * 8];
        System.arraycopy(date(d), 0, p, 0, 2);
        for (int h = 0; h < 24; h++) {
            p[2 + h * 8] = (byte) 0xFF;
            p[3 + h * 8] = (byte) 0xFF;
        }
        for (int i = 0; i < hourAndSteps.length; i += 2) {
            // Hour h's record starts at 2 + 8h, so hour 8 starts at 66. 1200 steps (0x04B0) fill
            // bytes 66 and 67, the low byte of 600 goes to byte 69, and 60 goes to byte 73.
            int o = 2 + hourAndSteps[i] * 8;
            int steps = hourAndSteps[i + 1];
            p[o] = (byte) (steps >> 8);
            p[o + 1] = (byte) steps;
            p[o + 3] = (byte) (steps / 2);
            p[o + 7] = (byte) (steps / 20);
        }
        return p;
    }

    /** SleepUtils.getSleepMinuteData: date, byte 3 count, 4-byte groups minute BE16, mode in byte 3. */
    private static byte[] sleepMinutes(LocalDate d, int... minuteAndMode) {
        // Arguments come in (minute, mode) pairs; a trailing odd value is dropped by the integer
        // division.
        int n = minuteAndMode.length / 2;
        byte[] p = new byte[4 + n * 4];
        System.arraycopy(date(d), 0, p, 0, 2);
        // Byte 2 stays 0 and byte 3 holds the point count, which must fit in a byte.
        p[3] = (byte) n;
        for (int i = 0; i < n; i++) {
            p[4 + i * 4] = (byte) (minuteAndMode[i * 2] >> 8);
            p[5 + i * 4] = (byte) minuteAndMode[i * 2];
            // The mode goes into the last byte of each 4-byte group; the third byte stays 0.
            p[7 + i * 4] = (byte) minuteAndMode[i * 2 + 1];
        }
        return p;
    }

    /** SleepUtils.receiveTotalSleepData: date, start, light, deep, end, awake (BE16 each). */
    private static byte[] totalSleep(LocalDate d, int light, int deep, int awake) {
        byte[] dt = date(d);
        // Start is 0 and the end is fixed at 0x01E0 (480); only light, deep and awake come from
        // the arguments.
        return new byte[]{dt[0], dt[1], 0, 0, (byte) (light >> 8), (byte) light, (byte) (deep >> 8), (byte) deep,
                0x01, (byte) 0xE0, (byte) (awake >> 8), (byte) awake};
    }

    /** HrUtils.getHrDataList: date, byte 3 count, 8-byte records seconds BE32, type, 2 unused, bpm. */
    private static byte[] hr(LocalDate d, int seconds, int bpm) {
        byte[] dt = date(d);
        // One record, with the count byte set to 1: bytes 4 to 7 hold the seconds, bytes 8 to 10
        // are zero, and byte 11 holds the bpm.
        return new byte[]{dt[0], dt[1], 0, 1, (byte) (seconds >> 24), (byte) (seconds >> 16), (byte) (seconds >> 8),
                (byte) seconds, 0, 0, 0, (byte) bpm};
    }

    /** DevBaseDataUtils.getBloodBean: as heart rate, the record ending with systolic, diastolic. */
    private static byte[] bp(LocalDate d, int seconds, int high, int low) {
        byte[] dt = date(d);
        // Same 12-byte shape as hr(), with systolic at byte 10 and diastolic at byte 11; values
        // above 255 lose their high bits.
        return new byte[]{dt[0], dt[1], 0, 1, (byte) (seconds >> 24), (byte) (seconds >> 16), (byte) (seconds >> 8),
                (byte) seconds, 0, 0, (byte) high, (byte) low};
    }

    /** A record payload with more records appended; count is the new record count. */
    private static byte[] concat(byte[] first, int count, byte[] more) {
        byte[] p = new byte[first.length + more.length];
        System.arraycopy(first, 0, p, 0, first.length);
        System.arraycopy(more, 0, p, first.length, more.length);
        // The caller supplies the total record count. It overwrites the first payload's count
        // byte, so concat(hr(...), 2, eightBytes) reads as two records.
        p[3] = (byte) count;
        return p;
    }
}
