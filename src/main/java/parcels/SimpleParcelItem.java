package parcels;

import android.os.Parcel;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * An item read from a parcel by ParcelCreators(13). Its own fields are not named anywhere in the
 * tree, so it reads none.
 */
public final class SimpleParcelItem {
    public static final Parcelable.Creator<SimpleParcelItem> CREATOR = new ParcelCreators(13);

    public SimpleParcelItem(Parcel in) {
    }
}
