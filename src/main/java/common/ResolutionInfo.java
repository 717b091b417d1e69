package common;

import android.app.PendingIntent;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * A result code with its resolution: status, how often it was shown, the intent and a message.
 */
public final class ResolutionInfo {
    public static final Parcelable.Creator<ResolutionInfo> CREATOR = new ParcelCreators(19);

    public final int statusCode;
    public final int shownCount;
    public final PendingIntent resolution;
    public final String message;

    public ResolutionInfo(int statusCode, int shownCount, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.shownCount = shownCount;
        this.resolution = resolution;
        this.message = message;
    }
}
