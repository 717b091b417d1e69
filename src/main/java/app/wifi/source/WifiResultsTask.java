/*
 * Handles one batch of wifi scan results for the AndroidWifiSource behind a ScanResultsReceiver.
 * Each result becomes a WifiPacket, with a channel derived from its frequency and the BSSID packed
 * into a 48-bit number, and is posted to the source's listener. A meta packet follows the batch.
 * The task then waits sleepBetweenScans and requests the next scan, so each delivery of results
 * starts the next scan.
 */
package app.wifi.source;

import android.net.wifi.ScanResult;

import java.util.List;

import app.protocol.DeviceInfo;
import app.wifi.WifiMetaPacket;
import app.wifi.WifiPacket;

public final class WifiResultsTask implements Runnable {

    public final ScanResultsReceiver owner;
    public final List results;
    /**
     * The time stamped on every packet of this batch.
     */
    public final long timestamp;

    public WifiResultsTask(ScanResultsReceiver owner, List results,
            long timestamp) {
        this.owner = owner;
        this.results = results;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {

        // A null list skips posting but still waits and requests the next scan.
        if (results != null) {
            AndroidWifiSource.LOG.debug("got {} results", results.size());
            for (Object object : results) {
                final ScanResult scanResult = (ScanResult) object;
                // translate frequency to channel
                int channel;
                // Channels 1 to 13 lie 5 MHz apart starting at 2412 MHz, and channel 14 is at 2484
                // MHz. Only four 5 GHz channels are listed, and any other frequency maps to 0.
                // Example: 2437 gives 6.
                switch (scanResult.frequency) {
                    case 2412:
                        channel = 1;
                        break;
                    case 2417:
                        channel = 2;
                        break;
                    case 2422:
                        channel = 3;
                        break;
                    case 2427:
                        channel = 4;
                        break;
                    case 2432:
                        channel = 5;
                        break;
                    case 2437:
                        channel = 6;
                        break;
                    case 2442:
                        channel = 7;
                        break;
                    case 2447:
                        channel = 8;
                        break;
                    case 2452:
                        channel = 9;
                        break;
                    case 2457:
                        channel = 10;
                        break;
                    case 2462:
                        channel = 11;
                        break;
                    case 2467:
                        channel = 12;
                        break;
                    case 2472:
                        channel = 13;
                        break;
                    case 2484:
                        channel = 14;
                        break;
                    case 5180:
                        channel = 36;
                        break;
                    case 5240:
                        channel = 48;
                        break;
                    case 5260:
                        channel = 52;
                        break;
                    case 5280:
                        channel = 56;
                        break;
                    default:
                        channel = 0;
                }
                long producer = ((AndroidWifiSource) owner.owner).startTime;
                // convert the BSSID to a 48 bit number
                String bssid = scanResult.BSSID;
                // A BSSID without exactly six colon-separated parts throws, which ends this run
                // and drops the remaining results.
                String[] parts = bssid.split(":");
                if (parts.length != 6) {
                    throw new IllegalArgumentException("mac adress (e.g. 00:00:5e:00:53:01) ".concat(bssid));
                }
                long mac = 0L;
                for (int index = 0; index < 6; index++) {
                    // Each hex octet is shifted into its byte position, first octet highest. For
                    // 00:00:5e:00:53:01 this gives 0x5e << 24 + 0x53 << 8 + 1 = 1577079553; a
                    // non-hex part makes parseLong throw.
                    mac += Long.parseLong(parts[index], 16) << (5 - index) * 8;
                }
                // Wifi packets pass 1 as the third argument, where the bluetooth threads pass 6;
                // level is the signal strength.
                WifiPacket packet = new WifiPacket(producer,
                        DeviceInfo.description, 1, timestamp,
                        mac, scanResult.level, null);
                packet.channel = channel;
                packet.ssid = scanResult.SSID;
                if (((AndroidWifiSource) owner.owner).listener != null) {
                    ((AndroidWifiSource) owner.owner).listener.post(packet);
                }
            }
            // Meta packet type 1 closes each non-null batch.
            final WifiMetaPacket packet = new WifiMetaPacket(1);
            packet.producer = ((AndroidWifiSource) owner.owner).startTime;
            if (((AndroidWifiSource) owner.owner).listener != null) {
                ((AndroidWifiSource) owner.owner).listener.post(packet);
            }
        }

        try {
            Thread.sleep(((AndroidWifiSource) owner.owner).sleepBetweenScans);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        if (!((AndroidWifiSource) owner.owner).wifiManager.startScan()) {
            AndroidWifiSource.LOG.debug("start wifi scan failed");
        }

    }

}
