/*
 * Bundles a FlagsParcel with two booleans, two int arrays and one int, all final and set once by
 * the constructor.
 */
package connection;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * The flags, two booleans, the requested and allowed ids and the largest id referenced.
 */
public final class ResponseParcel {
    /**
     * As in FlagsParcel, the creator is a ParcelCreators instance built with its own int argument.
     */
    public static final Parcelable.Creator<ResponseParcel> CREATOR = new ParcelCreators(29);

    public final FlagsParcel flags;
    public final boolean hasRecentServerAuthCode;
    public final boolean hasOptionalScopes;
    public final int[] requestedScopes;
    public final int largestReferenced;
    /**
     * Both arrays are kept by reference, so final does not stop their elements from being changed
     * by whoever holds them.
     */
    public final int[] allowedScopes;

    /**
     * No check ties largestReferenced to the arrays' contents, and null flags or arrays are
     * accepted.
     */
    public ResponseParcel(FlagsParcel flags, boolean hasRecentServerAuthCode, boolean hasOptionalScopes, int[] requestedScopes,
            int largestReferenced, int[] allowedScopes) {
        this.flags = flags;
        this.hasRecentServerAuthCode = hasRecentServerAuthCode;
        this.hasOptionalScopes = hasOptionalScopes;
        this.requestedScopes = requestedScopes;
        this.largestReferenced = largestReferenced;
        this.allowedScopes = allowedScopes;
    }
}
