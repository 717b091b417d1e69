/*
 * Runs one of two background loops, picked by the constructor that built the thread. For a
 * LegacyBluetoothSource it drains packetQueue and posts each record that parses as a beacon as a
 * WifiPacket keyed uuid.major.minor. For an AndroidWifiSource it applies any priority left in
 * currentPriority, triggers a wifi scan unless the priority is off or airplane mode is on, then
 * sleeps. Both loops run until running is cleared, and each branch casts owner back to its
 * concrete source.
 */
package app.wifi.source;

import android.os.Process;

import java.util.Locale;

import app.protocol.DeviceInfo;
import app.wifi.WifiPacket;
import app.wifi.WifiProducerPacket;

public final class ScanDispatchThread extends Thread {

    /**
     * Typed as the shared interface; threadType, fixed by the constructor, tells which concrete
     * source it holds.
     */
    public final WifiPacketHandler owner;
    // 0 dispatches bluetooth packets, 1 triggers wifi scans
    public final int threadType;

    public volatile boolean running;

    public ScanDispatchThread(LegacyBluetoothSource legacyBluetoothSource) {
        super("bluetoothQueueThread");
        this.threadType = 0;
        this.running = true;
        this.owner = legacyBluetoothSource;
    }

    public ScanDispatchThread(AndroidWifiSource androidWifiSource) {
        super("wifiScannerThread");
        this.threadType = 1;
        this.running = true;
        this.owner = androidWifiSource;
    }

    @Override
    public final void run() {
        switch (this.threadType) {
            case 0:
                Process.setThreadPriority(10);
                LegacyBluetoothSource.LOG.debug("Started BluetoothQueueThread");
                while (this.running) {
                    try {
                        // Blocks until a record arrives; an interrupt is logged and the loop
                        // rechecks running.
                        LeScanPacket leScanPacket = (LeScanPacket) ((LegacyBluetoothSource) this.owner).packetQueue.take();
                        byte[] bArr = leScanPacket.payload;
                        BeaconData parseBeacon = BeaconParser.parseBeacon(bArr);
                        // Records that are not beacons are dropped, and every posted packet
                        // carries 0 in the identifier argument.
                        if (parseBeacon != null) {
                            String str = ((String) parseBeacon.uuid) + "." + parseBeacon.major + "." + parseBeacon.minor;
                            str = str.toUpperCase(Locale.US);
                            LegacyBluetoothSource legacyBluetoothSource = (LegacyBluetoothSource) this.owner;
                            WifiPacket wifiPacket = new WifiPacket(legacyBluetoothSource.deviceId, DeviceInfo.description, 6, leScanPacket.timestamp, 0, leScanPacket.rssi, leScanPacket.payload);
                            wifiPacket.ssid = str;
                            wifiPacket.beaconInterval = parseBeacon.interval;
                            if (legacyBluetoothSource.listener != null) {
                                ((LegacyBluetoothSource) this.owner).listener.post(wifiPacket);
                            }
                        }
                    } catch (InterruptedException unused) {
                        LegacyBluetoothSource.LOG.debug("BluetoothQueueThread interrupted");
                    }
                }
                ((LegacyBluetoothSource) this.owner).packetQueue.clear();
                return;
            default:
                AndroidWifiSource.LOG.debug("Started WifiSourceThread");
                while (this.running) {
                    AndroidWifiSource androidWifiSource = (AndroidWifiSource) this.owner;
                    // currentPriority holds the priority still to be applied and requestedPriority
                    // the one in force; the packet uses startTime as its producer id.
                    if (androidWifiSource.currentPriority != null) {
                        WifiProducerPacket wifiProducerPacket = new WifiProducerPacket(androidWifiSource.currentPriority);
                        wifiProducerPacket.producer = ((AndroidWifiSource) this.owner).startTime;
                        AndroidWifiSource.LOG.debug("Finished changing priority to " + ((AndroidWifiSource) this.owner).currentPriority);
                        if (((AndroidWifiSource) this.owner).listener != null) {
                            ((AndroidWifiSource) this.owner).listener.post(wifiProducerPacket);
                        }
                        AndroidWifiSource androidWifiSource2 = (AndroidWifiSource) this.owner;
                        androidWifiSource2.requestedPriority = androidWifiSource2.currentPriority;
                        ((AndroidWifiSource) this.owner).currentPriority = null;
                    }
                    boolean z = ((AndroidWifiSource) this.owner).requestedPriority == ClaimPriority.PRIORITY_OFF;
                    AndroidWifiSource androidWifiSource3 = (AndroidWifiSource) this.owner;
                    // Wifi is switched back on if needed, and a scan requested, only when the
                    // active priority is not off and airplane mode is off.
                    if (!z && AndroidWifiSource.isAirplaneModeOff(androidWifiSource3.context)) {
                        if (!((AndroidWifiSource) this.owner).wifiManager.isWifiEnabled()) {
                            AndroidWifiSource.LOG.debug("enabling Wifi again");
                            ((AndroidWifiSource) this.owner).wifiManager.setWifiEnabled(true);
                        }
                        AndroidWifiSource.LOG.debug("Triggering scan WifiSourceThread");
                        if (!((AndroidWifiSource) this.owner).wifiManager.startScan()) {
                            AndroidWifiSource.LOG.debug("start wifi scan failed");
                        }
                    }
                    try {
                        // Example: a sleepBetweenScans of 500 waits 500 * 3 + 4000 = 5500 ms. An
                        // interrupt is only logged, and the loop goes straight to the next pass.
                        Thread.sleep((((AndroidWifiSource) this.owner).sleepBetweenScans * 3) + 4000);
                    } catch (InterruptedException unused2) {
                        AndroidWifiSource.LOG.debug("Was interrupted WifiSourceThread");
                    }
                }
                return;
        }
    }

}
