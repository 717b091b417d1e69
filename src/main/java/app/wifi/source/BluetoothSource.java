/*
 * Implements a bluetooth source on the BluetoothLeScanner callback API. startTracking takes the
 * default adapter, registers a state-change receiver and registers this producer with
 * WifiMetatracker. It then starts a queue thread and a scanner thread, which both read this
 * object's fields. onScanResult only timestamps each result and offers it to packetQueue, and the
 * queue thread drains and decodes it. The scanner thread picks up pendingPriority and
 * sleepBetweenScans, which applyPriorityClaim sets before interrupting it. stopTracking ends both
 * threads, posts a goodbye meta packet and turns the adapter off again if it was off at start.
 */
package app.wifi.source;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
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

public final class BluetoothSource
        extends ScanCallback
        implements WifiPacketHandler {

    public static final Logger LOG = LoggerFactory.getLogger(
            BluetoothSource.class.getSimpleName());

    public final Context context;
    public final long deviceId;
    public BluetoothAdapter adapter;
    /**
     * Adapter state captured in startTracking so stopTracking can restore it.
     */
    public boolean initiallyEnabled = false;
    public ErrorMessage receiver;
    public volatile EventSink listener;
    public volatile BluetoothThread sourceThread;
    public BluetoothThread queueThread;
    public boolean claimed = false;
    /**
     * Only the scanner thread copies pendingPriority into this field; it is volatile because
     * claims arrive on other threads.
     */
    public volatile ClaimPriority priority = ClaimPriority.PRIORITY_OFF;
    public volatile ClaimPriority pendingPriority;
    /**
     * Milliseconds, multiplied by three in the scanner thread between passes; 60000000 is used for
     * the off and opportunistic priorities.
     */
    public volatile int sleepBetweenScans = 60000000;
    public int scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    public BluetoothLeScanner scanner;
    /**
     * Bounded at 5000 entries: the scan callback offers to it and the queue thread takes from it.
     */
    public final LinkedBlockingQueue packetQueue;


    public BluetoothSource(Context context) {
        this.context = context;
        this.deviceId = InstanceId.getInstance(context).nextId();
        packetQueue = new LinkedBlockingQueue(5000);
    }

    /**
     * Clears the listener whatever sink is passed in.
     */
    @Override
    public final void clearListener(EventSink listener) {
        this.listener = null;
    }

    @Override
    public final synchronized boolean isAvailable() {
        return claimed;
    }

    @Override
    public final synchronized void setAvailable(boolean available) {
        this.claimed = available;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle b = message.getData();
        // A missing key falls back to 100; the value is handed to ScanSettings the next time a
        // scan starts.
        scanMode = b.getInt("BLUETOOTH_SCANNING_MODE", 100);
    }

    @Override
    public long getProducerId() {
        return deviceId;
    }

    @Override
    public void registerListener(EventSink listener, Class<? extends Event> PacketType) {
        Preconditions.checkArgument(Event.class.equals(PacketType));
        this.listener = listener;
    }

    @Override
    public void applyPriorityClaim(Event paramPacket, EventSink listener) {
        WifiProducerPacket packet = (WifiProducerPacket) paramPacket;
        ClaimPriority newPriority = packet.data;
        // Claims whose ordinal is below 3 are dropped while the source is marked available; any
        // other claim replaces the scan interval.
        if (newPriority.ordinal() < 3 && isAvailable()) {
            LOG.debug("ignored new claim");
        } else {
            LOG.debug("Old sleepBetweenScans: {}, new Priority will be: {}", sleepBetweenScans, newPriority);
            switch (packet.data) {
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
            // Only recorded here for the scanner thread to apply. The interrupt wakes that thread
            // from its sleep, so the change takes effect on the next pass rather than after the
            // old interval.
            pendingPriority = packet.data;
            if (sourceThread != null) {
                if (sourceThread.isAlive()) {
                    sourceThread.interrupt();
                } else
                    LOG.debug("AndroidBluetoothSource running although no thread is available");
            }
        }

    }

    @Override
    public final void stopTracking() {

        // When no scanner thread is alive, the method returns before unregistering the receiver or
        // stopping the queue thread.
        if (sourceThread == null || !sourceThread.isAlive()) {
            return;
        } else {
            sourceThread.running = false;
            sourceThread.interrupt();
        }

        // unregisterReceiver
        context.unregisterReceiver(receiver);

        // shut down queue thread
        queueThread.running = false;
        queueThread.interrupt();

        // say goodbye
        WifiMetaPacket packet = new WifiMetaPacket(6);
        packet.producer = this.deviceId;
        if (listener != null) {
            listener.post(packet);
        }
        // Bluetooth is switched off only if it was already off when tracking started.
        if (!initiallyEnabled) {
            LOG.debug("disabling bluetooth because it was disabled when Nimbusnav was started");
            adapter.disable();
        }

    }

    @Override
    public final void startTracking() {
        // A second call while the scanner thread is alive does nothing.
        if (sourceThread != null && sourceThread.isAlive()) {
            return;
        }

        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LOG.error("started, but no BluetoothAdapter available");
            return;
        } else
            initiallyEnabled = adapter.isEnabled();
        receiver = new ErrorMessage(0, this);
        context.registerReceiver(receiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        WifiMetatracker metatracker = WifiMetatracker.INSTANCE;
        metatracker.eventSink.registerProducer(this, Event.class);
        metatracker.sources.add(this);

        // Type 0 builds the queue consumer and type 1 builds the scanner loop.
        queueThread = new BluetoothThread(this, 0);
        queueThread.start();

        sourceThread = new BluetoothThread(this, 1);
        sourceThread.start();

        // Meta packet type 5 announces this producer together with the device description.
        WifiMetaPacket packet = new WifiMetaPacket(5);
        packet.producer = this.deviceId;
        packet.source = DeviceInfo.description;
        if (listener != null) {
            listener.post(packet);
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        LOG.debug("starting a bluetooth scan with errorCode: " + errorCode);

        // The interrupt makes the scanner drop its current pass and start over with stopScan,
        // which leads to a new scan attempt.
        if (sourceThread != null && sourceThread.isAlive()) {
            sourceThread.interrupt();
        }
    }

    @Override
    public final void onScanResult(
            final int callbackType,
            final ScanResult scanResult) {

        final BluetoothDevice device = scanResult.getDevice();
        final int rssi = scanResult.getRssi();
        final long timestamp = System.currentTimeMillis();
        final byte[] payload = scanResult.getScanRecord().getBytes();

        // try to add the packet to the queue - if queue is full clear it
        WifiPacketData wifiPacketData = new WifiPacketData();
        // The type field carries the RSSI here; the queue thread passes it on as the packet's
        // signal value.
        wifiPacketData.type = rssi;
        wifiPacketData.timestamp = timestamp;
        wifiPacketData.payload = payload;
        // If 5000 results are already pending, the whole backlog is discarded and only this newest
        // result is kept.
        if (!packetQueue.offer(wifiPacketData)) {
            LOG.debug("packetQueue is full. clearing the whole queue");
            packetQueue.clear();
            if (!packetQueue.offer(wifiPacketData)) {
                LOG.error("couldn't offer packet to queue although it should be empty");
            }
        }
    }

}
