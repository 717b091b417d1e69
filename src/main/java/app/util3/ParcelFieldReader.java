/*
 * Static wrappers over SafeParcelReader for decoding tagged parcels. A reader calls readHeader
 * first to get the object's end position. It then passes each field's header to a typed read, or
 * to skipField for ids it does not handle. It calls finishHeader with that end position last.
 */
package app.util3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads the tagged-field parcel format: each field has an int header holding its id and size.
 */
public final class ParcelFieldReader {
    /** Reads the object header and returns the position where the object ends. */
    public static int readHeader(Parcel in) {
        return SafeParcelReader.validateObjectHeader(in);
    }

    public static void finishHeader(Parcel in, int end) {
        // Throws if the parcel position is not at end, so every field must have been read or
        // skipped before this call.
        SafeParcelReader.ensureAtEnd(in, end);
    }

    public static void skipField(Parcel in, int header) {
        // Advances by the size stored in the header, keeping later reads aligned past fields the
        // reader does not know.
        SafeParcelReader.skipUnknownField(in, header);
    }

    public static int readSize(Parcel in, int header) {
        return SafeParcelReader.readSize(in, header);
    }

    public static int readInt(Parcel in, int header) {
        return SafeParcelReader.readInt(in, header);
    }

    public static long readLong(Parcel in, int header) {
        return SafeParcelReader.readLong(in, header);
    }

    public static boolean readBoolean(Parcel in, int header) {
        return SafeParcelReader.readBoolean(in, header);
    }

    public static String readString(Parcel in, int header) {
        return SafeParcelReader.createString(in, header);
    }

    public static Object readParcelable(Parcel in, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createParcelable(in, header, creator);
    }

    public static ArrayList readTypedList(Parcel in, int header, Parcelable.Creator creator) {
        // The creator is a raw type, so the list's element type is unchecked.
        return SafeParcelReader.createTypedList(in, header, creator);
    }

    public static Object[] readTypedArray(Parcel in, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createTypedArray(in, header, creator);
    }
}
