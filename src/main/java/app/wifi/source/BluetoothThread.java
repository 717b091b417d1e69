/*
 * Runs one of two loops for BluetoothSource, chosen by the constructor's type argument. Type 0
 * blocks on the owner's packetQueue, turns each raw scan record into an identifier and posts it as
 * a WifiPacket. That identifier is a uuid.major.minor beacon key or, failing that, an advertised
 * device name. Any other type runs the scanner loop: stop the scan, apply a pending priority,
 * sleep, enable the adapter if allowed, wait for a BluetoothLeScanner, then start a filtered scan
 * that runs up to 300 s before the next pass. Both loops end once running is cleared and the
 * thread is interrupted.
 */
package app.wifi.source;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Process;

import java.util.ArrayList;
import java.util.Locale;

import app.beacon.BeaconName;
import app.protocol.DeviceInfo;
import app.wifi.WifiMetaPacket;
import app.wifi.WifiPacket;
import app.wifi.WifiProducerPacket;

public final class BluetoothThread extends Thread {

    public final BluetoothSource owner;
    // 0 runs the packet queue, 1 runs the scanner
    public final int threadType;

    /**
     * Cleared by the owner's stopTracking and checked on every iteration, hence volatile.
     */
    public volatile boolean running;

    public BluetoothThread(BluetoothSource source, int i) {
        super(i == 1 ? "bluetoothScannerThread" : "bluetoothQueueThread");
        this.threadType = i;
        this.owner = source;
        this.running = true;
    }

    /**
     * Any exception from stopScan is only logged, so a failed stop never ends the scanner loop.
     */
    public void stopScan() {
        BluetoothSource bluetoothSource = this.owner;
        if (bluetoothSource.scanner != null) {
            BluetoothSource.LOG.debug("stopping scan");
            try {
                bluetoothSource.scanner.stopScan(bluetoothSource);
            } catch (Exception exception) {
                BluetoothSource.LOG.warn("stopping scan failed with reason: " + exception.getMessage());
            }
        }
    }

    @Override
    public final void run() {
        switch (this.threadType) {
            case 0:
                BeaconName parseDeviceName;
                Process.setThreadPriority(10);
                BluetoothSource.LOG.debug("Started BluetoothQueueThread");
                while (this.running) {
                    try {
                        // take() blocks until a result is queued; an interrupt lands in the catch
                        // below and the loop rechecks running.
                        WifiPacketData wifiPacketData = (WifiPacketData) this.owner.packetQueue.take();
                        byte[] bArr = wifiPacketData.payload;
                        BeaconData parseBeacon = BeaconParser.parseBeacon(bArr);
                        String str = null;
                        long j = 0;
                        if (parseBeacon != null) {
                            Object obj = parseBeacon.uuid;
                            // Example: a beacon with major 1 and minor 2 yields "<uuid>.1.2" in
                            // upper case, so letter case in the uuid never changes the key.
                            str = ((String) obj) + "." + parseBeacon.major + "." + parseBeacon.minor;
                            str = str.toUpperCase(Locale.US);
                        } else {
                            parseDeviceName = BeaconParser.parseDeviceName(bArr);
                            if (parseDeviceName != null) {
                                str = parseDeviceName.name;
                                // -1 marks packets identified by name, while beacon packets carry
                                // 0 in this argument.
                                j = -1;
                            }
                        }
                        // Records that are neither a beacon nor a named device are dropped.
                        if (str != null) {
                            BluetoothSource bluetoothSource = this.owner;
                            // Bluetooth packets pass 6 as the third argument, where the wifi
                            // results task passes 1; type holds the RSSI set in onScanResult.
                            WifiPacket wifiPacket = new WifiPacket(bluetoothSource.deviceId, DeviceInfo.description, 6, wifiPacketData.timestamp, j, wifiPacketData.type, wifiPacketData.payload);
                            wifiPacket.ssid = str;
                            if (parseBeacon != null) {
                                wifiPacket.beaconInterval = parseBeacon.interval;
                            }
                            if (bluetoothSource.listener != null) {
                                this.owner.listener.post(wifiPacket);
                            }
                        }
                    } catch (InterruptedException unused) {
                        BluetoothSource.LOG.debug("BluetoothQueueThread interrupted");
                    }
                }
                // Results still queued when the consumer stops are discarded.
                this.owner.packetQueue.clear();
                return;
            default:
                Process.setThreadPriority(10);
                BluetoothSource.LOG.debug("Started BluetoothSourceThread");
                while (this.running) {
                    stopScan();
                    // Only this thread moves pendingPriority into priority, and it announces the
                    // change with a producer packet first.
                    if (this.owner.pendingPriority != null) {
                        WifiProducerPacket wifiProducerPacket = new WifiProducerPacket(this.owner.pendingPriority);
                        wifiProducerPacket.producer = this.owner.deviceId;
                        BluetoothSource.LOG.debug("Finished changing priority to " + this.owner.pendingPriority);
                        if (this.owner.listener != null) {
                            this.owner.listener.post(wifiProducerPacket);
                        }
                        BluetoothSource bluetoothSource2 = this.owner;
                        bluetoothSource2.priority = bluetoothSource2.pendingPriority;
                        this.owner.pendingPriority = null;
                    }
                    try {
                        // Example: PRIORITY_NORMAL (500) sleeps 1500 ms. An interrupt from a new
                        // claim or a failed scan restarts the pass at once.
                        Thread.sleep(this.owner.sleepBetweenScans * 3);
                    } catch (InterruptedException unused2) {
                        BluetoothSource.LOG.debug("Was interrupted BluetoothSourceThread");
                        continue;
                    }
                    // While the priority is off the scan stays stopped and the loop returns to its
                    // sleep.
                    if (this.owner.priority == ClaimPriority.PRIORITY_OFF) {
                        continue;
                    }
                    BluetoothSource bluetoothSource3 = this.owner;
                    // leaving scanStarted normally means a scan is running or bluetooth stays off
                    scanStarted:
                    {
                        scanAttempt:
                        {
                            // A disabled adapter is switched on only when airplane mode is off;
                            // otherwise this attempt is skipped.
                            if (!bluetoothSource3.adapter.isEnabled()) {
                                BluetoothSource.LOG.debug("bluetooth was disabled");
                                if (!AndroidWifiSource.isAirplaneModeOff(bluetoothSource3.context)) {
                                    break scanAttempt;
                                }
                                bluetoothSource3.adapter.enable();
                            }
                            while (true) {
                                // The scanner is polled every 100 ms until the adapter provides
                                // one. It is stored on the owner so stopScan can reach it.
                                BluetoothLeScanner bluetoothLeScanner = bluetoothSource3.adapter.getBluetoothLeScanner();
                                bluetoothSource3.scanner = bluetoothLeScanner;
                                if (bluetoothLeScanner != null) {
                                    ArrayList arrayList2 = new ArrayList();
                                    ScanFilter.Builder builder = new ScanFilter.Builder();
                                    // A result matching either filter in the list is reported. The
                                    // first filter needs manufacturer data for id 76 to be
                                    // present, whatever its content; the second matches the device
                                    // name exactly.
                                    builder.setManufacturerData(76, new byte[0]);
                                    arrayList2.add(builder.build());
                                    ScanFilter.Builder builder2 = new ScanFilter.Builder();
                                    builder2.setDeviceName("Kontakt");
                                    arrayList2.add(builder2.build());
                                    ScanSettings.Builder builder3 = new ScanSettings.Builder();
                                    builder3.setScanMode(bluetoothSource3.scanMode);
                                    // A report delay of 0 delivers each result to onScanResult at
                                    // once instead of in batches.
                                    builder3.setReportDelay(0L);
                                    ScanSettings build = builder3.build();
                                    try {
                                        bluetoothSource3.scanner.startScan(arrayList2, build, bluetoothSource3);
                                        // A started scan leaves both blocks and goes on to the
                                        // long sleep below.
                                        break scanStarted;
                                    } catch (Exception unused3) {
                                        BluetoothSource.LOG.warn("failed to start scan");
                                        // A start failure, or an interrupt while polling, leaves
                                        // the retry loop. With airplane mode off the outer loop
                                        // starts over; otherwise it falls through to the long
                                        // sleep.
                                        break;
                                    }
                                } else {
                                    try {
                                        Thread.sleep(100L);
                                    } catch (InterruptedException unused4) {
                                        BluetoothSource.LOG.debug("was interrupted awaiting bluetooth-on");
                                        break;
                                    }
                                }
                            }
                        }
                        if (AndroidWifiSource.isAirplaneModeOff(this.owner.context)) {
                            continue;
                        }
                    }
                    try {
                        // The scan keeps running during this wait; an interrupt ends the wait
                        // early and the next pass stops the scan.
                        Thread.sleep(300000L);
                    } catch (InterruptedException unused5) {
                        BluetoothSource.LOG.debug("Was interrupted BluetoothSourceThread");
                        continue;
                    }
                    // Meta packet type 1 is posted only if the adapter is still enabled after the
                    // wait.
                    if (!this.owner.adapter.isEnabled()) {
                        continue;
                    } else {
                        WifiMetaPacket wifiMetaPacket = new WifiMetaPacket(1);
                        BluetoothSource bluetoothSource8 = this.owner;
                        wifiMetaPacket.producer = bluetoothSource8.deviceId;
                        if (bluetoothSource8.listener != null) {
                            this.owner.listener.post(wifiMetaPacket);
                        }
                    }
                }
                stopScan();
                return;
        }
    }
}
