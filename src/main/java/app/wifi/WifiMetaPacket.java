/*
 * Event carrying a small integer code for a WiFi status change, plus a producer number and a
 * source label that callers set after construction. Equality and hashing depend on the code alone,
 * so packets with different producers or sources still compare equal.
 */
package app.wifi;

import event.Event;

import util.OrientationMapper;

/**
 * Object-Repräsentation von einem WIFI-Meta-Paket.
 */
public final class WifiMetaPacket implements Event {

    /**
     * Codes 1 to 6 have names in toString; any other value prints as null.
     */
    public final int type;
    /**
     * Returned by getProducer; stays 0 until a caller assigns it.
     */
    public long producer;
    public String source;



    public WifiMetaPacket(final int wifiMetadata) {
        this.type = wifiMetadata;
    }


    @Override
    public final long getProducer() {
        return this.producer;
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

        final WifiMetaPacket other = (WifiMetaPacket) obj;
        return this.type == other.type;
    }


    /**
     * A type of 0 contributes 0, any other is mapped by OrientationMapper.surveyor; as only type
     * is hashed, packets equal under equals always hash alike.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.type == 0) ? 0 : OrientationMapper.surveyor(this.type));
        return result;
    }


    @Override
    public final String toString() {
        String wifiMetadataString;

        switch (this.type) {
            case 1:

                wifiMetadataString = "SCAN_FINISHED";
                break;

            case 2:

                wifiMetadataString = "SWITCHING";
                break;

            case 3:

                wifiMetadataString = "SWITCHED";
                break;

            case 4:

                wifiMetadataString = "PRODUCER_FAILURE";
                break;

            case 5:

                wifiMetadataString = "PRODUCER_ARRIVED";
                break;

            case 6:

                wifiMetadataString = "PRODUCER_LEFT";
                break;

            default:

                wifiMetadataString = "null";
        }

        return new StringBuilder("WifiMetaPacket [wifiMetadata=").append(wifiMetadataString).append(", producer=").append(this.producer).append(", source=").append(this.source).append("]").toString();
    }

}
