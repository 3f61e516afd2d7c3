package com.brirolor.hf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.function.device.BleScanActivity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.view.blesearch.BleDeviceView;
import com.brirolor.hf.view.blesearch.BleSearchView;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.MySingleDriver;
import com.yscoco.blue.sim.SimBand;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives a band through the app for tests (package com.brirolor.hf; call from a test extending AppTestBase).
 * API (kept stable):
 * <ul>
 * <li>{@link #newBand()}: a SimBand "HF Band" / {@link #MAC}, hardware revision "V1.0", firmware "V1.0.3",
 * battery 80. Call it first, before the app's screens start: it also gives the test a fresh BLE driver and an
 * empty frame queue (the driver and the link layer are static and would keep the last test's listeners).</li>
 * <li>{@link #startAndBind(AppTestBase, SimBand)}: app start → MainActivity (Home tab) → band in range → Home
 * title icon → BleScanActivity → tap the band → the whole connect/bind/settings chain; returns MainActivity with
 * the band bound, connected and synced (the band's settings reply is set to {@link #settingsPayload()}; set
 * another after the bind to change it).</li>
 * <li>{@link #bindThrough(AppTestBase, BleScanActivity, SimBand)}: from an open BleScanActivity: tap the band,
 * run the chain.</li>
 * <li>{@link #openScanFromHome(AppTestBase, MainActivity)}: clicks Home's title icon, returns the scan screen.</li>
 * <li>{@link #run(AppTestBase, SimBand, long)}: lets band and main looper run for about ms milliseconds.</li>
 * <li>{@link #settingsPayload()}: a settings reply (command 0x09) matching the stored profile, other fields 0;
 * {@link #frames(SimBand, int, int)}: frames the app wrote with this command and sub-ID.</li>
 * </ul>
 */
public final class BandTestSupport {
    public static final String MAC = "C0:11:22:33:44:55";

    private BandTestSupport() {
    }

    public static SimBand newBand() {
        resetLink();
        SimBand band = new SimBand("HF Band", MAC);
        band.setHardwareRevision("V1.0");
        band.setFirmwareRevision("V1.0.3");
        band.setBattery(80);
        return band;
    }

    public static MainActivity startAndBind(AppTestBase test, SimBand band) {
        MainActivity main = test.startMain();
        SimBand.putInRange(band);
        bindThrough(test, openScanFromHome(test, main), band);
        return main;
    }

    public static BleScanActivity openScanFromHome(AppTestBase test, MainActivity main) {
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        titleView((TitleBar) home.findViewById(R.id.tb_title), "rightImage").performClick();
        return test.follow(main, BleScanActivity.class);
    }

    /** The title bar's child view held in the given field (rightImage, rightText...). */
    static View titleView(TitleBar title, String field) {
        try {
            Field f = TitleBar.class.getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(title);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the band on the scan screen and runs the chain until the band's settings sync is done. */
    public static void bindThrough(AppTestBase test, BleScanActivity scan, SimBand band) {
        if (SharePreferenceUser.readShareMember(test.app) != null) {
            band.setSettings(settingsPayload());
        }
        test.idle(300);
        BleSearchView search = scan.findViewById(R.id.ble_search_view);
        BleDeviceView shown = null;
        for (BleDeviceView v : deviceViews(search)) {
            if (v.getVisibility() == View.VISIBLE && v.getDeivce() != null
                    && band.getMac().equals(v.getDeivce().getDevice().getAddress())) {
                shown = v;
            }
        }
        if (shown == null) {
            throw new AssertionError("the scan screen does not show " + band.getMac());
        }
        shown.performClick();
        run(test, band, 8000);
    }

    /** Lets the band answer and the main looper run, in 100 ms steps, for about ms milliseconds. */
    public static void run(AppTestBase test, SimBand band, long ms) {
        for (long t = 0; t < ms; t += 100) {
            band.awaitIdle();
            test.idle(100);
        }
        band.awaitIdle();
    }

    /** A settings reply whose profile bytes match the stored profile (the app then takes it); the rest 0. */
    public static byte[] settingsPayload() {
        byte[] profile = SettingIssuedUtils.setProfile(SharePreferenceUser.readShareMember(MyApp.getApplication()));
        byte[] payload = new byte[63];
        System.arraycopy(profile, 8, payload, 1, 4);
        return payload;
    }

    /** The data frames (0xDF) the app wrote with this command and sub-ID. */
    public static List<byte[]> frames(SimBand band, int cmd, int sub) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] f : band.getWrittenFrames()) {
            if (f.length >= 9 && f[0] == (byte) 0xDF && (f[4] & 0xFF) == cmd && (f[6] & 0xFF) == sub) {
                out.add(f);
            }
        }
        return out;
    }

    private static void resetLink() {
        try {
            Field f = BleManage.class.getDeclaredField("singleDriver");
            f.setAccessible(true);
            Constructor<MySingleDriver> c = MySingleDriver.class.getDeclaredConstructor(BleManage.class);
            c.setAccessible(true);
            f.set(BleManage.getInstance(), c.newInstance(BleManage.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Earlier tests' activities were finished but never destroyed: they would still count as alive.
        for (Activity a : ActivityCollectorTestAccess.all()) {
            if (a.isFinishing()) {
                ActivityCollectorUtils.removeActivity(a);
            }
        }
        NotifyOrWriteUtils.handler.removeCallbacksAndMessages(null);
        NotifyOrWriteUtils.sendList.clear();
        NotifyOrWriteUtils.isSend = false;
        NotifyOrWriteUtils.receiverByte = null;
        NotifyOrWriteUtils.dataType = DataType.GENERAL;
        MainActivity.isNeedSync = true;
    }

    private static final class ActivityCollectorTestAccess {
        @SuppressWarnings("unchecked")
        static List<Activity> all() {
            try {
                Field f = ActivityCollectorUtils.class.getDeclaredField("activities");
                f.setAccessible(true);
                synchronized (ActivityCollectorUtils.class) {
                    return new ArrayList<>((List<Activity>) f.get(null));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<BleDeviceView> deviceViews(ViewGroup group) {
        List<BleDeviceView> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BleDeviceView) {
                out.add((BleDeviceView) child);
            } else if (child instanceof ViewGroup) {
                out.addAll(deviceViews((ViewGroup) child));
            }
        }
        return out;
    }
}
