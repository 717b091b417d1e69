package parcels;

import android.os.Parcel;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * An item read from a parcel by ParcelCreators(17). Its own fields are not named anywhere in the
 * tree, so it reads none.
 */
public final class ParcelBlob {
    public static final Parcelable.Creator<ParcelBlob> CREATOR = new ParcelCreators(17);

    public ParcelBlob(Parcel in) {
    }
}
