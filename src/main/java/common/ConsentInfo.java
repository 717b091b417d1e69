package common;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * A consent entry: its id, version and the time it was given (-1 when unknown).
 */
public final class ConsentInfo {
    public static final Parcelable.Creator<ConsentInfo> CREATOR = new ParcelCreators(20);

    public final long timestamp;
    public final int version;
    public final String consentId;

    public ConsentInfo(long timestamp, int version, String consentId) {
        this.timestamp = timestamp;
        this.version = version;
        this.consentId = consentId;
    }
}
