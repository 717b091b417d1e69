package parcels;

import android.os.Parcel;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * An item read from a parcel by ParcelCreators(14). Its own fields are not named anywhere in the
 * tree, so it reads none.
 */
public final class ParcelItemWithList {
    public static final Parcelable.Creator<ParcelItemWithList> CREATOR = new ParcelCreators(14);

    public ParcelItemWithList(Parcel in) {
    }
}
