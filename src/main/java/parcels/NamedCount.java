/*
 * Plain mutable holder whose parcel creator is the shared ParcelCreators, picked by kind 15.
 */
package parcels;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * A name with a count.
 */
public final class NamedCount {
    public static final Parcelable.Creator<NamedCount> CREATOR = new ParcelCreators(15);

    public String name;
    public int count;
}
