/*
 * Snapshot of one scanned radio beacon, keyed by a BSSID held in the low 48 bits of a long; ssid,
 * channel and beaconInterval stay mutable after construction. Packets sort by timestamp and then
 * BSSID, while equality is looser: channel, timestamp and scanTime count only when both sides are
 * non-zero, so a packet lacking one of them matches one that has it. The Event producer reported
 * is scanTime.
 */
package app.wifi;

import event.Event;

import util.OrientationMapper;

import java.io.Serializable;

/**
 * Objekt-Repräsentation von einem WIFI Beacon (Snapshot).
 */
public final class WifiPacket implements Serializable, Event, Comparable {

    public final String source; //Identifizierungsstempel des Producers
    public final long timestamp;
    public final long bssid; //BSSID als long

    public String ssid; //SSID
    public final int type; //Scannertyp
    public final int strength;
    public int channel = 0; //WLAN Channel (sofern erkennbar)
    public int beaconInterval = 0;
    public final byte[] payload;
    public final long scanTime;

    public WifiPacket(final long scanTime, final String source, final int type, final long timestamp, final long bssidAsLong, final int strength, final byte[] payload) {
        this.scanTime = scanTime;
        this.source = source;
        this.type = type;
        this.timestamp = timestamp;
        this.bssid = bssidAsLong;
        this.strength = strength;
        this.payload = payload;
    }

    @Override
    public final long getProducer() {
        return this.scanTime;
    }

    @Override
    public final int compareTo(final Object o) {
        final WifiPacket b = (WifiPacket) o;

        int timestampCompareResult = Long.signum(this.timestamp - b.timestamp);
        if (timestampCompareResult == 0) {
            timestampCompareResult = Long.signum(this.bssid - b.bssid);
        }
        return timestampCompareResult;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final WifiPacket other = (WifiPacket) obj;
        if (this.bssid != other.bssid) {
            return false;
        }
        // Zero means unknown here: channel 0 against 6 passes, 1 against 6 fails; timestamp and
        // scanTime below follow the same rule.
        if ((this.channel != other.channel) && (this.channel != 0) && (other.channel != 0)) {
            return false;
        }
        if ((this.timestamp != other.timestamp) && (this.timestamp != 0) && (other.timestamp != 0)) {
            return false;
        }
        if ((this.scanTime != other.scanTime) && (this.scanTime != 0) && (other.scanTime != 0)) {
            return false;
        }
        // Type and ssid must match exactly; two null ssids count as equal.
        if (this.type != other.type) {
            return false;
        }

        if (this.ssid == null) {
            if (other.ssid != null) {
                return false;
            }
        } else if (!this.ssid.equals(other.ssid)) {
            return false;
        }
        return true;
    }



    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // The 64-bit BSSID is folded to an int by XOR of its high and low halves.
        result = prime * result + ((int) (this.bssid ^ (this.bssid >>> 32)));

        // channel, timestamp and scanTime are left out: equals lets a 0 there match any value.
        result = prime * result + ((this.type == 0) ? 0 : OrientationMapper.surveyor(this.type));
        result = prime * result + ((this.ssid == null) ? 0 : this.ssid.hashCode());
        return result;
    }


    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("WifiPacket [source=").append(this.source).append(", timestamp=").append(this.timestamp).append(", bssid=");

        final long bssidAsLong = this.bssid;
        // Only BSSIDs that fit in 48 bits can be printed; any bit set in the top 16 makes toString
        // throw IllegalArgumentException.
        if (((~0xFFFFFFFFFFFFL) & bssidAsLong) != 0) {
            throw new IllegalArgumentException("bssidAsLong (2most significant bytes have to be zero) " + bssidAsLong);
        }

        // BSSID als sechs hexadezimale, durch ':' getrennte Bytes
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; ++i) {
            // Bytes come out most significant first; example: 0x0011223344AB prints
            // 00:11:22:33:44:ab, with a 0 added before values below 0x10 since toHexString drops
            // it.
            final long newbyte = (bssidAsLong >>> ((5 - i) * 8)) & 0xFF;
            if (newbyte < 0x10) {
                sb.append('0');
            }
            sb.append(Long.toHexString(newbyte));

            if (i != 5) {
                sb.append(':');
            }
        }

        String typeName;

        // Codes 1 to 6 name the scanner kind; other codes print as null, and a null ssid prints as
        // <EMPTY>.
        switch (this.type) {
            case 1:

                typeName = "WLAN";
                break;

            case 2:

                typeName = "GSM";
                break;

            case 3:

                typeName = "UKW";
                break;

            case 4:

                typeName = "BLUETOOTH";
                break;

            case 5:

                typeName = "BLUETOOTH_LE";
                break;

            case 6:

                typeName = "IBEACON";
                break;

            default:

                typeName = "null";
        }

        return builder.append(sb.toString()).append(", ssid=").append(this.ssid != null ? this.ssid : "<EMPTY>").append(", type=").append(typeName).append(", strength=").append(this.strength).append(", channel=").append(this.channel).append(", beaconInterval="). append(this.beaconInterval).append("]").toString();
    }

}
