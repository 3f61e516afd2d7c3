/*
 * Runs the band's firmware update from the settings screen to the end of the over-the-air
 * exchange, using a local HfServer for the version check and download and a scripted GATT peer for
 * the band. Each test sets up the server's firmware record and walks the UI from the main screen
 * to device settings. Where an update is offered, it goes through the confirm dialog to
 * DeviceOTAActivity. OtaBand then sits between the GATT stack and the app's callback, logging each
 * request and answering it on the notify characteristic. await pumps the looper until a named
 * toast shows, reporting the link as connected once OtaBand holds a GATT. The silentFrom and
 * refused fields drive the error paths.
 */
package com.brirolor.hf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.brirolor.hf.function.device.DeviceOTAActivity;
import com.brirolor.hf.function.device.DeviceSettingActivity;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.net.OkHttp;
import com.yscoco.blue.sim.SimBand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import hfserver.HfServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device settings' firmware row → server check → DeviceOTAActivity → OTA exchange with the band. */
public class FirmwareUpdateTest extends AppTestBase {
    /**
     * Started again for each test with 0, then asked for its port, so every test's URL uses
     * whatever port it reports.
     */
    private HfServer server;
    /**
     * Keeps the app's base URL so stopServer can put it back; BASE_URL is static, so leaving it
     * changed would carry into later tests.
     */
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        server = new HfServer();
        server.start(0);
        baseUrl = OkHttp.BASE_URL;
        OkHttp.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        OkHttp.BASE_URL = baseUrl;
        server.stop();
    }

    @Test
    public void newerFirmwareIsDownloadedAndWrittenToTheBand() throws Exception {
        byte[] image = image(5000, true);
        // V1.0.3 is answered as the latest in equalVersionSaysFirmwareIsLatest, so V1.0.4 here is
        // offered as an update.
        server.setFirmware("B01", "1", "HF", "2", "V1.0.4", image);
        OtaBand ota = new OtaBand();
        DeviceOTAActivity screen = openOta(BandTestSupport.newBand(), ota);
        await(ota, "ota_success");
        // Base address 0 answered → the other bank; two 4 KiB pages erased; 22 writes; checksum; reboot.
        assertEquals(Arrays.asList(1, 3, 3), ota.opcodes.subList(0, 3));
        // Indexes 3 to 24 are exactly 22 entries, so all 5000 bytes must go out in 22 chunk writes
        // with nothing else between the erases and the checksum.
        assertEquals(22, ota.opcodes.subList(3, 25).stream().filter(o -> o == 5).count());
        assertEquals(Arrays.asList(10, 9), ota.opcodes.subList(25, 27));
        assertEquals(Arrays.asList(0x14000, 0x15000), ota.erased);
        // flash joins the payloads in the order they arrived, so equality shows that no chunk was
        // lost, repeated or reordered.
        assertArrayEquals(image, ota.flash.toByteArray());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.progress_tv)).getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void equalVersionSaysFirmwareIsLatest() throws Exception {
        server.setFirmware("B01", "1", "HF", "2", "V1.0.3", image(5000, true));
        DeviceSettingActivity settings = openDeviceSettings(BandTestSupport.newBand());
        settings.findViewById(R.id.rl_setting_equipment_update).performClick();
        String latest = app.getString(R.string.is_last_firmware);
        // Polls for up to 100 rounds of looper idling and a short sleep, which gives the HTTP
        // reply time to arrive and post the toast.
        for (int i = 0; i < 100 && !ShadowToast.showedToast(latest); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.showedToast(latest));
        // Drains every started intent, so an OTA screen started anywhere in the sequence fails the
        // test, not only the last one.
        for (Intent next; (next = shadowOf(settings).getNextStartedActivity()) != null; ) {
            assertNotEquals(DeviceOTAActivity.class.getName(),
                    next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void imageWithoutTheMarkEndsInTheError() throws Exception {
        server.setFirmware("B01", "1", "HF", "2", "V1.0.4", image(5000, false));
        OtaBand ota = new OtaBand();
        DeviceOTAActivity screen = openOta(BandTestSupport.newBand(), ota);
        await(ota, "ota_update_error");
        // An unmarked image sends no request at all to the band, so it is turned down before the
        // link is used.
        assertTrue(ota.opcodes.isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bandThatStopsAnsweringMidUpdateEndsInTheError() throws Exception {
        server.setFirmware("B01", "1", "HF", "2", "V1.0.4", image(5000, true));
        OtaBand ota = new OtaBand();
        // With 4, requests 1, 3 and 3 are answered and the first chunk write is logged but never
        // answered.
        ota.silentFrom = 4;
        DeviceOTAActivity screen = openOta(BandTestSupport.newBand(), ota);
        await(ota, "ota_update_error");
        assertEquals(Arrays.asList(1, 3, 3, 5), ota.opcodes);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eraseThatTimesOutEndsInTheError() throws Exception {
        server.setFirmware("B01", "1", "HF", "2", "V1.0.4", image(5000, true));
        OtaBand ota = new OtaBand();
        // With 3, the second erase is logged but not answered, and no chunk write follows it.
        ota.silentFrom = 3;
        DeviceOTAActivity screen = openOta(BandTestSupport.newBand(), ota);
        await(ota, "ota_update_error");
        assertEquals(Arrays.asList(1, 3, 3), ota.opcodes);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chunkThatFailsToSendEndsInTheError() throws Exception {
        // Version "10" skips the checksum request: nothing after the write catches a lost chunk.
        server.setFirmware("B01", "1", "HF", "10", "V1.0.4", image(5000, true));
        OtaBand ota = new OtaBand();
        // The fifth setValue is the second chunk, after 1, 3, 3 and the first chunk, so only one 5
        // is logged.
        ota.refused = 5;
        DeviceOTAActivity screen = openOta(BandTestSupport.newBand(), ota);
        await(ota, "ota_update_error");
        assertEquals(Arrays.asList(1, 3, 3, 5), ota.opcodes);
        assertTrue(screen.isFinishing());
    }

    /** An image of the given length with the "RQQR" mark at 359 (or without it). */
    private static byte[] image(int length, boolean marked) {
        byte[] image = new byte[length];
        for (int i = 0; i < length; i++) {
            // Fills a varied pattern, e.g. i=37 gives 259, which is stored as 3.
            image[i] = (byte) (i * 7);
        }
        // Overwrites offsets 359 to 362; both variants keep the same length, so only the mark
        // differs between them.
        System.arraycopy(marked ? "RQQR".getBytes() : "XXXX".getBytes(), 0, image, 359, 4);
        return image;
    }

    private DeviceSettingActivity openDeviceSettings(SimBand band) {
        MainActivity main = BandTestSupport.startAndBind(this, band);
        // Opens the tab holding MyFragment; idling lets its view be created before the lookup.
        main.findViewById(R.id.main_tab_my_ll).performClick();
        idle(100);
        main.getSupportFragmentManager().findFragmentByTag("MyFragment").getView()
                .findViewById(R.id.rl_device_state).performClick();
        return follow(main, DeviceSettingActivity.class);
    }

    /** From the row to the confirm dialog to the OTA screen, with the band's OTA side waiting for the link. */
    private DeviceOTAActivity openOta(SimBand band, OtaBand ota) throws Exception {
        DeviceSettingActivity settings = openDeviceSettings(band);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BandTestSupport.MAC);
        // When the app connects GATT to this address, Robolectric hands the new BluetoothGatt to
        // ota.attach before any callback runs.
        shadowOf(device).setGattConnectionInterceptor(ota::attach);
        // Remembers the dialog showing before the click, so the loop waits for a new AlertDialog
        // rather than taking an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.rl_setting_equipment_update).performClick();
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == before
                || !(ShadowDialog.getLatestDialog() instanceof AlertDialog)); i++) {
            idle(50);
            Thread.sleep(20);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        return follow(settings, DeviceOTAActivity.class);
    }

    /** Runs download, link and exchange until the toast with this string name shows. */
    private void await(OtaBand ota, String name) throws Exception {
        // Resolves the string by resource name, so callers pass names such as "ota_success".
        String text = app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
        // A band that stops answering is given up after 20 s of the update thread's waits.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !ShadowToast.showedToast(text); ) {
            // Reports the link only once, and only after attach has set gatt; notifyConnection
            // reaches onConnectionStateChange, which OtaBand passes on to the app.
            if (ota.gatt != null && !ota.connected) {
                ota.connected = true;
                shadowOf(ota.gatt).notifyConnection(BandTestSupport.MAC);
            }
            idle(100);
            Thread.sleep(10);
        }
        assertTrue(name, ShadowToast.showedToast(text));
    }

    /** The band's OTA side: service ff01 (write) / ff02 (notify), answering each request on ff02. */
    private static class OtaBand extends BluetoothGattCallback {
        /**
         * One entry per write received, added before silentFrom is checked, so unanswered requests
         * still appear.
         */
        final List<Integer> opcodes = new ArrayList<>();
        final List<Integer> erased = new ArrayList<>();
        final ByteArrayOutputStream flash = new ByteArrayOutputStream();
        /**
         * Written by attach and polled by await's loop, hence volatile.
         */
        volatile BluetoothGatt gatt;
        boolean connected;
        /**
         * The app's own callback, taken from the shadow in attach; every event is passed on to it.
         */
        private BluetoothGattCallback app;
        private BluetoothGattCharacteristic notify;
        /**
         * Running sum of the unsigned payload bytes written so far, used as the answer to opcode
         * 10.
         */
        private int sum;
        /** From this many requests on, the band acknowledges the write but sends no answer. */
        int silentFrom = Integer.MAX_VALUE;
        /** The write of this request (counted from 1) does not start: the phone's stack refuses it once. */
        int refused;
        /**
         * Number of setValue calls on ff01, compared with refused.
         */
        private int attempts;

        void attach(BluetoothGatt g) {
            ShadowBluetoothGatt shadow = shadowOf(g);
            // Swapping the callback lets OtaBand see each write completion and answer it with a
            // notification.
            app = shadow.getGattCallback();
            shadow.setGattCallback(this);
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(
                    UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    attempts++;
                    return super.setValue(value);
                }

                @Override
                public int getProperties() {
                    // Reports no properties, write included, only while attempts equals refused;
                    // the next setValue moves attempts past it. With refused 5, only the fifth
                    // write is affected.
                    return attempts == refused ? 0 : super.getProperties();
                }
            });
            notify = new BluetoothGattCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            // The client configuration descriptor lets the app turn on notifications for ff02.
            notify.addDescriptor(new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            // Registered on the shadow so that service discovery returns it.
            shadow.addDiscoverableService(service);
            // Set last, so await only reports the connection once the service is in place.
            gatt = g;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Request frame: byte 0 is the opcode, bytes 1–4 the address in little-endian order,
            // bytes 5–6 the payload length in little-endian order, and the payload starts at byte
            // 7.
            byte[] f = c.getValue();
            int op = f[0];
            int addr = le(f, 1);
            int len = (f[5] & 0xff) | (f[6] & 0xff) << 8;
            opcodes.add(op);
            // The app gets the write completion before any answer notification.
            app.onCharacteristicWrite(g, c, status);
            // The count includes this request, so with silentFrom 4 only requests 1 to 3 are
            // answered.
            if (opcodes.size() >= silentFrom) {
                return;
            }
            // Other opcodes, such as 1 and 9, are answered with 0; the 0 answered to opcode 1 is
            // the base address the first test relies on.
            int value = 0;
            if (op == 3) {
                erased.add(addr);
                value = addr;
            } else if (op == 5) {
                // Appends len payload bytes and adds each one, unsigned, to sum.
                flash.write(f, 7, len);
                for (int i = 7; i < 7 + len; i++) {
                    sum += f[i] & 0xff;
                }
                value = addr;
            } else if (op == 10) {
                value = sum;
            }
            // Answer frame: 0, the echoed opcode, then the value as four little-endian bytes; e.g.
            // erasing 0x15000 answers 0, 3, 0x00, 0x50, 0x01, 0x00.
            notify.setValue(new byte[]{0, (byte) op, (byte) value, (byte) (value >> 8), (byte) (value >> 16),
                    (byte) (value >> 24)});
            app.onCharacteristicChanged(g, notify);
        }

        private static int le(byte[] b, int o) {
            // Builds a little-endian 32-bit value, e.g. bytes 00 40 01 00 give 0x14000.
            return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16 | (b[o + 3] & 0xff) << 24;
        }
    }
}
