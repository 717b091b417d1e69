/*
 * Implements a bluetooth source on the legacy BluetoothAdapter.LeScanCallback API. startTracking
 * records the adapter state, registers a state-change receiver and this producer, then starts a
 * ScanDispatchThread that decodes queued records and a BluetoothScannerThread that runs the scan
 * cycle. onLeScan sets scanSeen and offers each record to packetQueue, and the scanner thread
 * reads scanSeen to detect a silent stack. applyPriorityClaim only records the new interval and
 * pendingPriority, then interrupts the scanner, which applies them on its next pass.
 */
package app.wifi.source;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import event.Event;
import app.event.EventSink;
import app.protocol.DeviceInfo;
import app.protocol.InstanceId;
import com.google.common.base.Preconditions;
import app.wifi.WifiMetaPacket;
import app.wifi.WifiProducerPacket;

public final class LegacyBluetoothSource implements WifiPacketHandler, BluetoothAdapter.LeScanCallback {

    public static final Logger LOG = LoggerFactory.getLogger(LegacyBluetoothSource.class.getSimpleName());

    public final Context context;
    public final long deviceId;
    public BluetoothAdapter adapter;
    public ErrorMessage receiver;
    public volatile EventSink listener;
    public volatile BluetoothScannerThread sourceThread;
    public ScanDispatchThread queueThread;
    public final LinkedBlockingQueue packetQueue;
    /**
     * The monitor the scanner thread waits on after disabling the adapter for a reset.
     */
    public final Object lock = new Object();

    public boolean initiallyEnabled = false;
    public boolean claimed = false;
    public volatile ClaimPriority priority = ClaimPriority.PRIORITY_OFF;
    public volatile ClaimPriority pendingPriority;
    /**
     * Milliseconds, multiplied by three in the scanner thread; 60000000 is used for the off and
     * opportunistic priorities.
     */
    public volatile int sleepBetweenScans = 60000000;
    /**
     * Set by every scan callback and cleared by the scanner thread after it starts a scan. If it
     * is still false 4 s later, no result arrived.
     */
    public volatile boolean scanSeen = true;

    public LegacyBluetoothSource(Context context) {
        this.context = context;
        deviceId = InstanceId.getInstance(context).nextId();

        packetQueue = new LinkedBlockingQueue(5000);
    }

    @Override
    public final synchronized boolean isAvailable() {
        return claimed;
    }

    @Override
    public final synchronized void setAvailable(boolean available) {
        claimed = available;
    }

    @Override
    public final void handleMessage(Message msg) {
    }

    @Override
    public final long getProducerId() {
        return deviceId;
    }

    @Override
    public final void registerListener(EventSink listener, Class<? extends Event> paramClass) {
        Preconditions.checkArgument(Event.class.equals(paramClass));
        this.listener = listener;
    }

    @Override
    public final void clearListener(EventSink listener) {
        // Clears whatever listener is set, not only the one passed in.
        this.listener = null;
    }

    @Override
    public final void applyPriorityClaim(Event abstractWifiPacket, EventSink source) {
        ClaimPriority newPriority = ((WifiProducerPacket) abstractWifiPacket).data;
        // Claims whose ordinal is below 3 are ignored while the source is marked available; any
        // other claim replaces the scan interval.
        if (newPriority.ordinal() < 3 && isAvailable()) {
            LOG.debug("ignored new claim");
        } else {
            LOG.debug("Old sleepBetweenScans: {}, new Priority will be: {}", sleepBetweenScans, newPriority);
            switch (newPriority) {
                case PRIORITY_HIGH:
                    sleepBetweenScans = 0;
                    break;
                case PRIORITY_NORMAL:
                    sleepBetweenScans = 500;
                    break;
                case PRIORITY_BACKGROUND:
                    sleepBetweenScans = 30000;
                    break;
                case PRIORITY_OPPORTUNISTIC:
                case PRIORITY_OFF:
                    sleepBetweenScans = 60000000;
                    break;
                default:
                    LOG.debug("received unknown priority: " + newPriority);
            }
            // The scanner thread moves this into priority. Interrupting it ends its current sleep,
            // so the new interval applies at once.
            pendingPriority = newPriority;
            if (sourceThread != null) {
                if (sourceThread.isAlive()) {
                    sourceThread.interrupt();
                } else {
                    LOG.debug("AndroidBluetoothSource running although no thread is available");
                }
            }
        }
    }

    @Override
    public final void stopTracking() {
        // If no scanner thread is alive, nothing else is torn down either.
        if (sourceThread == null || !sourceThread.isAlive()) {
            return;
        } else {
            sourceThread.running = false;
            sourceThread.interrupt();
        }

        context.unregisterReceiver(receiver);

        // shut down queue thread
        queueThread.running = false;
        queueThread.interrupt();

        // say goodbye
        WifiMetaPacket metaPacket = new WifiMetaPacket(6);
        metaPacket.producer = this.deviceId;
        if (listener != null) {
            listener.post(metaPacket);
        }
        // Bluetooth is switched off only if it was off when startTracking ran.
        if (!initiallyEnabled) {
            LOG.debug("disabling bluetooth because it was disabled when Nimbusnav was started");
            adapter.disable();
        }
    }

    @Override
    public final void startTracking() {
        // Repeated calls while the scanner thread is alive do nothing.
        if (sourceThread != null && sourceThread.isAlive()) {
            return;
        }

        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LOG.error("started, but no BluetoothAdapter available");
            return;
        } else {
            initiallyEnabled = adapter.isEnabled();
        }
        receiver = new ErrorMessage(1, this);
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        WifiMetatracker metatracker = WifiMetatracker.INSTANCE;
        metatracker.eventSink.registerProducer(this, Event.class);
        metatracker.sources.add(this);

        queueThread = new ScanDispatchThread(this);
        queueThread.start();

        sourceThread = new BluetoothScannerThread(this);
        sourceThread.start();

        WifiMetaPacket packet = new WifiMetaPacket(5);
        packet.producer = this.deviceId;
        packet.source = DeviceInfo.description;
        if (listener != null) {
            listener.post(packet);
        }
    }

    @Override
    public final void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        // Set before queueing, so even a record lost to a full queue counts as proof that the
        // stack is alive.
        scanSeen = true;
        final long timestamp = System.currentTimeMillis();
        final byte[] payload = scanRecord;
        // try to add the packet to the queue - if queue is full clear it
        LeScanPacket packet = new LeScanPacket();
        packet.rssi = rssi;
        packet.timestamp = timestamp;
        packet.payload = payload;
        // A full queue of 5000 is cleared entirely and this record offered again, giving up the
        // backlog in favour of fresh data.
        if (!packetQueue.offer(packet)) {
            LOG.debug("packetQueue is full. clearing the whole queue");
            packetQueue.clear();
            if (!packetQueue.offer(packet)) {
                LOG.error("couldn't offer packet to queue although it should be empty");
            }
        }
    }

}
