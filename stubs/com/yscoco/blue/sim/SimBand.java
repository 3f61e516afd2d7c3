// Stand-in for the health band (no device can be had here): a simulated band that the BLE library replacement's
// drivers find by scan and link to. It speaks the app's frame protocol on the data service: it acknowledges every
// frame the app writes, answers the bind, settings, alarm and history requests and the Device Information and
// Battery reads, and sends frames of its own on request. Everything it holds and sends is set by whoever drives it
// (a run or a test); nothing is canned. All its work runs on one thread of its own, which awaitIdle() waits for.
package com.yscoco.blue.sim;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SimBand {
    private static final String TAG = "SimBand";

    public static final String DATA_SERVICE = "6E400001-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String WRITE_CHAR = "6E400002-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String NOTIFY_CHAR = "6E400003-B5A3-F393-E0A9-E50E24DCCA9F";
    public static final String HARDWARE_REVISION_CHAR = "00002A27-0000-1000-8000-00805F9B34FB";
    public static final String FIRMWARE_REVISION_CHAR = "00002A26-0000-1000-8000-00805F9B34FB";
    public static final String BATTERY_LEVEL_CHAR = "00002A19-0000-1000-8000-00805F9B34FB";

    public static final int CMD_BIND = 0x03;
    public static final int CMD_UNBIND = 0x04;
    public static final int CMD_SPORT = 0x05;
    public static final int CMD_ALARM = 0x08;
    public static final int CMD_SETTINGS = 0x09;
    public static final int CMD_CONTROL = 0x0C;
    public static final int CMD_RESTORE_FACTORY = 0x0D;
    /** Sub-IDs of the app's history requests (command 0x05), as the app's SportIssuedUtil builds them. */
    public static final int SUB_SYNC_ALL_HISTORY = 0x01;
    public static final int SUB_TODAY_HISTORY = 0x0A;
    /** Types of the frames around the history frames (command 0x05). */
    public static final int TYPE_HISTORY_START = 0x07;
    public static final int TYPE_HISTORY_END = 0x08;
    /** Control codes (command 0x0C) answering a bind request. */
    public static final int CONTROL_ACCEPT_BIND = 0x08;
    public static final int CONTROL_REFUSE_BIND = 0x09;

    /** Latency of the air link: every answer to the app comes this long after the app's call. */
    private static final long LINK_DELAY_MS = 20;
    private static final int PACKET_SIZE = 20;

    /**
     * The other end of a link: a driver of the BLE library replacement. Called on the band's thread.
     */
    public interface Link {
        void onConnected(SimBand band);

        void onConnectFailed(SimBand band);

        void onNotifyEnabled(SimBand band, String serviceUuid, String charUuid);

        void onRead(SimBand band, String charUuid, byte[] value);

        void onNotify(SimBand band, String charUuid, byte[] value);

        void onDisconnected(SimBand band);
    }

    private static class HeldFrame {
        final boolean today;
        final int type;
        final byte[] payload;

        HeldFrame(boolean today, int type, byte[] payload) {
            this.today = today;
            this.type = type;
            this.payload = payload;
        }
    }

    private static final List<SimBand> RANGE = new CopyOnWriteArrayList<>();

    private final String name;
    private final String mac;
    private final ScheduledExecutorService executor;
    private final Object idleLock = new Object();
    private int pending;
    private Throwable failure;

    private volatile String hardwareRevision;
    private volatile String firmwareRevision;
    private volatile Integer battery;
    private volatile boolean refuseBind;
    private volatile boolean refuseAcks;
    private volatile byte[] settings;
    private volatile byte[] alarms;
    private final List<HeldFrame> history = new CopyOnWriteArrayList<>();
    private final List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());

    // Changed on the band's thread only.
    private volatile Link link;
    private final Set<String> notifyChars = new CopyOnWriteArraySet<>();
    private ByteArrayOutputStream rx;
    private int rxLength;
    private byte protocolVersion = 0x01;
    private byte[] boundUser;

    public SimBand(String name, final String mac) {
        this.name = name;
        this.mac = mac;
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "SimBand " + mac);
                t.setDaemon(true);
                return t;
            }
        });
    }

    // ---------------------------------------------------------------- range (what a scan finds)

    /**
     * The band comes in range: scans find it and drivers can link to it.
     */
    public static void putInRange(SimBand band) {
        if (!RANGE.contains(band)) {
            RANGE.add(band);
        }
    }

    /**
     * The band goes out of range: a link it has drops (the driver then reports DISCONNECT).
     */
    public static void removeFromRange(final SimBand band) {
        RANGE.remove(band);
        band.post(new Runnable() {
            @Override
            public void run() {
                band.drop();
            }
        }, 0);
    }

    public static void clearRange() {
        for (SimBand band : RANGE) {
            removeFromRange(band);
        }
    }

    public static List<SimBand> inRange() {
        return new ArrayList<>(RANGE);
    }

    public static SimBand find(String mac) {
        for (SimBand band : RANGE) {
            if (band.mac.equalsIgnoreCase(mac)) {
                return band;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- driving (a run or a test)

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** Answer to the Hardware Revision read (2A27), e.g. "V1.0"; null: the read is not answered. */
    public void setHardwareRevision(String revision) {
        hardwareRevision = revision;
    }

    /** Answer to the Firmware Revision read (2A26); null: the read is not answered. */
    public void setFirmwareRevision(String revision) {
        firmwareRevision = revision;
    }

    /** Answer to the Battery Level read (2A19), 0..100. */
    public void setBattery(int percent) {
        battery = percent;
    }

    /** true: a bind request is refused (control 0x09) instead of accepted (control 0x08). */
    public void setRefuseBind(boolean refuse) {
        refuseBind = refuse;
    }

    /** true: every frame the app writes is acknowledged as failed (0) and not acted on, as a band refusing it. */
    public void setRefuseAcks(boolean refuse) {
        refuseAcks = refuse;
    }

    /**
     * Payload of the settings reply (command 0x09) to the app's settings request; null: no reply. The payload
     * starts at frame index 9 (63 bytes fill the frame up to index 71, the layout UserInfoAndRemindUtils reads).
     */
    public void setSettings(byte[] payload) {
        settings = payload == null ? null : payload.clone();
    }

    /** Payload of the alarm reply (command 0x08): 5-byte alarm records; null: no reply. */
    public void setAlarms(byte[] records) {
        alarms = records == null ? null : records.clone();
    }

    /**
     * Holds a history frame (command 0x05) of this type and payload. The all-history request gets every held
     * frame; the today request only those held with today = true. Both get them in the order held, between a
     * history-start (0x07) and a history-end (0x08) frame.
     */
    public void holdHistory(boolean today, int type, byte[] payload) {
        history.add(new HeldFrame(today, type, payload.clone()));
    }

    public void clearHistory() {
        history.clear();
    }

    /**
     * Sends a frame of the band's own (find phone, shutter, a measurement result...) while linked with
     * notifications on. The checksum and lengths are filled in.
     */
    public void sendFrame(final int cmd, final int sub, byte[] payload) {
        final byte[] data = payload == null ? new byte[0] : payload.clone();
        post(new Runnable() {
            @Override
            public void run() {
                notifyFrame(cmd, sub, data);
            }
        }, 0);
    }

    /**
     * Every frame the app wrote to the data characteristic, reassembled from its packets, in order: its data
     * frames (0xDF, with their checksum) and its acks (0xFD). Writes to other characteristics as written.
     */
    public List<byte[]> getWrittenFrames() {
        synchronized (written) {
            return new ArrayList<>(written);
        }
    }

    public void clearWrittenFrames() {
        written.clear();
    }

    public boolean isConnected() {
        return link != null;
    }

    /**
     * Waits until the band has no work left (answers, and the app code its callbacks run). Rethrows, wrapped, the
     * first failure thrown on the band's thread since the last call. Not for the band's own thread.
     */
    public void awaitIdle() {
        synchronized (idleLock) {
            long end = System.currentTimeMillis() + 60 * 1000;
            while (pending > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new IllegalStateException("band " + mac + " still busy");
                }
                try {
                    idleLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
            if (failure != null) {
                Throwable f = failure;
                failure = null;
                throw new IllegalStateException("failure on the band's thread", f);
            }
        }
    }

    // ---------------------------------------------------------------- link side (the driver)

    public void connect(final Link l) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!RANGE.contains(SimBand.this) || (link != null && link != l)) {
                    l.onConnectFailed(SimBand.this);
                    return;
                }
                link = l;
                notifyChars.clear();
                rx = null;
                Log.d(TAG, mac + " connected");
                l.onConnected(SimBand.this);
            }
        }, LINK_DELAY_MS);
    }

    public void enableNotify(final Link l, final String serviceUuid, final String charUuid) {
        post(new Runnable() {
            @Override
            public void run() {
                if (link != l) {
                    return;
                }
                notifyChars.add(charUuid.toUpperCase());
                l.onNotifyEnabled(SimBand.this, serviceUuid, charUuid);
            }
        }, LINK_DELAY_MS);
    }

    public void read(final Link l, String serviceUuid, final String charUuid) {
        post(new Runnable() {
            @Override
            public void run() {
                if (link != l) {
                    return;
                }
                String uuid = charUuid.toUpperCase();
                byte[] value = null;
                if (uuid.equals(HARDWARE_REVISION_CHAR) && hardwareRevision != null) {
                    value = hardwareRevision.getBytes(StandardCharsets.US_ASCII);
                } else if (uuid.equals(FIRMWARE_REVISION_CHAR) && firmwareRevision != null) {
                    value = firmwareRevision.getBytes(StandardCharsets.US_ASCII);
                } else if (uuid.equals(BATTERY_LEVEL_CHAR) && battery != null) {
                    value = new byte[]{(byte) battery.intValue()};
                }
                if (value != null) {
                    l.onRead(SimBand.this, uuid, value);
                }
            }
        }, LINK_DELAY_MS);
    }

    public void write(final Link l, String serviceUuid, final String charUuid, byte[] data) {
        final byte[] copy = data.clone();
        post(new Runnable() {
            @Override
            public void run() {
                if (link != l) {
                    return;
                }
                receive(charUuid, copy);
            }
        }, LINK_DELAY_MS);
    }

    public void disconnect(final Link l) {
        post(new Runnable() {
            @Override
            public void run() {
                if (link == l) {
                    drop();
                }
            }
        }, LINK_DELAY_MS);
    }

    // ---------------------------------------------------------------- band's thread

    private void post(final Runnable task, long delayMs) {
        synchronized (idleLock) {
            pending++;
        }
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    Log.e(TAG, "failure on the band's thread", t);
                    synchronized (idleLock) {
                        if (failure == null) {
                            failure = t;
                        }
                    }
                } finally {
                    synchronized (idleLock) {
                        pending--;
                        idleLock.notifyAll();
                    }
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void drop() {
        Link l = link;
        if (l == null) {
            return;
        }
        link = null;
        notifyChars.clear();
        rx = null;
        Log.d(TAG, mac + " disconnected");
        l.onDisconnected(this);
    }

    /** Reassembles the app's packets into frames by the length in the frame header. */
    private void receive(String charUuid, byte[] data) {
        if (!WRITE_CHAR.equalsIgnoreCase(charUuid) || data.length == 0) {
            written.add(data);
            return;
        }
        if (rx == null) {
            if (data[0] != (byte) 0xDF || data.length < 3) {
                // An ack of the app (0xFD) or a packet that starts no frame.
                written.add(data);
                return;
            }
            rxLength = (((data[1] & 0xFF) << 8) | (data[2] & 0xFF)) + 4;
            rx = new ByteArrayOutputStream();
        }
        rx.write(data, 0, data.length);
        if (rx.size() >= rxLength) {
            byte[] frame = Arrays.copyOf(rx.toByteArray(), rxLength);
            rx = null;
            written.add(frame);
            handleFrame(frame);
        }
    }

    private void handleFrame(byte[] f) {
        if (f.length < 9) {
            return;
        }
        int cmd = f[4] & 0xFF;
        int sub = f[6] & 0xFF;
        protocolVersion = f[5];
        int count = 0;
        for (int i = 0; i < f.length; i++) {
            if (i != 3) {
                count += f[i];
            }
        }
        boolean ok = (byte) count == f[3];
        int payloadLength = ((f[7] & 0xFF) << 8) | (f[8] & 0xFF);
        byte[] payload = Arrays.copyOfRange(f, 9, Math.min(9 + payloadLength, f.length));
        Log.d(TAG, mac + " got cmd " + cmd + " sub " + sub + (ok ? "" : " (bad checksum)") + (refuseAcks ? " (refused)" : ""));

        ok = ok && !refuseAcks;
        notifyAck(cmd, sub, f.length, ok);
        if (!ok) {
            return;
        }
        switch (cmd) {
            case CMD_BIND:
                if (refuseBind) {
                    notifyFrame(CMD_CONTROL, CONTROL_REFUSE_BIND, new byte[0]);
                } else {
                    boolean first = boundUser == null || !Arrays.equals(boundUser, payload);
                    boundUser = payload;
                    notifyFrame(CMD_CONTROL, CONTROL_ACCEPT_BIND, new byte[]{(byte) (first ? 1 : 0)});
                }
                break;
            case CMD_UNBIND:
            case CMD_RESTORE_FACTORY:
                boundUser = null;
                break;
            case CMD_SPORT:
                if (sub == SUB_SYNC_ALL_HISTORY || sub == SUB_TODAY_HISTORY) {
                    notifyFrame(CMD_SPORT, TYPE_HISTORY_START, new byte[0]);
                    for (HeldFrame held : history) {
                        if (sub == SUB_SYNC_ALL_HISTORY || held.today) {
                            notifyFrame(CMD_SPORT, held.type, held.payload);
                        }
                    }
                    notifyFrame(CMD_SPORT, TYPE_HISTORY_END, new byte[0]);
                }
                break;
            case CMD_ALARM:
                byte[] alarmRecords = alarms;
                if (alarmRecords != null) {
                    notifyFrame(CMD_ALARM, 0x00, alarmRecords);
                }
                break;
            case CMD_SETTINGS:
                byte[] settingsPayload = settings;
                if (settingsPayload != null) {
                    notifyFrame(CMD_SETTINGS, 0x00, settingsPayload);
                }
                break;
            default:
                break;
        }
    }

    /** Ack: FD 00 05, checksum, command, sub-ID, length of the acknowledged frame, 1 ok / 0 bad checksum or refused. */
    private void notifyAck(int cmd, int sub, int length, boolean ok) {
        byte[] ack = new byte[]{(byte) 0xFD, 0x00, 0x05, 0x00, (byte) cmd, (byte) sub,
                (byte) (length >> 8), (byte) length, (byte) (ok ? 1 : 0)};
        int count = 0;
        for (byte b : ack) {
            count += b;
        }
        ack[3] = (byte) count;
        notifyPackets(ack);
    }

    /** Data frame: DF, length (payload + 5), checksum, command, version, sub-ID, payload length, payload. */
    private void notifyFrame(int cmd, int sub, byte[] payload) {
        int length = payload.length + 5;
        byte[] frame = new byte[9 + payload.length];
        frame[0] = (byte) 0xDF;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[4] = (byte) cmd;
        frame[5] = protocolVersion;
        frame[6] = (byte) sub;
        frame[7] = (byte) (payload.length >> 8);
        frame[8] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 9, payload.length);
        int count = 0;
        for (int i = 0; i < frame.length; i++) {
            if (i != 3) {
                count += frame[i];
            }
        }
        frame[3] = (byte) count;
        notifyPackets(frame);
    }

    private void notifyPackets(byte[] bytes) {
        Link l = link;
        if (l == null || !notifyChars.contains(NOTIFY_CHAR)) {
            return;
        }
        for (int i = 0; i < bytes.length; i += PACKET_SIZE) {
            l.onNotify(this, NOTIFY_CHAR, Arrays.copyOfRange(bytes, i, Math.min(i + PACKET_SIZE, bytes.length)));
        }
    }
}
