/*
 * Immutable record of nine values, each set once by the constructor. The only other member is its
 * Parcel creator.
 */
package connection;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * One connection record, its fields in id order 1 to 9.
 */
public final class ConnectionInfo {
    /**
     * Android's Parcel looks up a static field named CREATOR, so this name must stay as is.
     */
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ParcelCreators(24);

    public final int minTrust;
    public final int locationType;
    public final int locationConfidence;
    public final long minGasPrice;
    public final long maxGasPrice;
    public final String address;
    public final String screenLabel;
    public final int duration;
    public final int confidence;

    /**
     * Parameters follow field declaration order. Several neighbours share a type (int, long,
     * String), so a swapped argument compiles and silently lands in the wrong field.
     */
    public ConnectionInfo(int minTrust, int locationType, int locationConfidence, long minGasPrice, long maxGasPrice,
            String address, String screenLabel, int duration, int confidence) {
        this.minTrust = minTrust;
        this.locationType = locationType;
        this.locationConfidence = locationConfidence;
        this.minGasPrice = minGasPrice;
        this.maxGasPrice = maxGasPrice;
        this.address = address;
        this.screenLabel = screenLabel;
        this.duration = duration;
        this.confidence = confidence;
    }
}
