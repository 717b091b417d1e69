/*
 * Runs the scan watchdog loop for the legacy LE callback API on a background-priority thread. Each
 * pass stops the current scan and applies any priority that claim handling left in
 * pendingPriority. It then sleeps three times sleepBetweenScans and, unless the priority is off or
 * airplane mode is on, starts a fresh scan and waits 4 s for the owner's callback to set scanSeen.
 * A silent scan is treated as a dead stack and leads to one guarded adapter reset, while a live
 * one posts a meta packet. Interrupting the thread cuts any sleep short and restarts the pass,
 * which is how a new priority takes effect quickly.
 */
package app.wifi.source;

import android.os.Process;

import app.wifi.WifiMetaPacket;
import app.wifi.WifiProducerPacket;

public final class BluetoothScannerThread extends Thread {

    public final LegacyBluetoothSource owner;

    /**
     * The owner's stopTracking clears this before interrupting the thread, so the loop exits at
     * its next check and the final stopLeScan runs.
     */
    public volatile boolean running = true;

    // limits how often the bluetooth stack gets reset
    public long lastResetTime = 0;
    /**
     * Incremented after each reset; the check below permits a reset only while this is still 0.
     */
    public int resetCount = 0;

    public BluetoothScannerThread(LegacyBluetoothSource owner) {
        super("bluetoothScannerThread");
        this.owner = owner;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        LegacyBluetoothSource.LOG.debug("Started BluetoothSourceThread");
        scanLoop:
        while (running) {
            LegacyBluetoothSource.LOG.debug("stopping scan");
            owner.adapter.stopLeScan(owner);

            // Only this thread moves pendingPriority into priority, and it announces the change
            // with a producer packet first.
            if (owner.pendingPriority != null) {
                final WifiProducerPacket producerPackage = new WifiProducerPacket(owner.pendingPriority);
                producerPackage.producer = owner.deviceId;
                LegacyBluetoothSource.LOG.debug("Finished changing priority to " + owner.pendingPriority);
                if (owner.listener != null) {
                    owner.listener.post(producerPackage);
                }
                owner.priority = owner.pendingPriority;
                owner.pendingPriority = null;
                owner.scanSeen = true;
            }
            try {
                // Example: PRIORITY_NORMAL gives 500 * 3 = 1500 ms and PRIORITY_BACKGROUND gives
                // 90 s. An interrupt jumps back to the top, so a new claim is applied without
                // waiting out the old interval.
                Thread.sleep(owner.sleepBetweenScans * 3);
            } catch (InterruptedException e) {
                LegacyBluetoothSource.LOG.debug("Was interrupted BluetoothSourceThread");
                continue;
            }

            if (owner.priority == ClaimPriority.PRIORITY_OFF) {
                continue;
            }

            if (AndroidWifiSource.isAirplaneModeOff(owner.context)) {
                if (!owner.adapter.isEnabled()) {
                    LegacyBluetoothSource.LOG.debug("bluetooth was disabled");
                    owner.adapter.enable();
                }

                // A false return is retried every 100 ms. An interrupt abandons the attempt and
                // restarts the outer loop at stopLeScan.
                while (!owner.adapter.startLeScan(owner)) {
                    LegacyBluetoothSource.LOG.debug("couldn't start LeScan - retrying");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        LegacyBluetoothSource.LOG.debug("interrupted while restarting scan", e);
                        continue scanLoop;
                    }
                }
                // Cleared only after the scan has started, so only a callback from this scan can
                // set it again within the 4 s window.
                owner.scanSeen = false;

                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    LegacyBluetoothSource.LOG.debug("Was interrupted BluetoothSourceThread");
                    continue;
                }
                if (!owner.scanSeen) {
                    LegacyBluetoothSource.LOG.debug("bluetooth stack seems to be dead - resetting");
                    // A reset needs no earlier counted reset and at least 60000 ms since
                    // lastResetTime. After disable() the thread blocks on the owner's lock until
                    // another thread notifies it or this thread is interrupted.
                    if (resetCount < 1 && lastResetTime + 60000 <= System.currentTimeMillis()) {
                        owner.adapter.disable();
                        synchronized (owner.lock) {
                            try {
                                owner.lock.wait();
                            } catch (InterruptedException e) {
                                LegacyBluetoothSource.LOG.debug("interrupted while waiting for bluetooth stack reset", e);
                            }
                        }
                        resetCount++;
                        lastResetTime = System.currentTimeMillis();
                    } else {
                        owner.scanSeen = true;
                        LegacyBluetoothSource.LOG.debug("didn't reset bluetooth stack because it has been reset already");
                    }
                    // Gives the stack 10 s to recover whether or not a reset was done; an
                    // interrupt only shortens this wait.
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        LegacyBluetoothSource.LOG.debug("interrupted while waiting for bluetooth stack to recover from reset", e);
                    }
                } else {  // owner.scanSeen
                    // Meta packet type 1 is posted after each scan window in which at least one
                    // callback arrived.
                    WifiMetaPacket metaPkgOn = new WifiMetaPacket(1);
                    metaPkgOn.producer = owner.deviceId;

                    if (owner.listener != null) {
                        owner.listener.post(metaPkgOn);
                    }
                }
            } else {  // isAirplaneModeOff() returns false
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    LegacyBluetoothSource.LOG.debug("Was interrupted BluetoothSourceThread");
                }
            }
        }
        LegacyBluetoothSource.LOG.debug("stopping scan");
        owner.adapter.stopLeScan(owner);
    }

}
